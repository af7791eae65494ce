package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.v_2;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.VerticalSeekBar;
import com.dranenex.app.fragment.dsp.GraphicEQFragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;

import effect.EffectManager;
import effect.EffectType;
import event.MessageBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The band columns of the older graphic EQ page. A slider spans -15..15 dB in 0.1 dB steps
 * (progress = gain * 10 + 150). Moving it retunes the band's live filter and redraws the page's
 * chart; letting go stores the config and posts the graphicEq change.
 */
public final class BandAdapter extends RecyclerView.Adapter<BandAdapter.Holder> {
    public final Context context;
    public final GraphicEQFragment fragment;
    public final ArrayList<Band> bands = new ArrayList<>();

    public BandAdapter(Context context, GraphicEQFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setData(List<Band> list) {
        this.bands.clear();
        if (list != null) {
            this.bands.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.bands.size();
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
            EffectManager.getInstance().updateBand(this.band, EffectManager.getInstance().config.getGraphicEqType());
            fragment.updateChartCommon();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            EffectManager.getInstance().save();
            v_2 command = new v_2(5, 0);
            command.b = EffectType.graphicEq;
            MessageBus.getDefault().post(command);
        }
    }
}
