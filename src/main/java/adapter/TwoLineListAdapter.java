package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ListView rows in Android's two-line item: each item of rows() shows title(item), and
 * subtitle(item) under it.
 */
public abstract class TwoLineListAdapter<T> extends BaseAdapter {
    public final Context context;

    protected TwoLineListAdapter(Context context) {
        this.context = context;
    }

    /** The rows shown now. */
    protected abstract List<T> rows();

    protected abstract CharSequence title(T item);

    protected abstract CharSequence subtitle(T item);

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public T getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        T item = rows().get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title(item));
        ((TextView) view.findViewById(android.R.id.text2)).setText(subtitle(item));
        return view;
    }
}
