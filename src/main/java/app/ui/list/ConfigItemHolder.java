/*
 * Caches the views of one config row and wires its gestures. A long press goes to LongClickHandler
 * case 0, which opens the config popup menu for this row's position, and a tap goes to f_2 with
 * argument 4.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class ConfigItemHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final ConfigAdapter adapter;
    public final TextView indexView;
    public final View itemView;
    public final TextView nameView;
    public final TextView timeView;
    public final ImageView typeIcon;

    public ConfigItemHolder(ConfigAdapter configAdapter, View view) {
        super(view);
        this.adapter = configAdapter;
        this.nameView = (TextView) view.findViewById(R.id.title);
        this.indexView = (TextView) view.findViewById(com.dranenex.app.R.id.num);
        this.timeView = (TextView) view.findViewById(com.dranenex.app.R.id.description);
        this.typeIcon = (ImageView) view.findViewById(com.dranenex.app.R.id.type);
        // This field hides the inherited ViewHolder.itemView but is set to the same view.
        this.itemView = view;
        view.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 4));
        view.setOnLongClickListener(new LongClickHandler(this, 0));
    }
}
