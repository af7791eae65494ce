package manager;

import com.dranenex.app.model.ToneConfig;

import effect.EffectManager;

/**
 * The older screens' name for the effect settings: the same ToneConfig that effect.EffectManager
 * and the engine use. config and engine are read fresh from it by getInstance().
 */
public final class ToneConfigManager {
    private static final ToneConfigManager instance = new ToneConfigManager();
    public ToneConfig config;
    public ToneConfig engine;

    private ToneConfigManager() {
    }

    public static ToneConfigManager getInstance() {
        instance.config = EffectManager.getInstance().config;
        instance.engine = instance.config;
        return instance;
    }

    /** Pushes the current settings into the engine. */
    public void apply() {
        EffectManager.getInstance().apply();
    }

    /** Replaces the settings with toneConfig (a preset), applies and stores them. */
    public void applyConfig(ToneConfig toneConfig) {
        EffectManager.getInstance().apply(toneConfig);
    }
}
