package a0;

import android.view.View;

/**
 * findChildViewById under the name the older effect pages call it by; see com.bumptech.glide.e_2.findChildViewById.
 */
public final class n_2 {
    private n_2() {
    }

    public static View findChildViewById(int id, View root) {
        return com.bumptech.glide.e_2.findChildViewById(id, root);
    }
}
