package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.utils.Convert;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter over entries, each a Map with "key" and "value". No constructor sets context or entries,
 * so both must be assigned before the list binds.
 */
public final class KeyValueAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList entries;

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyValueEditHolder h = (KeyValueEditHolder) holder;
        Map item = (Map) entries.get(position);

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
