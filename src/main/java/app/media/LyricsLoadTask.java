/*
 * Background task that looks up the lyrics line for a given index in PlaybackUi's loaded lyrics
 * via SongUtil, then posts a TaskRunnable of kind 9 with that line to the UI thread.
 */
package app.media;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.utils.SongUtil;

import app.ui.list.TaskRunnable;

public final class LyricsLoadTask extends ThreadUtils.SimpleTask {
    public final PlaybackUi ui;
    public final int lineIndex;

    public LyricsLoadTask(PlaybackUi playbackUi, int i) {
        this.ui = playbackUi;
        this.lineIndex = i;
    }

    @Override
    public final Object doInBackground() {
        return SongUtil.getCurrentLine(this.ui.lyrics, this.lineIndex);
    }

    @Override
    public final void onSuccess(Object obj) {
        LyricsLine lyricsLine = (LyricsLine) obj;
        ThreadUtils.runOnUiThread(new TaskRunnable(9, this, lyricsLine));
    }
}
