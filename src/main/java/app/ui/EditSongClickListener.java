package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

/**
 * Works out the size an image request for a view should load, once the view is laid out:
 * callbacks wait in the list until PreDrawCallback (kind 0) finds both dimensions.
 */
public final class EditSongClickListener {
    public final View view;
    public final ArrayList<SizeReadyCallback> callbacks = new ArrayList<>();
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public EditSongClickListener(View view) {
        this.view = view;
    }

    /** Asks for the size; answers at once when the view already has one, else after layout. */
    public void getSize(SizeReadyCallback callback) {
        int width = getTargetDimension(view.getWidth(), view.getLayoutParams() != null ? view.getLayoutParams().width : 0,
                view.getPaddingLeft() + view.getPaddingRight());
        int height = getTargetDimension(view.getHeight(), view.getLayoutParams() != null ? view.getLayoutParams().height : 0,
                view.getPaddingTop() + view.getPaddingBottom());
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            callback.onSizeReady(width, height);
            return;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (preDrawListener == null) {
            preDrawListener = new PreDrawCallback(this);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * A fixed layout size wins, then the laid-out size; wrap_content asks for the original size
     * (Integer.MIN_VALUE); 0 means not known yet.
     */
    public int getTargetDimension(int viewSize, int paramSize, int paddingSize) {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Integer.MIN_VALUE;
        }
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        return 0;
    }
}
