/*
 * Two-level settings list. items mixes String entries, drawn as category titles (view type 0),
 * with List entries, each drawn as a group row holding its own RecyclerView and DspItemAdapter
 * (type 1). A group row's nested adapter and decoration are created once per holder, and only
 * their data and one flag change on bind. The nested adapters write back headerView. The class
 * never creates items, so it must be assigned before setItems or any layout pass.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.utils.ColorUtil;
import com.xuexiang.xpage.R;

import java.util.ArrayList;
import java.util.List;

public final class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element must be a String or a List of DspFragment.DspItem; getItemViewType tells them
     * apart with instanceof.
     */
    public ArrayList<Object> items;
    public OnSectionClickListener sectionListener;
    public OnEnabledChangeListener listener;

    /** A tap on an effect row: the row's position in its group and the effect id. */
    public interface OnSectionClickListener {
        void onSectionClick(int groupIndex, int itemInGroup);
    }

    /** An effect's switch turned: the row's position in its group, the effect id and the new state. */
    public interface OnEnabledChangeListener {
        void onEnabledChange(int groupIndex, int itemInGroup, boolean enabled);
    }
    public View headerView;

    /**
     * Copies the given elements into the existing list rather than keeping the argument, so later
     * changes to the caller's list are not seen until setItems runs again.
     */
    public void setItems(List<?> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String)
        {
            return 0;
        }
        else if (items.get(position) instanceof List<?>)
        {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).titleView.setText((String) item);
        }else if (holder instanceof DspGroupViewHolder) {
            List<DspFragment.DspItem> dspItems = (List<DspFragment.DspItem>) item;
            // Only the last element gets the decoration's f flag cleared: with 3 items, position 2
            // sets f to false and positions 0 and 1 set it to true. Both branches assign it, so a
            // recycled holder never keeps the value from its earlier position.
            if(position == items.size() -1){
                DspGroupViewHolder holder2 = (DspGroupViewHolder)holder;
                // The nested adapter takes the group's list object itself, not a copy, then
                // redraws in full.
                holder2.itemAdapter.items = dspItems;
                holder2.itemAdapter.notifyDataSetChanged();
                holder2.decoration.f = false;
            }else{
                DspGroupViewHolder holder2 = (DspGroupViewHolder)holder;
                holder2.itemAdapter.items = dspItems;
                holder2.itemAdapter.notifyDataSetChanged();
                holder2.decoration.f = true;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            // 创建类目视图容器
            View rootView = inflater.inflate(com.dranenex.app.R.layout.fragment_preference_item_first_level, parent, false);
            TextHolder holder = new TextHolder(rootView);
            holder.titleView = rootView.findViewById(R.id.title);
            // 返回视图容器
            return holder;
        }
        else if (viewType == 1) {
            // 创建DSP设置项容器
            View rootView = inflater.inflate(com.dranenex.app.R.layout.fragment_preference_item_second_level, parent, false);
            DspGroupViewHolder holder = new DspGroupViewHolder(rootView);

            // 配置RecyclerView
            RecyclerView recyclerView = rootView.findViewById(com.dranenex.app.R.id.recycler_view);
            // Each group row gets its own LinearLayoutManager, because a layout manager can be
            // attached to only one RecyclerView.
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

            c5.n_2 decoration = new c5.n_2();
            holder.decoration = decoration;
            decoration.b = ColorUtil.getThemeColorAccent(rootView.getContext());
            b0.a_2.g(decoration.a, decoration.b);
            decoration.d = true;
            recyclerView.addItemDecoration(decoration);

            // The nested adapter receives this adapter as its parent so its bind can set
            // headerView here.
            DspItemAdapter adapter = new DspItemAdapter(this);
            holder.itemAdapter = adapter;
            recyclerView.setAdapter(holder.itemAdapter);
            // 返回视图控制器
            return holder;
        }
        return null;
    }
}
