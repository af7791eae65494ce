package app.ui.list;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;

import app.ui.ImageTarget;
import app.util.GlideRequestListener;
import image.decode.DataSource;
import image.load.LoadError;

/**
 * When the cover load fails, decoding from the song's file is started on the CPU pool instead.
 */
public final class ArtworkLoadListener implements GlideRequestListener {
    public final SongHolder holder;
    public final Song song;



    public ArtworkLoadListener(Song song, SongHolder songHolder) {
        this.song = song;
        this.holder = songHolder;
    }

    @Override
    public final boolean onLoadFailed( LoadError glideException,
                                    Object obj, ImageTarget target, boolean z) {
        ThreadUtils.executeByCpu(new BitmapLoadTask(this));
        return true;
    }


    @Override
    public final boolean onResourceReady( Object drawable,
                                       Object obj, ImageTarget target, DataSource dataSource,
                                       boolean z) {
        // A successful load needs no further work here.
        return false;
    }
}
