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
import com.dranenex.app.components.VerticalSeekBar;
import com.dranenex.app.fragment.dsp.Eq2Fragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;

import effect.EffectManager;

/**
 * The band columns of the older parametric EQ page. A slider spans -15..15 dB in 0.1 dB steps
 * (progress = gain * 10 + 150); letting go rebuilds the filters, applies and stores the config
 * and redraws the page's charts.
 */
public final class BandAdapter extends BandListAdapter<BandAdapter.Holder> {
    public final Context context;
    public final Eq2Fragment fragment;

    public BandAdapter(Context context, Eq2Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.older_eq_band_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Band band = this.bands.get(position);
        holder.band = band;
        holder.freqView.setText(AppUtil.formatFreq(band.getFreq()));
        holder.gainView.setText(NumberUtils.format(band.getGain(), 1) + " db");
        holder.seekBar.setProgress(Math.round(band.getGain() * 10.0F) + 150);
    }

    public final class Holder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {
        public final TextView gainView;
        public final TextView freqView;
        public final VerticalSeekBar seekBar;
        public Band band;

        public Holder(View itemView) {
            super(itemView);
            this.gainView = itemView.findViewById(R.id.older_band_gain);
            this.freqView = itemView.findViewById(R.id.older_band_freq);
            this.seekBar = itemView.findViewById(R.id.older_band_seekbar);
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
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            EffectManager.getInstance().updateEffectFilter();
            EffectManager.getInstance().save();
            fragment.updateChart();
            fragment.updateChartCommon();
        }
    }
}
