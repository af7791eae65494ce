/*
 * Gives typed access to one list screen's views: a RecyclerView, a StatefulLayout, four buttons
 * named for adding to a song list, selecting all, deleting and leaving edit mode, and two
 * containers, editLayout and editTitleLayout. The constructor stores the nine references it
 * receives as they are.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class UDiskFragmentBinding implements z1.a_2 {
    public final Button btnAddToSongList;
    public final RecyclerView recyclerView;
    public final LinearLayout editLayout;
    public final Button btnSelectAll;
    public final Button btnExitEdit;
    public final RelativeLayout editTitleLayout;
    public final Button btnDelete;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * editLayout has the same type as rootView, and the compiler cannot tell the two apart, so a
     * call that swaps them still builds.
     */
    public UDiskFragmentBinding(LinearLayout rootView, Button btnAddToSongList,
                                RecyclerView recyclerView, LinearLayout editLayout,
                                Button btnSelectAll, Button btnExitEdit,
                                RelativeLayout editTitleLayout, Button btnDelete,
                                StatefulLayout statefulLayout) {
        this.root = rootView;
        this.btnAddToSongList = btnAddToSongList;
        this.recyclerView = recyclerView;
        this.editLayout = editLayout;
        this.btnSelectAll = btnSelectAll;
        this.btnExitEdit = btnExitEdit;
        this.editTitleLayout = editTitleLayout;
        this.btnDelete = btnDelete;
        this.statefulLayout = statefulLayout;
    }

    @Override
    public final View getRoot() { return root; }
}
