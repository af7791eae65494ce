package app.ui.list;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Album;

import image.decode.DataSource;

public final class AlbumArtListener implements i3.f_2 {

    public final Album album;
    public final ThumbnailHolder holder;

    public AlbumArtListener(Album album, ThumbnailHolder holder) {
        this.album = album;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(v2.b0_2 loadError, Object model, j3.e_2 target, boolean bool) {
        // Without a song there is no file to parse art from.
        if (album.song == null) {
            return false;
        }
        // Falls back to parsing the art from the song file on a CPU thread, then returns true.
        ThreadUtils.executeByCpu(new AlbumArtTask(this));
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, j3.e_2 target, DataSource dataSource, boolean bool) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
