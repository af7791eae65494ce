package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranenex.app.model.ManagerToneconfig;

import java.util.ArrayList;
import java.util.List;

/** ListView rows of the cloud tone configs: name, and the creation time under it. */
public class ToneConfigAdapter extends BaseAdapter {
    public final Context context;
    public List<ManagerToneconfig> data;

    public ToneConfigAdapter(Context context, List<ManagerToneconfig> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Shows list instead of the current rows. */
    public void updateList(List<ManagerToneconfig> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ManagerToneconfig getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ManagerToneconfig item = data.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getCreateTime());
        return view;
    }
}
