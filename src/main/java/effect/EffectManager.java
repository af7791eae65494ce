package effect;

import app.audio.dsp.AudioEffectProcessor;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.ToneConfig;
import com.blankj.utilcode.util.GsonUtils;

import e3.BandFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The effect settings as the older console pages reach them. config is the effect engine's own
 * ToneConfig, so both consoles edit one set of settings: apply pushes it into the engine, save
 * stores it under "toneConfigKey" as the engine's save timer does.
 */
public final class EffectManager {
    private static volatile EffectManager instance;
    public ToneConfig config;
    /**
     * The same config under the names the older pages read it by; set together with config.
     */
    public ToneConfig dsp, data, effects, effect, effectSet, settings, mSettings, toneConfig;
    /**
     * Listen switch and default-render flag of the older console.
     */
    public boolean listenMuted;
    public boolean defaultRender = true;
    /**
     * The older EQ page's view of the parametric EQ: one BandFilter per band of config's EQ list,
     * rebuilt on each apply.
     */
    public final Map<Band, BandFilter> filters = new LinkedHashMap<>();

    private EffectManager() {
        this.config = AudioEffectProcessor.getInstance().config;
        setAliases();
        loadFilters();
    }

    public static EffectManager getInstance() {
        if (instance == null) {
            synchronized (EffectManager.class) {
                if (instance == null) {
                    instance = new EffectManager();
                }
            }
        }
        // The current console, a service restore or a preset may have put a new config into the
        // engine; follow it, so both consoles keep editing the one the engine runs.
        ToneConfig running = AudioEffectProcessor.getInstance().config;
        if (instance.config != running) {
            instance.config = running;
            instance.setAliases();
            instance.loadFilters();
        }
        return instance;
    }

    public static EffectManager get() {
        return getInstance();
    }

    /**
     * Rebuilds the engine's stages from config.
     */
    public void apply() {
        AudioEffectProcessor processor = AudioEffectProcessor.getInstance();
        processor.config = this.config;
        processor.applyConfig();
        loadFilters();
    }

    /**
     * Replaces the whole config (a preset, an imported file or a reset), applies and stores it.
     */
    public void apply(ToneConfig toneConfig) {
        this.config = toneConfig;
        setAliases();
        commit();
    }

    public void save() {
        SPStaticUtils.put("toneConfigKey", GsonUtils.toJson(this.config));
    }

    public void saveConfig() {
        save();
    }

    public void commit() {
        apply();
        save();
    }

    public void setEnabled(boolean enabled) {
        this.config.setEnabled(enabled);
        apply();
    }

    /**
     * A new parametric EQ band goes live at once; the caller adds it to the config's list.
     */
    public void addBand(Band band) {
        AudioEffectProcessor.getInstance().parametricEq.addFilter(band);
    }

    /**
     * Retunes the live filter of a tone (bass-mid-treble) band.
     */
    public void updateBand(Band band) {
        AudioEffectProcessor.getInstance().bassMidTreble.updateFilter(band);
    }

    /**
     * Retunes a graphic EQ band. geqType names the band's list; a band of a mode the engine is
     * not running has no live filter, so only its model changes.
     */
    public void updateBand(Band band, int geqType) {
        AudioEffectProcessor.getInstance().graphicEq.updateBand(band);
    }

    /**
     * A new parametric EQ band of the older EQ page goes live at once; the caller adds it to the
     * config's list and then calls updateEffectFilter.
     */
    public void addFilter(Band band) {
        addBand(band);
        this.filters.put(band, new BandFilter(band));
    }

    /**
     * Pushes the changed EQ bands into the engine and rebuilds filters.
     */
    public void updateEffectFilter() {
        apply();
    }

    private void loadFilters() {
        this.filters.clear();
        for (Band band : this.config.getEqFilters()) {
            this.filters.put(band, new BandFilter(band));
        }
    }

    private void setAliases() {
        this.dsp = this.data = this.effects = this.effect = this.config;
        this.effectSet = this.settings = this.mSettings = this.toneConfig = this.config;
    }
}
