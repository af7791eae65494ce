/*
 * On each selection, stores the SpringConfig at that position of configurator.a in configurator.p.
 * It then sets the progress of g and i from that config's tension and friction.
 */
package app.springconfig;

import android.view.View;
import android.widget.AdapterView;

import app.springconfig.SpringConfiguratorView;

import com.facebook.rebound.SpringConfig;

public final class SpringPresetSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SpringConfiguratorView configurator;

    public SpringPresetSelectedListener(SpringConfiguratorView configurator) {
        this.configurator = configurator;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        SpringConfig selectedConfig = (SpringConfig) this.configurator.a.get(position);
        this.configurator.p = selectedConfig;
        // Map tension (0..200) and friction (0..50) onto the seek bar range.
        int tensionProgress = Math.round(((float) (selectedConfig.tension == 0.0 ? 0.0 : (selectedConfig.tension - 194.0) / 3.62 + 30.0) - 0.0f) * 100000.0f / 200.0f);
        // Both values first undo Rebound's Origami conversion, then scale to 0..100000. Tension
        // 194 gives 30 and progress 15000; friction 25 gives 8 and progress 16000. A zero value
        // maps to 0.
        int frictionProgress = Math.round(((float) (selectedConfig.friction != 0.0 ? 8.0 + (selectedConfig.friction - 25.0) / 3.0 : 0.0) - 0.0f) * 100000.0f / 50.0f);
        this.configurator.g.setProgress(tensionProgress);
        this.configurator.i.setProgress(frictionProgress);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
    }
}
