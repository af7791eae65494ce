/*
 * Queue-style song list. Each row looks up the library Song by the entry's path and shows its file
 * name, format, duration and cover. The row at PlayQueue's current position gets highlightColor
 * and every other row gets normalColor. The check box is always hidden. selectRange passes song
 * paths to ProgressUpdater once per position, remembering handled positions in selectedItems.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;

import app.media.PlayQueue;
import app.media.ProgressUpdater;

import java.util.ArrayList;

public final class SelectableSongAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList songs;
    public int selectedPosition;
    public SparseBooleanArray selectedItems;
    public int normalColor;
    public int highlightColor;
    public SparseBooleanArray checkedItems;

    // Hands each song path in [start, end] to ProgressUpdater once; handled positions are kept in selectedItems.
    public static void selectRange(SelectableSongAdapter adapter,int start, int end) {
        // A negative bound, or either bound at or past songs.size(), ends the call without adding
        // anything. If start > end, no position is visited.
        if(start<0||end<0){
            return;
        }
        if (start >= adapter.songs.size() || end >= adapter.songs.size()) {
            return;
        }
        for (int i = start; i <= end; i++) {
            // Already-marked positions are skipped, so overlapping ranges add each song's path
            // only once.
            if (adapter.selectedItems.get(i)) {
                continue;
            }
            adapter.selectedItems.append(i, true);
            final Song file = (Song) adapter.songs.get(i);
            ProgressUpdater.getInstance().addSong(file.getPath());
        }
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongHolder3 songHolder = (SongHolder3) viewHolder;
        // Display data comes from the library lookup, not from the list entry. The lookup has to
        // find the song, because its fields are read without a null check.
        Song findByPath = com.bumptech.glide.e_2.getLibrarySong(((Song) this.songs.get(i)).path);
        songHolder.titleView.setText(findByPath.fileName);
        String formatTime = SongUtil.formatTime(findByPath.duration);
        String format = findByPath.format;
        // Row index 0, for example, shows "NO. 1  " followed by the format.
        songHolder.artistView.setText("NO. " + (i + 1) + "  " + format);
        songHolder.infoView.setText(formatTime);
        ImageView index = songHolder.coverView;
        Glide.with(index.getContext())
                .load(findByPath.albumArt)
                .placeholder(R.drawable.ic_song)
                .listener(new CoverLoadListener(findByPath, songHolder))
                .error(R.drawable.ic_song)
                .transition(GenericTransitionOptions.withNoTransition())
                .into(index);
        // The check box is hidden on every bind, so recycled rows from other layouts cannot show
        // it.
        songHolder.checkBox.setVisibility(View.GONE);
        int i2 = PlayQueue.getInstance().position;
        // Only the current queue position is highlighted. When that position changes, the old and
        // new rows need a rebind for the colors to move.
        if (i == i2) {
            songHolder.itemView.setBackgroundColor(this.highlightColor);
        } else {
            songHolder.itemView.setBackgroundColor(this.normalColor);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongHolder3(this, LayoutInflater.from(this.context)
                .inflate(R.layout.fragment_queue_item, viewGroup, false));
    }
}
