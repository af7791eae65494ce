/*
 * Builds and binds the layout fragment_song_list: two LinearLayout children and a ListView under a
 * LinearLayout root. inflate checks each lookup inside a nested if, advancing i to the next id
 * before each lookup so a failure at any depth falls out to one throw naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranenex.app.R;

public final class SongListFragmentBinding implements z1.a_2 {
    public final LinearLayout createLayout;
    public final LinearLayout udiskContainer;
    public final ListView udiskListView;
    public final LinearLayout root;

    /**
     * createLayout and udiskContainer are both LinearLayout, so swapping those two arguments
     * compiles but binds each field to the other's view.
     */
    public SongListFragmentBinding(LinearLayout rootView, LinearLayout createLayout,
                                   LinearLayout udiskContainer, ListView udiskListView) {
        this.root = rootView;
        this.createLayout = createLayout;
        this.udiskContainer = udiskContainer;
        this.udiskListView = udiskListView;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static SongListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false uses parent only for layout parameters; the root is
        // added to parent only by the step below.
        View root = inflater.inflate(R.layout.fragment_song_list, parent, false);
        // This happens before any lookup, so a missing child still leaves the root added to parent
        // when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // i starts at the first id so a failure of the first lookup is reported without another
        // assignment.
        int i = R.id.create_layout;
        LinearLayout createLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.create_layout, root);
        if (createLayout != null) {
            // Only reached once create_layout is found. If udisk_container is missing, i names it
            // and the list view is never looked up.
            i = R.id.udisk_container;
            LinearLayout udiskContainer = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.udisk_container, root);
            if (udiskContainer != null) {
                // i now holds the third id. If only udisk_list_view is missing, the message names
                // it.
                i = R.id.udisk_list_view;
                ListView udiskListView = (ListView) com.bumptech.glide.e_2.findChildViewById(R.id.udisk_list_view, root);
                if (udiskListView != null) {
                    // All three lookups succeeded; root must be a LinearLayout for this cast.
                    return new SongListFragmentBinding((LinearLayout) root, createLayout,
                            udiskContainer, udiskListView);
                }
            }
        }
        // Reached whenever any of the nested checks fails; getResourceName turns i into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
