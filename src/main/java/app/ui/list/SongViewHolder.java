/*
 * Row holder for FileBrowserAdapter2 that keeps a title, an artist text and a selection checkbox;
 * the duration and cover views are looked up but not kept. Three listeners are wired, each given
 * this holder: f_2 with code 6 on click, a LongClickHandler with code 1 on long press, and a_2
 * with code 1 on checkbox change.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

/**
 * 歌曲视图控制器，一个本曲对应一个此类
 *
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_SONG = 0;

    public final FileBrowserAdapter2 owner;

    public final View rootView;
    public final TextView titleView;
    public final TextView artistView;
    public final AppCompatCheckBox selectBox;

    public SongViewHolder(FileBrowserAdapter2 owner, View rootView) {
        super(rootView);
        this.owner = owner;

        titleView = rootView.findViewById(R.id.title);
        artistView = rootView.findViewById(com.dranenex.app.R.id.artist);
        TextView albumView = rootView.findViewById(com.dranenex.app.R.id.duration);
        ImageView coverView = rootView.findViewById(com.dranenex.app.R.id.album_art);
        selectBox = rootView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);

        this.rootView = rootView;


        // The codes passed here (6, 1, 1) differ from those other holders give to the same
        // listener classes, such as FileViewHolder's 11, 5 and 4.
        rootView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 6));

        rootView.setOnLongClickListener(new LongClickHandler(this, 1));

        selectBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 1));
    }

}
