package app.ui.list;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.SongUtil;

/**
 * Fallback cover loader. It reads the artwork from the song file off the main thread and passes
 * the bitmap on with the same placeholder and error image.
 */
public final class LoadCoverTask extends ThreadUtils.SimpleTask<Bitmap> {

    public final CoverLoadListener holder;

    public LoadCoverTask(CoverLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public Bitmap doInBackground() {
        Bitmap bitmap = SongUtil.parseBitmap(holder.song.path);
        return bitmap;
    }

    /**
     * ThreadUtils delivers onSuccess on the main thread, so the image view can be touched here.
     */
    @Override
    public void onSuccess(Bitmap bitmap) {
        //数据刷新
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.g(holder.holder.coverView.getContext())
                .j(bitmap)
                .i(2131231145))
                .e(2131231145))
                .D(com.bumptech.glide.a_2.b())
                .x(holder.holder.coverView);
    }
}
