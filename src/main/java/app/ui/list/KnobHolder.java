/*
 * Row holder for KnobAdapter. It finds the knob view and registers an EqController, built with
 * this holder and the adapter, as the knob's change listener.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.components.RocoKnobLinear;

import app.media.view.EqController;

public final class KnobHolder extends RecyclerView.ViewHolder {
    public final RocoKnobLinear knob;
    public final KnobAdapter adapter;
    public final View itemView;



    public KnobHolder(KnobAdapter knobAdapter, View view) {
        super(view);
        this.adapter = knobAdapter;
        this.knob = (RocoKnobLinear) view.findViewById(R.id.knob);
        this.itemView = view;
        this.knob.setOnChangeValueListener(
                new EqController(this, knobAdapter, 7));
    }

}
