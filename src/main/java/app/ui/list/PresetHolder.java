package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;

/**
 * Row holder for ColorAdapter. Only the image view and the root are kept, and a click anywhere on
 * the row goes to an f_2 listener (kind 19).
 */
public final class PresetHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_ITEM = 0;
    public final ColorAdapter adapter;
    public final ImageView iconView;
    public final View rootView;

    public PresetHolder(ColorAdapter presetAdapter, View view) {
        super(view);
        this.adapter = presetAdapter;
        TextView presetName = view.findViewById(R.id.preset_name);
        ImageView paramCheckbox = view.findViewById(R.id.param_checkbox);
        this.iconView = view.findViewById(R.id.img);
        this.rootView = view;
        view.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 19));
    }
}
