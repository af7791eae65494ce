/*
 * Glide listener for a song row's cover. When the album-art load fails, it starts a BitmapLoadTask
 * on the CPU pool, which reads a bitmap from the song file. When the load succeeds, it leaves the
 * drawable to Glide.
 */
package app.ui.list;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;


public final class ArtworkLoadListener implements RequestListener<Drawable> {
    public final SongHolder holder;
    public final Song song;



    public ArtworkLoadListener(Song song, SongHolder songHolder) {
        this.song = song;
        this.holder = songHolder;
    }

    @Override
    public final boolean onLoadFailed( GlideException glideException,
                                    Object obj, Target<Drawable> target, boolean z) {
        // Parsing the file is slow, so it runs off the main thread. The task reaches song and
        // holder through this listener's fields.
        ThreadUtils.executeByCpu(new BitmapLoadTask(this));
        // Returning true tells Glide the failure is handled, so Glide does not put its own error
        // drawable on the target.
        return true;
    }


    @Override
    public final boolean onResourceReady( Drawable drawable,
                                       Object obj, Target<Drawable> target, DataSource dataSource,
                                       boolean z) {
        // Returning false lets Glide deliver the drawable to the image view in the normal way.
        return false;
    }
}
