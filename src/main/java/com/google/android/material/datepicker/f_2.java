package com.google.android.material.datepicker;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.activity.SplashActivity;
import com.dranenex.app.model.Album;
import com.dranenex.app.model.Artist;
import com.dranenex.app.model.ColorItem;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.Storage;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.webdavsardine.DavResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.SheetDialog;
import app.dialog.SheetHolder2;
import app.dialog.SheetPicker;
import app.dialog.SleepTimerDialog;
import app.media.PlayQueue;
import app.ui.list.AlbumHolder;
import app.ui.list.ArtistHolder;
import app.ui.list.FileBrowserAdapter3;
import app.ui.list.FolderHolder;
import app.ui.list.FolderItemViewHolder;
import app.ui.list.MediaServerHolder;
import app.ui.list.PlaylistHolder;
import app.ui.list.PresetHolder;
import app.ui.list.SheetHolder;
import app.ui.list.SongAdapter;
import app.ui.list.SongHolder;
import app.ui.list.SongHolder2;
import app.ui.list.SongHolder3;
import app.ui.list.SongHolder4;
import app.ui.list.SongItemHolder;
import app.ui.list.StorageViewHolder;
import app.ui.list.TaskRunnable;
import app.ui.list.ThumbnailHolder;

/**
 * App code kept under the shrinker's name: one click listener for many views, kind picks the
 * action and the type of owner. List rows hand the tapped item to their adapter's listener, or
 * toggle their check box while the list is in selection mode.
 */
public final class f_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public f_2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The play-queue button of MainActivity's player bar opens the queue sheet.
                SheetDialog sheet = new SheetDialog((MainActivity) owner);
                ((BottomSheetDialog) sheet.dialog).show();
                return;
            }
            case 2: {
                ThumbnailHolder holder = (ThumbnailHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.adapter.onItemClickListener != null) {
                    holder.adapter.onItemClickListener.onItemClick((Album) holder.adapter.albums.get(position));
                }
                return;
            }
            case 3: {
                ArtistHolder holder = (ArtistHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.adapter.listener != null) {
                    holder.adapter.listener.onArtistClick((Artist) holder.adapter.artists.get(position));
                }
                return;
            }
            case 4: {
                // A saved config of the DSP page's config sheet: it becomes the live config (the
                // timer stores it 300 ms later) and the effect list reloads (bus 18).
                app.ui.list.ConfigItemHolder holder = (app.ui.list.ConfigItemHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                com.dranenex.app.model.RocoConfig rocoConfig = (com.dranenex.app.model.RocoConfig) holder.adapter.items.get(position);
                com.dranenex.app.model.ToneConfig toneConfig;
                try {
                    toneConfig = com.blankj.utilcode.util.GsonUtils.fromJson(rocoConfig.getToneconfig(), com.dranenex.app.model.ToneConfig.class);
                } catch (Exception e) {
                    toneConfig = null;
                }
                if (toneConfig == null) {
                    return;
                }
                app.audio.dsp.AudioEffectProcessor processor = app.audio.dsp.AudioEffectProcessor.getInstance();
                processor.config = toneConfig;
                processor.applyConfig();
                processor.restartTimer();
                app.eventbus.Message2 message = new app.eventbus.Message2();
                message.what = 18;
                app.eventbus.MessageBus.getInstance().post(message);
                com.dranenex.app.utils.ToastUtil.toast(rocoConfig.getName());
                return;
            }
            case 6:
            case 7: {
                // A row of the custom-folder browser: a folder is entered; the page's listener
                // (which hides the keyboard) hears of every tap.
                app.ui.list.FileBrowserAdapter2 adapter = kind == 6 ? ((app.ui.list.SongViewHolder) owner).owner : ((app.ui.list.SongItemViewHolder) owner).owner;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) owner).getAdapterPosition();
                if (position < 0) {
                    return;
                }
                File file = (File) adapter.entries.get(position);
                if (adapter.onItemClickListener != null) {
                    adapter.onItemClickListener.onItemClick(position, new RocoFile(file.getAbsolutePath(), file.getParent(), file.getName()));
                }
                if (file.isDirectory()) {
                    adapter.currentDir = file;
                    adapter.loadFiles(file.listFiles());
                }
                return;
            }
            case 8: {
                // A band of the PEQ page: it becomes the selected one and its values are shown.
                app.ui.list.BandAdapter2 adapter = ((app.ui.list.ColorViewHolder) owner).clickListener;
                int position = ((app.ui.list.ColorViewHolder) owner).getAdapterPosition();
                if (position < 0) {
                    return;
                }
                adapter.selected = position;
                adapter.notifyDataSetChanged();
                adapter.callback.applyBand(adapter.bands.get(position));
                return;
            }
            case 9:
                // A band row of the SE page: its box is flipped (chip.a_2 kind 3 does the rest).
                ((app.ui.list.CheckableHolder) owner).checkBox.toggle();
                return;
            case 10: {
                // The delete button of a lyric line of the edit page: confirmed first.
                app.ui.list.SearchItemHolder holder = (app.ui.list.SearchItemHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(holder.adapter.context);
                builder.setTitle(2131886538);
                builder.setPositiveButton(2131886237, new app.ui.list.ListActionClickListener(position, 0, holder.adapter));
                builder.setNegativeButton(2131886228, null);
                builder.show();
                return;
            }
            case 11: {
                // A row of the storage browser: a folder is entered, a file gets its menu.
                app.ui.list.FileViewHolder holder = (app.ui.list.FileViewHolder) owner;
                app.ui.list.FileBrowserAdapter adapter = holder.owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                File file = adapter.files.get(position);
                if (file.isDirectory()) {
                    adapter.currentDir = file;
                    adapter.loadDirectory(file);
                } else {
                    app.ui.list.FileBrowserAdapter.showPopupMenu(adapter, view, position, holder.selectBox);
                }
                return;
            }
            case 5: {
                // A sheet row of the sheet picker: the picker's callback gets the chosen sheet.
                FolderItemViewHolder holder = (FolderItemViewHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    SheetPicker picker = (SheetPicker) holder.owner.listener.target;
                    if (picker.callback != null) {
                        picker.callback.onSheetChosen((Sheet) holder.owner.items.get(position));
                    }
                }
                return;
            }
            case 12: {
                // A folder row of the file manager: the list moves into that folder.
                PlaylistHolder holder = (PlaylistHolder) owner;
                FileBrowserAdapter3 adapter = holder.owner;
                int position = rowToOpen(holder, adapter.selectionMode, holder.checkBox);
                if (position < 0) {
                    return;
                }
                File folder = adapter.files.get(position);
                adapter.currentDir = folder;
                adapter.loadFiles(folder.listFiles());
                return;
            }
            case 13: {
                // A file row of the file manager: the song in it plays now (its stored tags are
                // used when the library has it).
                AlbumHolder holder = (AlbumHolder) owner;
                FileBrowserAdapter3 adapter = holder.owner;
                int position = rowToOpen(holder, adapter.selectionMode, holder.checkBox);
                if (position < 0) {
                    return;
                }
                File file = adapter.files.get(position);
                if (!SongUtil.isSong(file.getName())) {
                    return;
                }
                Song song = com.bumptech.glide.e_2.getLibrarySong(file.getAbsolutePath());
                if (song == null) {
                    song = new Song();
                    song.setFileName(file.getName());
                    song.setPath(file.getAbsolutePath());
                    song.setSize(file.length());
                }
                PlayQueue.getInstance().playSongNow(song);
                PlayUtil.sendPlayEvent();
                return;
            }
            case 14: {
                // A row of the folder tree: a song is played with its folder as the queue, a
                // folder is opened and added to the path above the list.
                SongHolder holder = (SongHolder) owner;
                SongAdapter adapter = holder.adapter;
                int position = rowToOpen(holder, adapter.selectionMode, holder.checkBox);
                if (position < 0) {
                    return;
                }
                RocoFile file = (RocoFile) adapter.items.get(position);
                if (file.isSong()) {
                    ThreadUtils.getCpuPool().execute(new TaskRunnable(0, holder, file.getSong()));
                    return;
                }
                adapter.folders.add(file);
                if (adapter.folderAdapter != null) {
                    adapter.folderAdapter.notifyDataSetChanged();
                }
                adapter.items = file.getChildren();
                adapter.notifyDataSetChanged();
                return;
            }
            case 15: {
                MediaServerHolder holder = (MediaServerHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.adapter.onItemClickListener != null) {
                    holder.adapter.onItemClickListener.onItemClick((MediaServer) holder.adapter.servers.get(position));
                }
                return;
            }
            case 16: {
                SongHolder2 holder = (SongHolder2) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.adapter.onItemClickListener != null) {
                    holder.adapter.onItemClickListener.onItemClick((DavResource) holder.adapter.resources.get(position));
                }
                return;
            }
            case 17:
            case 18: {
                // A row of the play queue page (17) or sheet (18): that song plays.
                int position = kind == 17 ? ((SongHolder3) owner).getAdapterPosition()
                        : rowToOpen((SongHolder4) owner, ((SongHolder4) owner).adapter.selectionMode, ((SongHolder4) owner).checkBox);
                if (position >= 0) {
                    PlayQueue.getInstance().setPosition(position);
                    PlayUtil.sendPlayEvent();
                }
                return;
            }
            case 19: {
                // A colour of the theme colour dialog: it becomes the one marked, and the dialog's
                // confirm button stores it.
                PresetHolder holder = (PresetHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                ArrayList colors = holder.adapter.colors;
                for (int i = 0; i < colors.size(); i++) {
                    ((ColorItem) colors.get(i)).setSelected(i == position);
                }
                holder.adapter.notifyDataSetChanged();
                CacheMemoryStaticUtils.put("themeColorIndexTemp", position);
                return;
            }
            case 20: {
                SheetHolder holder = (SheetHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.adapter.listener != null) {
                    holder.adapter.listener.onItemClick(position, holder.adapter.sheets.get(position));
                }
                return;
            }
            case 21: {
                // A folder of the path above the folder tree: the list goes back to it, and the
                // path is cut after it. The first entry is the root of the tree.
                FolderHolder holder = (FolderHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                SongAdapter adapter = (SongAdapter) holder.adapter.controller.b;
                List folders = adapter.folders;
                while (folders.size() > position + 1) {
                    folders.remove(folders.size() - 1);
                }
                holder.adapter.notifyDataSetChanged();
                adapter.items = position == 0 ? adapter.pendingItems : ((RocoFile) folders.get(position)).getChildren();
                adapter.notifyDataSetChanged();
                return;
            }
            case 22: {
                // A song of the songs tab: the whole list becomes the queue, from this song on.
                SongItemHolder holder = (SongItemHolder) owner;
                int position = rowToOpen(holder, holder.adapter.selectionMode, holder.checkBox);
                if (position < 0) {
                    return;
                }
                PlayQueue.getInstance().resetQueue(position, new ArrayList(holder.adapter.songs));
                PlayUtil.sendPlayEvent();
                return;
            }
            case 23: {
                StorageViewHolder holder = (StorageViewHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.owner.listener != null) {
                    holder.owner.listener.onItemClick(position, (Storage) holder.owner.storages.get(position));
                }
                return;
            }
            case 24:
                // Privacy policy refused: the app is left.
                ((SplashActivity) owner).finish();
                return;
            case 25: {
                // Privacy policy agreed: the sheet closes and its host continues the start.
                SheetHolder2 holder = (SheetHolder2) owner;
                holder.dialog.dismiss();
                holder.host.run();
                return;
            }
            case 26:
                ((SleepTimerDialog) owner).stop();
                return;
            case 27:
                // The import row of the DSP page's config sheet: a config database (.rdb) is
                // picked through the page's launcher.
                com.dranenex.app.fragment.dsp.DspFragment.importEffectDb(((app.dialog.SheetHolder) owner).callback.fragment);
                return;
            default:
                throw new IllegalArgumentException("f_2 kind " + kind);
        }
    }

    /**
     * The row of holder to open, or -1: when it has none, or when its list is in selection mode
     * (its check box is toggled instead).
     */
    private static int rowToOpen(RecyclerView.ViewHolder holder, boolean selectionMode, CompoundButton checkBox) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && selectionMode) {
            checkBox.setChecked(!checkBox.isChecked());
            return -1;
        }
        return position;
    }
}
