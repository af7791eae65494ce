/*
 * Row holder for SelectableSongAdapter. It finds the title, format, duration, cover and checkbox
 * views, and registers a click and a checkbox listener, each built with this holder and a fixed
 * number. Unlike the album and playlist holders, it sets no long-click listener.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class SongHolder3 extends RecyclerView.ViewHolder
{
	public final View itemView;
	public final ImageView coverView;
	public static final int TYPE_SONG = 0;
	public final TextView infoView;
	public final SelectableSongAdapter adapter;
	public final TextView titleView;
	public final AppCompatCheckBox checkBox;
	public final TextView artistView;

	public SongHolder3(SelectableSongAdapter adapter, View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		this.titleView = (TextView)itemView.findViewById(R.id.title);
		// artistView is bound to the format id and infoView to the duration id.
		this.artistView = (TextView)itemView.findViewById(com.dranenex.app.R.id.format);
		// The artist-id view is looked up but kept only as a local, so bind code cannot reach it
		// through this holder.
		TextView detailView = (TextView)itemView.findViewById(com.dranenex.app.R.id.artist);
		this.infoView = (TextView)itemView.findViewById(com.dranenex.app.R.id.duration);
		this.coverView = (ImageView)itemView.findViewById(com.dranenex.app.R.id.album_art);
		this.checkBox = (AppCompatCheckBox)itemView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);
		this.itemView = itemView;
		itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 17));
		this.checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 9));
	}
}
