package image.decode;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Extending Key means every transformation must also feed a digest through updateDiskCacheKey.
 */
public interface Transformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
