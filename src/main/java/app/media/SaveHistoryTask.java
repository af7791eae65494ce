/*
 * Background task that serializes the values of the PlayQueue's history map to JSON with Gson and
 * stores that string under historyQueueKey in preferences; success needs no follow-up.
 */
package app.media;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;

public final class SaveHistoryTask extends ThreadUtils.SimpleTask {
    public final PlayQueue playlist;

    public SaveHistoryTask(PlayQueue playQueue) {
        this.playlist = playQueue;
    }

    @Override
    public final Object doInBackground() {
        SPStaticUtils.put("historyQueueKey", GsonUtils.toJson(this.playlist.history.values()));
        return null;
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
