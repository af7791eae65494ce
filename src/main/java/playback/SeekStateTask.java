/*
 * TimerTask that, when it fires, caches seekPosition under "seekState", seeks the shared player to
 * that position, then clears the static seekTimer reference.
 */
package playback;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.service.MediaPlaybackService;

import java.util.TimerTask;

public final class SeekStateTask extends TimerTask {
    public final int seekPosition;

    public SeekStateTask(int seekPosition) {
        this.seekPosition = seekPosition;

    }
    @Override
    public final void run() {
        // The save time of 1 keeps this entry in the cache for one second only.
        CacheMemoryStaticUtils.put("seekState",Integer.valueOf(seekPosition), 1);
        MediaPlaybackService.player.seekTo(seekPosition);
        MediaPlaybackService.seekTimer=null;
    }
}
