package androidx.mediarouter.app;

import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.model.Band;

import app.audio.dsp.AudioEffectProcessor;
import app.ui.list.BandAdapter;
import app.ui.list.SeekBarHolder;

/**
 * Seek bar of a BandAdapter row: progress is the band gain in tenths of a dB offset by 150
 * (GuideRunnable kind 14 sets it that way). A drag sets the band's gain (the band is the effect
 * config's own), shows it, lets the engine apply and store it, and tells the page (its chart).
 */
public final class s_2 implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarHolder holder;
    public final BandAdapter adapter;

    public s_2(SeekBarHolder holder, BandAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int position = holder.getBindingAdapterPosition();
        // VerticalSeekBar moves itself with setProgress, so a drag arrives with fromUser false
        if (!holder.seekBar.dragging || position == RecyclerView.NO_POSITION) {
            return;
        }
        Band band = (Band) adapter.list.get(position);
        float gain = (progress - 150) / 10.0f;
        band.setGain(gain);
        holder.titleView.setText(NumberUtils.format(gain, 1) + " db");
        AudioEffectProcessor.getInstance().graphicEq.updateBand(band);
        AudioEffectProcessor.getInstance().restartTimer();
        if (adapter.listener != null) {
            adapter.listener.onChange();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
