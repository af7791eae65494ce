/*
 * Glide listener for an album row's artwork. When loading fails and the album has a song, it
 * queues an AlbumArtTask on the ThreadUtils CPU pool, and that task reads the art from the song
 * file. The listener keeps the album and the holder so the task can reach the file path and the
 * image view.
 */
package app.ui.list;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Album;


public final class AlbumArtListener implements RequestListener<Drawable> {

    public final Album album;
    public final ThumbnailHolder holder;

    public AlbumArtListener(Album album, ThumbnailHolder holder) {
        this.album = album;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target<Drawable> target, boolean bool) {
        // With no song there is no file to read art from, so returning false leaves Glide's normal
        // failure handling in place, including the error drawable set on the request.
        if (album.song == null) {
            return false;
        }
        // Returning true below tells Glide the failure is handled, so the target's own failure
        // callback is not run.
        ThreadUtils.executeByCpu(new AlbumArtTask(this));
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean bool) {
        Drawable drawable = (Drawable) resource;
        // Returning false lets Glide put the drawable on the target as usual.
        return false;
    }
}
