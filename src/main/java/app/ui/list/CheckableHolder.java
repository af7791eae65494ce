package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row for CheckableAdapter. Views are looked up once here and reused on every rebind.
 */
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
        this.title = itemView.findViewById(2131296544);
        this.checkBox = itemView.findViewById(2131296427);
        this.icon = itemView.findViewById(2131296486);
        this.itemView = itemView;

        // Hides the box's own glyph; the adapter shows the state through the icon instead.
        checkBox.setButtonDrawable(android.R.color.transparent);
        itemView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 9));

        checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 3));
    }
}
