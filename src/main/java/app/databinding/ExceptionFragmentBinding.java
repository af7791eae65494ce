/*
 * Bundles a root LinearLayout, one text view and two material buttons handed in by the caller,
 * exposing them as final fields and the root through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ExceptionFragmentBinding implements z1.a_2 {
    public final TextView contentText;
    public final MaterialButton exitButton;
    public final MaterialButton sendButton;
    public final LinearLayout root;

    /**
     * exitButton and sendButton share one type, so the compiler does not check their order in a
     * call.
     */
    public ExceptionFragmentBinding(LinearLayout rootView, TextView contentText,
                                    MaterialButton exitButton, MaterialButton sendButton) {
        this.root = rootView;
        this.contentText = contentText;
        this.exitButton = exitButton;
        this.sendButton = sendButton;
    }

    @Override
    public final View getRoot() { return root; }
}
