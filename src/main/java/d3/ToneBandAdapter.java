package d3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.model.Band;

import effect.EffectManager;

import java.util.List;

/**
 * The filter rows of the older tone page (as BandGainHolder), one per Band of the given list (the
 * list itself, so bands added to it show after notifyDataSetChanged); moving a slider retunes the
 * band's live filter, letting go applies and stores the config.
 */
public final class ToneBandAdapter extends RecyclerView.Adapter<ToneBandAdapter.Holder> {
    public final Context context;
    public final List<Band> bands;

    public ToneBandAdapter(Context context, List<Band> bands) {
        this.context = context;
        this.bands = bands;
    }

    @Override
    public int getItemCount() {
        return this.bands == null ? 0 : this.bands.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.older_tone_band_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(this.bands.get(position));
    }

    public static final class Holder extends BandGainHolder {
        public Holder(View itemView) {
            super(itemView, R.id.older_tone_freq, R.id.older_tone_gain, R.id.older_tone_seekbar);
        }

        @Override
        protected void onGainChanged() {
            EffectManager.getInstance().updateBand(this.band);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            EffectManager.getInstance().commit();
        }
    }
}
