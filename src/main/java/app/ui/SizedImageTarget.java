/*
 * Shows drawables in an ImageView like its parent target, and carries a fixed integer index.
 */
package app.ui;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public final class SizedImageTarget extends DrawableImageViewTarget {
    public final int index;

    public SizedImageTarget(ImageView imageView, int index) {
        super(imageView);
        this.index = index;
    }
}
