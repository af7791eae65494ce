/*
 * Row holder for album entries of FileBrowserAdapter3. It finds its title, count, artist, year,
 * cover and checkbox views once, then wires click, long-click and checkbox listeners, each built
 * with this holder and a fixed number.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class AlbumHolder extends RecyclerView.ViewHolder
{
	public final TextView titleView;
	public final ImageView coverView;
	public final View itemView;
	public final TextView countView;
	public final TextView artistView;
	public final FileBrowserAdapter3 owner;
	public final TextView yearView;
	public static final int TYPE_ALBUM = 0;
	public final AppCompatCheckBox checkBox;

	public AlbumHolder(FileBrowserAdapter3 owner, View itemView)
	{
		super(itemView);
		this.owner = owner;
		this.titleView = (TextView)itemView.findViewById(R.id.title);
		// Several fields are bound to ids that differ from their names: artistView takes the
		// format id, yearView the artist id and countView the duration id. A layout change must
		// follow these ids, not the field names.
		this.artistView = (TextView)itemView.findViewById(com.dranenex.app.R.id.format);
		this.yearView = (TextView)itemView.findViewById(com.dranenex.app.R.id.artist);
		this.countView = (TextView)itemView.findViewById(com.dranenex.app.R.id.duration);
		this.coverView = (ImageView)itemView.findViewById(com.dranenex.app.R.id.album_art);
		this.checkBox = (AppCompatCheckBox)itemView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);
		this.itemView = itemView;
		// The numbers passed here (13, 7, 6) differ from those PlaylistHolder and SongHolder3 pass
		// to the same listener classes.
		itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 13));
		itemView.setOnLongClickListener(new LongClickHandler(this, 7));
		this.checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 6));
	}
}
