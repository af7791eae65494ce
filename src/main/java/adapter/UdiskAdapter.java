package adapter;

import android.content.Context;

import com.dranenex.app.model.ManagerUdiskList;

import java.util.List;

/** ListView rows of the connected USB disks: name, and the mount path under it. */
public class UdiskAdapter extends TwoLineListAdapter<ManagerUdiskList> {
    public List<ManagerUdiskList> udiskList;

    public UdiskAdapter(Context context, List<ManagerUdiskList> udiskList) {
        super(context);
        this.udiskList = udiskList;
    }

    public void setUdiskList(List<ManagerUdiskList> udiskList) {
        this.udiskList = udiskList;
        notifyDataSetChanged();
    }

    @Override
    protected List<ManagerUdiskList> rows() {
        return udiskList;
    }

    @Override
    protected CharSequence title(ManagerUdiskList disk) {
        return disk.getName();
    }

    @Override
    protected CharSequence subtitle(ManagerUdiskList disk) {
        return disk.getPath();
    }
}
