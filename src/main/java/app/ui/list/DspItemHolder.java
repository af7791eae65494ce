/*
 * Holds one DSP row's title, subtitle and switch, and attaches their listeners. A row tap goes to
 * DspItemClickHandler mode 0, and a switch tap goes to mode 1, which copies the switch state into
 * the item.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class DspItemHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final DspItemAdapter adapter;
    public final SwitchCompat switchView;
    public final TextView subtitleView;
    public final TextView titleView;

    public DspItemHolder(DspItemAdapter dspItemAdapter, View view) {
        super(view);
        this.adapter = dspItemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(com.dranenex.app.R.id.description);
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(com.dranenex.app.R.id.switch_btn);
        this.switchView = switchCompat;
        view.setOnClickListener(new DspItemClickHandler(this, 0));
        // The switch has both a checked-change listener and a click listener, so a single tap
        // reaches both.
        switchCompat.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 8));
        switchCompat.setOnClickListener(new DspItemClickHandler(this, 1));
    }
}
