package d3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dranenex.app.R;
import com.dranenex.app.fragment.dsp.Eq2Fragment;

import effect.EffectManager;

/**
 * The band columns of the older parametric EQ page (rows as BandGainHolder); letting go of a
 * slider rebuilds the filters, applies and stores the config and redraws the page's charts.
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

    public final class Holder extends BandGainHolder {
        public Holder(View itemView) {
            super(itemView, R.id.older_band_freq, R.id.older_band_gain, R.id.older_band_seekbar);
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
