/*
 * Handles the outcome of a Glide cover-art load for one song. When the load fails, it runs
 * CoverArtLoadTask on the CPU pool to read a bitmap from the song file. When the load succeeds, it
 * leaves the image to Glide.
 */
package app.listener;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.Song;

public final class CoverArtLoadListener implements RequestListener<Drawable> {
    public final MainActivity activity;
    public final Song song;

    public CoverArtLoadListener(MainActivity mainActivity, Song song) {
        this.activity = mainActivity;
        this.song = song;
    }

    @Override // RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        ThreadUtils.executeByCpu(new CoverArtLoadTask(this));
        // Returning true tells Glide the failure is handled, so Glide does not call the target's
        // own failure handling. The fallback task supplies the image instead.
        return true;
    }

    @Override // RequestListener
    public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> target, DataSource dataSource, boolean z) {
        Drawable drawable = obj;
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }
}
