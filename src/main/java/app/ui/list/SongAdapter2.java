/*
 * Lists Song rows with cover art and an optional multi-select mode, handing each row to a
 * SongItemHolder. songs is the list shown, while songsCopy keeps a separate snapshot that setSongs
 * fills only while the snapshot is empty and resetSongs always refills. Selection lives in
 * selectedItems, keyed by adapter position, and is drawn only while selectionMode is on.
 * showDownloadDialog is a static helper that builds a progress dialog around a DspThread for one
 * song.
 */
package app.ui.list;

import com.dranenex.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBuilder;
import audio.effect.DspThread;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SongAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    public final Fragment fragment;
    public PositionCallback listener;
    public List songs;
    public final ArrayList songsCopy;
    public boolean selectionMode = false;
    /**
     * Keys are positions in songs, so the selection does not follow a song when the list is
     * replaced or reordered.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public SongAdapter2(FragmentActivity fragmentActivity, Fragment fragment) {
        this.context = fragmentActivity;
        this.songs = new ArrayList();
        this.songsCopy = new ArrayList();
        this.fragment = fragment;
    }

    public static void showDownloadDialog(SongAdapter2 songAdapter2, Song song) {
        songAdapter2.getClass();
        DspThread dspThread = new DspThread();
        dspThread.song = song;
        // The positive button's listener shares this flag, the DspThread and the progress bar. The
        // negative button's listener also receives the thread.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        ProgressBar progressBar = new ProgressBar(songAdapter2.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        LinearLayout linearLayout = new LinearLayout(songAdapter2.context);
        LayoutBuilder.applyParams(-1, -2, linearLayout, 1);
        // Unit 1 is dip, so the padding is 16 dp, which is 32 px at density 2.0.
        int applyDimension = (int) TypedValue.applyDimension(1, 16.0f, songAdapter2.context.getResources().getDisplayMetrics());
        linearLayout.setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
        linearLayout.addView(progressBar);
        new AlertDialog.Builder(songAdapter2.context).setTitle(2131886541).setMessage(2131886487).setView(linearLayout).setPositiveButton(2131886233, new ActionDialogListener(songAdapter2, atomicBoolean, dspThread, progressBar, 0)).setNegativeButton(2131886219, new DialogClickListener2(dspThread, 2)).show();
    }

    public final ArrayList getSelectedSongs() {
        ArrayList arrayList = new ArrayList();
        // Walks only indices below songs.size(), and missing keys read as false.
        for (int i = 0; i < this.songs.size(); i++) {
            if (this.selectedItems.get(i)) {
                arrayList.add((Song) this.songs.get(i));
            }
        }
        return arrayList;
    }

    public final void setSelectionMode(boolean z) {
        // Setting the current mode again does nothing, and switching off also drops every selected
        // position.
        if (this.selectionMode != z) {
            this.selectionMode = z;
            notifyDataSetChanged();
            if (!this.selectionMode) {
                this.selectedItems.clear();
            }
        }
    }

    public final void selectAll(boolean z) {
        SparseBooleanArray sparseBooleanArray = this.selectedItems;
        if (z) {
            for (int i = 0; i < this.songs.size(); i++) {
                // Marks positions 0 to size-1 in order. Passing false clears all entries instead
                // of unmarking them one by one.
                sparseBooleanArray.append(i, true);
            }
        } else {
            sparseBooleanArray.clear();
        }
        notifyDataSetChanged();
    }

    public final void setSongs(List list) {
        if (list == null) {
            return;
        }
        // Only a call that finds the snapshot empty fills it, so later calls show the new list but
        // leave the snapshot as it was.
        ArrayList arrayList = this.songsCopy;
        if (arrayList == null || arrayList.isEmpty()) {
            arrayList.addAll(list);
        }
        // songs refers to the caller's list itself, not a copy.
        this.songs = list;
        notifyDataSetChanged();
    }

    public final void resetSongs(List list) {
        if (list == null) {
            return;
        }
        ArrayList arrayList = this.songsCopy;
        // Clearing first makes the snapshot always match the list passed here.
        arrayList.clear();
        if (arrayList == null || arrayList.isEmpty()) {
            arrayList.addAll(list);
        }
        this.songs = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongItemHolder songItemHolder = (SongItemHolder) viewHolder;
        Song song = (Song) this.songs.get(i);
        songItemHolder.titleView.setText(song.fileName);
        // Position 2 with format mp3 shows NO. 3 followed by two spaces and mp3.
        songItemHolder.infoView.setText("NO. " + (i + 1) + "  " + song.format);
        songItemHolder.durationView.setText(SongUtil.formatTime(song.duration));
        // Glide shows ic_song while loading and on failure, crops to fill, skips the transition,
        // and reports to ArtLoadListener with the song and holder.
        ImageView imageView = songItemHolder.coverView;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(song.albumArt)
                .placeholder(R.drawable.ic_song)).listener(new ArtLoadListener(song, songItemHolder)).error(R.drawable.ic_song)).centerCrop()).transition(GenericTransitionOptions.withNoTransition()).into(imageView);
        // Visibility 0 is VISIBLE and 8 is GONE. The checked state is set both ways because a
        // recycled holder may still show another row's state.
        if (this.selectionMode) {
            songItemHolder.checkBox.setVisibility(0);
            if (this.selectedItems.get(i)) {
                songItemHolder.checkBox.setChecked(true);
            } else {
                songItemHolder.checkBox.setChecked(false);
            }
        } else {
            songItemHolder.checkBox.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongItemHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_song_item_v2, viewGroup, false));
    }
}
