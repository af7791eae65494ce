package d3;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;

/**
 * A band row of the older EQ and tone pages: frequency, gain, and a slider spanning -15..15 dB in
 * 0.1 dB steps (progress = gain * 10 + 150). Moving it sets the band's gain, then onGainChanged;
 * letting go is onStopTrackingTouch, the page's own.
 */
public abstract class BandGainHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {
    public final TextView gainView;
    public final TextView freqView;
    public final SeekBar seekBar;
    public Band band;

    protected BandGainHolder(View itemView, int freqId, int gainId, int seekBarId) {
        super(itemView);
        this.freqView = itemView.findViewById(freqId);
        this.gainView = itemView.findViewById(gainId);
        this.seekBar = itemView.findViewById(seekBarId);
        this.seekBar.setMax(300);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    /** Shows band in this row. */
    public void bind(Band band) {
        this.band = band;
        this.freqView.setText(AppUtil.formatFreq(band.getFreq()));
        this.gainView.setText(NumberUtils.format(band.getGain(), 1) + " db");
        this.seekBar.setProgress(Math.round(band.getGain() * 10.0F) + 150);
    }

    /** The user moved the slider; band holds the new gain. */
    protected void onGainChanged() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || this.band == null) {
            return;
        }
        this.band.setGain((progress - 150) / 10.0F);
        this.gainView.setText(NumberUtils.format(this.band.getGain(), 1) + " db");
        onGainChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
