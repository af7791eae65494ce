package app.media;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.SongUtil;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import audio.effect.ProgressListener;
import tasks.GuideRunnable;

/**
 * One holder for three jobs, as its callers use it:
 * - an effect export's progress (the DspThread's listener): the list adapter that started it,
 *   type (26, 27 or 28, which list), the progress bar and the dialog; DspThread and GuideRunnable
 *   post the UI steps for it;
 * - a web page's loader: webView and the main-thread handler; send loads a URL with headers on the
 *   main thread;
 * - the tag reader behind the file and song lists (getInstance): addSong queues a file seen in the
 *   list, a background thread reads its tags (SongUtil.parseSong) and posts PARSE_FINISH (what 14)
 *   with the path, so the list refreshes that row. Each path is read once.
 */
public final class ProgressUpdater implements ProgressListener {
    private static volatile ProgressUpdater instance;

    public Object owner;
    public int type;
    public Object progressView;
    public Object dialog;
    public Object webView;
    public Object handler;
    private ExecutorService parser;
    private Set<String> queued;

    public ProgressUpdater(Object owner, int type, Object progressView, Object dialog) {
        this.owner = owner;
        this.type = type;
        this.progressView = progressView;
        this.dialog = dialog;
    }

    public static ProgressUpdater getInstance() {
        if (instance == null) {
            synchronized (ProgressUpdater.class) {
                if (instance == null) {
                    ProgressUpdater reader = new ProgressUpdater(null, 0, null, null);
                    reader.parser = Executors.newSingleThreadExecutor();
                    reader.queued = ConcurrentHashMap.newKeySet();
                    instance = reader;
                }
            }
        }
        return instance;
    }

    public void addSong(String path) {
        if (path == null || SongUtil.getSongMem(path) != null || !queued.add(path)) {
            return;
        }
        parser.execute(() -> {
            SongUtil.parseSong(path, new File(path).getName());
            PlayUtil.sendParseFinistEvent(path);
        });
    }

    /**
     * Loads url with the given headers; from another thread the load is posted to handler.
     */
    public void send(String url, Map headers) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ((WebView) webView).loadUrl(url, headers);
        } else {
            ((Handler) handler).post(new GuideRunnable(this, 11, url, headers));
        }
    }
}
