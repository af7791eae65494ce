/*
 * Holds its own copy of the records, replaced wholesale by either refresh overload, and draws each
 * as a wrap-content TextView built in code. Taps go to one optional listener set with
 * setOnItemClickListener, which receives the view, the record and its position.
 */
package adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.SearchRecord;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The search history as tappable labels; a tap hands the record to the item click listener. */
public class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<SearchRecord> data = new ArrayList<>();
    private RecyclerViewHolder.OnItemClickListener<SearchRecord> onItemClickListener;

    /**
     * Arrays.asList wraps the array and refresh copies it into data, so later changes to the array
     * do not reach the rows.
     */
    public void refresh(SearchRecord[] records) {
        refresh(Arrays.asList(records));
    }

    public void refresh(Collection<SearchRecord> records) {
        data.clear();
        data.addAll(records);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<SearchRecord> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // 8 dp converted to pixels for the screen density; at density 2 this is 16 px, giving 16
        // px sides and 8 px top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        label.setPadding(pad, pad / 2, pad, pad / 2);
        label.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        SearchRecord record = data.get(position);
        ((TextView) holder.itemView).setText(record.getContent());
        // The listener field is read at tap time, so setting it after binding still takes effect;
        // a null listener or an unbound row makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, data.get(pos), pos);
            }
        });
    }
}
