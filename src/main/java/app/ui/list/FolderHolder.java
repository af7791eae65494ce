/*
 * Holder for a folder row in RocoFileAdapter. It caches the title view and sets a click listener
 * built with this holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class FolderHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final TextView title;
    public final RocoFileAdapter adapter;
    public final View itemView;

    public FolderHolder(RocoFileAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.title);
        this.itemView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 21));
    }
}
