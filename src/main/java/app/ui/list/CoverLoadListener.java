package app.ui.list;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;

/**
 * onResourceReady returns false. A failed load starts LoadCoverTask on a CPU thread to read the
 * cover from the song file, then returns true.
 */
public final class CoverLoadListener implements i3.f_2 {

    public final Song song;
    public final SongHolder3 holder;

    public CoverLoadListener(Song song, SongHolder3 holder) {
        this.song = song;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, j3.e_2 target, t2.a_2 dataSource, boolean isFirstResource) {
        Drawable coverDrawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(v2.b0_2 e, Object model, j3.e_2 target, boolean isFirstResource) {
        ThreadUtils.executeByCpu(new LoadCoverTask(this));
        return true;
    }
}
