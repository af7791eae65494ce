/*
 * Offers two audio tools, both run through the ffmpeg binary bundled in the app's native library
 * directory: splitting a folder's cue sheet and audio file into one file per track, and converting
 * one picked audio file to another format. Each button goes through cueSplit(int) and getPerm,
 * which open a folder or file picker. The picker result reaches doSplit or doTranscode, which
 * check the selection and show a confirm dialog. Splitting runs on its own thread guarded by the
 * shared running flag, and transcoding runs as a CPU pool task that keeps its ffmpeg process in a
 * field. Results are written to the external cache, copied to a Downloads subfolder through copy,
 * and the cache directories are then removed.
 */
package com.dranenex.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.cue.Track;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.FileCopyUtil;
import com.blankj.utilcode.util.FileIOUtils;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import cueparser.CueParseException;
import cueparser.CueParser;
import app.databinding.FragmentToolBinding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment for the tool page; its view comes from viewBindingInflate, and its two buttons lead to
 * the split and transcode flows.
 */
@Page(anim = CoreAnim.slide)
public class ToolFragment extends BaseFragment<FragmentToolBinding> implements View.OnClickListener {

    /**
     * Set by onSplitConfirm when a split starts and cleared by the split thread on every exit
     * path. It blocks a second split, lets the loop stop between tracks, and keeps the split
     * dialog's dismiss listener from deleting files the thread still reads.
     */
    private boolean running = false;
    /**
     * The split worker started by onSplitConfirm; onSplitCancel may interrupt and join it.
     */
    private Thread thread = null;

    /**
     * Both launchers are registered in initViews and must exist before cueSplit() or transcode()
     * calls launch on them.
     */
    private ActivityResultLauncher<Intent> splitLauncher;
    private ActivityResultLauncher<Intent> transcodeLauncher;
    /**
     * Latest ffmpeg transcode process. A new transcode destroys any process still held here before
     * starting its own, and the final toast checks that it is non-null.
     */
    private Process process = null;
    /**
     * Reader thread that drains and parses the stderr of the current transcode process.
     */
    private Thread transcodeThread;
    /**
     * Total input duration in milliseconds, parsed from ffmpeg's "Duration:" line. It stays 0
     * until that line is seen, and progress lines are ignored while it is 0.
     */
    private long total = 0;

    @Override
    public TitleBar initTitle() {
        // Title and back navigation are set on the layout's own toolbar, and null is returned in
        // place of a TitleBar.
        binding.toolbar.setTitle(getString(R.string.menu_tool));
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        return null;
    }

    @Override
    public void initViews() {
        binding.cueSplit.setOnClickListener(v -> onSplitClick(v));
        binding.transcode.setOnClickListener(v -> onTranscodeClick(v));

        // Picker results come back through these callbacks, and only RESULT_OK results are passed
        // on to doSplit or doTranscode.
        splitLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSplitResult(result));
        transcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTranscodeResult(result));
    }


    @Override
    public void onClick(View view) {

    }


    private void doSplit(Intent data) {
        // Lists the folder the user picked in the tree picker; the picked file names are compared
        // case by case below.
        DocumentFile[] files = DocumentFile.fromTreeUri(MyApp.instance, data.getData()).listFiles();

        DocumentFile cue = null;
        // Takes the first file whose lower-cased name ends in ".cue", in the order listFiles
        // returns them; any further cue files are ignored.
        for (DocumentFile node : files) {
            if (node.isFile() && node.getName().toLowerCase().endsWith(".cue")) {
                cue = node;
                break;
            }
        }
        DocumentFile audio = null;
        // Takes the first file SongUtil.isSong accepts with flag false. A folder holding several
        // audio files uses only the first one listed.
        for (DocumentFile node : files) {
            if (node.isFile() && SongUtil.isSong(node.getName(), false)) {
                audio = node;
                break;
            }
        }
        File externalCacheDir = MyApp.instance.getExternalCacheDir();
        // The split directory is created before the cue and audio checks, so an early return below
        // can leave it empty in the cache.
        File splitDir = new File(externalCacheDir, "split");
        if (!splitDir.exists()) {
            splitDir.mkdirs();
        }
        if (cue == null) {
            ToastUtil.toast("The directory does not contain *.cue files");
            return;
        }
        if (audio == null) {
            ToastUtil.toast("The directory does not contain audio files");
            return;
        }
        // Both copies go into the same "split" cache directory. Cancel or the finished split
        // deletes that directory again.
        File cueFile = new File(splitDir, cue.getName());
        File audioFile = new File(splitDir, audio.getName());

        // Only the cue sheet is copied here, on the UI thread. The large audio copy is deferred to
        // the split thread in onSplitConfirm, so a declined dialog never copies it.
        copyFile(cue, cueFile);
        // copyFile returns without writing when the stream cannot be opened, so a missing copy is
        // reported as a missing cue file.
        if (!cueFile.exists()) {
            ToastUtil.toast("The directory does not contain *.cue files");
            return;
        }

        String album = cueFile.getName();

        // cue parse
        List<Track> result = new ArrayList<>();
        CueParser cueParser = new CueParser();
        // The parser appends parsed tracks into this list, so the list is empty afterwards when no
        // track was read.
        cueParser.tracks = result;

        cueParser.error = new CueParseException("There more than one flac or cue file in the folder");
        try {
            cueParser.parse(cueFile);
        } catch (CueParseException e) {
            ToastUtil.toast("cue file parse error");
            return;
        }
        if (result.isEmpty()) {
            ToastUtil.toast("cue file parse error");
            return;
        }
        try {
            // Strips the extension: "Album.cue" becomes "Album". With no dot, lastIndexOf gives -1
            // and substring throws, so album keeps the full name.
            album = album.substring(0, album.lastIndexOf("."));
        } catch (Exception ignored) {
        }
        String f;
        String af = audio.getName();
        try {
            // Takes the text after the last dot, so "Album.flac" gives "flac", which becomes the
            // output extension and the ffmpeg -f format. A name without a dot yields the whole
            // name, because -1 + 1 = 0.
            f = af.substring(af.lastIndexOf(".") + 1, af.length());
        } catch (Exception e) {
            f = "wav";
        }

        splitTask(album, f, audioFile, audio, result, splitDir);
    }

    /**
     * Streams a document's content into a local file. If the URI cannot be opened, nothing is
     * written, and callers detect that by checking whether the target exists. An IOException from
     * available() is only logged, and the write still goes ahead.
     */
    private void copyFile(DocumentFile audio, File audioFile) {
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getContentResolver().openInputStream(audio.getUri());
            LogUtils.i(inputStream.available());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileIOUtils.writeFileFromIS(audioFile, inputStream);
    }


    private void splitTask(String album, String finalF, File audioFile, DocumentFile audio, List<Track> result, File splitDir) {
        // The track count is captured now and passed on, so the split loop's bounds match the list
        // parsed in doSplit.
        int size = result.size();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.cue_split_confirm);
        builder.setPositiveButton(R.string.ok, (d, w) -> onSplitConfirm(audio, audioFile, size, result, album, finalF, d, w));
        builder.setNegativeButton(R.string.cancel, (d, w) -> onSplitCancel(d, w));
        // With cancel disabled, back presses and outside touches do nothing, so the dialog closes
        // only through its two buttons.
        builder.setCancelable(false);
        // Clears the split cache directory when Cancel closes the dialog while no split runs;
        // after OK the split thread still reads it, and clears it when done.
        builder.setOnDismissListener(dialog -> {
            if (running) {
                return;
            }
            FileUtils.deleteAllInDir(splitDir);
            if (splitDir.exists()) {
                splitDir.delete();
            }
        });
        builder.show();
    }

    private void doTranscode(Intent data) {

        // Tries a direct file path for the picked URI first; only when that yields null does
        // uri2File resolve it another way.
        File file = UriUtils.uri2FileNoCacheCopy(data.getData());
        File audioFile = file == null ? UriUtils.uri2File(data.getData()) : file;
        if (audioFile == null) {
            ToastUtil.toast("Sorry, your system is not supported yet");
            return;
        }
        String name = audioFile.getName();

        // Passing true lets SongUtil apply its wider check here, unlike the false used for the
        // folder listing in doSplit.
        if (!SongUtil.isSong(name, true)) {
            ToastUtil.toast("Please select a audio file");
            return;
        }
        // Offered output formats. The chosen entry becomes both the output extension and the
        // format ffmpeg infers from the output name.
        String[] list = {"wav", "mp3", "ogg", "aac", "flac", "dts", "wma", "m4a"};

        // once stops a second OK press from queuing another transcode from the same dialog. coId
        // is a one-slot array so onFormatSelected can update the choice from a lambda; it starts
        // at 0, which is "wav".
        AtomicBoolean once = new AtomicBoolean(false);
        int[] coId = {0};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.confirm);
        builder.setSingleChoiceItems(list, 0, (d, w) -> onFormatSelected(coId, d, w));
        builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
            if (once.get()) {
                return;
            }
            once.set(true);
            String cId = list[coId[0]];
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    // From here on the work runs on a pool thread, off the UI thread, so the UI
                    // stays responsive while ffmpeg runs.
                    ToastUtils.showLong("Please wait, processing in the background");

                    String album = name;
                    try {
                        // "song.mp3" becomes "song". A name without a dot throws, and album keeps
                        // the full name.
                        album = album.substring(0, album.lastIndexOf("."));
                    } catch (Exception ignored) {
                    }
                    String ffmpeg = MyApp.instance.getApplicationInfo().nativeLibraryDir + "/libffmpeg.so";
                    File out = getFinalOut(album, cId);
                    String outPath = out.getAbsolutePath();
                    String inPath = audioFile.getAbsolutePath();

                    String[] cmdarray = null;
                    // For these four targets, -vn is added so ffmpeg drops any video stream, such
                    // as embedded cover art. The other formats keep all streams. -y overwrites an
                    // existing output.
                    if ("ogg".equals(cId) || "aac".equals(cId) || "dts".equals(cId) || "wma".equals(cId)) {
                        cmdarray = new String[]{ffmpeg, "-i", inPath, "-vn", "-strict", "-2", "-y", outPath};
                    } else {
                        cmdarray = new String[]{ffmpeg, "-i", inPath, "-strict", "-2", "-y", outPath};
                    }
                    ProcessBuilder processBuilder = new ProcessBuilder();
                    processBuilder.command(cmdarray);
                    // Only one transcode process is kept: starting another destroys the one still
                    // referenced.
                    if (process != null) {
                        process.destroy();
                        process = null;
                    }
                    try {
                        process = processBuilder.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    InputStream errorsStream = process.getErrorStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(errorsStream));
                    // Reads ffmpeg's stderr on a separate thread, while this thread blocks in
                    // waitFor. Draining stderr keeps ffmpeg from stalling on a full pipe.
                    transcodeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String line = "";
                            while (true) {
                                try {
                                    if (((line = br.readLine()) == null)) break;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                // Example: "Duration: 00:03:25.48, start: 0.000000, bitrate: 1411
                                // kb/s" gives group 1 "00:03:25.48", which getTimelen turns into
                                // total = 205480 ms.
                                String regexDuration = "Duration: (.*?), start: (.*?), bitrate: (\\d*) kb\\/s";
                                Matcher m = Pattern.compile(regexDuration).matcher(line);
                                if (m.find()) {
                                    int time = 0;
                                    try {
                                        time = getTimelen(m.group(1));
                                    } catch (Exception e) {
                                        total = 0;
                                        continue;
                                    }
                                    total = time;//总时长,毫秒
                                }
                                // Example: "size=  1024kB time=00:01:42.74 bitrate= 81.6kbits/s
                                // speed=20.5x" gives group 2 "00:01:42.74", which is 102740 ms.
                                String regexTime = "size=(.*?) time=(.*?) bitrate= (.*?)kbits/s speed=(.*?)x";
                                Matcher m1 = Pattern.compile(regexTime).matcher(line);
                                if (m1.find() && total != 0) {
                                    int time = 0;
                                    try {
                                        time = getTimelen(m1.group(2));
                                    } catch (Exception e) {
                                        continue;
                                    }
                                    int rate = Math.round(time / (float) total * 100);//当前转码进度
                                }
                            }
                        }
                    });
                    // As a daemon thread it cannot keep the process alive by itself. It ends on
                    // its own once ffmpeg closes stderr.
                    transcodeThread.setDaemon(true);
                    transcodeThread.start();
                    // Stays -1 if the wait is interrupted, which makes done false and skips the
                    // copy to Downloads.
                    int exitCode = -1;
                    try {
                        exitCode = process.waitFor();
                    } catch (InterruptedException ignored) {
                    }
                    // Both checks are needed: a zero exit code with no output file, or an output
                    // file left by a failed run, do not count as success.
                    boolean done = exitCode == 0 && out.exists();
                    // A successful result is copied into Download/DraneNex before the cache copy
                    // and the transcode directory are removed.
                    if (done) {
                        copy(out);
                    }
                    // The cache copy is removed on success and on failure alike, so the transcode
                    // directory never keeps outputs.
                    if (out.exists()) {
                        out.delete();
                    }
                    File externalCacheDir = MyApp.instance.getExternalCacheDir();
                    File transcodeDir = new File(externalCacheDir, "transcode");
                    if (transcodeDir.exists()) {
                        FileUtils.deleteAllInDir(transcodeDir);
                        transcodeDir.delete();
                    }
                    // The dialog is dismissed on the UI thread after a 500 ms delay. The done
                    // toast appears only when ffmpeg succeeded and a process is still referenced.
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog1.dismiss();
                            if (process != null && done) {
                                ToastUtils.showLong(getString(R.string.task_done) + ": Please check directory /sdcard/Download/DraneNex");
                            }
                        }
                    }, 500);
                }
            });
            // The dialog is dismissed as soon as the task is queued; the delayed dismiss later in
            // the task runs on a dialog that is already closed.
            dialog1.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (d, w) -> onTranscodeCancel(d, w));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Parses an ffmpeg time stamp (hh:mm:ss.xx) into milliseconds.
     */
    private static int getTimelen(String timelen) {
        // Example: "00:03:25.48" splits into hour 0, minute 3, seconds "25.48". The fraction "48"
        // is padded to "4800" and cut to "480" milliseconds, giving 25*1000 + 3*60000 + 480 =
        // 205480. A stamp without a dot throws, and both regex callers catch that.
        String[] parts = timelen.split(":");
        int hour = Integer.parseInt(parts[0]);
        int min = Integer.parseInt(parts[1]);
        String[] secParts = parts[2].split("\\.");
        int sec = Integer.parseInt(secParts[0]);
        int fraction = Integer.parseInt((secParts[1] + "00").substring(0, 3));
        return sec * 1000 + min * 60000 + hour * 3600000 + fraction;
    }


    /**
     * Per-track output in the cueSplited cache directory. The name is built from TRACK plus the
     * extension, with '/' and '\' replaced by '_', so "A/B-C" with "flac" becomes "A_B-C.flac";
     * album is not used.
     */
    private File getFinalOut(String album, String TRACK, String cId) {
        File externalCacheDir = MyApp.instance.getExternalCacheDir();
        File cueSplitedDir = new File(externalCacheDir, "cueSplited");
        if (!cueSplitedDir.exists()) {
            cueSplitedDir.mkdirs();
        }
        String name = (TRACK + "." + cId).replace('/', '_').replace('\\', '_');
        File out = new File(cueSplitedDir, name);
        // An existing file of the same name is deleted first, so a stale file can't pass the
        // existence checks that follow ffmpeg.
        if (out.exists()) {
            out.delete();
        }
        return out;
    }

    /**
     * Transcode output in the transcode cache directory, named like "transcode_song.mp3". Any
     * leftover file of that name is deleted first.
     */
    private File getFinalOut(String album, String cId) {
        File externalCacheDir = getContext().getExternalCacheDir();
        File transcodeDir = new File(externalCacheDir, "transcode");
        if (!transcodeDir.exists()) {
            transcodeDir.mkdirs();
        }
        String name = "transcode_" + album + "." + cId;
        File out = new File(transcodeDir, name);
        if (out.exists()) {
            out.delete();
        }
        return out;
    }

    /**
     * ty selects the flow that getPerm continues with: 0 opens the cue split folder picker, 1
     * opens the transcode file picker. Only the write storage permission is checked here. Without
     * it, a dialog explains the request, and its confirm button also leads to getPerm.
     */
    private void cueSplit(int ty) {
        if (XXPermissions.isGrantedPermission(getContext(), PermissionLists.getWriteExternalStoragePermission())) {
            getPerm(ty);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_permission_failed);
            builder.setMessage(R.string.tip_permission_message);
            builder.setPositiveButton(R.string.action_permission_confirm, (d, w) -> onCueSplitConfirm(ty, d, w));
            builder.setNegativeButton(R.string.action_permission_cancel, (d, w) -> dismissDialog(d, w));
            builder.setOnDismissListener(d -> onCueSplitDismiss(d));
            builder.show();
        }
    }


    private void getPerm(int ty) {
        // Requests audio read and external storage write together; the picker opens only when
        // neither is denied.
        XXPermissions.with(this).permission(PermissionLists.getReadMediaAudioPermission()).permission(PermissionLists.getWriteExternalStoragePermission()).request(new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> granted, List<IPermission> denied) {
                if (!denied.isEmpty()) {
                    boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(getActivity(), denied);
                    ToastUtil.toast(R.string.toast_permission_failed);
                    // For permissions marked do-not-ask-again, the app settings page opens after
                    // 1200 ms on the Timer's thread. The timer cancels itself so its thread ends,
                    // and the activity is checked because the fragment may have been detached by
                    // then.
                    if (doNotAskAgain) {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                Activity activity = getActivity();
                                if (activity != null) {
                                    XXPermissions.startPermissionActivity(activity, denied);
                                }
                            }
                        }, 1200);
                    }
                    return;
                }
                if (ty == 0) {
                    cueSplit();
                } else if (ty == 1) {
                    transcode();
                }
            }
        });
    }


    private void export() {
    }

    private void transcode() {
        // Single file, any MIME type. The audio check comes later in doTranscode, against the
        // resolved file name.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        transcodeLauncher.launch(intent);
    }

    private void cueSplit() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        // Asks the tree picker to start at the root of primary external storage.
        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse("content://com.android.externalstorage.documents/document/primary%3A"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        splitLauncher.launch(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    static void onTranscodeCancel(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }

    /**
     * Records the checked row index; the OK handler reads it to pick from the format list.
     */
    static void onFormatSelected(int[] coId, DialogInterface dialog, int which) {
        coId[0] = which;
    }

    /**
     * 切割 拷贝文件回download
     */
    private String copy(File out) {
        // Copies the cache file into a subfolder of Downloads under its own name. The returned
        // null is ignored by every caller.
        FileCopyUtil.copyCacheToDownloads(getContext(), out, out.getName(), "DraneNex");
        return null;
    }

    void onTranscodeClick(View v) {
        cueSplit(1);
    }

    void onSplitClick(View v) {
        cueSplit(0);
    }

    @Override
    public FragmentToolBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Views are looked up in the order cue_split, toolbar, transcode, and id tracks the lookup
        // in progress. The exception therefore names the first required view that is missing.
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        // inflate is called with attachToRoot false, so the view is added to the container by hand
        // only when the caller asks for it.
        if (attachToRoot) {
            container.addView(view);
        }
        int id = R.id.cue_split;
        LinearLayout cueSplit = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.cue_split, view);
        if (cueSplit != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
            if (toolbar != null) {
                id = R.id.transcode;
                LinearLayout transcode = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.transcode, view);
                if (transcode != null) {
                    return new FragmentToolBinding((LinearLayout) view, cueSplit, toolbar, transcode);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    void onSplitResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            doSplit(result.getData());
        }
    }

    void onTranscodeResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            doTranscode(result.getData());
        }
    }

    public void onCueSplitConfirm(int ty, DialogInterface d, int i) {
        getPerm(ty);
    }

    private static void onCueSplitDismiss(DialogInterface dialog) {
    }

    static void dismissDialog(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }

    void onNavigationClick(View v) {
        popToBack();
    }

    /**
     * Runs the split on one worker thread. running blocks a second start.
     */
    public void onSplitConfirm(DocumentFile audio, File audioFile, int size, List<Track> result, String album, String finalF, DialogInterface d, int w) {
        // A second OK press on another split dialog returns here without starting a second thread.
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong("Please wait, processing in the background");
                // The audio copy is done here, off the UI thread, because it can be large. A
                // failed copy removes the split directory and clears running before returning.
                copyFile(audio, audioFile);
                if (!audioFile.exists()) {
                    ToastUtil.toast("The directory does not contain audio files");
                    FileUtils.delete(audioFile.getParentFile());
                    running = false;
                    return;
                }
                // 执行 ffmpeg 切分命令
                String ffmpeg = MyApp.instance.getApplicationInfo().nativeLibraryDir + "/libffmpeg.so";
                ProcessBuilder processBuilder;
                Process process = null;
                InputStream errorsStream;
                InterruptedException e;
                int j = 0;
                // The loop ends early when running turns false. For each track except the last,
                // ffmpeg runs with a start and a length; the last track has no length and runs to
                // the end of the input.
                while (j < size && running) {
                    if (j != size - 1) {
                        Track track = result.get(j);
                        Track nextTrack = result.get(j + 1);
                        String TRACK = track.title + "-" + track.performer;

                        // The start is this track's index, and the length is the next track's
                        // index minus this one, both formatted by Convert.to. For indexes 1000 and
                        // 4000, the length comes from 3000.
                        String start = Convert.to(track.index, "");
                        String time = Convert.to((nextTrack.index - track.index), "");
                        File out = getFinalOut(album, TRACK, finalF);
                        String outPath = out.getAbsolutePath();
                        String inPath = audioFile.getAbsolutePath();
                        String ext = finalF.toLowerCase();
                        processBuilder = new ProcessBuilder();
                        // "-c copy" copies the streams without re-encoding, and "-f" forces the
                        // container named by the source extension, so the pieces keep the source
                        // format.
                        processBuilder.command(ffmpeg, "-i", inPath, "-ss", start, "-t", time, "-c", "copy", "-strict", "-2", "-f", ext, "-y", outPath);
                        try {
                            process = processBuilder.start();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // When ffmpeg cannot start, the split directory is deleted and running
                            // is cleared before returning. The cueSplited cleanup and the done
                            // toast after the loop are skipped.
                            FileUtils.delete(audioFile.getParentFile());
                            running = false;
                            return;
                        }
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        // Discards ffmpeg's stderr so the pipe never fills while this thread waits
                        // for the process to exit.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    while (reader.readLine() != null) {
                                    }
                                } catch (IOException ignored) {
                                }
                            }
                        }).start();
                        try {
                            // An interrupt makes waitFor throw, which ends the loop before the
                            // next track.
                            process.waitFor();
                        } catch (InterruptedException e2) {
                            e = e2;
                            break;
                        }
                        // Each piece goes to Downloads and is removed from the cache before the
                        // next track starts, so at most one piece sits in cueSplited at a time.
                        copy(out);
                        if (out.exists()) {
                            out.delete();
                        }
                        FileUtils.notifySystemToScan(out);
                        j++;
                        // Progress toast, for example "3/12" after the third of twelve tracks.
                        ToastUtils.showShort(j + "/" + size + "  Save to /sdcard/Download/DraneNex");
                    } else {
                        Track track2 = result.get(j);
                        String TRACK2 = track2.title + "-" + track2.performer;

                        String start2 = Convert.to(track2.index, "");
                        File out2 = getFinalOut(album, TRACK2, finalF);
                        String outPath2 = out2.getAbsolutePath();
                        String ext2 = finalF.toLowerCase();
                        String inPath2 = audioFile.getAbsolutePath();
                        processBuilder = new ProcessBuilder();
                        // Same as the per-track command but without -t, so the last track runs
                        // from its index to the end of the audio.
                        processBuilder.command(ffmpeg, "-i", inPath2, "-ss", start2, "-c", "copy", "-strict", "-2", "-f", ext2, "-y", outPath2);
                        try {
                            process = processBuilder.start();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            FileUtils.delete(audioFile.getParentFile());
                            running = false;
                            return;
                        }

                        errorsStream = process.getErrorStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorsStream));
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                String line = "";
                                while (true) {
                                    try {
                                        if (((line = bufferedReader.readLine()) == null)) break;
                                    } catch (IOException e) {
                                        break;
                                    }
                                    // Unlike the per-track reader, this one echoes each stderr
                                    // line to standard output.
                                    System.out.println(line);
                                }
                            }
                        }).start();
                        try {
                            process.waitFor();
                        } catch (InterruptedException e4) {
                            e = e4;
                            break;
                        }
                        copy(out2);
                        if (out2.exists()) {
                            out2.delete();
                        }
                        j++;
                        ToastUtils.showShort(j + "/" + size + "  Save to /sdcard/Download/DraneNex");
                        // The last track is always handled at j == size - 1, so the loop is left
                        // here rather than through its condition.
                        break;
                    }
                }
                // The split copies and the cueSplited scratch directory are removed after the
                // loop, whether it finished or broke early.
                FileUtils.delete(audioFile.getParentFile());
                File externalCacheDir = MyApp.instance.getExternalCacheDir();
                File cueSplitedDir = new File(externalCacheDir, "cueSplited");
                FileUtils.deleteAllInDir(cueSplitedDir);
                if (cueSplitedDir.exists()) {
                    cueSplitedDir.delete();
                }
                // The done toast appears after the loop whether every track finished or the loop
                // broke early.
                ToastUtils.showLong(getString(R.string.task_done) + ": Please check directory /sdcard/Download/DraneNex");
                running = false;
            }
        });
        thread.start();
    }

    private void onSplitCancel(DialogInterface d, int w) {
        // A split that is already running was confirmed in an earlier dialog, so Cancel here
        // leaves it alone and only closes this dialog.
        if (!running && thread != null) {
            // Interrupting the split thread makes its current waitFor throw, which breaks the
            // loop; join then waits for the thread's cleanup to finish before the dialog closes.
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
        }
        d.dismiss();
    }

    // The name MultiDismissListener calls.
    public static void onAudioCutPermissionDialogDismissed(DialogInterface dialog) { onCueSplitDismiss(dialog); }

    /** Cancel of the split dialog as DialogRouteListener calls it. */
    public static void onSplitCancel(ToolFragment fragment, DialogInterface dialog, int which) {
        fragment.onSplitCancel(dialog, which);
    }
}
