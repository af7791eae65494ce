package d3;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.Band;

import java.util.ArrayList;

/**
 * A list adapter over EQ bands: bands is the list shown, one BandGainHolder row per band.
 */
public abstract class BandListAdapter<VH extends BandGainHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<Band> bands = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.bands.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(this.bands.get(position));
    }
}
