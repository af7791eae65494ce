/*
 * Row holder for FileBrowserAdapter2 that looks up a title, three more text views and a selection
 * checkbox. The field names do not follow the view ids: artistView is the format view,
 * durationView the artist view and albumView the duration view, so binding code must use the
 * fields as mapped here. Three listeners are wired, each given this holder: f_2 with code 7 on
 * click, a LongClickHandler with code 2 on long press, and a_2 with code 2 on checkbox change.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class SongItemViewHolder extends RecyclerView.ViewHolder {

	public static final int TYPE_ITEM = 0;

	public final FileBrowserAdapter2 owner;

	public final View rootView;
	public final TextView titleView;
	public final TextView artistView;
	public final TextView durationView;
	public final TextView albumView;
	public final AppCompatCheckBox selectBox;

	public SongItemViewHolder(FileBrowserAdapter2 owner, View rootView) {
		super(rootView);
		this.owner = owner;

		titleView = rootView.findViewById(R.id.title);
		artistView = rootView.findViewById(com.dranenex.app.R.id.format);
		durationView = rootView.findViewById(com.dranenex.app.R.id.artist);
		albumView = rootView.findViewById(com.dranenex.app.R.id.duration);
		ImageView coverView = rootView.findViewById(com.dranenex.app.R.id.album_art);
		selectBox = rootView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);

		this.rootView = rootView;
		rootView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 7));

		rootView.setOnLongClickListener(new LongClickHandler(this, 2));

		selectBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 2));
	}

}
