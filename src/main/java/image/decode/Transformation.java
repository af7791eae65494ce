package image.decode;

import v2.f0_2;

/**
 * Extending Key means every transformation must also feed a digest through update.
 */
public interface Transformation extends Key {
    f0_2 transform(com.bumptech.glide.g_2 context, f0_2 resource, int outWidth, int outHeight);
}
