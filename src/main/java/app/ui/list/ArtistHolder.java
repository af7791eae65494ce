/*
 * Holds the index, name and count views of one artist row, looked up by id when the holder is
 * created, and sets the row's click handler once per holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class ArtistHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_TYPE = 0;
    public final TextView countView;
    public final TextView nameView;
    public final TextView indexView;
    public final View rootView;
    public final ArtistAdapter adapter;

    public ArtistHolder(ArtistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The ids come from two R classes: index and subtitle from the app's, title from the xpage
        // library's.
        this.indexView = itemView.findViewById(com.dranenex.app.R.id.index);
        this.nameView = itemView.findViewById(R.id.title);
        this.countView = itemView.findViewById(com.dranenex.app.R.id.subtitle);
        this.rootView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 3));
    }
}
