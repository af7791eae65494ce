/*
 * Holds one SongAdapter2 row and wires its input. A tap goes to f_2 with 22. A long press goes to
 * LongClickHandler's default branch, which opens the song menu unless selection mode is on.
 * Check-box changes go to a_2 with 11.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import tasks.GuideRunnable;
import com.dranenex.app.utils.AppUtil;
import com.xuexiang.xpage.R;

public final class SongItemHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final SongAdapter2 adapter;
    public final AppCompatCheckBox checkBox;
    public final ImageView coverView;
    public final TextView durationView;
    public final TextView infoView;
    public final View itemView;
    public final TextView titleView;

    public SongItemHolder(SongAdapter2 songAdapter2, View view) {
        super(view);
        this.adapter = songAdapter2;
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.infoView = (TextView) view.findViewById(com.dranenex.app.R.id.format);
        this.durationView = (TextView) view.findViewById(com.dranenex.app.R.id.duration);
        this.coverView = (ImageView) view.findViewById(com.dranenex.app.R.id.album_art);
        ImageView imageView = (ImageView) view.findViewById(com.dranenex.app.R.id.play_status);
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);
        this.checkBox = appCompatCheckBox;
        // Hides the inherited itemView field, holding the same view.
        this.itemView = view;
        view.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 22));
        view.setOnLongClickListener(new LongClickHandler(this, 11));
        appCompatCheckBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 11));
        // The guide runnable is posted with a 200 ms delay, so it runs from the view's message
        // queue after this constructor has returned, with the adapter and the row view passed to
        // it.
        if (AppUtil.isFirstShowGuide("songItem")) {
            view.postDelayed(new GuideRunnable(this, 16, songAdapter2, view), 200L);
        }
    }
}
