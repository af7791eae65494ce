package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentThreeSpecBinding implements z1.a_2 {
    public final WebView webView;
    public final LinearLayout root;

    public FragmentThreeSpecBinding(LinearLayout rootView, WebView webView) {
        this.root = rootView;
        this.webView = webView;
    }

    @Override
    public final View getRoot() { return root; }
}
