/*
 * Holder for one band row of BandAdapter. It binds the number and file-name text views and a
 * vertical seek bar, sets the thumb drawable's bounds to 100 by 100 pixels, and registers a
 * seek-bar change listener built with this holder and the adapter.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.components.VerticalSeekBar;

public final class SeekBarHolder extends RecyclerView.ViewHolder
{
	public final View itemView;
	public final BandAdapter owner;
	public final TextView subtitleView;
	public final TextView titleView;
	public final VerticalSeekBar seekBar;

	public SeekBarHolder(BandAdapter owner, View itemView)
	{
		super(itemView);
		this.owner = owner;
		this.titleView = (TextView)itemView.findViewById(R.id.number);
		this.subtitleView = (TextView)itemView.findViewById(R.id.fileName);
		this.seekBar = (VerticalSeekBar)itemView.findViewById(R.id.seekbar);
		this.itemView = itemView;
		this.seekBar.getThumb().setBounds(0, 0, 100, 100);
		this.seekBar.setOnSeekBarChangeListener(new androidx.mediarouter.app.s_2(this, owner));
	}
}
