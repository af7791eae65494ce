/*
 * Holds the views of a list editing bar: an edit-mode LinearLayout, select-all, exit and delete
 * buttons, and a RelativeLayout action panel, under a LinearLayout root, all as final fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class SongListSongBinding implements z1.a_2 {
    public final LinearLayout layoutModeEdit;
    public final Button btnSelectAll;
    public final Button btnExitEdit;
    public final RelativeLayout panelListAction;
    public final Button btnDelete;
    public final LinearLayout root;

    /**
     * btnSelectAll and btnExitEdit are adjacent Button parameters, and btnDelete is a third
     * Button; swapping any two compiles but misbinds the buttons.
     */
    public SongListSongBinding(LinearLayout rootView, LinearLayout layoutModeEdit,
                               Button btnSelectAll, Button btnExitEdit,
                               RelativeLayout panelListAction, Button btnDelete) {
        this.root = rootView;
        this.layoutModeEdit = layoutModeEdit;
        this.btnSelectAll = btnSelectAll;
        this.btnExitEdit = btnExitEdit;
        this.panelListAction = panelListAction;
        this.btnDelete = btnDelete;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    public final View getRoot() { return root; }
}
