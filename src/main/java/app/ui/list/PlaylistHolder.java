/*
 * Row holder for playlist entries of FileBrowserAdapter3. It finds the title, subtitle and
 * checkbox views, then wires click, long-click and checkbox listeners, each built with this holder
 * and a fixed number (12, 6, 5) distinct from AlbumHolder's.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class PlaylistHolder extends RecyclerView.ViewHolder
{
	public final View itemView;
	public final TextView subtitleView;
	public final FileBrowserAdapter3 owner;
	public static final int TYPE_PLAYLIST = 0;
	public final TextView titleView;
	public final AppCompatCheckBox checkBox;

	public PlaylistHolder(FileBrowserAdapter3 owner, View itemView)
	{
		super(itemView);
		this.owner = owner;
		this.titleView = (TextView)itemView.findViewById(R.id.title);
		// subtitleView is bound to the artist id.
		this.subtitleView = (TextView)itemView.findViewById(com.dranenex.app.R.id.artist);
		// The duration and cover views are looked up but kept only as locals, so bind code cannot
		// reach them through this holder.
		TextView detailView = (TextView)itemView.findViewById(com.dranenex.app.R.id.duration);
		ImageView iconView = (ImageView)itemView.findViewById(com.dranenex.app.R.id.album_art);
		this.checkBox = (AppCompatCheckBox)itemView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);
		this.itemView = itemView;
		itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 12));
		itemView.setOnLongClickListener(new LongClickHandler(this, 6));
		this.checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 5));
	}
}
