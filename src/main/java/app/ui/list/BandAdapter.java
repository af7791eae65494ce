/*
 * Binds equalizer bands to seek-bar rows. Each row shows the band frequency as formatted by
 * AppUtil and the gain with one decimal and a " db" suffix, then posts a GuideRunnable for its
 * seek bar. setBands swaps the whole list and redraws every row.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;

import tasks.GuideRunnable;

import java.util.ArrayList;
import java.util.List;

public final class BandAdapter extends RecyclerView.Adapter {
    public ChangeListener listener;
    public ArrayList list;
    public Context context;

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list appear
     * only after another setBands. The list field has to be set before the first call.
     */
    public final void setBands(List list) {
        ArrayList arrayList = this.list;
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        SeekBarHolder seekBarHolder = (SeekBarHolder) viewHolder;
        Band band = (Band) this.list.get(i);
        seekBarHolder.subtitleView.setText(AppUtil.formatFreq(band.getFreq()));
        // For example, a gain of -2 shows as "-2.0 db".
        String str = NumberUtils.format(band.getGain(), 1) + " db";
        seekBarHolder.titleView.setText(str);
        // post runs the runnable after the seek bar is attached. The runnable gets the adapter,
        // this holder and the band for the row.
        seekBarHolder.seekBar.post(new GuideRunnable(this, 14, seekBarHolder, band));
    }

    @Override

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SeekBarHolder(this, LayoutInflater.from(this.context).inflate(R.layout.fragment_dsp_graphic_eq_item, viewGroup, false));
    }
}
