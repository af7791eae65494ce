/*
 * RecyclerView adapter for checkable rows, each an Object array with a title in slot 0 and a
 * Boolean checked flag in slot 2. Binding sets the title, the checkbox state and a selected or
 * unselected icon from that flag, and CheckableHolder attaches the row's listeners. items,
 * listener and context are public and start unset, so they must be assigned before the list is
 * shown.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.dsp.SeMenuListener;

import java.util.ArrayList;

public final class CheckableAdapter extends RecyclerView.Adapter {

    /**
     * Each element must be an Object[] with at least three slots; index 0 is shown through
     * toString and index 2 must be a Boolean.
     */
    public ArrayList items;
    public SeMenuListener listener;
    public Context context;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        CheckableHolder holder = (CheckableHolder) viewHolder;
        Object[] kvs = (Object[]) items.get(index);
        // A null in slot 2 throws a NullPointerException when it is unboxed for setChecked below.
        Boolean bool = (Boolean) kvs[2];

        holder.title.setText(kvs[0].toString());
        holder.checkBox.setChecked(bool);
        boolean checked = bool;
        AppCompatImageView imageView = holder.icon;
        if (checked) {
            imageView.setImageResource(R.drawable.roco_selected);
        } else {
            imageView.setImageResource(R.drawable.roco_select);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dsp_se_item, parent, false);
        return new CheckableHolder(this, view);
    }
}
