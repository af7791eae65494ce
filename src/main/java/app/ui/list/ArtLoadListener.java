/*
 * Glide listener for a song row's cover: when a load fails it starts an AlbumArtLoadTask on the
 * CPU pool to read the art from the song file itself.
 */
package app.ui.list;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;

public final class ArtLoadListener implements RequestListener<Drawable> {
    public final Song song;
    public final SongItemHolder holder;

    public ArtLoadListener(Song song, SongItemHolder holder) {
        this.song = song;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object obj, Target<Drawable> imageTarget, boolean z) {
        ThreadUtils.executeByCpu(new AlbumArtLoadTask(this));
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped while the background task takes over.
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> imageTarget, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        // Returning false lets Glide put the loaded drawable on the target as usual.
        return false;
    }
}
