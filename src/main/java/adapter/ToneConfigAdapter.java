package adapter;

import android.content.Context;

import com.dranenex.app.model.ManagerToneconfig;

import java.util.ArrayList;
import java.util.List;

/** ListView rows of the cloud tone configs: name, and the creation time under it. */
public class ToneConfigAdapter extends TwoLineListAdapter<ManagerToneconfig> {
    public List<ManagerToneconfig> data;

    public ToneConfigAdapter(Context context, List<ManagerToneconfig> data) {
        super(context);
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Shows list instead of the current rows. */
    public void updateList(List<ManagerToneconfig> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    protected List<ManagerToneconfig> rows() {
        return data;
    }

    @Override
    protected CharSequence title(ManagerToneconfig item) {
        return item.getName();
    }

    @Override
    protected CharSequence subtitle(ManagerToneconfig item) {
        return item.getCreateTime();
    }
}
