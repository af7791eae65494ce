// Stand-in for XUI's XUISimpleAdapter (com.xuexiang:xui, not served): a list adapter that shows each
// AdapterItem's icon and title in one row.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XUISimpleAdapter extends BaseAdapter {
    private final Context context;
    private final List<AdapterItem> items;

    public XUISimpleAdapter(Context context, List<AdapterItem> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
    }

    public XUISimpleAdapter(Context context, AdapterItem[] items) {
        this(context, new ArrayList<>(Arrays.asList(items)));
    }

    public static XUISimpleAdapter create(Context context, String[] titles) {
        return new XUISimpleAdapter(context, AdapterItem.arrayof(titles));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        AdapterItem item = getItem(position);
        view.setText(item.getTitle());
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        return view;
    }
}
