/*
 * Holds the views of one WebDavAdapter row: title, cover and three detail lines that the adapter
 * hides for folders and unmatched files. Its click handler is built once from this holder and a
 * code.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class SongHolder2 extends RecyclerView.ViewHolder {

    public static final int DEFAULT_TYPE = 0;
    public final ImageView coverView;
    public final TextView titleView;
    public final View rootView;
    public final TextView indexView;
    public final TextView durationView;
    public final TextView artistView;
    public final WebDavAdapter adapter;

    public SongHolder2(WebDavAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.title);
        // Names and ids differ: indexView is the size view and artistView the time view;
        // WebDavAdapter writes the number and format into indexView and the artist into
        // artistView.
        this.indexView = itemView.findViewById(com.dranenex.app.R.id.size);
        this.artistView = itemView.findViewById(com.dranenex.app.R.id.time);
        this.durationView = itemView.findViewById(com.dranenex.app.R.id.duration);
        this.coverView = itemView.findViewById(com.dranenex.app.R.id.cover);
        AppCompatCheckBox checkBox = itemView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);
        this.rootView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 16));
    }
}
