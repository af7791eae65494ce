/*
 * Turns an already-loaded Bitmap, Drawable or File into a resource, with `variant` choosing which
 * input type is expected. Variant 0 wraps bitmaps, variant 1 wraps drawables in a
 * DrawableResource, and every other value wraps files. The size arguments and options are ignored,
 * and canDecode accepts any input for every variant.
 */
package app.media.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import graphics.DrawableResource;
import image.decode.Options;
import image.decode.ResourceDecoder;
import resource.Resource;

import java.io.File;

public final class MultiResourceDecoder implements ResourceDecoder {

    public final int variant;

    public MultiResourceDecoder(int i) {
        this.variant = i;
    }

    /**
     * Wraps the input without decoding or resizing. Only the drawable variant checks for null,
     * returning null in that case; the other variants wrap whatever they receive.
     */
    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) {
        int i3 = this.variant;
        Resource resource2 = null;
        switch (i3) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                return new WrappedResource(bitmap);
            case 1:
                Drawable drawable = (Drawable) obj;
                if (drawable != null) {
                    resource2 = new DrawableResource(drawable, 0);
                }
                return resource2;
            default:
                File file = (File) obj;
                return new WrappedResource(file);
        }
    }

    /**
     * Always true; the casts only fail when the input is not of the variant's type, and passing
     * null does not fail at all.
     */
    @Override
    public final boolean canDecode(Object obj, Options options) {
        int i = this.variant;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                return true;
            case 1:
                Drawable drawable = (Drawable) obj;
                return true;
            default:
                File file = (File) obj;
                return true;
        }
    }
}
