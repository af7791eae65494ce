package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.utils.Convert;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over items, each a Map with "key" and "value".
 */
public final class KeyValueAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList items;

    public KeyValueAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    /** Shows the given rows, each a map with "key" and "value". */
    public void refresh(List<Map<String, String>> rows) {
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    /** The rows as key to value, in list order (edits included). */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Object entry : items) {
            Map item = (Map) entry;
            map.put(Convert.to(item.get("key"), ""), Convert.to(item.get("value"), ""));
        }
        return map;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyValueEditHolder h = (KeyValueEditHolder) holder;
        Map item = (Map) items.get(position);

        // Extract key and value as strings
        String key = Convert.to(item.get("key"), "-");
        String value = Convert.to(item.get("value"), "");

        // The key is upper-cased in the default locale. Setting the value text also fires the
        // holder's InputWatcher.
        h.keyLabel.setText(key.toUpperCase());
        h.valueEdit.setText(value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.key_value_item, parent, false);
        return new KeyValueEditHolder(this, view);
    }
}
