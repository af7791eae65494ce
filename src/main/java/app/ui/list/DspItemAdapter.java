/*
 * Fills the inner list of a MixedAdapter group row. Each bound item sets a title, a summary that
 * follows the item's checked state, and a switch. items starts null and is assigned by
 * MixedAdapter.onBindViewHolder just before it calls notifyDataSetChanged.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.dsp.DspFragment;

import java.util.List;

public final class DspItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MixedAdapter parent;
    public List<DspFragment.DspItem> items;

    public DspItemAdapter(MixedAdapter parent) {
        this.parent = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.fragment_preference_item_second_level_item, viewGroup, false);
        return new DspItemHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DspItemHolder holder = (DspItemHolder) viewHolder;
        DspFragment.DspItem item = items.get(i);
        holder.titleView.setText(item.getTitle());

        if (item.isChecked()) {
            holder.subtitleView.setText(item.getSummaryOn());
        } else {
            holder.subtitleView.setText(item.getSummaryOff());
        }

        holder.switchView.setChecked(item.isChecked());

        // Items with id 19 or 24 hide the switch with INVISIBLE rather than GONE, so the switch
        // keeps its space and the row layout does not shift.
        if(item.getId() == 19 || item.getId() == 24) {
            holder.switchView.setVisibility(View.INVISIBLE);
        } else {
            holder.switchView.setVisibility(View.VISIBLE);
        }

        // The view bound for id 0 is stored on the parent adapter as headerView. Since holders are
        // recycled, it is whichever view most recently showed that item.
        if (item.getId() == 0) {
            parent.headerView = holder.itemView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
