/*
 * Fallback for SongCoverListener. doInBackground parses the embedded art from the song path off
 * the UI thread. onSuccess loads the resulting bitmap into the AlbumHolder cover view through
 * Glide, using the song icon as placeholder and error drawable and skipping any transition.
 */
package app.ui.list;

import com.dranenex.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.SongUtil;

public final class LoadSongCoverTask extends ThreadUtils.SimpleTask
{
	public final SongCoverListener owner;

	public LoadSongCoverTask(SongCoverListener owner)
	{
		this.owner = owner;
	}

	public final Object doInBackground()
	{
		return SongUtil.parseBitmap(owner.song.path);
	}

	public final void onSuccess(Object throwable)
	{
		Bitmap cover = (Bitmap)throwable;
		SongCoverListener listener = owner;
		// Going through Glide keeps the load bound to the view's request, and a null bitmap ends
		// on the song icon.
		RequestBuilder request = (RequestBuilder) Glide.with(listener.holder.coverView.getContext()).load(cover).placeholder(R.drawable.ic_song);
		((RequestBuilder) request.error(R.drawable.ic_song)).transition(GenericTransitionOptions.withNoTransition()).into(listener.holder.coverView);
	}
}
