/*
 * Runs the fallback half of cover-art loading. It parses a bitmap from the song's file path on a
 * ThreadUtils worker, then passes the result to the drawer header's image view.
 */
package app.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.databinding.DrawerBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SongUtil;

public final class CoverArtLoadTask extends ThreadUtils.SimpleTask {
    public final CoverArtLoadListener owner;

    public CoverArtLoadTask(CoverArtLoadListener coverArtLoadListener) {
        this.owner = coverArtLoadListener;
    }

    @Override // ThreadUtils.Task
    public final Object doInBackground() {
        // Runs on a worker thread. ThreadUtils passes its return value to onSuccess on the main
        // thread.
        return SongUtil.parseBitmap(this.owner.song.path);
    }

    @Override // ThreadUtils.Task
    public final void onSuccess(Object obj) {
        // The bitmap goes out through post on the nav header image view, wrapped with code 19. The
        // runnable therefore runs on that view's UI message queue.
        BaseActivity baseActivity = this.owner.activity;
        MediaPlaybackService mediaPlaybackService = MainActivity.service;
        ((ImageView) ((DrawerBinding) baseActivity.binding).navHeader.imageView).post(new androidx.appcompat.widget.j_2(19, this, (Bitmap) obj));
    }
}
