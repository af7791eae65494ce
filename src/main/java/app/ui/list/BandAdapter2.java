/*
 * Shows a list of equalizer bands as rows and tracks one selected row by index. Each row shows its
 * 1-based position, the band frequency formatted with "hz", and the band's type text. Only the row
 * whose position equals `selected` gets `selectedColor` as its background. The two type setters
 * change the selected band in place and redraw only that row. `removeSelected` and `selectLast`
 * move the selection and pass the newly selected band, or null for an empty list, to `callback`,
 * so `callback` must be set before either is called.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.dsp.ParametricEqFragmentListener;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;

import java.util.List;

public final class BandAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public List<Band> bands;
    /**
     * Index into `bands` of the highlighted row; an int field, so it starts at 0.
     * `onBindViewHolder` only compares it with positions, but `removeSelected` uses it as an index
     * with no bounds check.
     */
    public int selected;
    public ParametricEqFragmentListener callback;
    public int selectedColor;

    /**
     * Leaves `context` and `bands` null, so both must be assigned before the adapter creates views
     * or reports its item count.
     */
    public BandAdapter2() {
    }

    /** The parametric EQ page's band list; the selected row is tinted with the accent colour. */
    public BandAdapter2(Context context, List<Band> bands) {
        this.context = context;
        this.bands = bands;
        // The colour is read once here and is not refreshed later.
        this.selectedColor = context.getResources().getColor(2131099688);
    }

    public List<Band> getData() {
        return this.bands;
    }

    public int getSelected() {
        return this.selected;
    }

    public ParametricEqFragmentListener getCallback() {
        return this.callback;
    }

    public void setCallback(ParametricEqFragmentListener callback) {
        this.callback = callback;
    }

    /**
     * Redraws every row so the old highlight is cleared, but does not notify `callback` of the new
     * selection.
     */
    public void selectFirst() {
        this.selected = 0;
        this.notifyDataSetChanged();
    }

    /** The spinner's filter type goes to the selected band. */
    public void setFilterType(int type) {
        // When `selected` is out of range, for example after the list was emptied, the call does
        // nothing.
        if (this.selected >= 0 && this.selected < this.bands.size()) {
            this.bands.get(this.selected).setFilterType(type);
            this.notifyItemChanged(this.selected);
        }
    }

    /** The spinner's bandwidth type goes to the selected band. */
    public void setBandWidthType(int type) {
        if (this.selected >= 0 && this.selected < this.bands.size()) {
            this.bands.get(this.selected).setBandWidthType(type);
            this.notifyItemChanged(this.selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps a reference to this adapter.
        return new ColorViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_dsp_parametric_eq_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        Band band = this.bands.get(position);
        // Position 0 is shown as "1".
        holder.subtitleView.setText("" + (position + 1));
        String freqStr = AppUtil.formatValue(band.getFreq(), "hz");
        holder.titleView.setText(freqStr);
        String typeStr = band.getTypeStr(false);
        holder.detailView.setText(typeStr);
        // Holders are recycled, so the background must be reset in both branches. Without the
        // `else`, a reused holder would keep a previous row's tint.
        if (this.selected == position) {
            holder.rootView.setBackgroundColor(this.selectedColor);
        } else {
            holder.rootView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.bands.size();
    }

    /**
     * Requires `selected` to be a valid index, or `remove` throws, and requires `callback` to be
     * set. Selection moves to the previous row. For example, with 3 bands and `selected` 2, index
     * 2 is removed and `selected` becomes 1. With `selected` 0, the first band is removed, `s`
     * becomes -1, and the selection is reset to 0, the new first band.
     */
    public Band removeSelected() {
        Band band = this.bands.remove(this.selected);
        this.notifyDataSetChanged();
        if (this.bands.isEmpty()) {
            this.callback.applyBand(null);
            return band;
        }
        int s = this.selected - 1;
        this.selected = s;
        if (s < 0) {
            if (this.bands.isEmpty()) {
                this.callback.applyBand(null);
                return band;
            }
            this.selected = 0;
        }
        this.callback.applyBand(this.bands.get(this.selected));
        return band;
    }

    /**
     * Selects the final row after a full redraw. For example, with 4 bands `selected` becomes 3
     * and band 3 goes to `callback`. An empty list leaves `selected` unchanged and passes null.
     */
    public void selectLast() {
        this.notifyDataSetChanged();
        List<Band> bands = this.bands;
        if (bands.isEmpty()) {
            this.callback.applyBand(null);
            return;
        }
        int size = bands.size() - 1;
        this.selected = size;
        this.callback.applyBand(bands.get(size));
    }
}
