/*
 * Turns long presses on file-browser rows and song-list rows into actions, and separately wraps a
 * bound install referrer service. For kind 4, the target is a File. Playing it reads its tags
 * through an FFmpeg grabber into a Song, which is then put into the play queue. The other menu
 * items open dialogs that are backed by a FileBrowserAdapter. For every other kind, the target is
 * a Song and the owner is a SongAdapter3. For the service, position doubles as connection state:
 * fetchInstallReferrer needs state 2, unbind sets 3, and a remote failure resets it to 0.
 */
package app.song;

import com.dranenex.app.R;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.s2_2;
import androidx.fragment.app.Fragment;
import androidx.media3.session.v_2;

import app.ui.list.ConfirmActionListener;
import app.ui.list.ConfirmDialogClickListener;
import app.ui.list.FileBrowserAdapter;
import app.ui.list.SongAdapter3;


import callback.ClickCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.fragment.EditSongFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ChineseUtill;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.CoreSwitchBean;

import guide.GuideCaseHelper;

import app.dialog.InfoDialog;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import layout.LayoutBuilder;

import app.listener.DialogClickListener;

import app.media.PlayQueue;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avformat.AVStream;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

import app.callback.InstallReferrerResult;

/**
 * Shared handler for the file and song popup menus, the install referrer
 * service binding and the billing override callbacks; {@code kind} selects the behaviour.
 */
public final class SongMenuHandler implements s2_2 {
    // List position, connection state or billing operation code, depending on kind.
    public int position;
    /**
     * The menu's File or Song, the string from the list constructor, or the Context whose services
     * unbind and fetchInstallReferrer use.
     */
    public final Object target;
    /**
     * The row's adapter for menu kinds, or the ServiceConnection for the service; unbind clears it
     * to null.
     */
    public Object owner;
    /**
     * The row's checkbox for menu kinds, or the service interface that fetchInstallReferrer calls;
     * unbind clears it to null.
     */
    public Object helper;
    /**
     * Fixed at construction and read only by onMenuItemClick, where 4 means a file row and any
     * other value means a song row.
     */
    public final int kind;

    /**
     * Stores the application context, because unbind and fetchInstallReferrer cast target to
     * Context. Position starts at 0, so fetchInstallReferrer throws until something sets it to 2.
     */
    public SongMenuHandler(Context context) {
        kind = 3;
        position = 0;
        target = context.getApplicationContext();
    }

    /**
     * Stores the string in target, the first list in helper and the second list in owner; kind is
     * fixed at 1.
     */
    public SongMenuHandler(int position, String serviceIntent, ArrayList firstList, ArrayList secondList) {
        kind = 1;
        this.position = position;
        target = serviceIntent;
        helper = firstList;
        owner = secondList;
    }

    /**
     * With kind 4, data must be a File and adapter a FileBrowserAdapter. With any other kind, they
     * must be a Song and a SongAdapter3, or the casts in onMenuItemClick throw ClassCastException.
     */
    public SongMenuHandler(androidx.recyclerview.widget.RecyclerView.Adapter adapter, Serializable data, int position, AppCompatCheckBox checkBox, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.target = data;
        this.position = position;
        this.helper = checkBox;
    }

    /**
     * Marks the state as 3 even when nothing was bound. Clearing helper means any later
     * fetchInstallReferrer throws IllegalStateException.
     */
    public final void unbind() {
        position = 3;
        // Casting null to ServiceConnection is legal, so this check is effectively a plain null
        // test; unbindService runs only while a connection is held.
        if ((ServiceConnection) owner != null) {
            v_2.A("Unbinding from service.");
            ((Context) target).unbindService((ServiceConnection) owner);
            owner = null;
        }
        helper = null;
    }

    /**
     * Requires state 2 plus a non-null service and connection. The bundle carries this app's own
     * package name, and the service reply is wrapped together with the code 9.
     */
    public final InstallReferrerResult fetchInstallReferrer() throws RemoteException {
        if (position != 2 || (IGetInstallReferrerService) helper == null || (ServiceConnection) owner == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", ((Context) target).getPackageName());
        try {
            return new InstallReferrerResult(((IGetInstallReferrerService) helper).c(bundle), 9);
        } catch (RemoteException e) {
            v_2.B("RemoteException getting install referrer information");
            // Dropping the state to 0 before rethrowing makes further calls fail fast with
            // IllegalStateException until the connection is set up again.
            position = 0;
            throw e;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // A missing file consumes the click by returning true and does nothing. Otherwise both
        // branches return false after handling the item.
        switch (kind) {
            case 4: {
                File file = (File) target;
                if (!file.exists()) {
                    return true;
                }
                if (menuItem.getItemId() == R.id.nav_play) {
                    Song song = null;
                    // The label lets a failed grabber start jump straight to the null check at the
                    // end, so nothing plays. A zero-length file also skips tag reading entirely.
                    readTags:
                    if (file.length() != 0L) {
                        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file.getAbsoluteFile());
                        grabber.setImageWidth(100);
                        grabber.setImageHeight(100);
                        try {
                            grabber.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(e.getMessage());
                            break readTags;
                        }
                        // The Song exists before metadata is checked. If the metadata map is null,
                        // the grabber is closed and a Song with only its path set still reaches
                        // the queue below.
                        song = new Song();
                        song.setPath(file.getAbsolutePath());
                        Map<String, String> metadata = grabber.getMetadata();
                        if (metadata == null) {
                            try {
                                grabber.close();
                            } catch (FrameGrabber.Exception ignored) {
                            }
                        } else {
                            Set<String> keys = metadata.keySet();
                            String title = "";
                            String artist = "";
                            String album = "";
                            String lyrics = "";
                            String titleKey = "";
                            String artistKey = "";
                            String albumKey = "";
                            String lyricsKey = "";
                            if (keys != null) {
                                // Keys are matched case-insensitively by substring, tested in this
                                // order. For example, "ALBUM_ARTIST" contains "artist" and fills
                                // the artist field, and "album_name" contains "name" and fills the
                                // title field. A later matching key overwrites an earlier one.
                                for (String key : keys) {
                                    String lowerKey = key.toLowerCase();
                                    if (lowerKey.contains("title") || lowerKey.contains("name")) {
                                        title = metadata.get(key);
                                        titleKey = key;
                                    } else if (lowerKey.contains("artist") || lowerKey.contains("singer")) {
                                        artist = metadata.get(key);
                                        artistKey = key;
                                    } else if (lowerKey.contains("lyrics") || lowerKey.contains("lrc")) {
                                        lyrics = metadata.get(key);
                                        lyricsKey = key;
                                    } else if (lowerKey.contains("album")) {
                                        album = metadata.get(key);
                                        albumKey = key;
                                    }
                                }
                            }
                            // Collects the original keys of the fields whose text looks garbled.
                            // Lyrics are tested only when longer than 20 characters, and then only
                            // on their first 19.
                            ArrayList<String> messyKeys = new ArrayList<>();
                            if (ChineseUtill.isMessyCode(title)) {
                                messyKeys.add(titleKey);
                            }
                            if (ChineseUtill.isMessyCode(artist)) {
                                messyKeys.add(artistKey);
                            }
                            if (ChineseUtill.isMessyCode(album)) {
                                messyKeys.add(albumKey);
                            }
                            if (lyrics.length() > 20 && ChineseUtill.isMessyCode(lyrics.substring(0, 19))) {
                                messyKeys.add(lyricsKey);
                            }
                            // Garbled tags are read again with the GBK charset
                            if (!messyKeys.isEmpty()) {
                                // Only the keys collected above are re-read from the GBK-decoded
                                // map; every other field keeps its first decoding.
                                grabber.setCharset(Charset.forName("gbk"));
                                Map<String, String> gbkMetadata = grabber.getMetadata();
                                for (String key : messyKeys) {
                                    if (titleKey.equals(key)) {
                                        title = gbkMetadata.get(titleKey);
                                    } else if (artistKey.equals(key)) {
                                        artist = gbkMetadata.get(artistKey);
                                    } else if (lyricsKey.equals(key)) {
                                        lyrics = gbkMetadata.get(lyricsKey);
                                    } else if (albumKey.equals(key)) {
                                        album = gbkMetadata.get(albumKey);
                                    }
                                }
                            }
                            // JavaCV reports the length in microseconds, so dividing by 1000 gives
                            // milliseconds; for example, 215,000,000 becomes 215,000. The long
                            // quotient widens to float, so Math.round returns an int.
                            int duration = 0;
                            try {
                                duration = Math.round(grabber.getLengthInTime() / 1000L);
                            } catch (Exception ignored) {
                            }
                            // Falls back to the container duration when the grabber length is zero
                            // or throws, dividing it the same way.
                            if (duration == 0) {
                                try {
                                    duration = Math.round(grabber.getFormatContext().duration() / 1000L);
                                } catch (Exception ignored) {
                                }
                            }
                            AVFormatContext formatContext = grabber.getFormatContext();
                            int bitRate = 0;
                            // Every stream whose codec type is not 0 overwrites bitRate. Type 1
                            // uses that stream's own bit rate, any other type uses the container
                            // bit rate, and Convert.to supplies 0 as the default.
                            if (formatContext != null) {
                                int streamCount = formatContext.nb_streams();
                                AVStream[] streams = new AVStream[streamCount];
                                for (int i = 0; i < streamCount; i++) {
                                    streams[i] = new AVStream(formatContext.streams(i));
                                    if (streams[i].codecpar().codec_type() != 0) {
                                        bitRate = streams[i].codecpar().codec_type() == 1
                                                ? Convert.to(Long.valueOf(streams[i].codecpar().bit_rate()), 0)
                                                : Convert.to(Long.valueOf(formatContext.bit_rate()), 0);
                                    }
                                }
                            }
                            String name = file.getName();
                            String fileName;
                            try {
                                // The name minus its last extension; for example, "song.mp3" gives
                                // "song". With no dot, substring(0, -1) throws, so fileName
                                // becomes the whole name and an empty title is not replaced.
                                fileName = name.substring(0, name.lastIndexOf("."));
                                if (StringUtils.isEmpty(title)) {
                                    title = fileName;
                                }
                            } catch (Exception e) {
                                fileName = name;
                            }
                            if (StringUtils.isEmpty(artist)) {
                                artist = "Unknown";
                            }
                            String format = "Unknown";
                            try {
                                // Takes the text after the last dot, so "song.mp3" gives "mp3".
                                // With no dot, the index becomes 0 and the whole name is used as
                                // the format.
                                format = name.substring(name.lastIndexOf(".") + 1, name.length());
                            } catch (Exception ignored) {
                            }
                            song.setTitle(title);
                            song.setFileName(fileName);
                            song.setArtist(artist);
                            song.setAlbum(album);
                            song.setSize(file.length());
                            song.setFormat(format);
                            song.setBitRate(bitRate);
                            song.setDuration(duration);
                            song.setUpdateTime(file.lastModified());
                            song.setSampleRate(grabber.getSampleRate());
                            // Pinyin of the extension-less file name, joined with no separator.
                            song.setPinyin(Pinyin.toPinyin(fileName, ""));
                            // The format context is closed before the grabber that supplied it.
                            if (formatContext != null) {
                                formatContext.close();
                            }
                            try {
                                grabber.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // The Song becomes the current track, then the play event is sent and playback
                    // started, in that order.
                    if (song != null) {
                        PlayQueue.getInstance().playSongNow(song);
                        PlayUtil.sendPlayEvent();
                        PlayUtil.startToPlay();
                    }
                } else if (menuItem.getItemId() == R.id.nav_rename) {
                    FileBrowserAdapter adapter = (FileBrowserAdapter) owner;
                    Context context = adapter.context;
                    TextView input = new AppCompatEditText(context);
                    // Input type 1 is plain text. The field is prefilled with the full name,
                    // extension included.
                    input.setInputType(1);
                    input.setText(file.getName());
                    LinearLayout layout = new LinearLayout(context);
                    LayoutBuilder.setLayout(-1, -2, layout, 1);
                    // Converts 16 dp to pixels for the current density; at density 2.0 this gives
                    // 32 pixels on every side.
                    int padding = (int) TypedValue.applyDimension(1, 16, context.getResources().getDisplayMetrics());
                    layout.setPadding(padding, padding, padding, padding);
                    layout.addView(input);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(2131886730));
                    builder.setView(layout);
                    // Renaming itself is left to DialogClickListener, which receives the adapter,
                    // the edit text and the file; the negative button only dismisses.
                    builder.setPositiveButton(context.getString(2131886235), new DialogClickListener(adapter, 1, input, file));
                    builder.setNegativeButton(context.getString(2131886219), (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else if (menuItem.getItemId() == R.id.nav_info) {
                    new InfoDialog(((FileBrowserAdapter) owner).context, file).show();
                } else if (menuItem.getItemId() == R.id.nav_manage) {
                    // Both page fragments enter manage mode, but only PageTwoFragment also toggles
                    // this row's selection. Any other fragment type gets no action.
                    FileBrowserAdapter adapter = (FileBrowserAdapter) owner;
                    Fragment fragment = adapter.fragment;
                    if (fragment instanceof PageOneFragment) {
                        ((PageOneFragment) fragment).setManageMode();
                    } else if (fragment instanceof PageTwoFragment) {
                        ((PageTwoFragment) fragment).setManageMode();
                        // Flips the stored selection for this row, redraws only that row, and
                        // mirrors the new state on its checkbox.
                        boolean checked = !adapter.selectedItems.get(position);
                        adapter.selectedItems.append(position, checked);
                        adapter.notifyItemChanged(position);
                        ((AppCompatCheckBox) helper).setChecked(checked);
                    }
                } else if (menuItem.getItemId() == R.id.nav_delete) {
                    FileBrowserAdapter adapter = (FileBrowserAdapter) owner;
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle(2131886539);
                    // Deletion is handed to ConfirmDialogClickListener with the adapter, file, row
                    // position and mode 0, and only runs once confirmed.
                    builder.setPositiveButton(2131886237, new ConfirmDialogClickListener(adapter, file, position, 0));
                    builder.setNegativeButton(2131886228, (dialog, which) -> dialog.dismiss());
                    builder.show();
                }
                return false;
            }
            default:
                if (menuItem.getItemId() == R.id.nav_play) {
                    // Uses the row position directly as the play-queue index, then sends the play
                    // event.
                    PlayQueue.getInstance().setPosition(position);
                    PlayUtil.sendPlayEvent();
                } else if (menuItem.getItemId() == R.id.nav_next_play) {
                    // The whole list is refreshed after the song is queued as the next track.
                    PlayQueue.getInstance().addToNext((Song) target);
                    ((SongAdapter3) owner).notifyDataSetChanged();
                } else {
                    SongAdapter3 adapter = (SongAdapter3) owner;
                    if (menuItem.getItemId() == R.id.nav_edit) {
                        Context context = adapter.context;
                        // Editing opens only from a BaseActivity. The song is passed as JSON under
                        // "data" to EditSongFragment in a new activity.
                        if (context instanceof BaseActivity) {
                            XPageActivity activity = (BaseActivity) context;
                            Bundle bundle = new Bundle();
                            bundle.putString("data", GsonUtils.toJson((Song) target));
                            XPageFragment xPageFragment = (XPageFragment) activity.openPage(new CoreSwitchBean(EditSongFragment.class)
                                    .setBundle(bundle).setNewActivity(true));
                        }
                    } else if (menuItem.getItemId() == R.id.nav_info) {
                        new InfoDialog(adapter.context, (Song) target).show();
                    } else if (menuItem.getItemId() == R.id.nav_export) {
                        // The first export shows a guide overlay whose click callback receives the
                        // adapter and song. On later exports, the progress dialog opens directly.
                        if (AppUtil.isFirstShowGuide("exportSong")) {
                            Song song = (Song) target;
                            GuideCaseBuilder builder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
                            builder.content = "Note: Due to the limitations of music files themselves, the dynamic range of audio files is fixed, and excessive gain can cause distortion. Therefore, the limiter defaults to a decrease of 6dB, but this will cause the exported volume to decrease. If you want to export a higher volume, you need to increase the output of the Compressor and then fine tune the effector.";
                            builder.textSize = SizeUtils.dp2px(14.0F);
                            builder.style = 0;
                            builder.maxWidth = 1;
                            builder.clickListener = new ClickCallback(adapter, song, 9);
                            builder.backgroundColor = 0;
                            GuideCaseView view = builder.build();
                            GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
                            guideCaseHelper.attach(view);
                            guideCaseHelper.show();
                        } else {
                            SongAdapter3.showProgressDialog(adapter, (Song) target);
                        }
                    } else if (menuItem.getItemId() == R.id.nav_manage) {
                        // Enters manage mode through the adapter's listener, then toggles this
                        // row's checked state and keeps the checkbox in sync.
                        adapter.manageListener.enterManageMode();
                        boolean checked = !adapter.checkedPositions.get(position);
                        adapter.checkedPositions.append(position, checked);
                        adapter.notifyItemChanged(position);
                        ((AppCompatCheckBox) helper).setChecked(checked);
                    } else if (menuItem.getItemId() == R.id.nav_delete) {
                        // Builds a confirmation dialog with a checkbox. ConfirmActionListener
                        // receives that checkbox together with the song, position and mode 2, and
                        // is invoked only by the positive button.
                        Song song = (Song) target;
                        Context context = adapter.context;
                        TextView checkBox = new AppCompatCheckBox(context);
                        checkBox.setText(2131886539);
                        LinearLayout layout = new LinearLayout(context);
                        LayoutBuilder.setLayout(-1, -2, layout, 1);
                        int padding = (int) TypedValue.applyDimension(1, 16, context.getResources().getDisplayMetrics());
                        layout.setPadding(padding, padding, padding, padding);
                        layout.addView(checkBox);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(2131886538);
                        builder.setView(layout);
                        builder.setPositiveButton(2131886237, new ConfirmActionListener(adapter, checkBox, song, position, 2));
                        builder.setNegativeButton(2131886228, (dialog, which) -> dialog.dismiss());
                        builder.show();
                    }
                }
                // Returns false for song rows whether or not an item matched.
                return false;
        }
    }
}
