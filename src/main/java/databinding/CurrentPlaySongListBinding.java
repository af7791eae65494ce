package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class CurrentPlaySongListBinding implements z1.a_2 {
    public final LinearLayout editHeader;
    public final Button exitEditButton;
    public final Button selectAllButton;
    public final StatefulLayout statefulLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout editBar;
    public final Button deleteButton;
    public final Button addToSongListButton;
    public final LinearLayout root;

    public CurrentPlaySongListBinding(LinearLayout rootView, LinearLayout editHeader,
                                      Button exitEditButton, Button selectAllButton,
                                      StatefulLayout statefulLayout, RecyclerView recyclerView,
                                      LinearLayout editBar, Button deleteButton,
                                      Button addToSongListButton) {
        this.root = rootView;
        this.editHeader = editHeader;
        this.exitEditButton = exitEditButton;
        this.selectAllButton = selectAllButton;
        this.statefulLayout = statefulLayout;
        this.recyclerView = recyclerView;
        this.editBar = editBar;
        this.deleteButton = deleteButton;
        this.addToSongListButton = addToSongListButton;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static CurrentPlaySongListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_current_play_song_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            id = R.id.edit_header;
            LinearLayout editHeader = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (editHeader == null) break missingId;
            id = R.id.exit_edit_button;
            Button exitEditButton = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (exitEditButton == null) break missingId;
            id = R.id.select_all_button;
            Button selectAllButton = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (selectAllButton == null) break missingId;
            id = R.id.stateful_layout;
            StatefulLayout statefulLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (statefulLayout == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (recyclerView == null) break missingId;
            id = R.id.edit_bar;
            LinearLayout editBar = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (editBar == null) break missingId;
            id = R.id.delete_button;
            Button deleteButton = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (deleteButton == null) break missingId;
            id = R.id.add_to_song_list_button;
            Button addToSongListButton = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (addToSongListButton == null) break missingId;
            return new CurrentPlaySongListBinding((LinearLayout) root, editHeader, exitEditButton,
                    selectAllButton, statefulLayout, recyclerView, editBar, deleteButton,
                    addToSongListButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
