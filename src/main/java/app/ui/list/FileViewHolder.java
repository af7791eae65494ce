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

	public final AppCompatCheckBox selectBox;

	/**
	 * One layout serves both files and folders. FileBrowserAdapter shows fileContainer or
	 * folderContainer and hides the other, so both sets of views are looked up here.
	 */
	public FileViewHolder(FileBrowserAdapter owner, View rootView) {
		super(rootView);
		this.owner = owner;

		nameView = rootView.findViewById(R.id.title);
		infoView = rootView.findViewById(2131296593);
		hiddenView = rootView.findViewById(2131296532);
		folderNameView = rootView.findViewById(2131296589);
		folderCountView = rootView.findViewById(2131296646);
		folderContainer = rootView.findViewById(2131296591);
		fileContainer = rootView.findViewById(2131297105);
		iconView = rootView.findViewById(2131296352);
		ImageView arrowView = rootView.findViewById(2131296949);
		selectBox = rootView.findViewById(2131296832);

		this.rootView = rootView;
		// Listeners are attached once per holder. They receive the holder, so they apply to
		// whatever item it is bound to when the event fires.
		rootView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 11));

		rootView.setOnLongClickListener(new LongClickHandler(this, 5));

		selectBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 4));
	}

}
