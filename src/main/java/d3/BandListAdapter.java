package d3;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.Band;

import java.util.ArrayList;

/**
 * A list adapter over parametric EQ bands: bands is the list shown, one row per band.
 */
public abstract class BandListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<Band> bands = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.bands.size();
    }
}
