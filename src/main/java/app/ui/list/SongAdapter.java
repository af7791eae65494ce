/*
 * Adapter for a file browser that mixes songs and folders, all as RocoFile items in one list.
 * Binding shows either the song layout, with its art loaded by Glide, or the folder layout, and in
 * selection mode a checkbox backed by checkedStates. getCheckedSongs walks each checked row
 * recursively to gather every song beneath it. initRoot adds a root entry to folders and hands
 * that list to a RocoFileAdapter. showImportDialog builds a progress dialog around a DspThread
 * that holds the chosen song.
 */
package app.ui.list;

import com.dranenex.app.R;
import layout.LayoutBuilder;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.DelegatingCallback;
import app.listener.ConfirmActionListener;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;
import audio.effect.DspThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SongAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Checked flags keyed by row position in items; positions never set read as false.
     */
    public final SparseBooleanArray checkedStates = new SparseBooleanArray();
    public final Fragment fragment;
    public RocoFileAdapter folderAdapter;
    /**
     * Folder entries shown by folderAdapter; initRoot appends the root entry to it.
     */
    public List folders;
    /**
     * Rows currently shown; every element must be a RocoFile, because binding casts each one.
     */
    public List items;
    public List pendingItems;
    public DelegatingCallback listener;
    /**
     * When true, binding shows each row's checkbox and sets it from checkedStates.
     */
    public boolean selectionMode;

    public SongAdapter(FragmentActivity fragmentActivity, Fragment fragment) {
        this.context = fragmentActivity;
        this.folders = new ArrayList();
        this.items = new ArrayList();
        this.fragment = fragment;
    }

    /**
     * The dialog holds a horizontal progress bar with a maximum of 100 inside a padded
     * LinearLayout. The positive button gets a ConfirmActionListener with the adapter, the
     * DspThread carrying the song and the bar. The negative button gets a DialogClickListener2
     * with the same thread.
     */
    public static void showImportDialog(SongAdapter songAdapter, Song song) {
        songAdapter.getClass();
        DspThread thread = new DspThread();
        thread.song = song;
        Context context1 = songAdapter.context;
        ProgressBar numberProgressBar = new ProgressBar(context1, null, android.R.attr.progressBarStyleHorizontal);
        numberProgressBar.setMax(100);
        LinearLayout linearLayout = new LinearLayout(context1);
        LayoutBuilder.applyParams(-1, -2, linearLayout, 1);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 dp becomes pixels; on a screen with density
        // 2.0 this gives 32 px of padding on each side.
        int applyDimension = (int) TypedValue.applyDimension(1, 16, context1.getResources().getDisplayMetrics());
        linearLayout.setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
        linearLayout.addView(numberProgressBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(context1);
        builder.setTitle(2131886541);
        builder.setMessage(2131886487);
        builder.setView(linearLayout);
        builder.setPositiveButton(2131886233, new app.listener.ConfirmActionListener(songAdapter, 2, thread, numberProgressBar));
        builder.setNegativeButton(2131886219, new DialogClickListener2(thread, 0));
        builder.show();
    }

    /**
     * Depth-first: a song adds its Song, and a folder recurses into each child in order. A folder
     * whose children are null adds nothing. Results are appended to the list the caller passes in.
     */
    public static void collectSongs(RocoFile rocoFile, ArrayList arrayList) {
        if (rocoFile.isSong()) {
            arrayList.add(rocoFile.getSong());
        } else {
            List children = rocoFile.getChildren();
            if (children != null) {
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    collectSongs((RocoFile) it.next(), arrayList);
                }
            }
        }
    }

    /**
     * Checked rows are visited in position order. For example, checking row 0 (a song) and row 2
     * (a folder with two songs) yields three songs, with row 0's song first.
     */
    public final ArrayList getCheckedSongs() {
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (this.checkedStates.get(i2)) {
                ArrayList arrayList2 = new ArrayList();
                collectSongs((RocoFile) this.items.get(i2), arrayList2);
                arrayList.addAll(arrayList2);
            }
        }
        return arrayList;
    }

    /**
     * Adds a root RocoFile with id "root" and name "Disk" to folders, installs folders as the
     * folder adapter's list and refreshes it. It then gives that adapter a controller built with
     * both adapters. Each call appends another root entry.
     */
    public final void initRoot(RocoFileAdapter rocoFileAdapter) {
        this.folderAdapter = rocoFileAdapter;
        RocoFile rocoFile = new RocoFile();
        rocoFile.setId("root");
        rocoFile.setName("Disk");
        this.folders.add(rocoFile);
        List list = this.folders;
        if (list == null) {
            rocoFileAdapter.getClass();
        } else {
            rocoFileAdapter.files = list;
            rocoFileAdapter.notifyDataSetChanged();
        }
        rocoFileAdapter.controller = new androidx.media3.session.t_2(14, this, rocoFileAdapter);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        SongHolder holder = (SongHolder) viewHolder;
        RocoFile rocoFile = (RocoFile) this.items.get(i2);
        // Songs and folders share one layout. Visibility 0 is View.VISIBLE and 8 is View.GONE, so
        // exactly one of the two sub-layouts shows.
        if (rocoFile.isSong()) {
            holder.songLayout.setVisibility(0);
            holder.folderLayout.setVisibility(8);
            Song song = rocoFile.getSong();
            holder.title.setText(song.fileName);
            // For example, position 4 with format "mp3" shows "NO. 5  mp3".
            holder.subtitle.setText("NO. " + (i2 + 1) + "  " + song.format);
            holder.duration.setText(SongUtil.formatTime(song.duration));
            holder.duration.setVisibility(0);
            ImageView imageView = holder.albumArt;
            // ic_song serves as both the placeholder and the error image. An ArtworkLoadListener
            // receives the song and the holder, and withNoTransition turns off Glide's cross-fade.
            Glide.with(imageView.getContext())
                    .load(song.albumArt)
                    .placeholder(R.drawable.ic_song)
                    .listener(new ArtworkLoadListener(song, holder))
                    .error(R.drawable.ic_song)
                    .transition(GenericTransitionOptions.withNoTransition())
                    .into(imageView);
        } else {
            holder.songLayout.setVisibility(8);
            holder.folderLayout.setVisibility(0);
            holder.folderName.setText(rocoFile.getName());
            // The count is the size of the folder's children followed by a resource string, with
            // no space between them; unlike in collectSongs, getChildren must not be null here.
            holder.childCount.setText(rocoFile.getChildren().size() + context.getString(2131886772));
            // Folder rows reset the shared art view to the folder icon because a reused holder may
            // still show a song's art.
            holder.albumArt.setImageResource(R.drawable.ic_folder);
            holder.duration.setVisibility(8);
        }
        // The checkbox is set in both cases because holders are reused and would otherwise keep
        // another row's state.
        if (this.selectionMode) {
            holder.checkBox.setVisibility(0);
            if (this.checkedStates.get(i2)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new SongHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_folder_item_v2, viewGroup, false));
    }
}
