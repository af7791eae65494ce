/*
 * Row holder for FileBrowserAdapter that looks up both a file layout and a folder layout in the
 * same row view, so binding can show one and hide the other. It keeps its owning adapter and wires
 * three listeners on construction, each given this holder: f_2 with code 11 on click, a
 * LongClickHandler with code 5 on long press, and a_2 with code 4 on checkbox change.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

/**
 * 文件视图控制器 一个本文件或文件夹对应一个此类
 *
 */
public final class FileViewHolder extends RecyclerView.ViewHolder {

	public static final int TYPE_FILE = 0;

	public final FileBrowserAdapter owner;

	public final View rootView;
	public final ImageView iconView;

	public final LinearLayout fileContainer;
	public final TextView infoView;
	public final TextView nameView;
	public final TextView hiddenView;

	public final LinearLayout folderContainer;
	public final TextView folderNameView;
	public final TextView folderCountView;

	/**
	 * The checkbox gets its listener in the constructor even though FileBrowserAdapter hides it on
	 * every bind.
	 */
	public final AppCompatCheckBox selectBox;

	public FileViewHolder(FileBrowserAdapter owner, View rootView) {
		super(rootView);
		this.owner = owner;

		nameView = rootView.findViewById(R.id.title);
		infoView = rootView.findViewById(com.dranenex.app.R.id.format);
		// hiddenView is the row's duration view; FileBrowserAdapter hides it for both files and
		// folders.
		hiddenView = rootView.findViewById(com.dranenex.app.R.id.duration);
		folderNameView = rootView.findViewById(com.dranenex.app.R.id.folder_name);
		folderCountView = rootView.findViewById(com.dranenex.app.R.id.item_count);
		folderContainer = rootView.findViewById(com.dranenex.app.R.id.folder_view);
		fileContainer = rootView.findViewById(com.dranenex.app.R.id.song_view);
		iconView = rootView.findViewById(com.dranenex.app.R.id.album_art);
		ImageView arrowView = rootView.findViewById(com.dranenex.app.R.id.play_status);
		selectBox = rootView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);

		this.rootView = rootView;
		rootView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 11));

		rootView.setOnLongClickListener(new LongClickHandler(this, 5));

		selectBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 4));
	}

}
