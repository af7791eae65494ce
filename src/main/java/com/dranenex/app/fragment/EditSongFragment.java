/*
 * Reads a song file's tags with FFmpegFrameGrabber and shows them in two lists: title, artist,
 * album and any remaining tags in one, and the lyrics tag split into lines in a second list whose
 * rows can be dragged. Lyric lines can be added one at a time, cleared, or replaced from a picked
 * .lrc document, which comes back through an activity-result launcher registered at the end of
 * initViews. Saving runs on a CPU pool thread. It pauses playback, runs the bundled ffmpeg binary
 * to write a stream-copied file carrying the edited tags, and updates the stored Song record and
 * posts a bus message only when ffmpeg exits with code zero. The song field is parsed from the
 * "data" argument and is read or changed by all of these steps.
 */
package com.dranenex.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ChineseUtill;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.ItemDragCallback;
import app.ui.list.KeyValueAdapter;
import app.ui.list.LyricsAdapter;
import app.ui.list.SearchItemHolder;
import app.ui.list.SettingsViewHolder;
import app.database.DatabaseHelper;
import app.databinding.MultiListBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.dialog.ActionListener;
import loader.Loader;
import androidx.documentfile.provider.DocumentFile;
import app.song.LoaderBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

/**
 * Page shown with a slide animation, bound to a layout that has two recycler views, a side loading
 * panel and three clickable panels for lyric actions.
 */
@Page(anim = CoreAnim.slide)
public class EditSongFragment extends BaseFragment<MultiListBinding> {
    /**
     * Parsed from the "data" argument in initViews. getMetaData and saveMetaData read its path,
     * and updateSong writes the title, album and artist back into it before saving it.
     */
    private Song song;
    private LyricsAdapter lyricsAdapter;
    private KeyValueAdapter songMetaDataAdapter;
    /**
     * submit is the only item created in initTitle, with item id 1 and order 1.
     */
    private MenuItem add, submit;
    /**
     * Registered through initLauncher at the end of initViews and unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> launcher;

    @Override
    public MultiListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MultiListBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * Supplies no creation extras to view models that use this fragment as owner.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Adds the submit action to the binding's own toolbar and routes navigation and menu clicks to
     * this class. It returns null, so no TitleBar object is handed back.
     */
    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.song_detail_toolbar_title);
        submit = binding.toolbar.getMenu().add(Menu.NONE, 1, 1, "submit");
        submit.setIcon(R.drawable.moreview);
        submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        return null;
    }

    /**
     * Called by the lyrics adapter through its scroll listener, so the adapter can bring a row
     * into view.
     */
    private void scrollToPosition(int position) {
        binding.firstRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Submit starts saveMetaData. Every click is reported as handled by returning true.
     */
    boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == submit.getItemId()) {
            saveMetaData();
        } else if (item.getItemId() == add.getItemId()) {
        }
        return true;
    }
    /**
     * Leaves the page without saving. Edits made in both lists are kept only by the submit action.
     */
    void onNavigationClick(View view) {
        popToBack();
    }

    @Override
    public void initViews() {
        // The loader is attached to the side panel. Its status moves from 1 to 2 once the tags are
        // shown, or to 4 when the song or its tags cannot be read.
        Loader loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.sidePanel);
        loader.showStatus(1);
        // A missing argument falls back to an empty string, and Gson parses that to null, so the
        // branch below runs.
        song = GsonUtils.fromJson(getArguments().getString("data", ""), Song.class);

        if (song == null) {
            binding.sidePanel.setVisibility(View.GONE);
            loader.showStatus(4);
            return;
        }

        songMetaDataAdapter = new KeyValueAdapter(getActivity());
        binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.secondRecyclerView.setAdapter(songMetaDataAdapter);

        lyricsAdapter = new LyricsAdapter(getActivity());
        binding.firstRecyclerView.setAdapter(lyricsAdapter);
        binding.firstRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tag read and list building run 600 ms later in a Runnable posted to the root view.
        // That Runnable runs on the main thread, so the file read in getMetaData happens there as
        // well.
        binding.root.postDelayed(() -> {
            Map<String, String> metaData = getMetaData();
            if (metaData == null) {
                binding.sidePanel.setVisibility(View.GONE);
                loader.showStatus(4);
                return;
            }
            // The upper-case keys are defaults for when no tag matches a category. Example: tags
            // {title=A, artist=B, encoder=x} give the rows title=A, artist=B, ALBUM="" and
            // encoder=x. A key such as "artist_name" contains "name" and is taken as the title,
            // because the title test comes first.
            String title = "",artisit = "", album = "", lrc = "";
            String titleKey = "TITLE", artisitKey = "ARTIST", albumKey = "ALBUM", lrcKey = "LYRICS";
            Set<String> keys = metaData.keySet();
            if (keys != null) {
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    // When several keys fall into one category, the one iterated last wins. The
                    // earlier ones stay in metaData and are shown below as extra rows.
                    String next = iterator.next();
                    String nextClone = next.toLowerCase();
                    if(nextClone.contains("title") || nextClone.contains("name")) {
                        titleKey = next;
                        title = metaData.get(next);
                    } else if(nextClone.contains("artist") || nextClone.contains("singer")) {
                        artisitKey = next;
                        artisit = metaData.get(next);
                    } else if(nextClone.contains("lyrics") || nextClone.contains("lrc")) {
                        lrcKey = next;
                        lrc = metaData.get(next);
                    } else if(nextClone.contains("album")) {
                        albumKey = next;
                        album = metaData.get(next);
                    }
                }
            }
            List<Map<String, String>> settingFields = new ArrayList<>();
            Map<String, String> titleMap = new HashMap<>();
            titleMap.put("key", titleKey);
            titleMap.put("value", title);
            settingFields.add(titleMap);

            Map<String, String> artisitMap = new HashMap<>();
            artisitMap.put("key", artisitKey);
            artisitMap.put("value", artisit);
            settingFields.add(artisitMap);

            Map<String, String> albumMap = new HashMap<>();
            albumMap.put("key", albumKey);
            albumMap.put("value", album);
            settingFields.add(albumMap);

            // Removing the picked keys keeps them from being listed twice. Removing the lyrics key
            // keeps the lyrics out of the tag list, since they are shown in the lyrics list
            // instead. Removing a default key that the file lacks does nothing.
            metaData.remove(titleKey);
            metaData.remove(artisitKey);
            metaData.remove(albumKey);
            metaData.remove(lrcKey);

            Iterator<Map.Entry<String, String>> iterator2 = metaData.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, String> next2 = iterator2.next();
                Map<String, String> temp = new HashMap<>();
                temp.put("key", next2.getKey());
                temp.put("value", next2.getValue());
                settingFields.add(temp);
            }

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    songMetaDataAdapter.refresh(settingFields);
                }
            });

            List<String> lyricses = new ArrayList<String>();
            if (!StringUtils.isEmpty(lrc)) {
                // String.split drops trailing empty lines, and any "\r" stays at the end of its
                // line. For example, "a\r\nb\n\n" gives "a\r" and "b".
                String[] spilt = lrc.split("\n");
                if(spilt != null) {
                    for (String s : spilt) {
                        lyricses.add(s);
                    }
                }
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lyricsAdapter.refresh(lyricses);
                }
            });
            loader.showStatus(2);
        }, 600L);

        // SettingsViewHolder is the touch callback for the lyrics list. A drag starts only when
        // the adapter calls drag on a holder, which passes it to startDrag. The list itself is set
        // to not be long-clickable.
        SettingsViewHolder itemMoveCallback = new SettingsViewHolder(lyricsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        itemTouchHelper.attachToRecyclerView(binding.firstRecyclerView);

        ItemDragCallback listener = new ItemDragCallback() {
            @Override
            public void drag(SearchItemHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        };
        lyricsAdapter.setActionListener(listener);
        lyricsAdapter.setScrollListener(this::scrollToPosition);
        binding.firstRecyclerView.setLongClickable(false);

        // The header panel appends a lyric line, the bottom panel imports an .lrc document, and
        // the footer panel clears all lines.
        binding.headerPanel.setOnClickListener(v -> onAddLrcLineClick(v));
        binding.bottomPanel.setOnClickListener(v -> onImportLrcClick(v));
        binding.footerPanel.setOnClickListener(v -> onClearLrcClick(v));

        // Reached only when song is non-null. The early return above leaves launcher null, which
        // is why onDestroy checks it.
        initLauncher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (launcher != null) {
            launcher.unregister();
        }
    }

    void onImportLrcClick(View view) {
        importLrc();
    }

    void onAddLrcLineClick(View view) {
        lyricsAdapter.add();
    }

    void onClearLrcClick(View view) {
        clearLrc();
    }


    /**
     * -1 is Activity.RESULT_OK, so a cancelled picker does nothing.
     */
    void onLrcResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            Uri data = result.getData().getData();
            String v = data.toString();
            DocumentFile doc = DocumentFile.fromSingleUri(getActivity(), data);
            if (doc != null && doc.getName() != null) {
                v = doc.getName();
            }
            // The check is on the display name when the provider gives one, else on the URI text,
            // case-insensitive, and needs ".lrc" after the first character. For example,
            // "song.LRC" passes.
            if (v.toLowerCase().indexOf(".lrc") > 0) {
                updateLyrics(data);
            } else {
                ToastUtil.toast(".lrc file error");
            }
        }
    }

    /**
     * Runs on the main thread from the launcher callback. When loading fails or the text is empty,
     * it shows a toast and empties the lyrics list, because the list is refreshed with the empty
     * result.
     */
    private void updateLyrics(Uri uri) {
        String lrc = SongUtil.loadLocalLyrics(getActivity(), uri);
        List<String> lyricses = new ArrayList<String>();
        if (!StringUtils.isEmpty(lrc)) {
            String[] spilt = lrc.split("\n");
            if(spilt != null) {
                for (String s : spilt) {
                    lyricses.add(s);
                }
            }
        } else {
            ToastUtil.toast(".lrc file error");
        }
        lyricsAdapter.refresh(lyricses);
    }

    private void initLauncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLrcResult);
    }

    private void importLrc() {
        // The picker opens at a folder stored in preferences, or at the root of primary external
        // storage when nothing is stored.
        String initUri = SPStaticUtils.getString(GlobalConstans.effectConfigInitFolderKey, "content://com.android.externalstorage.documents/document/primary%3A");
        Intent data = new Intent(Intent.ACTION_GET_CONTENT);
        data.setType("*/*");
        // Only these two MIME types are offered by the picker. onLrcResult then checks the file
        // name for ".lrc".
        data.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/octet-stream","text/*"});
        data.putExtra("android.content.extra.SHOW_ADVANCED", true);
        data.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        data.addCategory(Intent.CATEGORY_DEFAULT);
        data.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        data.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(initUri));
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        launcher.launch(data);
    }

    /**
     * Only the list is emptied. The song file keeps its lyrics tag until the next save writes
     * LYRICS from the now empty list.
     */
    private void clearLrc() {
        List<String> lyricses = new ArrayList<String>();
        lyricsAdapter.refresh(lyricses);
    }


    /**
     * Copies the source document's bytes into the target document in 1 KB chunks. It returns false
     * if opening, reading or writing throws an IOException.
     */
    private boolean writeFileByStream(DocumentFile sourceDir, DocumentFile targetFileDir) {
        try {
            InputStream is = getActivity().getContentResolver().openInputStream(sourceDir.getUri());
            OutputStream output = getActivity().getContentResolver().openOutputStream(targetFileDir.getUri());
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            is.close();
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Recursively copies the files of a document tree into the target directory.
    public void copyAllFiles(DocumentFile sourceDir, DocumentFile targetParentDir) {
        // Does nothing when the source is not a directory or the target cannot be written. Files
        // are created with the source's MIME type and name. Each subdirectory is recreated under
        // the target and copied by recursion.
        if (sourceDir.isDirectory() && targetParentDir.canWrite()) {
            for (DocumentFile file : sourceDir.listFiles()) {
                if (file.isFile()) {
                    writeFileByStream(file, targetParentDir.createFile(file.getType(), file.getName()));
                } else {
                    copyAllFiles(file, targetParentDir.createDirectory(file.getName()));
                }
            }
        }
    }

    /**
     * Returns null when the grabber cannot open the file at song.getPath(), and initViews then
     * shows status 4. Of the keys it scans, only the value of a title-like or name-like key is
     * kept, and it is used for the encoding check below.
     */
    private Map<String, String> getMetaData() {
        FFmpegFrameGrabber grabber =  new FFmpegFrameGrabber(song.getPath());
        try {
            grabber.start();
        } catch (FFmpegFrameGrabber.Exception e) {
            e.printStackTrace();
            return null;
        }
        Map<String, String> data = grabber.getMetadata();
        String first = "";
        Set<String> keys = data.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                String nextClone = next.toLowerCase();
                if(nextClone.contains("title") || nextClone.contains("name")) {
                    first = data.get(next);
                } else if(nextClone.contains("artist") || nextClone.contains("singer")) {
                } else if(nextClone.contains("lyrics") || nextClone.contains("lrc")) {
                } else if(nextClone.contains("album")) {
                }
            }
        }
        // A garbled title means the tags are GBK encoded, so read them again with that charset.
        if(!StringUtils.isEmpty(first) && ChineseUtill.isMessyCode(first)) {
            grabber.setCharset(Charset.forName("gbk"));
            data = grabber.getMetadata();
        }
        // A failure while closing is ignored, and the map that was already read is still returned.
        try {
            grabber.close();
        } catch (FrameGrabber.Exception e) {
        }
        return data;
    }

    /**
     * Runs on the pool thread after ffmpeg succeeds. A category with no matching key sets that
     * field to an empty string. The lyrics value is picked up but not stored on the song.
     */
    private void updateSong(Map<String, String> data) {
        String title = "",artisit = "", album = "", lrc = "";
        Set<String> keys = data.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                String nextClone = next.toLowerCase();
                // Matching here is stricter than in initViews. Keys containing only "singer" are
                // not picked up, so such a row is saved to the file but not to the song record.
                if(nextClone.contains("title") || nextClone.contains("name")) {
                    title = data.get(next);
                } else if(nextClone.contains("artist")) {
                    artisit = data.get(next);
                } else if(nextClone.contains("lyrics")) {
                    lrc = data.get(next);
                } else if(nextClone.contains("album")) {
                    album = data.get(next);
                }
            }
        }
        song.setTitle(title);
        song.setAlbum(album);
        song.setArtist(artisit);
        // Persists the updated song through the database session from the application instance.
        DatabaseHelper.obtainSession(MyApp.instance).query(Song.class).save(song);
        // Tell the rest of the app that this song was changed.
        MessageBus.getInstance().post(Message2.of(6, song));
    }

    private void saveMetaData() {
        // Each tag row becomes a map entry, and the lyric lines are stored as text under "LYRICS".
        // A row already keyed exactly "LYRICS" is replaced by this text.
        String content = lyricsAdapter.toText();
        Map<String, String> saveData = songMetaDataAdapter.toMap();
        saveData.put("LYRICS", content);
        // The runnable captures this entry view of saveData, and saveData is passed to updateSong
        // later.
        Set<Map.Entry<String, String>> entries = saveData.entrySet();
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                // Both the service and the player are static fields. Playback is paused only when
                // a service exists and the player is playing.
                if (MainActivity.service != null) {
                    if(MediaPlaybackService.player.isPlaying()) {
                        MainActivity.service.pausePlayback();
                    }
                }
                // The bundled ffmpeg writes a tagged copy into Download/DraneNex.
                String cmd = MyApp.instance.getApplicationInfo().nativeLibraryDir + "/libffmpeg.so";
                File source = new File(song.path);
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                path = new File(path, "DraneNex");
                if (path.exists() == false) {
                    path.mkdirs();
                }
                // Example: /sdcard/Music/a.mp3 is written to Download/DraneNex/edit_a.mp3. Any
                // earlier copy is deleted first, and "-y" also lets ffmpeg overwrite it.
                File target = new File(path, "edit_" + source.getName());
                if (target.exists()) {
                    target.delete();
                }

                // Example command: libffmpeg.so -i /sdcard/Music/a.mp3 -metadata TITLE=A -metadata
                // LYRICS=... -c copy -y <target>. ProcessBuilder passes each string as one
                // argument without a shell, so values that contain spaces or newlines need no
                // quoting.
                List<String> action = new ArrayList<>();
                action.add(cmd);
                action.add("-i");
                action.add(song.path);
                Iterator<Map.Entry<String, String>> iterator1 = entries.iterator();

                while (iterator1.hasNext()) {
                    Map.Entry<String, String> next = iterator1.next();
                    action.add("-metadata");
                    action.add(next.getKey() + "=" + next.getValue());
                }

                action.add("-c");
                action.add("copy");
                action.add("-y");
                action.add(target.getAbsolutePath());
                ProcessBuilder builder = new ProcessBuilder();
                builder.command(action);
                // Merging stderr into stdout lets the single drain loop below consume all of
                // ffmpeg's output, so a full pipe cannot block the process.
                builder.redirectErrorStream(true);

                Process process = null;
                try {
                    process = builder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The output is read only to drain it and is then thrown away.
                try (InputStream log = process.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    while (log.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                }
                // If the wait is interrupted, exitCode stays -1 and the save counts as failed.
                int exitCode = -1;
                try {
                    exitCode = process.waitFor();
                } catch (InterruptedException e) {

                }
                try {
                    process.destroy();
                } catch (Exception e) {

                }
                // On failure the method returns without any toast, and the song record is left
                // unchanged.
                if (exitCode != 0) {
                    return;
                }
                // The record update and the success toast follow once the process has ended
                // successfully. The toast shows the path of the new copy.
                updateSong(saveData);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Asks the media scanner to index the new copy, so other apps can find it.
                        FileUtils.notifySystemToScan(target);
                        ToastUtil.toast(MyApp.instance.getString(R.string.title_metadata_save_success) + " : " + target.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * Prints each lyric line to standard output. It returns at once when the lyrics list is empty.
     */
    public void editMetaData() {
        String content = lyricsAdapter.toText();
        if (StringUtils.isEmpty(content)) return;

        String[] split = content.split("\n");
        for (String item: split) {
            System.out.println(item);
        }

    }
}
