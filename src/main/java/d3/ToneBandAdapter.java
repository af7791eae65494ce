package d3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;

import effect.EffectManager;

import java.util.List;

/**
 * The filter rows of the older tone page, one per Band of the given list (the list itself, so
 * bands added to it show after notifyDataSetChanged). A slider spans -15..15 dB in 0.1 dB steps;
 * moving it retunes the band's live filter, letting go applies and stores the config.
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
        Band band = this.bands.get(position);
        holder.band = band;
        holder.freqView.setText(AppUtil.formatFreq(band.getFreq()));
        holder.gainView.setText(NumberUtils.format(band.getGain(), 1) + " db");
        holder.seekBar.setProgress(Math.round(band.getGain() * 10.0F) + 150);
    }

    public static final class Holder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {
        public final TextView freqView;
        public final TextView gainView;
        public final SeekBar seekBar;
        public Band band;

        public Holder(View itemView) {
            super(itemView);
            this.freqView = itemView.findViewById(R.id.older_tone_freq);
            this.gainView = itemView.findViewById(R.id.older_tone_gain);
            this.seekBar = itemView.findViewById(R.id.older_tone_seekbar);
            this.seekBar.setMax(300);
            this.seekBar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser || this.band == null) {
                return;
            }
            this.band.setGain((progress - 150) / 10.0F);
            this.gainView.setText(NumberUtils.format(this.band.getGain(), 1) + " db");
            EffectManager.getInstance().updateBand(this.band);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            EffectManager.getInstance().commit();
        }
    }
}
