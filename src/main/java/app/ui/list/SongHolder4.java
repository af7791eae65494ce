/*
 * Row holder for SongAdapter3's adapter_song_item_v2 layout. It looks up the title, format,
 * duration, cover and multi-select check box views, then attaches a click, a long-click and a
 * check-change listener, each built with this holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class SongHolder4 extends RecyclerView.ViewHolder {
    public final ImageView albumArtView;
    public final TextView durationView;
    public final SongAdapter3 adapter;
    public final TextView artistView;
    public static final int TYPE_SONG = 0;
    public final AppCompatCheckBox infoView;
    /** The same check box as infoView, under the name the song menu and row click read. */
    public final AppCompatCheckBox checkBox;
    public final TextView titleView;
    public final View rootView;

    public SongHolder4(SongAdapter3 songAdapter, View view) {
        super(view);
        this.adapter = songAdapter;
        // These ids come from the xpage library's R class, except play_status, which comes from
        // the app's own R. An id missing from the layout leaves its field null.
        this.titleView = view.findViewById(R.id.title);
        // Despite its name, artistView holds the format view. SongAdapter3 writes "NO. n  format"
        // into it.
        this.artistView = view.findViewById(R.id.format);
        this.durationView = view.findViewById(R.id.duration);
        this.albumArtView = view.findViewById(R.id.album_art);
        ImageView imageView = view.findViewById(com.dranenex.app.R.id.play_status);
        this.infoView = view.findViewById(R.id.multi_edit_checkbox);
        this.checkBox = this.infoView;
        this.rootView = view;
        // Each listener receives this holder, which gives it the adapter and the views above.
        view.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 18));
        view.setOnLongClickListener(new LongClickHandler(this, 10));
        this.infoView.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 10));
    }
}
