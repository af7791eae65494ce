/*
 * Inflates the dsp layout and binds its three Buttons together with the LinearLayout root. inflate
 * is the entry point: it inflates the layout, attaches it if asked, then looks up each button by
 * id in a fixed order. It builds the binding only when all three lookups are non-null. Otherwise
 * it throws a NullPointerException naming the first id that came back null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dranenex.app.R;

public final class DspBinding implements z1.a_2 {
    public final Button listenButton;
    public final Button effectButton;
    public final Button loadButton;
    public final LinearLayout root;

    public DspBinding(LinearLayout rootView, Button listenButton, Button effectButton,
                      Button loadButton) {
        this.root = rootView;
        this.listenButton = listenButton;
        this.effectButton = effectButton;
        this.loadButton = loadButton;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static DspBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build the root's layout params from
        // parent. parent may be null when attachToParent is false.
        View root = inflater.inflate(R.layout.dsp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i holds the id being looked up and must be updated before each lookup, so that the error
        // message names the view that came back null. For example, if effect_button is absent, i
        // holds R.id.effect_button when the throw is reached.
        int i = R.id.listen_button;
        Button listenButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.listen_button, root);
        if (listenButton != null) {
            i = R.id.effect_button;
            Button effectButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.effect_button, root);
            if (effectButton != null) {
                i = R.id.load_button;
                Button loadButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.load_button, root);
                if (loadButton != null) {
                    // The cast assumes the layout's root element is a LinearLayout. Any other root
                    // type fails with a ClassCastException.
                    return new DspBinding((LinearLayout) root, listenButton, effectButton,
                            loadButton);
                }
            }
        }
        // Reached only when a lookup returned null. The attach above has already run by then, so
        // with attachToParent true the root stays in parent while this exception propagates.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
