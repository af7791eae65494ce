package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranenex.app.model.ManagerUdiskList;

import java.util.List;

/** ListView rows of the connected USB disks: name, and the mount path under it. */
public class UdiskAdapter extends BaseAdapter {
    public final Context context;
    public List<ManagerUdiskList> udiskList;

    public UdiskAdapter(Context context, List<ManagerUdiskList> udiskList) {
        this.context = context;
        this.udiskList = udiskList;
    }

    public void setUdiskList(List<ManagerUdiskList> udiskList) {
        this.udiskList = udiskList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return udiskList.size();
    }

    @Override
    public ManagerUdiskList getItem(int position) {
        return udiskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ManagerUdiskList disk = udiskList.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(disk.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(disk.getPath());
        return view;
    }
}
