package adapter;

import android.content.Context;

import com.dranenex.app.model.ManagerToneconfig;

import java.util.List;

/** ListView rows of the tone configs on the manage page (refilled through data). */
public class ToneConfigListAdapter extends ToneConfigAdapter {

    public ToneConfigListAdapter(Context context, List<ManagerToneconfig> data) {
        super(context, data);
    }
}
