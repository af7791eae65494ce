/*
 * Groups many unrelated small jobs in one Runnable, with `kind` choosing the branch. Each branch
 * casts `target` and `arg` to the types it expects, so passing the wrong objects for a kind throws
 * ClassCastException. Some branches create further TaskRunnables: kind 2 posts kind 1 on failure,
 * and kind 7 posts kind 6, passing itself as the target. Kind 11 runs a full library scan:
 * MediaStore audio, then video, then granted document trees, with progress messages, after which
 * it rebuilds the album and artist tables. Any kind not handled by a case drains a dispatch
 * worker's task queue and hands control back to its dispatcher after every 16 tasks when the
 * dispatcher asks for it.
 */
package app.ui.list;

import com.dranenex.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;

import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dranenex.app.MyApp;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.model.Album;
import com.dranenex.app.model.Artist;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ColorUtil;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.IdGeneratorUtil;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.webdavsardine.DavResource;
import com.dranenex.app.widget.guidview.GuideCaseView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.audio.dsp.AudioEffectProcessor;
import app.coroutine.context.EmptyContext;
import app.coroutine.dispatcher.TaskDispatcher;
import app.coroutine.handler.ExceptionHandler;
import app.coroutine.worker.DispatchWorker;
import app.database.DatabaseHelper;
import app.dialog.SheetHolder;
import androidx.documentfile.provider.DocumentFile;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import guide.GuideCaseHelper;
import app.listener.PlaybackEventListener;
import app.media.LyricsLoadTask;
import app.media.MediaScanner;
import app.media.PlaybackUi;
import app.media.PlayQueue;
import query.QueryBuilder;
import tasks.GuideRunnable;

public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 13 select a specific job; any other value runs the worker loop in `default`.
     */
    public final int kind;
    public final Object target;
    /**
     * Not final, because the worker loop replaces it with each next task it takes.
     */
    public Object arg;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Used by kind 0 as the queue index of the tapped song and by the worker loop as the count
        // of tasks run in the current batch.
        int i = 0;
        switch (this.kind) {
            case 0:
                {
                    SongHolder songHolder = (SongHolder) target;
                    // The play queue is rebuilt only when the row's adapter belongs to a
                    // PageTwoFragment. Otherwise playback starts on the existing queue.
                    if (songHolder.adapter.fragment instanceof PageTwoFragment) {
                        ArrayList queue = new ArrayList<>();
                        // Counts song entries only, so folders and other non-song items do not
                        // shift the index. For example, with items [folder, songA, songB] and
                        // songB tapped, `i2` becomes 0 and then 1, so `i` is 1, matching songB's
                        // place in `queue`.
                        int i2 = -1;
                        for (int i3 = 0; i3 < songHolder.adapter.items.size(); i3++) {
                            RocoFile file = (RocoFile) songHolder.adapter.items.get(i3);
                            if (file.isSong()) {
                                Song song = file.getSong();
                                // The queue holds the library's record for each path rather than
                                // the row's own Song object.
                                queue.add(com.bumptech.glide.e_2.getLibrarySong(song.path));
                                i2++;
                                // If no path matches the tapped song, `i` stays 0 and the queue
                                // starts at its first song.
                                if (((Song) arg).path.equals(song.path)) {
                                    i = i2;
                                }
                            }
                        }
                        if (i >= 0) {
                            PlayQueue.getInstance().resetQueue(i, queue);
                        }
                    }
                    PlayUtil.sendPlayEvent();
                    PlayUtil.startToPlay();
                    return;
                }
            case 1:
                // Shows the message of the exception passed as `arg`; `target` is not read here.
                ToastUtil.toast(((Exception) arg).getMessage());
                return;
            case 2:
                {
                    WebDavAdapter webDavAdapter = (WebDavAdapter) target;
                    try {
                        // Lists the resources under the path in `arg` and stores them on the
                        // adapter.
                        webDavAdapter.resources = webDavAdapter.sardine.list((String) arg);
                        // Drops the first resource. In a depth-one WebDAV listing, that entry is
                        // the requested folder itself.
                        webDavAdapter.resources.remove(0);
                        Iterator iterator = webDavAdapter.resources.iterator();
                        while (iterator.hasNext()) {
                            DavResource next = (DavResource) iterator.next();
                            // Directories and files recognised as songs are kept. Every other file
                            // is removed.
                            if (!next.isDirectory() && !SongUtil.isSong(next.getDisplayName(), true)) {
                                iterator.remove();
                            }
                        }
                        // The follow-up work is posted to the main thread.
                        ThreadUtils.runOnUiThread(new androidx.activity.i_2(this, 29));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure, a kind-1 task is posted to the main thread to show the
                        // error message.
                        ThreadUtils.runOnUiThread(new TaskRunnable(1, this, e));
                        return;
                    }
                }
            case 3:
                {
                    SongAdapter3 songAdapter3 = (SongAdapter3) target;
                    // Recomputes both row colours from the given context's theme and resources,
                    // then redraws only the row at the current play position.
                    songAdapter3.normalColor = ColorUtil.getThemeColorPrimary((Context) arg);
                    songAdapter3.highlightColor = ((Context) arg).getResources().getColor(R.color.colorThird);
                    songAdapter3.notifyItemChanged(PlayQueue.getInstance().position);
                    return;
                }
            case 4:
                {
                    // Shows the guide view passed in `arg` through a fresh helper.
                    GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
                    guideCaseHelper.setGuideView((GuideCaseView) arg);
                    guideCaseHelper.show();
                    return;
                }
            case 5:
                {
                    AlbumArtLoadTask albumArtLoadTask = (AlbumArtLoadTask) target;
                    ((RequestBuilder) ((RequestBuilder) Glide.with(albumArtLoadTask.owner.holder.coverView.getContext())
                            .load((Bitmap) arg).placeholder(R.drawable.ic_song)).error(R.drawable.ic_song)).transition(GenericTransitionOptions.withNoTransition()).into(albumArtLoadTask.owner.holder.coverView);
                    return;
                }
            case 6:
                ((app.dialog.SheetHolder) ((TaskRunnable) target).target).adapter.setItems((List) arg);
                return;
            case 7:
                {
                    // Saves the current effect settings as a new named preset of type 0, then
                    // refreshes the preset sheet.
                    RocoConfig rocoConfig = new RocoConfig();
                    rocoConfig.setId(IdGeneratorUtil.getInstance().nextId());
                    rocoConfig.setName((String) arg);
                    rocoConfig.setType(0);
                    rocoConfig.setCreateTime(TimeUtils.getNowMills());
                    // The processor's current config is stored as a JSON snapshot, so later
                    // changes to the effects do not alter this preset.
                    rocoConfig.setToneconfig(GsonUtils.toJson(AudioEffectProcessor.getInstance().config));
                    com.bumptech.glide.c_2.saveConfig(rocoConfig);
                    // The full preset list is read back after saving, so it includes the new
                    // entry.
                    ArrayList configs = com.bumptech.glide.c_2.getConfigs();
                    app.dialog.SheetHolder sheetHolder = (app.dialog.SheetHolder) target;
                    // The list update is posted to the recycler's thread, while showState and
                    // dismiss run directly in this branch.
                    sheetHolder.recyclerView.post(new TaskRunnable(6, this, configs));
                    // Empty and non-empty config lists select different loader states.
                    if (configs.isEmpty()) {
                        sheetHolder.loader.showState(4);
                    } else {
                        sheetHolder.loader.showState(2);
                    }
                    // The dialog is dismissed without waiting for the posted list update.
                    sheetHolder.dialog.dismiss();
                    return;
                }
            case 8:
                {
                    // `target.first` must hold a Context. The toast joins a fixed string resource
                    // with the file's absolute path.
                    Context context = (Context) ((GuideRunnable) target).first;
                    ToastUtil.toast(context.getResources().getString(2131886766) + ": " + ((File) arg).getAbsolutePath());
                    return;
                }
            case 9:
                {
                    LyricsLoadTask lyricsLoadTask = (LyricsLoadTask) target;
                    // With no current lyric line, the artist view shows a fixed string resource
                    // and the album view is hidden (8 is View.GONE).
                    if (arg == null) {
                        lyricsLoadTask.ui.artistView.setText(2131886504);
                        lyricsLoadTask.ui.albumView.setVisibility(8);
                    } else {
                        LyricsLine line = (LyricsLine) arg;
                        // The views are updated only when the line text differs from what is
                        // already shown.
                        if (!lyricsLoadTask.ui.artistView.getText().equals(line.getText())) {
                            PlaybackUi playbackUi = lyricsLoadTask.ui;
                            playbackUi.artistView.setText(line.getText());
                            LyricsLine nextLine = line.getNextLine();
                            if (nextLine == null) {
                                playbackUi.albumView.setText("");
                                playbackUi.albumView.setVisibility(0);
                            } else {
                                // The album view shows the following line's text, or "" when
                                // `Convert.to` falls back; 0 is View.VISIBLE.
                                playbackUi.albumView.setText(Convert.to(nextLine.getText(), ""));
                                playbackUi.albumView.setVisibility(0);
                            }
                        }
                    }
                    return;
                }
            case 10:
                ((PlaybackUi) target).titleView.setText(((MediaInfo) arg).getFileName());
                return;
            case 11:
                {
                    MediaScanner mediaScanner = (MediaScanner) target;
                    // The loops check `scanning` before each row and each document tree, so
                    // clearing the flag from elsewhere stops the scan early. The results found so
                    // far are still saved, and the album and artist rebuild still runs.
                    mediaScanner.scanning = true;
                    mediaScanner.scannedFiles.clear();
                    mediaScanner.scannedCount = 0;
                    // Both MediaStore passes run only when this setting is on, which is the
                    // default. The video pass is nested inside it.
                    if (SPStaticUtils.getBoolean(GlobalConstans.filterAudioKey, true)) {
                        Context context2 = (Context) arg;
                        String[] strArr = {"artist", "year", "track", "title", "_display_name", "duration", "album_id", "album", "_id", "_data", "_size"};
                        Cursor query = context2.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, null, null, null);
                        int columnIndexOrThrow = query.getColumnIndexOrThrow("artist");
                        int columnIndexOrThrow2 = query.getColumnIndexOrThrow("year");
                        int columnIndexOrThrow3 = query.getColumnIndexOrThrow("track");
                        int columnIndexOrThrow4 = query.getColumnIndexOrThrow("title");
                        int columnIndexOrThrow5 = query.getColumnIndexOrThrow("_display_name");
                        int columnIndexOrThrow6 = query.getColumnIndexOrThrow("duration");
                        int columnIndexOrThrow7 = query.getColumnIndexOrThrow("album_id");
                        int columnIndexOrThrow8 = query.getColumnIndexOrThrow("album");
                        int columnIndexOrThrow9 = query.getColumnIndexOrThrow("_id");
                        int columnIndexOrThrow10 = query.getColumnIndexOrThrow("_data");
                        int columnIndexOrThrow11 = query.getColumnIndexOrThrow("_size");
                        // The duration filter and size filter settings both default to on.
                        boolean z = SPStaticUtils.getBoolean(GlobalConstans.filterDurationKey, true);
                        boolean z2 = SPStaticUtils.getBoolean(GlobalConstans.filterFileSizeKey, true);
                        while (true) {
                            if (!query.moveToNext() || !mediaScanner.scanning) {
                                break;
                            }
                            String string = query.getString(columnIndexOrThrow);
                            String string2 = query.getString(columnIndexOrThrow4);
                            String string3 = query.getString(columnIndexOrThrow5);
                            String string4 = query.getString(columnIndexOrThrow8);
                            String string5 = query.getString(columnIndexOrThrow10);
                            long j = query.getLong(columnIndexOrThrow11);
                            String string6 = query.getString(columnIndexOrThrow2);
                            String string7 = query.getString(columnIndexOrThrow3);
                            long j2 = query.getLong(columnIndexOrThrow9);
                            int i2 = query.getInt(columnIndexOrThrow6);
                            query.getLong(columnIndexOrThrow7);
                            // A row must have a non-empty path, a positive duration and a positive
                            // size. With the size filter on, `size / 1024` must be at least 500,
                            // using integer division: 511,999 bytes gives 499 and is rejected,
                            // while 512,000 bytes gives 500 and passes.
                            if (string5 != null && !StringUtils.isEmpty(string5) && i2 > 0 && j > 0 && (!z2 || j / 1024 >= 500)) {
                                // With the duration filter on, tracks shorter than 60000 ms are
                                // skipped, so a 45 s track is dropped.
                                if (!z || i2 >= 60000) {
                                    File file = new File(string5);
                                    File parentFile = file.getParentFile();
                                    // An album name equal to the containing folder's name is
                                    // stored as "#". For example, album "Road" at
                                    // /Music/Road/a.mp3 becomes "#".
                                    if (parentFile != null && parentFile.getName().equals(string4)) {
                                        string4 = "#";
                                    }
                                    // The album-art URI is built from the MediaStore id.
                                    Uri parse = Uri.parse("content://media/external/audio/media/" + j2 + "/albumart");
                                    String format = "Unknown";
                                    try {
                                        // The format is the text after the last dot, so
                                        // "/sdcard/a.flac" gives "flac". A path with no dot gives
                                        // lastIndexOf -1, and the whole path becomes the format.
                                        format = string5.substring(string5.lastIndexOf(".") + 1, string5.length());
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        // Strips the extension from the display name, so
                                        // "Song.mp3" becomes "Song". An empty title falls back to
                                        // that base name. With no dot, substring throws and both
                                        // values keep what the cursor returned.
                                        String substring = string3.substring(0, string3.lastIndexOf("."));
                                        if (StringUtils.isEmpty(string2)) {
                                            string2 = substring;
                                        }
                                        string3 = substring;
                                    } catch (Exception ignored) {
                                    }
                                    long lastModified = file.lastModified();
                                    Song song2 = new Song();
                                    song2.setAudioId(j2);
                                    song2.setTitle(string2);
                                    song2.setArtist(string);
                                    song2.setAlbum(string4);
                                    song2.setDuration(i2);
                                    song2.setPath(string5);
                                    song2.setYear(string6);
                                    song2.setTrack(string7);
                                    song2.setFormat(format);
                                    song2.setFileName(string3);
                                    // The pinyin is built from the base file name, joined with no
                                    // separator.
                                    song2.setPinyin(Pinyin.toPinyin(string3, ""));
                                    song2.setSize(j);
                                    song2.setUpdateTime(lastModified);
                                    song2.setAlbumArt(parse.toString());
                                    song2.setDtype(0);
                                    song2.setMtype(0);
                                    // Keyed by path, so a repeated path replaces the earlier
                                    // entry.
                                    mediaScanner.scannedFiles.put(string5, song2);
                                    // Saved with sheet id 0. The rebuild below reads its songs
                                    // back with that same id.
                                    com.bumptech.glide.e_2.saveSong(song2, 0L);
                                    mediaScanner.scannedCount++;
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("path", song2.path);
                                    hashMap.put("count", Integer.valueOf(mediaScanner.scannedCount));
                                    Message2 message22 = new Message2();
                                    message22.what = 1;
                                    message22.payload = hashMap;
                                    // Progress message type 1 carries the path and the running
                                    // count.
                                    MessageBus.getInstance().post(message22);
                                }
                            }
                        }
                        if (!query.isClosed()) {
                            query.close();
                        }
                        AppUtil.isFirstShowGuide("initMediaStoreData");
                        // The video pass runs unless the video setting is on; its default is off.
                        // Videos are stored as songs with media type 1 and with "#" as both artist
                        // and album.
                        if (!SPStaticUtils.getBoolean(GlobalConstans.filterVideoKey, false)) {
                            Context context3 = (Context) arg;
                            String[] strArr2 = {"title", "_display_name", "duration", "_id", "_data", "_size"};
                            Cursor query2 = context3.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr2, null, null, null);
                            int columnIndexOrThrow12 = query2.getColumnIndexOrThrow("title");
                            int columnIndexOrThrow13 = query2.getColumnIndexOrThrow("_display_name");
                            int columnIndexOrThrow14 = query2.getColumnIndexOrThrow("duration");
                            int columnIndexOrThrow15 = query2.getColumnIndexOrThrow("_id");
                            int columnIndexOrThrow16 = query2.getColumnIndexOrThrow("_data");
                            int columnIndexOrThrow17 = query2.getColumnIndexOrThrow("_size");
                            boolean z3 = SPStaticUtils.getBoolean(GlobalConstans.filterDurationKey, true);
                            boolean z4 = SPStaticUtils.getBoolean(GlobalConstans.filterFileSizeKey, true);
                            while (true) {
                                if (!query2.moveToNext() || !mediaScanner.scanning) {
                                    break;
                                }
                                String string8 = query2.getString(columnIndexOrThrow12);
                                String string9 = query2.getString(columnIndexOrThrow13);
                                String string10 = query2.getString(columnIndexOrThrow16);
                                long j3 = query2.getLong(columnIndexOrThrow17);
                                long j4 = query2.getLong(columnIndexOrThrow15);
                                int i3 = query2.getInt(columnIndexOrThrow14);
                                // The same path, size and duration rules as the audio pass apply.
                                if (!StringUtils.isEmpty(string10) && i3 > 0 && j3 > 0 && (!z4 || j3 / 1024 >= 500)) {
                                    if (!z3 || i3 >= 60000) {
                                        File file2 = new File(string10);
                                        File parentFile2 = file2.getParentFile();
                                        if (parentFile2 != null) {
                                            parentFile2.getName().equals("#");
                                        }
                                        Uri parse2 = Uri.parse("content://media/external/video/media/" + j4 + "/albumart");
                                        String str = "Unknown";
                                        try {
                                            str = string10.substring(string10.lastIndexOf(".") + 1, string10.length());
                                        } catch (Exception ignored) {
                                        }
                                        try {
                                            String substring2 = string9.substring(0, string9.lastIndexOf("."));
                                            if (StringUtils.isEmpty(string8)) {
                                                string8 = substring2;
                                            }
                                            string9 = substring2;
                                        } catch (Exception ignored) {
                                        }
                                        Song song4 = new Song();
                                        song4.setAudioId(j4);
                                        long lastModified2 = file2.lastModified();
                                        song4.setTitle(string8);
                                        song4.setArtist("#");
                                        song4.setAlbum("#");
                                        song4.setDuration(i3);
                                        song4.setPath(string10);
                                        song4.setYear("");
                                        song4.setTrack("");
                                        song4.setFormat(str);
                                        song4.setFileName(string9);
                                        song4.setPinyin(Pinyin.toPinyin(string9, ""));
                                        song4.setSize(j3);
                                        song4.setUpdateTime(lastModified2);
                                        song4.setAlbumArt(parse2.toString());
                                        song4.setDtype(0);
                                        song4.setMtype(1);
                                        mediaScanner.scannedFiles.put(string10, song4);
                                        com.bumptech.glide.e_2.saveSong(song4, 0L);
                                        mediaScanner.scannedCount++;
                                        HashMap hashMap2 = new HashMap();
                                        hashMap2.put("path", song4.path);
                                        hashMap2.put("count", Integer.valueOf(mediaScanner.scannedCount));
                                        Message2 message2 = new Message2();
                                        message2.what = 1;
                                        message2.payload = hashMap2;
                                        MessageBus.getInstance().post(message2);
                                    }
                                }
                            }
                            if (!query2.isClosed()) {
                                query2.close();
                            }
                            AppUtil.isFirstShowGuide("initMediaStoreData");
                        }
                    }
                    // When custom folders are enabled, each persisted document-tree grant is
                    // scanned, stopping early if `scanning` was cleared.
                    if (SPStaticUtils.getBoolean(GlobalConstans.filterCustomKey, false)) {
                        List<UriPermission> persistedUriPermissions = MyApp.instance.getContentResolver().getPersistedUriPermissions();
                        for (UriPermission uriPermission : persistedUriPermissions) {
                            if (!mediaScanner.scanning) {
                                break;
                            }
                            mediaScanner.scanTree(DocumentFile.fromTreeUri(MyApp.instance, uriPermission.getUri()), "SAF");
                        }
                    }
                    // Message type 5 reports the total count. The scan state is then reset before
                    // the rebuild.
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("count", Integer.valueOf(mediaScanner.scannedCount));
                    Message2 message23 = new Message2();
                    message23.what = 5;
                    message23.payload = hashMap3;
                    MessageBus.getInstance().post(message23);
                    mediaScanner.scanning = false;
                    mediaScanner.scannedFiles.clear();
                    // Rebuild the album table from the stored songs
                    for (Album oldAlbum : (ArrayList<Album>) androidx.media3.session.k_2.A(null)) {
                        // Removes every old album's song links before all Album rows are deleted.
                        // The sheet-0 songs are then grouped again by album name.
                        com.bumptech.glide.e_2.deleteSheetSongs(oldAlbum.id);
                    }
                    DatabaseHelper.obtainSession(MyApp.instance).query(Album.class).delete();
                    ArrayList albumSongs = com.bumptech.glide.e_2.getSongs(0L, "");
                    HashMap<String, List<Song>> musicAlbumMaps = new HashMap<>();
                    for (Song song5 : (ArrayList<Song>) albumSongs) {
                        // Each song is looked up again by path, and songs not found are skipped.
                        Song storedSong = com.bumptech.glide.e_2.getLibrarySong(song5.path);
                        if (storedSong == null) {
                            continue;
                        }
                        // Songs with an empty album name are grouped under "#".
                        if (StringUtils.isEmpty(storedSong.album)) {
                            storedSong.album = "#";
                        }
                        List<Song> list = musicAlbumMaps.get(storedSong.album);
                        if (list == null) {
                            list = new ArrayList<>();
                            musicAlbumMaps.put(storedSong.album, list);
                        }
                        list.add(storedSong);
                    }
                    for (Map.Entry<String, List<Song>> next2 : musicAlbumMaps.entrySet()) {
                        Album album3 = new Album();
                        // Each album gets a newly generated id on every rebuild.
                        album3.id = IdGeneratorUtil.getInstance().nextId();
                        album3.setName(next2.getKey());
                        album3.setPinyin(Pinyin.toPinyin(album3.getName(), ""));
                        QueryBuilder albumQuery = DatabaseHelper.obtainSession(MyApp.instance).query(Album.class);
                        albumQuery.where("id = ?", album3.id);
                        if (albumQuery.count() <= 0) {
                            DatabaseHelper.obtainSession(MyApp.instance).query(Album.class).save(album3);
                        }
                        List<Song> list2 = next2.getValue();
                        if (list2 != null) {
                            for (Song albumSong : list2) {
                                // Each song in the group is saved again, linked to the new album
                                // id.
                                com.bumptech.glide.e_2.saveSong(albumSong, album3.id);
                            }
                        }
                    }
                    Message2 message24 = new Message2();
                    message24.what = 15;
                    // Message type 15 signals that albums are rebuilt; type 16 below does the same
                    // for artists.
                    MessageBus.getInstance().post(message24);
                    // Rebuild the artist table from the stored songs
                    for (Artist oldArtist : (ArrayList<Artist>) com.bumptech.glide.e_2.getArtists(null)) {
                        // Artists are rebuilt in the same way as albums, grouped by artist name,
                        // with "#" used for empty names.
                        com.bumptech.glide.e_2.deleteSheetSongs(oldArtist.id);
                    }
                    DatabaseHelper.obtainSession(MyApp.instance).query(Artist.class).delete();
                    ArrayList artistArray = com.bumptech.glide.e_2.getSongs(0L, "");
                    HashMap<String, List<Song>> hashMap4 = new HashMap<>();
                    for (Song song6 : (ArrayList<Song>) artistArray) {
                        Song storedSong2 = com.bumptech.glide.e_2.getLibrarySong(song6.path);
                        if (storedSong2 == null) {
                            continue;
                        }
                        if (StringUtils.isEmpty(storedSong2.artist)) {
                            storedSong2.artist = "#";
                        }
                        List<Song> list3 = hashMap4.get(storedSong2.artist);
                        if (list3 == null) {
                            list3 = new ArrayList<>();
                            hashMap4.put(storedSong2.artist, list3);
                        }
                        list3.add(storedSong2);
                    }
                    for (Map.Entry<String, List<Song>> next3 : hashMap4.entrySet()) {
                        Artist artist = new Artist();
                        artist.id = IdGeneratorUtil.getInstance().nextId();
                        artist.setName(next3.getKey());
                        artist.setPinyin(Pinyin.toPinyin(artist.getName(), ""));
                        QueryBuilder artistQuery = DatabaseHelper.obtainSession(MyApp.instance).query(Artist.class);
                        artistQuery.where("id = ?", artist.id);
                        if (artistQuery.count() <= 0) {
                            DatabaseHelper.obtainSession(MyApp.instance).query(Artist.class).save(artist);
                        }
                        List<Song> list4 = next3.getValue();
                        if (list4 != null) {
                            for (Song song7 : list4) {
                                com.bumptech.glide.e_2.saveSong(song7, artist.id);
                            }
                        }
                    }
                    Message2 message25 = new Message2();
                    message25.what = 16;
                    MessageBus.getInstance().post(message25);
                    return;
                }
            case 12:
                // `target` wraps the playback service, whose string resource prefixes the
                // IOException message.
                ToastUtil.toast(((MediaPlaybackService) ((PlaybackEventListener) target).target).getString(2131886670) + " : " + ((IOException) arg).getMessage());
                return;
            case 13:
                // Asks the system to scan the saved path, then shows it in a toast.
                FileUtils.notifySystemToScan((String) arg);
                ToastUtil.toast(MyApp.instance.getString(2131886766) + ": " + ((String) arg));
                return;
            default:
                {
                    // Runs queued tasks in a row; after 16 of them the work is handed back to the dispatcher if it asks for it
                    DispatchWorker worker;
                    TaskDispatcher dispatcher;
                    while (true) {
                        try {
                            ((Runnable) this.arg).run();
                        } catch (Throwable th) {
                            ExceptionHandler.handle(EmptyContext.INSTANCE, th);
                        }
                        worker = (DispatchWorker) target;
                        AtomicIntegerFieldUpdater runningWorkers = DispatchWorker.runningWorkers;
                        Runnable next = worker.obtainTask();
                        // An empty worker queue ends the loop.
                        if (next == null) {
                            return;
                        }
                        this.arg = next;
                        // `i` counts the tasks already run in this batch. After the 16th task,
                        // with a 17th waiting in `arg`, the dispatcher is asked whether to take
                        // over. `i` is never reset, so when the answer is no, the question is
                        // asked again after every later task.
                        if (++i < 16) {
                            continue;
                        }
                        dispatcher = worker.dispatcher;
                        if (dispatcher.isDispatchNeeded()) {
                            break;
                        }
                    }
                    // Resubmits this runnable, whose `arg` now holds the waiting task, so the
                    // drain resumes when the dispatcher runs it.
                    dispatcher.dispatch(worker, this);
                    return;
                }
        }
    }
}
