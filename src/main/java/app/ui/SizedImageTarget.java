package app.ui;

import android.widget.ImageView;

/**
 * Pairs an image view target with an index that is fixed at construction.
 */
public final class SizedImageTarget extends ViewTarget {
    public final int index;

    public SizedImageTarget(ImageView imageView, int index) {
        super(imageView);
        this.index = index;
    }
}
