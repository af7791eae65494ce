/*
 * Play-queue list with optional multi-select. songs is bound as it stands, with no library lookup.
 * checkedPositions holds the ticks shown while selectionMode is on, and getSelectedSongs turns
 * them back into Song objects. The row at PlayQueue's current position is highlighted, and http or
 * https paths hide the duration. showProgressDialog builds a dialog with a progress bar tied to a
 * new DspThread for one song; refreshVisibleRange hands the visible position range to a
 * DispatchRunnable on the UI thread.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.session.MultiCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;

import app.dialog.SheetDialog;
import app.listener.ConfirmActionListener;
import app.listener.PlaybackEventListener;
import app.media.PlayQueue;
import layout.LayoutBuilder;
import audio.effect.DspThread;

import java.util.ArrayList;
import java.util.List;

public final class SongAdapter3 extends RecyclerView.Adapter{
    public List songs;
    public boolean selectionMode;
    public SparseBooleanArray checkedPositions;
    public RecyclerView recyclerView;
    public int normalColor;
    public Context context;
    public MultiCallback mediaSession;
    public PlaybackEventListener listener;
    public int highlightColor;
    public SheetDialog executor;
    /** Set by the queue sheet; the song menu's manage item enters selection mode through it. */
    public ManageListener manageListener;

    public interface ManageListener {
        void enterManageMode();
    }

    /**
     * Each call makes its own DspThread, shared only by this dialog's buttons, so cancelling marks
     * only that job.
     */
    public static void showProgressDialog(final SongAdapter3 songAdapter, Song song) {
        final DspThread dspThread = new DspThread();
        dspThread.song = song;
        Context context = songAdapter.context;


        final ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, progress values are set on a 0 to 100 scale.
        progressBar.setMax(100);

        final LinearLayout linearLayout = new LinearLayout(context);
        LayoutBuilder.configure(-1, -2, linearLayout, 1);
        // Converts 16dp to pixels for this screen. At a display density of 3, for example, that is
        // 48 px.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        linearLayout.setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
        linearLayout.addView(progressBar);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(2131886541);
        builder.setMessage(2131886487);
        builder.setView(linearLayout);
        // The positive button gets the adapter, the DspThread and the progress bar. The negative
        // button uses DialogClickListener2 with which 1, which sets cancelled and dismisses the
        // dialog.
        builder.setPositiveButton(2131886233, new app.listener.ConfirmActionListener(songAdapter, 3, dspThread,
                progressBar));
        builder.setNegativeButton(2131886219, new DialogClickListener2(dspThread, 1));
        builder.show();

    }

    /**
     * Requires a LinearLayoutManager on recyclerView. Another manager type, or a null
     * recyclerView, throws inside the try; the exception is printed and nothing is refreshed. With
     * no visible rows, both positions are RecyclerView.NO_POSITION (-1) and are passed on
     * unchanged.
     */
    public static void refreshVisibleRange(final SongAdapter3 songAdapter) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) songAdapter.recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            ThreadUtils.runOnUiThread(new DispatchRunnable(firstVisibleItemPosition,
                    lastVisibleItemPosition, 0, songAdapter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public final ArrayList getSelectedSongs() {
        ArrayList arrayList = new ArrayList();
        // Walks every index rather than only the checked keys, so the result keeps list order.
        // Checks at 4 and 1, for example, give song 1 then song 4.
        for (int i = 0; i < this.songs.size(); i++) {
            if (this.checkedPositions.get(i)) {
                arrayList.add((Song) this.songs.get(i));
            }
        }
        return arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        SongHolder4 songHolder = (SongHolder4) viewHolder;
        final Song song = (Song) this.songs.get(i);
        songHolder.titleView.setText(song.fileName);
        String formatTime = SongUtil.formatTime(song.duration);
        String format = song.format;
        songHolder.artistView.setText("NO. " + (i + 1) + "  " + format);
        songHolder.durationView.setText(formatTime);
        final ImageView index = songHolder.albumArtView;
        Glide.with(index.getContext())
                .load(song.albumArt)
                .placeholder(R.drawable.ic_song)
                .listener(new AlbumCoverListener(song, songHolder))
                .error(R.drawable.ic_song)
                .transition(GenericTransitionOptions.withNoTransition())
                .into(index);

        // The check box appears only in selection mode. Its state is set on each bind because
        // recycled rows keep the last value.
        if (this.selectionMode) {
            songHolder.infoView.setVisibility(View.VISIBLE);
            if (this.checkedPositions.get(i)) {
                songHolder.infoView.setChecked(true);
            } else {
                songHolder.infoView.setChecked(false);
            }
        } else {
            songHolder.infoView.setVisibility(View.GONE);
        }
        int i2 = PlayQueue.getInstance().position;
        // Both branches set a color because holders are recycled and would otherwise keep an old
        // highlight.
        if (i == i2) {
            songHolder.rootView.setBackgroundColor(this.highlightColor);
        } else {
            songHolder.rootView.setBackgroundColor(this.normalColor);
        }
        if (song.path.startsWith("http://") || song.path.startsWith("https://")) {
            songHolder.durationView.setVisibility(View.GONE);
        } else {
            songHolder.durationView.setVisibility(View.VISIBLE);
        }
    }

    @Override

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongHolder4(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_song_item_v2,
                viewGroup, false));
    }
}
