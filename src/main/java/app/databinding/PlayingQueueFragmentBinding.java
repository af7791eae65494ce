/*
 * Wraps an already inflated playing-queue view. bind looks up the header row, the queue-size text
 * and the list in that order and keeps them with root. The first lookup that returns null aborts
 * with a NullPointerException naming its id. No inflating or attaching happens here, so the caller
 * owns the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;

public final class PlayingQueueFragmentBinding implements z1.a_2 {
    public final LinearLayout headerLayout;
    public final TextView textQueueSize;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public PlayingQueueFragmentBinding(LinearLayout rootView, LinearLayout headerLayout,
                                       TextView textQueueSize, RecyclerView recyclerView) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.textQueueSize = textQueueSize;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Finds every view the binding holds under root; the first one missing is named in the exception.
     */
    public static PlayingQueueFragmentBinding bind(View root) {
        // i is moved forward before each lookup, so the message names the first missing view. For
        // example, a present header with missing text names text_queue_size, and the list is then
        // never searched.
        int i = R.id.header_layout;
        LinearLayout headerLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.header_layout, root);
        if (headerLayout != null) {
            i = R.id.text_queue_size;
            TextView textQueueSize = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.text_queue_size, root);
            if (textQueueSize != null) {
                i = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
                if (recyclerView != null) {
                    // root must itself be a LinearLayout even though bind takes any View;
                    // otherwise this cast throws ClassCastException after all three lookups
                    // succeeded.
                    return new PlayingQueueFragmentBinding((LinearLayout) root, headerLayout,
                            textQueueSize, recyclerView);
                }
            }
        }
        // getResourceName gives the full package:type/entry name. It throws
        // Resources.NotFoundException if the id is not in root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
