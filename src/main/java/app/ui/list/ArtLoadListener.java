package app.ui.list;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;
import i3.GlideRequestListener;
import app.ui.ImageTarget;
import image.decode.DataSource;
import v2.LoadError;

/**
 * Image request listener for song art. On failure it starts decoding the art from the song file.
 */
public final class ArtLoadListener implements GlideRequestListener {
    public final Song song;
    public final SongItemHolder holder;

    public ArtLoadListener(Song song, SongItemHolder holder) {
        this.song = song;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(LoadError loadError, Object obj, ImageTarget imageTarget, boolean z) {
        ThreadUtils.executeByCpu(new AlbumArtLoadTask(this));
        return true;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        return false;
    }
}
