/*
 * Holds the title and URL views of one media server row, and sets its click and long-click
 * handlers once, each built from this holder and its own code.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class MediaServerHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_TYPE = 0;
    public final TextView urlView;
    public final TextView titleView;
    public final View rootView;
    public final MediaServerAdapter adapter;

    public MediaServerHolder(MediaServerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        TextView index = itemView.findViewById(com.dranenex.app.R.id.index);
        // title comes from the xpage library's R class, subtitle from the app's.
        this.titleView = itemView.findViewById(R.id.title);
        this.urlView = itemView.findViewById(com.dranenex.app.R.id.subtitle);
        this.rootView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 15));

        itemView.setOnLongClickListener(new LongClickHandler(this, 9));
    }
}
