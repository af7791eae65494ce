package app.listener;

import android.graphics.drawable.Drawable;

import app.engine.LoadError;
import app.request.GlideRequestListener;
import app.ui.ImageTarget;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.Song;

/**
 * Request callbacks for the current song's cover image.
 */
public final class CoverArtLoadListener implements GlideRequestListener {
    public final MainActivity activity;
    public final Song song;

    public CoverArtLoadListener(MainActivity mainActivity, Song song) {
        this.activity = mainActivity;
        this.song = song;
    }

    @Override // GlideRequestListener
    public final boolean onLoadFailed(LoadError glideException, Object obj, ImageTarget target, boolean z) {
        // On failure, artwork decoding from the file starts in the background. Returning true
        // marks the failure as handled.
        ThreadUtils.executeByCpu(new CoverArtLoadTask(this));
        return true;
    }

    @Override // GlideRequestListener
    public final boolean onResourceReady(Object obj, Object obj2, ImageTarget target, t2.a_2 dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        // Returning false leaves the drawable to the target to display as usual.
        return false;
    }
}
