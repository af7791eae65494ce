/*
 * Handles taps on DspItemHolder rows in two modes chosen by type. Mode 0 is the row itself: it
 * reports the position and the DspItem id to the section listener of the DspItemAdapter's parent.
 * Any other value is the row's switch: it stores the checked state in the DspItem, then reports it
 * to the parent's enabled-change listener.
 */
package app.ui.list;

import android.view.View;

import com.dranenex.app.fragment.dsp.DspFragment;

public final class DspItemClickHandler implements View.OnClickListener {
    public final DspItemHolder holder;
    public final int type;

    public DspItemClickHandler(DspItemHolder dspItemHolder, int i) {
        this.type = i;
        this.holder = dspItemHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        DspItemHolder dspItemHolder = this.holder;
        switch (i) {
            case 0:
                // With no sectionListener set, the tap is ignored.
                int absoluteAdapterPosition = dspItemHolder.getAbsoluteAdapterPosition();
                DspItemAdapter dspItemAdapter = dspItemHolder.adapter;
                MixedAdapter.OnSectionClickListener sectionListener = dspItemAdapter.parent.sectionListener;
                if (sectionListener != null) {
                    int id = ((DspFragment.DspItem) dspItemAdapter.items.get(absoluteAdapterPosition)).getId();
                    sectionListener.onSectionClick(absoluteAdapterPosition, id);
                    return;
                }
                return;
            default:
                int position = dspItemHolder.getAbsoluteAdapterPosition();
                // The switch has already toggled by the time onClick runs, so this is the new
                // state. The model is updated even when no listener is set.
                boolean isChecked = dspItemHolder.switchView.isChecked();
                DspItemAdapter adapter = dspItemHolder.adapter;
                ((DspFragment.DspItem) adapter.items.get(position)).setChecked(isChecked);
                if (adapter.parent.listener != null) {
                    adapter.parent.listener.onEnabledChange(position, ((DspFragment.DspItem) adapter.items.get(position)).getId(), isChecked);
                    return;
                }
                return;
        }
    }
}
