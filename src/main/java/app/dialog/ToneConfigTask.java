/*
 * Applies a stored tone configuration to the shared AudioEffectProcessor on a background thread.
 * doInBackground parses the JSON from RocoConfig.getToneconfig into a ToneConfig and sets it on
 * the singleton before applyConfig, then restarts its timer and broadcasts a config update;
 * onSuccess posts UiActionRunnable kind 5 to the UI thread.
 */
package app.dialog;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.utils.PlayUtil;

import app.audio.dsp.AudioEffectProcessor;
import app.ui.list.UiActionRunnable;

public final class ToneConfigTask extends ThreadUtils.SimpleTask {
    public final RocoConfig config;

    public ToneConfigTask(RocoConfig config) {
        this.config = config;
    }

    @Override
    public final Object doInBackground() {
        ToneConfig config = GsonUtils.fromJson(this.config.getToneconfig(), ToneConfig.class);
        AudioEffectProcessor processor = AudioEffectProcessor.getInstance();
        processor.config = config;
        processor.applyConfig();
        AudioEffectProcessor.getInstance().restartTimer();
        PlayUtil.sendUpdateConfigEvent();
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
        ThreadUtils.runOnUiThread(new UiActionRunnable(this, 5));
    }
}
