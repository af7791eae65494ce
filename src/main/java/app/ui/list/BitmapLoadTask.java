/*
 * Fallback artwork loader. doInBackground parses a bitmap from the file at the owner's song path.
 * onSuccess then loads that bitmap through Glide into the owner holder's album-art view, with
 * ic_song as placeholder and error image and no transition.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.dranenex.app.utils.SongUtil;

public final class BitmapLoadTask extends ThreadUtils.SimpleTask {
    public final ArtworkLoadListener owner;


    public BitmapLoadTask(ArtworkLoadListener artworkLoadListener) {
        this.owner = artworkLoadListener;
    }


    @Override
    public final Object doInBackground() {
        // Runs on a ThreadUtils worker thread. The result is passed unchanged to onSuccess.
        return SongUtil.parseBitmap(this.owner.song.path);
    }


    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        ImageView index = this.owner.holder.albumArt;
        Glide.with(index.getContext())
                .load(bitmap)
                .placeholder(R.drawable.ic_song)

                .error(R.drawable.ic_song)
                .transition(GenericTransitionOptions.withNoTransition())
                .into(index);
    }
}
