/*
 * List adapter that shows each entry of items as a padded TextView, reusing the recycled view when
 * one is passed in. Callers fill items, and every entry must be a CharSequence because getView
 * casts it.
 */
package app.springconfig;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.springconfig.SpringConfiguratorView;

import java.util.ArrayList;

public final class SpringConfigAdapter extends BaseAdapter {
    public final ArrayList items;
    public final SpringConfiguratorView configView;
    public final Context context;

    public SpringConfigAdapter(SpringConfiguratorView configurator, Context context) {
        this.configView = configurator;
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parentView) {
        TextView textView;
        if (convertView == null) {
            // A new view fills its parent, gets 12 dp padding on every side (unit 1 is dip) and
            // takes its text color from configView.f. Recycled views keep those settings.
            textView = new TextView(this.context);
            textView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            int paddingInPx = (int) TypedValue.applyDimension(1, 12.0f, this.configView.getResources().getDisplayMetrics());
            textView.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
            textView.setTextColor(this.configView.f);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText((CharSequence) items.get(index));
        return textView;
    }
}
