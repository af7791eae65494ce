/*
 * Navigates a TreeNode tree one level at a time by copying the children of the node being viewed
 * into the shared nodes list that the rows read from. setData sets rootNode and currentNode;
 * opening a folder moves currentNode down, while going up is done by ParentNodeLoadTask, which
 * refills the same nodes list. A song tap builds a queue from the song rows of the shown level,
 * hands it to PlayUtil with the tapped song's index and posts clickItem on EventBusUtil.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.TreeNode;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The older local library's folder view over the song tree (TreeBuilder): rows are the children
 * of currentNode; a tap on a folder opens it, a tap on a song plays the songs of this folder from
 * that one (clickItem is posted, so the page can open the player).
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.Holder> {
    public final Context context;
    /**
     * Supplied by the caller and cleared and refilled in place, so any other holder of this list
     * sees it change.
     */
    public final List<TreeNode> nodes;
    public StatefulLayout statefulLayout;
    public TreeNode rootNode;
    public TreeNode currentNode;

    public FolderListAdapter(Context context, List<TreeNode> nodes, StatefulLayout statefulLayout) {
        this.context = context;
        this.nodes = nodes;
        this.statefulLayout = statefulLayout;
    }

    /** Shows a new tree from its top level. */
    public void setData(TreeNode root) {
        this.rootNode = root;
        this.currentNode = root;
        showChildren(root);
    }

    /** Shows the children of node (the tree's top level for null). */
    public void showChildren(TreeNode node) {
        // currentNode is left unchanged here; a null node while rootNode is also null just empties
        // the rows.
        TreeNode shown = node == null ? rootNode : node;
        nodes.clear();
        if (shown != null) {
            nodes.addAll(shown.getChildren());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        int pad = Math.round(14 * parent.getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, pad);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TreeNode node = nodes.get(position);
        Song song = node.getSong();
        // The text comes only from the node's song, so a node without one shows an empty title, or
        // just "/" if it is a folder.
        String title = song == null ? "" : song.getTitle();
        ((TextView) holder.itemView).setText(node.isDirectory() ? title + "/" : title);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, because rows may have
            // shifted since; NO_POSITION means the row is no longer bound.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            TreeNode clicked = nodes.get(pos);
            if (clicked.isDirectory()) {
                currentNode = clicked;
                showChildren(clicked);
                return;
            }
            List<Song> songs = new ArrayList<>();
            int index = 0;
            // Folders and song-less nodes are skipped, so index counts songs only: for rows
            // folder, A, B and a tap on B, songs is [A, B] and index is 1.
            for (TreeNode n : nodes) {
                if (!n.isDirectory() && n.getSong() != null) {
                    if (n == clicked) {
                        index = songs.size();
                    }
                    songs.add(n.getSong());
                }
            }
            PlayUtil.clickSongItem(songs, index, "Id_Single");
            Event event = new Event();
            event.setCommand(Event.Command.clickItem);
            EventBusUtil.getEvent().post(event);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
