/*
 * Feeds a list of Band models to rows built by BandGainHolder from the older_eq_band_item layout,
 * passing each holder its frequency, gain and seek-bar ids. Gain changes and seek-bar release are
 * handled apart: onGainChanged retunes the band's live filter through EffectManager, using the
 * config's current graphic EQ type, and redraws the page's chart, while releasing the bar saves
 * the config and posts a command on MessageBus.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.transition.v_2;

import com.dranenex.app.R;
import com.dranenex.app.fragment.dsp.GraphicEQFragment;
import com.dranenex.app.model.Band;

import d3.BandGainHolder;
import d3.BandListAdapter;
import effect.EffectManager;
import effect.EffectType;
import event.MessageBus;

import java.util.List;

/**
 * The band columns of the older graphic EQ page (rows as BandGainHolder). Moving a slider retunes
 * the band's live filter and redraws the page's chart; letting go stores the config and posts the
 * graphicEq change.
 */
public final class BandAdapter extends BandListAdapter<BandAdapter.Holder> {
    public final Context context;
    public final GraphicEQFragment fragment;

    public BandAdapter(Context context, GraphicEQFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Replaces the rows wholesale in the bands list inherited from BandListAdapter; a null list
     * leaves the adapter empty instead of failing.
     */
    public void setData(List<Band> list) {
        this.bands.clear();
        if (list != null) {
            this.bands.addAll(list);
        }
        notifyDataSetChanged();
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
        protected void onGainChanged() {
            EffectManager.getInstance().updateBand(this.band, EffectManager.getInstance().config.getGraphicEqType());
            fragment.updateChartCommon();
        }

        /**
         * Saving and posting sit here, not in onGainChanged, so they run once when the touch ends.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            EffectManager.getInstance().save();
            // The posted command is a v_2 built with 5 and 0, with its b field set to graphicEq.
            v_2 command = new v_2(5, 0);
            command.b = EffectType.graphicEq;
            MessageBus.getDefault().post(command);
        }
    }
}
