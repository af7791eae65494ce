package app.ui.list;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.SongUtil;

/**
 * Fallback when the image request fails: decodes the cover from the song file off the main thread.
 */
public final class LoadAlbumCoverTask extends ThreadUtils.SimpleTask
{
	public final AlbumCoverListener owner;

	public LoadAlbumCoverTask(AlbumCoverListener owner)
	{
		this.owner = owner;
	}

	public final Object doInBackground()
	{
		return SongUtil.parseBitmap(owner.song.path);
	}

	/**
	 * The parameter holds the bitmap from doInBackground; this runs on the main thread.
	 */
	public final void onSuccess(Object throwable)
	{
		Bitmap cover = (Bitmap)throwable;
		AlbumCoverListener listener = owner;
		com.bumptech.glide.l_2 request = (com.bumptech.glide.l_2)com.bumptech.glide.b_2.g(listener.holder.albumArtView.getContext()).j(cover).i(2131231145);
		((com.bumptech.glide.l_2)request.e(2131231145)).D(com.bumptech.glide.a_2.b()).x(listener.holder.albumArtView);
	}
}
