/*
 * Holder for one SongAdapter row, whose layout contains both a song part and a folder part. It
 * looks up every view either binding path needs, so onBindViewHolder can switch between the two
 * parts. It attaches a click listener and a LongClickHandler to the row and a checked-change
 * listener to the selection checkbox, each given this holder. The title id comes from the
 * library's R class and the others from the app's.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class SongHolder extends RecyclerView.ViewHolder {

    public final ImageView albumArt;
    /**
     * The adapter makes exactly one of folderLayout and songLayout visible on each bind.
     */
    public final LinearLayout folderLayout;
    public final LinearLayout songLayout;
    public final TextView title;
    public final TextView subtitle;
    /**
     * The adapter hides duration for folder rows and shows it for song rows.
     */
    public final TextView duration;
    public final TextView folderName;
    public final TextView childCount;
    /**
     * The adapter shows the checkbox only in selection mode and sets it from its checkedStates.
     */
    public final AppCompatCheckBox checkBox;
    public final View itemView;
    public final SongAdapter adapter;
    public static final int VIEW_TYPE = 0;

    public SongHolder(SongAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.title);
        this.subtitle = itemView.findViewById(com.dranenex.app.R.id.format);
        this.duration = itemView.findViewById(com.dranenex.app.R.id.duration);
        this.folderName = itemView.findViewById(com.dranenex.app.R.id.folder_name);
        this.childCount = itemView.findViewById(com.dranenex.app.R.id.item_count);
        this.folderLayout = itemView.findViewById(com.dranenex.app.R.id.folder_view);
        this.songLayout = itemView.findViewById(com.dranenex.app.R.id.song_view);
        // Song rows load their art into this view; folder rows set the folder icon on it.
        this.albumArt = itemView.findViewById(com.dranenex.app.R.id.album_art);
        ImageView imageView = itemView.findViewById(com.dranenex.app.R.id.play_status);
        this.checkBox = itemView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);
        this.itemView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 14));
        itemView.setOnLongClickListener(new LongClickHandler(this, 8));

        checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 7));
    }
}
