/*
 * Background job that decodes a bitmap from the owning album's song file on a ThreadUtils worker.
 * It then posts a runnable carrying that bitmap to the row's icon view.
 */
package app.ui.list;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.SongUtil;

public final class AlbumArtTask extends ThreadUtils.SimpleTask {

    public final AlbumArtListener owner;

    public AlbumArtTask(AlbumArtListener albumArtListener) {
        this.owner = albumArtListener;
    }

    @Override
    public final Object doInBackground() {
        // This assumes album.song is non-null, which AlbumArtListener checks before it schedules
        // this task.
        return SongUtil.parseBitmap(owner.album.song.path);
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bm = (Bitmap) obj;
        owner.holder.icon.post(new androidx.appcompat.widget.j_2(20, this, bm));
    }
}
