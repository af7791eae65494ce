package androidx.appcompat.widget;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Album;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.widget.guidview.GuideCaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.DrawerBinding;
import app.listener.CoverArtLoadTask;
import app.media.ProgressUpdater;
import app.ui.list.AlbumArtTask;
import app.ui.list.FileBrowserAdapter2;
import app.ui.list.FileBrowserAdapter3;

/**
 * App code kept under the shrinker's name: a runnable with an owner and an argument, kind picks
 * the work and their types.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    /** The owner under the name PlaylistUpdateTask reads. */
    public final Object c;

    public j_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.c = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 18:
                // The install referrer details; the app names no server to send them to, so they
                // are only logged.
                Log.i("InstallReferrer", GsonUtils.toJson(arg));
                return;
            case 19: {
                // The cover decoded from the song file replaces the one Glide could not load.
                CoverArtLoadTask task = (CoverArtLoadTask) owner;
                ((ImageView) ((DrawerBinding) task.owner.activity.binding).navHeader.imageView).setImageBitmap((Bitmap) arg);
                return;
            }
            case 20:
                // The album cover decoded from the song file replaces the one Glide could not load.
                ((AlbumArtTask) owner).owner.holder.icon.setImageBitmap((Bitmap) arg);
                return;
            case 21:
                // On the CPU pool: each album's song goes to the tag reader, as the file and song
                // lists do with the rows they show.
                for (Object album : (List) arg) {
                    Song song = ((Album) album).song;
                    if (song != null) {
                        ProgressUpdater.getInstance().addSong(song.path);
                    }
                }
                return;
            case 23: {
                // On the CPU pool: the level is ordered (folders first, then by name), then shown.
                FileBrowserAdapter2 adapter = (FileBrowserAdapter2) owner;
                List<File> files = sorted((File[]) arg);
                ThreadUtils.runOnUiThread(() -> {
                    adapter.entries.clear();
                    adapter.entries.addAll(files);
                    adapter.notifyDataSetChanged();
                });
                return;
            }
            case 25:
                // Posted to the guide's target view, so the guide shows once that view is laid out.
                ((GuideCaseView) arg).show();
                return;
            case 26: {
                // After the first layout the rows on screen are queued for their tags, as the
                // scroll listener does whenever the list comes to rest.
                FileBrowserAdapter3 adapter = (FileBrowserAdapter3) owner;
                RecyclerView recyclerView = (RecyclerView) arg;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    FileBrowserAdapter3.selectRange(adapter, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
                return;
            }
            case 27: {
                // On the CPU pool: the checked rows go into the chosen sheet; a checked folder adds
                // every song file below it.
                FileBrowserAdapter3 adapter = (FileBrowserAdapter3) owner;
                ArrayList<Song> songs = new ArrayList<>();
                for (int i = 0; i < adapter.checkedPositions.size(); i++) {
                    int position = adapter.checkedPositions.keyAt(i);
                    if (!adapter.checkedPositions.valueAt(i) || position >= adapter.files.size()) {
                        continue;
                    }
                    File file = adapter.files.get(position);
                    if (file.isDirectory()) {
                        FileBrowserAdapter3.scanSongs(songs, file);
                    } else if (SongUtil.isSong(file.getName())) {
                        Song song = new Song();
                        song.setFileName(file.getName());
                        song.setPath(file.getAbsolutePath());
                        song.setSize(file.length());
                        songs.add(song);
                    }
                }
                for (Song song : songs) {
                    com.bumptech.glide.e_2.saveSong(song, ((Sheet) arg).id);
                }
                return;
            }
            case 28: {
                // On the CPU pool: the folder's entries are ordered (folders first, then by name),
                // then shown; an empty or unreadable folder shows the empty state.
                FileBrowserAdapter3 adapter = (FileBrowserAdapter3) owner;
                List<File> files = sorted((File[]) arg);
                ThreadUtils.runOnUiThread(() -> {
                    adapter.files.clear();
                    adapter.files.addAll(files);
                    adapter.notifyDataSetChanged();
                    adapter.loader.setState(files.isEmpty() ? 5 : 2);
                });
                return;
            }
            default:
                throw new IllegalArgumentException("j_2 kind " + kind);
        }
    }

    private static List<File> sorted(File[] files) {
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(new o.g_2(null, 5));
        return list;
    }
}
