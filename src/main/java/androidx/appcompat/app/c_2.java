package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import app.web.client.WebFragment;

/**
 * App code kept under the shrinker's name: a click listener whose kind picks the screen it serves.
 * Kind 4 is the web page's title bar: back goes back in the page history (or closes the page when
 * there is none), close closes the page, and the icon opens the page menu (copy, open in browser,
 * refresh, share), whose items the fragment's action listener handles.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                WebFragment fragment = (WebFragment) target;
                Activity activity = fragment.getActivity();
                int id = view.getId();
                if (id == com.dranenex.app.R.id.back_icon) {
                    if (fragment.webConfig == null || !fragment.webConfig.back()) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else if (id == com.dranenex.app.R.id.close_icon) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    PopupMenu menu = new PopupMenu(view.getContext(), view);
                    menu.inflate(com.dranenex.app.R.menu.menu_toolbar_web);
                    menu.setOnMenuItemClickListener(fragment.actionListener::onMenuItemClick);
                    menu.show();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("c_2 kind " + kind);
        }
    }
}
