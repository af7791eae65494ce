/*
 * Background fallback for a song cover. doInBackground decodes a picture from the song file
 * through SongUtil.parseBitmap off the main thread. onSuccess then hands that bitmap to Glide for
 * the row's cover view, with ic_song as placeholder and error image and no transition.
 */
package app.ui.list;

import com.dranenex.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.SongUtil;

public final class LoadCoverTask extends ThreadUtils.SimpleTask<Bitmap> {

    /**
     * holder is the CoverLoadListener, not a view holder; the row's cover view is reached through
     * that listener's own holder field.
     */
    public final CoverLoadListener holder;

    public LoadCoverTask(CoverLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public Bitmap doInBackground() {
        Bitmap bitmap = SongUtil.parseBitmap(holder.song.path);
        return bitmap;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        //数据刷新
        ((RequestBuilder) ((RequestBuilder) Glide.with(holder.holder.coverView.getContext())
                .load(bitmap)
                .placeholder(R.drawable.ic_song))
                .error(R.drawable.ic_song))
                .transition(GenericTransitionOptions.withNoTransition())
                .into(holder.holder.coverView);
    }
}
