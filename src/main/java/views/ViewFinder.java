package views;

import android.view.View;

/**
 * findChildViewById under the name the older effect pages call it by; see com.bumptech.glide.e_2.findChildViewById.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(int id, View root) {
        return com.bumptech.glide.e_2.findChildViewById(id, root);
    }

    public static View findChild(int id, View root) {
        return com.bumptech.glide.e_2.findChildViewById(id, root);
    }

    public static View findChildView(int id, View root) {
        return com.bumptech.glide.e_2.findChildViewById(id, root);
    }
}
