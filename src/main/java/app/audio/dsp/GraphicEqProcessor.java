/*
 * Keeps one bank of BiquadFilters per GraphicEQ mode, each keyed by band uid, and filters stereo
 * blocks in place through the bank for the mode read at construction. The constructor builds all
 * three banks from the model's band lists. updateBand later copies a band's settings into the
 * model and reconfigures the matching filter in the current bank. process cascades every enabled
 * filter of that bank, then applies the model's preamp.
 */
package app.audio.dsp;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.GraphicEQ;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class GraphicEqProcessor {
    /**
     * Raw maps whose values are BiquadFilter instances, cast on retrieval.
     */
    public final ConcurrentHashMap bands10A = new ConcurrentHashMap();
    public final ConcurrentHashMap bands10B = new ConcurrentHashMap();
    public final ConcurrentHashMap bands31A = new ConcurrentHashMap();
    public final GraphicEQ eq;
    /**
     * Read from the model once in the constructor. process and updateBand consult only the map for
     * this mode.
     */
    public GraphicEQ.GeqMode mode = null;

    public GraphicEqProcessor(GraphicEQ eq) {
        this.eq = eq;
        mode = eq.getGeqMode();
        final List<Band> bands10A = eq.getFilters(GraphicEQ.GeqMode.band10A);
        final List<Band> bands10B = eq.getFilters(GraphicEQ.GeqMode.band10B);
        final List<Band> bands31A = eq.getFilters(GraphicEQ.GeqMode.band31A);
        this.bands10A.clear();
        this.bands10B.clear();
        this.bands31A.clear();
        for (final Band band : bands10A) {
            this.addBand(band, GraphicEQ.GeqMode.band10A);
        }

        for (final Band band : bands10B) {
            this.addBand(band, GraphicEQ.GeqMode.band10B);
        }

        for (final Band band : bands31A) {
            this.addBand(band, GraphicEQ.GeqMode.band31A);
        }


    }

    public final void addBand(final Band band, final GraphicEQ.GeqMode mode) {
        // Bandwidth types 0, 1 and 2 map to styles 1, 2 and 3. Any other value keeps the default
        // 1.
        int biquadFilterStyle = 1;
        if (band.getBandWidthType() == 0) {
            biquadFilterStyle = 1;
        }
        else if (band.getBandWidthType() == 1) {
            biquadFilterStyle = 2;
        }
        else if (band.getBandWidthType() == 2) {
            biquadFilterStyle = 3;
        }
        BiquadFilter filter = new BiquadFilter(band.getType(), band.getFreq(), band.getQ(), band.getGain(), biquadFilterStyle);
        filter.enabled = band.isEnabled();
        if (mode == GraphicEQ.GeqMode.band10A) {
            // ConcurrentHashMap rejects a null uid with a NullPointerException, and a repeated uid
            // replaces the earlier filter.
            bands10A.put(band.getUid(), filter);
        }
        else if (mode == GraphicEQ.GeqMode.band10B) {
            bands10B.put(band.getUid(), filter);
        }
        else if (mode == GraphicEQ.GeqMode.band31A) {
            bands31A.put(band.getUid(), filter);
        }
    }

    public final void process(final float[] left, final float[] right) {
        // A null mode, an unrecognized mode, a disabled model or an empty bank leaves the block
        // untouched.
        if (mode==null) return;
        Collection collection = null;
        if (GraphicEQ.GeqMode.band10A == mode) {
            collection = bands10A.values();
        }
        else if (GraphicEQ.GeqMode.band10B == mode) {
            collection = bands10B.values();
        }
        else if (GraphicEQ.GeqMode.band31A == mode) {
            collection = bands31A.values();
        }

        if (eq.isEnabled() && collection != null && !collection.isEmpty()) {
            // ConcurrentHashMap defines no iteration order, so the filters run in whatever order
            // the map yields.
            for (Object o : collection) {
                BiquadFilter f = (BiquadFilter) o;
                if (f.enabled) {
                    f.processBlock(left, right);
                }
            }

            // The preamp is converted with DbMath.dbToLinear and applied after the filters. A
            // result of exactly 1 skips the scaling pass.
            float preamp = DbMath.dbToLinear(eq.getPreamp());
            if (preamp != 1) {
                Samples.scale(preamp, left);
                Samples.scale(preamp, right);
            }
        }

    }

    public final void updateBand(Band bandIn) {
        // Only gain, frequency, enabled and Q are copied into the model band with the same uid.
        // The type and bandwidth type are applied to the filter below but not stored.
        List<Band> filters = eq.getFilters();
        for (int i=0;i<filters.size(); i++){
            Band band = filters.get(i);
            if (band.getUid().equals(bandIn.getUid())) {
                band.setGain(bandIn.getGain());
                band.setFreq(bandIn.getFreq());
                band.setEnabled(bandIn.isEnabled());
                band.setQ(bandIn.getQ());
            }
        }
        // The empty-uid check runs after the copy loop, so a model band whose uid is also empty
        // may already have been updated when this throws.
        if (StringUtils.isEmpty(bandIn.getUid())) {
            throw new errors.InvalidBandException();
        }
        BiquadFilter filt = null;
        if (mode == GraphicEQ.GeqMode.band10A) {
            filt = (BiquadFilter) bands10A.get(bandIn.getUid());
        }
        else if (mode == GraphicEQ.GeqMode.band10B) {
            filt = (BiquadFilter) bands10B.get(bandIn.getUid());
        }
        else if (mode == GraphicEQ.GeqMode.band31A) {
            filt = (BiquadFilter) bands31A.get(bandIn.getUid());
        }
        // A uid with no filter in the current mode's bank is ignored.
        if (filt != null) {
            int biquadFilterStyle = 1;
            if (bandIn.getBandWidthType() == 0) {
                biquadFilterStyle = 1;
            }
            else if (bandIn.getBandWidthType() == 1) {
                biquadFilterStyle = 2;
            }
            else if (bandIn.getBandWidthType() == 2) {
                biquadFilterStyle = 3;
            }
            filt.configureWithSampleRate(bandIn.getType(), bandIn.getFreq(), bandIn.getQ(), bandIn.getGain(), biquadFilterStyle);
            filt.enabled = bandIn.isEnabled();
        }
    }
}
