/*
 * Inflates a color row for each ColorItem in colors and shows a selector drawable only on selected
 * entries; context and colors must both be set before the RecyclerView starts using the adapter.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.model.ColorItem;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list; every element is cast to ColorItem when a row is bound.
     */
    public ArrayList colors;

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PresetHolder holder = (PresetHolder) viewHolder;
        if (((ColorItem) this.colors.get(position)).isSelected()) {
            holder.iconView.setImageResource(R.drawable.color_deep_selector);
        } else {
            // Clearing is needed because a recycled holder may still show a previous row's
            // selector.
            holder.iconView.setImageBitmap(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.rv_color_deep, viewGroup, false);
        return new PresetHolder(this, view);
    }
}
