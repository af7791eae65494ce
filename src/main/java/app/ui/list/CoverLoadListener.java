/*
 * Glide listener for a song row's cover. A successful load is left to Glide to display, while a
 * failed load starts a LoadCoverTask on a CPU pool thread that reads the picture from the song's
 * own file.
 */
package app.ui.list;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;

public final class CoverLoadListener implements RequestListener<Drawable> {

    public final Song song;
    public final SongHolder3 holder;

    public CoverLoadListener(Song song, SongHolder3 holder) {
        this.song = song;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable coverDrawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning true tells Glide the failure is handled, so the target does not get Glide's
        // own failure callback while the task runs.
        ThreadUtils.executeByCpu(new LoadCoverTask(this));
        return true;
    }
}
