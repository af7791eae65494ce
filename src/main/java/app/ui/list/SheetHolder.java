/*
 * Holder for a sheet row. It finds the number, name and description views and attaches a click
 * listener and an ItemLongClickListener; both get this holder, and the long-click one also gets
 * the row view. The title id comes from the library's R class, while num and description come from
 * the app's R class.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class SheetHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final TextView index;
    public final TextView name;
    public final TextView count;
    public final View itemView;
    public final SheetAdapter adapter;

    public SheetHolder(SheetAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.index = itemView.findViewById(com.dranenex.app.R.id.num);
        this.name = itemView.findViewById(R.id.title);
        this.count = itemView.findViewById(com.dranenex.app.R.id.description);
        this.itemView = itemView;

        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 20));
        itemView.setOnLongClickListener(new ItemLongClickListener(this, itemView));
    }
}
