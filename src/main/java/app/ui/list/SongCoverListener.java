package app.ui.list;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;

import app.ui.ImageTarget;
import imagerequest.GlideRequestListener;
import image.decode.DataSource;
import imageload.LoadError;

/**
 * Cover request listener for AlbumHolder rows; on failure it decodes the picture itself through
 * LoadSongCoverTask.
 */
public final class SongCoverListener implements GlideRequestListener
{
	public final Song song;
	public final AlbumHolder holder;

	public SongCoverListener(Song song, AlbumHolder holder)
	{
		this.song = song;
		this.holder = holder;
	}

	@Override
	public final boolean onLoadFailed(LoadError e, Object model, ImageTarget target, boolean isFirstResource){
		// Decoding runs on a CPU thread, so this callback returns at once.
		ThreadUtils.executeByCpu(new LoadSongCoverTask(this));
		return true;
	}

	@Override
	public final boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource){
		// The cast throws if the resource is not a Drawable; the image is otherwise unused.
		Drawable image = (Drawable) resource;
		return false;
	}
}
