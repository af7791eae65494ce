/*
 * Folder browser list. files holds the current directory's entries: plain files become song rows
 * (AlbumHolder) and everything else becomes folder rows (PlaylistHolder). loadFiles shows a loader
 * and hands the raw File[] to a LoadFilesTask on the CPU pool; goUp walks toward rootDir and drops
 * out of selection mode. Two SparseBooleanArrays index into files: checkedPositions for the row
 * check boxes, and selectedPositions for entries selectRange has already sent to ProgressUpdater.
 * scanSongs is a separate recursive walk that collects Song objects.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LoadFilesTask;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.dranenex.app.fragment.FolderFragment;
import com.dranenex.app.fragment.FolderHolder;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;

import app.dialog.ActionListener;
import loader.Loader;
import app.song.LoaderBuilder;
import app.media.ProgressUpdater;

import java.io.File;
import java.util.ArrayList;

public final class FileBrowserAdapter3 extends RecyclerView.Adapter {
    /**
     * Rows are indexed by position in this list, and both SparseBooleanArrays use the same
     * positions.
     */
    public ArrayList<File> files;
    /**
     * selectRange never clears this array, so a position it has handled once is skipped by every
     * later call.
     */
    public SparseBooleanArray selectedPositions;
    public File currentDir;
    /**
     * goUp stops when currentDir's absolute path equals this one, so it is the highest folder the
     * user can reach.
     */
    public File rootDir;
    public int lastPosition;
    public FolderHolder tempFolder;
    public FolderHolder pendingFolder;
    public FolderHolder lastFolder;
    /**
     * Created on the first loadFiles call and reused after that.
     */
    public Loader loader;
    public boolean selectionMode;
    public SparseBooleanArray checkedPositions;
    public Context context;
    public RecyclerView recyclerView;

    // Hands each song file in [start, end] to ProgressUpdater once; handled positions are kept in selectedPositions.
    public static void selectRange(FileBrowserAdapter3 adapter, int start, int end) {
        // A negative bound, or either bound at or past files.size(), ends the call before anything
        // is added. If start > end, the loop simply runs zero times. For example, with 5 files,
        // (2, 5) does nothing and (2, 4) visits 2, 3 and 4.
        if(start<0||end<0){
            return;
        }
        if (start >= adapter.files.size() || end >= adapter.files.size()) {
            return;
        }
        for (int i = start; i <= end; i++) {
            // Skipping marked positions keeps overlapping ranges from adding a song twice. For
            // example, (0, 3) followed by (2, 5) adds only positions 4 and 5 on the second call.
            if (adapter.selectedPositions.get(i)) {
                continue;
            }
            // The position is marked before the folder and song checks, so folders and non-song
            // files are recorded too and skipped at once next time.
            adapter.selectedPositions.append(i, true);
            final File file = adapter.files.get(i);
            if (file.isDirectory()) {
                continue;
            }
            final String fileName = file.getName();
            if (!SongUtil.isSong(fileName, true)) {
                continue;
            }
            ProgressUpdater.getInstance().addSong(file.getAbsolutePath());
        }
    }

    /**
     * Depth-first walk that appends to songs one Song for each file, at any depth below file, that
     * SongUtil.isSong accepts. Only file name, path and size are set.
     */
    public static void scanSongs(ArrayList<Song> songs, File file) {
        File[] subFiles = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder. That ends the recursion
        // there.
        if (subFiles == null) {
            return;
        }
        for (File subFile : subFiles) {
            if (subFile.isDirectory()) {
                scanSongs(songs, subFile);
            } else if (SongUtil.isSong(subFile.getName())) {
                Song song = new Song();
                song.setFileName(subFile.getName());
                song.setPath(subFile.getAbsolutePath());
                song.setSize(subFile.length());
                songs.add(song);
            }
        }
    }

    /**
     * Moves one level up, reloads and returns true. With no current directory, or when already at
     * the root, it returns false and changes nothing. rootDir must be set whenever currentDir is.
     */
    public final boolean goUp() {
        if (this.currentDir == null) {
            return false;
        } else if (this.currentDir.getAbsolutePath().equals(this.rootDir.getAbsolutePath())) {
            return false;
        } else {
            this.currentDir = this.currentDir.getParentFile();
            // The parent's entries load asynchronously through loadFiles, so files still holds the
            // old entries right after this line.
            this.loadFiles(this.currentDir.listFiles());
            // Checked positions referred to the old directory's rows, so selection mode is left.
            // The temp folder's owner then gets its edit controls shown again.
            if (selectionMode) {
                setSelectionMode(false);
                FolderHolder tempFolder = this.tempFolder;
                if (tempFolder != null) {
                    FolderFragment.showEditControls(tempFolder.owner);
                }
            }
            return true;
        }
    }

    // Only ever leaves selection mode; the argument is not used.
    public final void setSelectionMode(boolean enable) {
        if (selectionMode) {
            selectionMode = false;
            // Redraws every row so the check boxes hide, then clears the checks so the next
            // selection starts empty.
            notifyDataSetChanged();
            if (!selectionMode) {
                checkedPositions.clear();
            }
        }
    }

    /**
     * Puts the loader in state 1 and runs a LoadFilesTask with the given entries on the CPU pool.
     * A null array, as from an unreadable folder, is passed on unchanged.
     */
    public final void loadFiles(File[] listFiles) {
        if (loader == null) {
            // Built against recyclerView, which therefore must be set before the first load.
            loader = ActionListener.of(new LoaderBuilder()).createHolder(recyclerView);
        }
        loader.setState(1);
        ThreadUtils.getCpuPool().execute(new LoadFilesTask(28, this, listFiles));
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Only isFile() entries get type 0. Directories, and entries that no longer exist, get
        // type 1. onCreateViewHolder accepts only these two values.
        return this.files.get(position).isFile() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        File file;
        // The catch covers a position past the end of files, for example when the list has changed
        // before a redraw. The row is then left as it was.
        try {
            file = this.files.get(position);
        } catch (Exception unused) {
            return;
        }
        if (viewHolder instanceof AlbumHolder) {
            AlbumHolder trackHolder = (AlbumHolder) viewHolder;
            // Metadata comes from the song store by absolute path. Without an entry, the row shows
            // only the bare file name.
            Song song = com.bumptech.glide.e_2.getLibrarySong(file.getAbsolutePath());
            if (song != null) {
                trackHolder.artistView.setText(song.artist);
                // Row index 2, for example, shows "NO. 3  " followed by song.format.
                trackHolder.yearView.setText("NO. " + (position + 1) + "  " + song.format);
                trackHolder.titleView.setText(SongUtil.formatTime(song.duration));
                trackHolder.countView.setText(song.title);
            } else {
                trackHolder.artistView.setText("");
                trackHolder.yearView.setText("");
                trackHolder.titleView.setText("");
                trackHolder.countView.setText(file.getName());
            }
            FileBrowserAdapter3 trackAdapter = trackHolder.owner;
            // Visibility and check state are both set because holders are recycled and would
            // otherwise keep the previous row's state.
            if (trackAdapter.selectionMode) {
                trackHolder.checkBox.setVisibility(View.VISIBLE);
                trackHolder.checkBox.setChecked(trackAdapter.checkedPositions.get(position));
            } else {
                trackHolder.checkBox.setVisibility(View.GONE);
            }
            String filePath = file.getPath();
            final ImageView imageView = trackHolder.coverView;
            imageView.setTag(filePath);
            if (trackHolder.owner.selectionMode) {
                trackHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                trackHolder.checkBox.setVisibility(View.GONE);
            }
            // Cover art is requested only for library songs whose name passes isSong, and
            // SongCoverListener receives the load result. Every other file gets the plain file
            // icon.
            if (song != null && SongUtil.isSong(file.getName())) {
                Glide.with(imageView.getContext())
                        .load(song.albumArt)
                        .placeholder(R.drawable.ic_song)
                        .listener(new SongCoverListener(song, trackHolder))
                        .error(R.drawable.ic_song)
                        .transition(GenericTransitionOptions.withNoTransition())
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_file);
            }
        } else if (viewHolder instanceof PlaylistHolder) {
            PlaylistHolder playlistHolder = (PlaylistHolder) viewHolder;
            String name = file.getName();
            playlistHolder.titleView.setText(name);
            String[] list = file.list();
            FileBrowserAdapter3 fileAdapter = playlistHolder.owner;
            if (list == null) {
                // file.list() is null for an unreadable folder, which shows as a count of 0.
                // Otherwise the count covers every direct entry, files and folders alike.
                playlistHolder.subtitleView.setText(0 + " " + fileAdapter.context.getString(2131886772));
            } else {
                playlistHolder.subtitleView.setText(list.length + " " + fileAdapter.context.getString(2131886772));
            }
            if (fileAdapter.selectionMode) {
                playlistHolder.checkBox.setVisibility(View.VISIBLE);
                playlistHolder.checkBox.setChecked(fileAdapter.checkedPositions.get(position));
            } else {
                playlistHolder.checkBox.setVisibility(View.GONE);
                playlistHolder.checkBox.setChecked( fileAdapter.checkedPositions.get(position));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new AlbumHolder(this, inflater.inflate(R.layout.adapter_song_item, parent, false));
        } else if (viewType == 1) {
            return new PlaylistHolder(this, inflater.inflate(R.layout.adapter_folder_item, parent, false));
        } else {
            // Any view type other than 0 or 1 yields null, but getItemViewType only produces those
            // two.
            return null;
        }
    }
}
