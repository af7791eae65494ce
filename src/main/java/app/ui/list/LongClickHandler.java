/*
 * Dispatches a long press on a list row according to the type given at construction. Each type is
 * tied to one holder class, whose fields it casts to and reads. Most branches take the row's
 * adapter position and open a PopupMenu anchored on the pressed view, handing the position and
 * adapter to a menu-click handler. The lyrics branch starts a drag instead, and the playlist and
 * album branches do nothing. Every branch returns true, so the press is always consumed and no
 * click follows; a type that does not match the holder's class fails at the cast.
 */
package app.ui.list;

import com.dranenex.app.R;
import androidx.appcompat.widget.PopupMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.GradientColor;
import app.song.ActionHandler;
import app.song.SongMenuHandler;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Song;

import java.io.File;

public final class LongClickHandler implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int type;

    /**
     * i selects the branch in onLongClick: 0 config, 1 and 2 FileBrowserAdapter2 songs, 3 scan
     * folder, 4 lyrics drag, 5 file browser, 6 playlist, 7 album, 8 SongAdapter, 9 media server,
     * 10 SongAdapter3, and any other value SongAdapter2.
     */
    public LongClickHandler(RecyclerView.ViewHolder viewHolder, int i) {
        this.type = i;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.type;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (i) {
            case 0: {
                ConfigItemHolder configItemHolder = (ConfigItemHolder) viewHolder;
                int position = configItemHolder.getAbsoluteAdapterPosition();
                ConfigAdapter configAdapter = configItemHolder.adapter;
                // The third PopupMenu argument is the gravity; 5 is Gravity.RIGHT, and every menu
                // here uses it. ActionHandler receives the position captured at press time,
                // together with the number 7 and the adapter.
                PopupMenu popupMenu = new PopupMenu(configAdapter.context, view, 5);
                popupMenu.inflate(R.menu.menu_rococonfig);
                popupMenu.setOnMenuItemClickListener(new ActionHandler(position, 7, configAdapter));
                popupMenu.show();
                return true;
            }
            case 1: {
                SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
                int viewType = SongViewHolder.TYPE_SONG;
                int position = songViewHolder.getAbsoluteAdapterPosition();
                FileBrowserAdapter2.showItemMenu(songViewHolder.owner, view, position);
                return true;
            }
            case 2: {
                SongItemViewHolder songItemViewHolder = (SongItemViewHolder) viewHolder;
                int viewType = SongItemViewHolder.TYPE_ITEM;
                int position = songItemViewHolder.getAbsoluteAdapterPosition();
                FileBrowserAdapter2.showItemMenu(songItemViewHolder.owner, view, position);
                return true;
            }
            case 3: {
                FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
                int viewType = FolderViewHolder.TYPE_FOLDER;
                int position = folderViewHolder.getAbsoluteAdapterPosition();
                ScanFolderAdapter scanFolderAdapter = folderViewHolder.owner;
                PopupMenu popupMenu = new PopupMenu(scanFolderAdapter.context, view, 5);
                // The menu is built in code with a single Remove item of id 0, which the
                // ActionHandler built with 9 receives.
                popupMenu.getMenu().add(0, 0, 0, "Remove");
                popupMenu.setOnMenuItemClickListener(new ActionHandler(position, 9, scanFolderAdapter));
                popupMenu.show();
                return true;
            }
            case 4: {
                SearchItemHolder searchItemHolder = (SearchItemHolder) viewHolder;
                // Relies on the LyricsAdapter's listener having been set through
                // setActionListener, and hands over the holder itself.
                searchItemHolder.adapter.listener.drag(searchItemHolder);
                return true;
            }
            case 5: {
                FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
                FileBrowserAdapter fileBrowserAdapter = fileViewHolder.owner;
                fileBrowserAdapter.getClass();
                int position = fileViewHolder.getAbsoluteAdapterPosition();
                // Files and directories take the same popup call, with the row's select box passed
                // along.
                if (((File) fileBrowserAdapter.files.get(position)).isFile()) {
                    FileBrowserAdapter.showPopupMenu(fileBrowserAdapter, view, position, fileViewHolder.selectBox);
                } else {
                    FileBrowserAdapter.showPopupMenu(fileBrowserAdapter, view, position, fileViewHolder.selectBox);
                }
                return true;
            }
            case 6: {
                PlaylistHolder playlistHolder = (PlaylistHolder) viewHolder;
                int viewType = PlaylistHolder.TYPE_PLAYLIST;
                // Playlist and album rows only read their position, and returning true still
                // swallows the long press.
                playlistHolder.getAbsoluteAdapterPosition();
                return true;
            }
            case 7: {
                AlbumHolder albumHolder = (AlbumHolder) viewHolder;
                int viewType = AlbumHolder.TYPE_ALBUM;
                albumHolder.getAbsoluteAdapterPosition();
                return true;
            }
            case 8: {
                SongHolder songHolder = (SongHolder) viewHolder;
                SongAdapter songAdapter = songHolder.adapter;
                // Selection mode suppresses the menu, but the press is still consumed. Song
                // entries get menu_song with SongMenuListener mode 0, and other files get
                // menu_file with mode 1.
                if (!songAdapter.selectionMode) {
                    int position = songHolder.getAbsoluteAdapterPosition();
                    AppCompatCheckBox checkBox = songHolder.checkBox;
                    if (((RocoFile) songAdapter.items.get(position)).isSong()) {
                        PopupMenu popupMenu = new PopupMenu(songAdapter.context, view, 5);
                        popupMenu.inflate(R.menu.menu_song);
                        popupMenu.setOnMenuItemClickListener(new SongMenuListener(songAdapter, position, checkBox, 0));
                        popupMenu.show();
                    } else {
                        PopupMenu popupMenu = new PopupMenu(songAdapter.context, view, 5);
                        popupMenu.inflate(R.menu.menu_file);
                        popupMenu.setOnMenuItemClickListener(new SongMenuListener(songAdapter, position, checkBox, 1));
                        popupMenu.show();
                    }
                }
                return true;
            }
            case 9: {
                MediaServerHolder mediaServerHolder = (MediaServerHolder) viewHolder;
                int viewType = MediaServerHolder.DEFAULT_TYPE;
                int position = mediaServerHolder.getAbsoluteAdapterPosition();
                MediaServerAdapter mediaServerAdapter = mediaServerHolder.adapter;
                PopupMenu popupMenu = new PopupMenu(mediaServerAdapter.context, view, 5);
                // Media server rows get edit (id 3) and delete (id 4) items added in code rather
                // than inflated.
                popupMenu.getMenu().add(0, 3, 3, "edit");
                popupMenu.getMenu().add(0, 4, 4, "delete");
                popupMenu.setOnMenuItemClickListener(new ActionHandler(position, 10, mediaServerAdapter));
                popupMenu.show();
                return true;
            }
            case 10: {
                SongHolder4 songHolder4 = (SongHolder4) viewHolder;
                SongAdapter3 songAdapter3 = songHolder4.adapter;
                if (!songAdapter3.selectionMode) {
                    int position = songHolder4.getAbsoluteAdapterPosition();
                    PopupMenu popupMenu = new PopupMenu(songAdapter3.context, view, 5);
                    popupMenu.inflate(R.menu.menu_song);
                    Song song = (Song) songAdapter3.songs.get(position);
                    // file actions do not apply to streamed songs
                    if (song.path.startsWith("http://") || song.path.startsWith("https://")) {
                        // The prefix test is case-sensitive, so a path beginning with HTTPS in
                        // capitals keeps the file actions.
                        popupMenu.getMenu().findItem(R.id.nav_edit).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.nav_info).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.nav_manage).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.nav_delete).setVisible(false);
                    } else {
                        popupMenu.getMenu().findItem(R.id.nav_edit).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.nav_info).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.nav_manage).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.nav_delete).setVisible(true);
                    }
                    // SongMenuHandler receives the Song object as well as the position and the
                    // check box.
                    popupMenu.setOnMenuItemClickListener(new SongMenuHandler(songAdapter3, song, position, songHolder4.checkBox, 5));
                    popupMenu.show();
                }
                return true;
            }
            default: {
                SongItemHolder songItemHolder = (SongItemHolder) viewHolder;
                SongAdapter2 songAdapter2 = songItemHolder.adapter;
                if (!songAdapter2.selectionMode) {
                    int position = songItemHolder.getAbsoluteAdapterPosition();
                    PopupMenu popupMenu = new PopupMenu(songAdapter2.context, view, 5);
                    popupMenu.inflate(R.menu.menu_song);
                    // GradientColor serves as the menu listener here. Its extra, color and data
                    // fields carry the adapter, the position and the check box.
                    GradientColor gradientColor = new GradientColor();
                    gradientColor.extra = songAdapter2;
                    gradientColor.color = position;
                    gradientColor.data = songItemHolder.checkBox;
                    popupMenu.setOnMenuItemClickListener(gradientColor);
                    popupMenu.show();
                }
                return true;
            }
        }
    }
}
