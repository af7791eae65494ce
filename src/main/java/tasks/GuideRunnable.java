/*
 * Runs one of several unrelated tasks selected by kind, with first, second and third holding that
 * task's arguments, each cast to what its case expects. Any kind without its own case falls to the
 * default copy task. Cases 2 and 1 work as a pair: case 2 calls a Callable and posts a kind-1
 * GuideRunnable to a Handler, which hands the result to a listener. Cases 17, 18 and the default
 * do storage work and then schedule a UI-thread follow-up, passing this instance so the follow-up
 * can reach the same arguments.
 */
package tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import androidx.activity.i_2;
import androidx.appcompat.app.y0_2;
import androidx.appcompat.widget.j_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.RocoConfigSe;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.utils.ColorUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.dialog.SheetHolder;
import app.compat.DelegatingCallback;
import document.DocumentFile;
import document.FileDocument;
import audio.effect.DspThread;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import app.song.LoaderBuilder;
import app.media.PlayQueue;
import app.media.ProgressUpdater;
import app.ui.list.FolderViewHolder;
import app.ui.list.ScanFolderAdapter;
import app.ui.list.SeekBarHolder;
import app.ui.list.SelectableSongAdapter;
import app.ui.list.SongAdapter2;
import app.ui.list.SongItemHolder;
import app.ui.list.TaskRunnable;
import app.ui.list.UiActionRunnable;

public final class GuideRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The type and meaning of these three depend on kind; a wrong combination fails with a
     * ClassCastException inside run().
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments in declaration order; the second constructor takes the same values in a
     * different order.
     */
    public GuideRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Delivers the Typeface to the FontCallback cast from qa.b, and does nothing when
                // that is null.
                y0_2 qa = (y0_2) this.first;
                Typeface typeface = (Typeface) this.second;
                FontCallback callback = (FontCallback) qa.b;
                if (callback != null) {
                    callback.onFontRetrieved(typeface);
                }
                return;
            case 1:
                ((EditSongClickListener) this.first).onResult(this.second);
                return;
            // Exceptions from call() are swallowed, leaving result null, so on failure the
            // listener receives null instead of an error. The kind-1 follow-up runs on the
            // Handler's thread, with second as its listener and result as its value.
            case 2:
                Object result = null;
                try {
                    result = ((Callable) this.first).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.third).post(new GuideRunnable(this, 1, this.second, result));
                return;
            // Kind 11 only forwards the three objects to a single call.
            case 11:
                ((ProgressUpdater) this.third).send((String) this.first, (Map) this.second);
                return;
            // Builds a style-2 guide view for the top activity, titled with queue_guide and aimed
            // at the view in second. The next step is queued through view.post, so it runs later
            // on that view's UI thread.
            case 13: {
                ScanFolderAdapter adapter = ((FolderViewHolder) this.third).owner;
                View view = (View) this.second;
                GuideCaseBuilder caseBuilder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
                caseBuilder.title = adapter.context.getString(R.string.queue_guide);
                caseBuilder.style = 2;
                caseBuilder.target = view;
                GuideCaseView build = caseBuilder.build();
                view.post(new j_2(25, adapter, build));
                return;
            }
            // Maps the band gain onto the seek bar as round(gain * 10) + 150. Gain 0 gives 150,
            // gain -3.5 gives 115, and gain 2.04 gives 170.
            case 14:
                ((SeekBarHolder) this.first).seekBar.setProgress(Math.round(((Band) this.second).getGain() * 10.0F) + 150);
                return;
            // Refreshes the theme and list colours and redraws the queue's current position. It
            // then sets selectedPosition to the first visible item and calls selectRange with the
            // first and last visible positions. The RecyclerView in second must use a
            // LinearLayoutManager, or the cast fails.
            case 15:
                ((SelectableSongAdapter) this.third).highlightColor = ColorUtil.getThemeColorPrimary((Context) this.first);
                ((SelectableSongAdapter) this.third).normalColor = ((Context) this.first).getResources().getColor(R.color.text_list);
                ((SelectableSongAdapter) this.third).notifyItemChanged(PlayQueue.getInstance().position);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) this.second).getLayoutManager();
                ((SelectableSongAdapter) this.third).selectedPosition = linearLayoutManager.findFirstVisibleItemPosition();
                SelectableSongAdapter.selectRange((SelectableSongAdapter) this.third, ((SelectableSongAdapter) this.third).selectedPosition, linearLayoutManager.findLastVisibleItemPosition());
                return;
            // Same guide flow as case 13 but for a song item: the title is song_item_guide and the
            // view posts a TaskRunnable of kind 4.
            case 16: {
                SongAdapter2 songAdapter = ((SongItemHolder) this.third).adapter;
                View view = (View) this.second;
                GuideCaseBuilder builder2 = new GuideCaseBuilder(ActivityUtils.getTopActivity());
                builder2.title = songAdapter.context.getString(R.string.song_item_guide);
                builder2.style = 2;
                builder2.target = view;
                final GuideCaseView guideCaseViewY = builder2.build();
                view.post(new TaskRunnable(4, songAdapter, guideCaseViewY));
                return;
            }
            // Passes every Song in first, with the Sheet's id, to saveSong one at a time on the
            // current thread, then queues UiActionRunnable kind 4 with this task on the UI thread.
            case 17:
                for (int i = 0; i < ((List) this.first).size(); i++) {
                    com.bumptech.glide.e_2.saveSong(
                            (Song) ((List) this.first).get(i),
                            ((Sheet) this.second).id);
                }
                ThreadUtils.runOnUiThread(new UiActionRunnable(this, 4));
                return;
            case 18: {
                // Export target is Downloads/DraneNex, created on first use.
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloads, "DraneNex");
                if (!file.exists()) {
                    file.mkdirs();
                }

                FileDocument documentFile = new FileDocument(file);
                // The write below goes to the File inside the returned document, while file3 is
                // rebuilt from the folder and name only to hand to the follow-up.
                DocumentFile documentFile2 = documentFile.createFile("*/*", "roco_config.rdb");
                File file3 = new File(file, "roco_config.rdb");

                ParcelFileDescriptor descriptor = null;
                // If the file cannot be opened for writing, the stack trace is printed and the
                // task returns without setting a loader status or scheduling the UI follow-up.
                try {
                    Context context = (Context) this.first;

                    descriptor = context.getContentResolver().openFileDescriptor(Uri.fromFile(((FileDocument) documentFile2).file), "w");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
                BufferedWriter write = new BufferedWriter(new OutputStreamWriter(autoCloseOutputStream));
                // Writes one JSON object per line, one for each RocoConfig. The stored tone config
                // string is first parsed into a ToneConfig, so the line holds that object instead
                // of the raw string. An IOException on one line is ignored and the loop moves on
                // to the next.
                for (RocoConfig rocoConfig : (List<RocoConfig>) this.second) {
                    RocoConfigSe configSe = new RocoConfigSe();
                    configSe.setId(rocoConfig.getId());
                    configSe.setName(rocoConfig.getName());
                    configSe.setType(rocoConfig.getType());
                    configSe.setToneconfig(GsonUtils.fromJson(rocoConfig.getToneconfig(), ToneConfig.class));
                    configSe.setCreateTime(rocoConfig.getCreateTime());
                    try {
                        write.append(GsonUtils.toJson(configSe));
                        write.newLine();
                    } catch (IOException e2) {
                        //noop
                    }
                }
                try {
                    write.flush();
                    write.close();
                } catch (IOException e2) {
                    //noop
                }
                try {
                    descriptor.close();
                } catch (IOException e2) {
                    //noop
                }
                // An empty list still produces an empty file; status 4 marks that case and status
                // 2 marks a list with entries.
                if (((List) this.second).isEmpty()) {
                    ((SheetHolder) this.third).loader.setStatus(4);
                } else {
                    ((SheetHolder) this.third).loader.setStatus(2);
                }
                // Hands this task and the exported file's path to TaskRunnable kind 8 on the UI
                // thread.
                ThreadUtils.runOnUiThread(new TaskRunnable(8, this, file3));
                return;
            }
            // Copies targetFile into Downloads/DraneNex under the same name, then removes the
            // temporary files.
            default: {
                DspThread dspThread = (DspThread) this.third;
                File targetFile = (File) this.first;
                int mode = DspThread.mode;
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloads, "DraneNex");
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileDocument documentFile = new FileDocument(file);
                DocumentFile documentFile2 = documentFile.createFile("*/*", targetFile.getName());
                // Stays true only while every open, read and write succeeds; it decides both
                // whether the copy loop runs and whether the temporary files are deleted.
                boolean success = true;
                File file2 = new File(file, targetFile.getName());
                OutputStream outputStream = null;
                try {
                    outputStream = MyApp.instance.getContentResolver().openOutputStream(Uri.fromFile(((FileDocument) documentFile2).file), "w");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    success = false;
                }
                // Both streams are opened even after the first open has failed, so either may be
                // null here; success is then false and the loop never runs.
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(targetFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    success = false;
                }
                // Copies in 4096-byte chunks until read returns a negative count at end of file. A
                // read error ends the loop at once, and a write error ends it at the next check. A
                // 10000-byte file takes reads of 4096, 4096 and 1808, then a fourth read that
                // returns -1.
                byte[] buffer = new byte[4096];
                while (success) {
                    int read;
                    try {
                        read = inputStream.read(buffer);
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        success = false;
                        read = -1;
                    }
                    if (read < 0) {
                        break;
                    }
                    try {
                        outputStream.write(buffer, 0, read);
                    } catch (IOException e4) {
                        e4.printStackTrace();
                        success = false;
                    }
                }
                // These catch Exception rather than only IOException, so a stream left null by a
                // failed open is caught here instead of escaping run().
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                try {
                    inputStream.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                String absolutePath = file2.getAbsolutePath();
                File file3 = targetFile.getParentFile();
                // Only after a full copy are targetFile's parent directory (first its contents,
                // then the directory itself) and the file in second removed.
                if (success) {
                    FileUtils.deleteAllInDir(file3);
                }
                if (success && file3.exists()) {
                    file3.delete();
                }
                File file4 = (File) this.second;
                if (success && file4.exists()) {
                    file4.delete();
                }
                // A non-null progress listener is treated as a ProgressUpdater. Its type (26, 27
                // or any other) picks which UI runnable is queued, and every branch then dismisses
                // its dialog.
                if (dspThread.progressListener != null) {
                    ProgressUpdater updater = (ProgressUpdater) dspThread.progressListener;
                    switch (updater.type) {
                        case 26:
                            ThreadUtils.runOnUiThread(new i_2(updater, 27));
                            ((DialogInterface) updater.dialog).dismiss();
                            break;
                        case 27:
                            ThreadUtils.runOnUiThread(new UiActionRunnable(updater, 0));
                            ((DialogInterface) updater.dialog).dismiss();
                            break;
                        default:
                            ThreadUtils.runOnUiThread(new UiActionRunnable(updater, 2));
                            ((DialogInterface) updater.dialog).dismiss();
                            break;
                    }
                }
                // Runs 500 ms later on the UI thread whether or not the copy succeeded, passing
                // this task and the destination path to TaskRunnable kind 13.
                ThreadUtils.runOnUiThreadDelayed(new TaskRunnable(13, this, absolutePath), 500);
            }
        }
    }

    /**
     * Takes third first and kind second. Case 2 uses this form, so the kind-1 task it posts gets
     * the listener as first and the Callable's result as second.
     */
    public GuideRunnable(Object third, int kind, Object first, Object second) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }
}
