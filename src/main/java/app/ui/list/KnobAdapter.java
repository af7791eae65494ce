/*
 * Binds one Object[] per DSP knob to a RocoKnobLinear row. Index 0 is the label, 1 the unit, 2 the
 * min, 3 the max, 4 the scale, 5 the default, 6 the current value and 8 the real-change flag. The
 * setters write only index 6 and then redraw. enabled is applied to every knob at bind time.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public final class KnobAdapter extends RecyclerView.Adapter {
    public KnobAdapter(FragmentActivity fragmentActivity) {
        this.values = new ArrayList<>();
        this.context = fragmentActivity;
    }
    public final ArrayList<Object[]> values;
    public KnobValueListener listener;
    public final Context context;
    public boolean enabled = true;



    // Index 6 of each entry holds the knob's current value.
    public final void resetValues() {
        for (Object[] objArr : this.values) {
            // Stores a boxed Integer 0 rather than a float. Convert.to turns it into a float when
            // the row is bound.
            objArr[6] = 0;
        }

        notifyDataSetChanged();
    }

    public final void setAllValues(float value) {

        for (Object[] objArr : this.values) {
            objArr[6] = value;
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie inside values. Only that row is rebound.
     */
    public final void setValue(float value, int position) {
        ((Object[]) this.values.get(position))[6] = value;
        notifyItemChanged(position);
    }

    /**
     * The arrays themselves are shared with the caller, not copied. Writes to index 6 by the
     * setters therefore also show up in the caller's arrays.
     */
    public final void setValues(List list) {
        ArrayList arrayList = this.values;
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.values.size();
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position) {
        KnobHolder knobHolder = (KnobHolder) viewHolder;
        Object[] objArr = (Object[]) this.values.get(position);
        // Each entry needs at least nine elements because index 8 is read. Indexes 0 and 1 must be
        // non-null because toString is called on them.
        knobHolder.knob.setMinValue(Convert.to(objArr[2], 0.0f));
        knobHolder.knob.setMaxValue(Convert.to(objArr[3], 0.0f));
        knobHolder.knob.setScale(Convert.to(objArr[4], 0));
        knobHolder.knob.setRealChange(Convert.to(objArr[8], true));
        knobHolder.knob.setLongPressEnabled(true);
        knobHolder.knob.setValueUnit(objArr[1].toString());
        knobHolder.knob.setLabelText(objArr[0].toString());
        knobHolder.knob.setDefaultValue(Convert.to(objArr[5], 0.0f));
        knobHolder.knob.setCurrentValue(Convert.to(objArr[6], 0.0f));
        // The same enabled flag applies to every row. After changing it, a rebind is needed for
        // existing rows to pick it up.
        knobHolder.knob.setEnabled(this.enabled);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new KnobHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_dsp_item,
                viewGroup, false));
    }
}
