package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranenex.app.R;
import com.google.android.material.button.MaterialButton;

public final class CloseAccountBinding implements z1.a_2 {
    public final MaterialButton closeAccountButton;
    public final LinearLayout root;

    public CloseAccountBinding(LinearLayout rootView, MaterialButton closeAccountButton) {
        this.root = rootView;
        this.closeAccountButton = closeAccountButton;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static CloseAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_close_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int i = R.id.close_account_button;
        MaterialButton closeAccountButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(R.id.close_account_button, root);
        if (closeAccountButton != null) {
            return new CloseAccountBinding((LinearLayout) root, closeAccountButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
