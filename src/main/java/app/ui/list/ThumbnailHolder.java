/*
 * Holder for an album tile in AlbumAdapter. It caches the album name and artwork views and sets a
 * click listener built with this holder. AlbumArtTask posts a runnable with the decoded bitmap to
 * the icon view when Glide fails to load the art.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ThumbnailHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView title;
    public final ImageView icon;
    public static final int VIEW_TYPE = 0;
    public final AlbumAdapter adapter;
    public final View itemView;

    public ThumbnailHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = (MaterialTextView) itemView.findViewById(R.id.album_name);
        this.icon = (ImageView) itemView.findViewById(R.id.album_art);
        this.itemView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 2));
    }
}
