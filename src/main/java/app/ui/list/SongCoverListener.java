package app.ui.list;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;


/**
 * Glide listener for an AlbumHolder cover load. A failed request starts a LoadSongCoverTask on the
 * CPU pool to parse the art from the song file and show it. A successful request is left to Glide.
 */
public final class SongCoverListener implements RequestListener<Drawable>
{
	public final Song song;
	public final AlbumHolder holder;

	public SongCoverListener(Song song, AlbumHolder holder)
	{
		this.song = song;
		this.holder = holder;
	}

	@Override
	public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource){
		// Returning true tells Glide the failure is handled, so it skips its own error handling on
		// the target while the task loads a replacement.
		ThreadUtils.executeByCpu(new LoadSongCoverTask(this));
		return true;
	}

	@Override
	public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource){
		Drawable image = (Drawable) resource;
		// Returning false lets Glide place the drawable on the target normally.
		return false;
	}
}
