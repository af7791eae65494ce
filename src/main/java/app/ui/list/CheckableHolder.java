/*
 * Holder for a checkable row. It looks up the title, checkbox and icon views once, hides the
 * checkbox's own button drawable, and attaches a click listener and a checked-change listener,
 * each built with this holder.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckableHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final AppCompatCheckBox checkBox;
    public final TextView title;
    public final CheckableAdapter adapter;
    public final AppCompatImageView icon;
    public final View itemView;

    public CheckableHolder(CheckableAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.effect_name);
        this.checkBox = itemView.findViewById(R.id.checkbox_btn);
        this.icon = itemView.findViewById(R.id.custom_select_view);
        this.itemView = itemView;

        // A transparent button drawable keeps the checkbox working but invisible, so the icon view
        // set by the adapter is the only visible sign of its state.
        checkBox.setButtonDrawable(android.R.color.transparent);
        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 9));

        checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 3));
    }
}
