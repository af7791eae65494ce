/*
 * Decodes a song's cover bitmap from its file path on a background thread, then posts a
 * TaskRunnable carrying that bitmap to the row's cover view. ArtLoadListener starts it when Glide
 * fails to load the art.
 */
package app.ui.list;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.SongUtil;

public final class AlbumArtLoadTask extends ThreadUtils.SimpleTask {
    public final ArtLoadListener owner;

    public AlbumArtLoadTask(ArtLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final Object doInBackground() {
        return SongUtil.parseBitmap(owner.song.path);
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        owner.holder.coverView.post(new TaskRunnable(5, this, bitmap));
    }
}
