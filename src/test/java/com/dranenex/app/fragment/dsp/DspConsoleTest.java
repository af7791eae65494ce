/*
 * Checks the DSP console that DspHost opens. It covers the shape of the grouped list, an effect
 * switch reaching both the live AudioEffectProcessor config and the saved JSON, and the toolbar
 * master switch and reset. It also checks that tapping each effect row that has a page starts an
 * activity showing a Dsp fragment. Rows are found by effect id through DspHost.row, and saved
 * state is read through savedConfig, which waits out the delayed save.
 */
package com.dranenex.app.fragment.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import com.blankj.utilcode.util.GsonUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.audio.dsp.AudioEffectProcessor;
import app.ui.list.DspItemHolder;

/**
 * The DSP console: it lists the effects in their groups; an effect's switch turns it on in
 * the live processor and, 300 ms later, in the saved config; the master switch and reset work on
 * the whole config.
 */
@RunWith(RobolectricTestRunner.class)
public class DspConsoleTest extends DspHost {

    @Test
    public void consoleListsTheEffectsAndTheirSwitchesEnableThem() throws Exception {
        // The adapter's items alternate a group title and that group's list of effects.
        List<Object> items = console.binding.recycler.getAdapter() == null ? null
                : ((app.ui.list.MixedAdapter) console.binding.recycler.getAdapter()).items;
        // eight groups, each a title then its effects: 30 effects in all
        assertEquals(16, items.size());
        int effects = 0;
        for (int i = 1; i < items.size(); i += 2) {
            effects += ((List<?>) items.get(i)).size();
        }
        assertEquals(30, effects);

        // Effect id 8 is the stereo reverb row, and its title confirms the mapping the config
        // tests rely on.
        DspItemHolder reverb = row(8);
        assertEquals(app.getString(R.string.act_stereo_reverb), reverb.titleView.getText().toString());
        assertFalse(AudioEffectProcessor.getInstance().config.getStereoReverb().isEnabled());
        reverb.switchView.performClick();
        // The live config changes as soon as the click is handled, with no idle; the saved copy
        // needs savedConfig's wait.
        assertTrue(AudioEffectProcessor.getInstance().config.getStereoReverb().isEnabled());
        assertEquals(app.getString(R.string.tt_running), reverb.subtitleView.getText().toString());
        ToneConfig saved = GsonUtils.fromJson(savedConfig(), ToneConfig.class);
        assertTrue(saved.getStereoReverb().isEnabled());
    }

    @Test
    public void masterSwitchAndResetWorkOnTheWholeConfig() throws Exception {
        MenuItem master = console.binding.toolbar.getMenu().findItem(R.id.action_switch_sound_effect);
        // The starting value is read rather than assumed, so the test holds whichever default the
        // config has.
        boolean before = AudioEffectProcessor.getInstance().config.isEnabled();
        assertEquals(before, master.isChecked());
        console.binding.toolbar.getMenu().performIdentifierAction(R.id.action_switch_sound_effect, 0);
        assertEquals(!before, AudioEffectProcessor.getInstance().config.isEnabled());
        assertEquals(!before, GsonUtils.fromJson(savedConfig(), ToneConfig.class).isEnabled());

        // Id 3 switches on bmt, giving reset a non-default effect to clear.
        row(3).switchView.performClick();
        assertTrue(AudioEffectProcessor.getInstance().config.getBmt().isEnabled());
        console.binding.toolbar.getMenu().performIdentifierAction(R.id.action_reset, 0);
        ToneConfig live = AudioEffectProcessor.getInstance().config;
        // Reset is compared with a newly built ToneConfig: the master flag and preamp gain must
        // match its defaults in both the live and the saved config.
        ToneConfig fresh = new ToneConfig();
        assertFalse(live.getBmt().isEnabled());
        assertEquals(fresh.isEnabled(), live.isEnabled());
        assertEquals(fresh.getPreamp().getGain(), live.getPreamp().getGain(), 0F);
        assertFalse(row(3).switchView.isChecked());
        ToneConfig saved = GsonUtils.fromJson(savedConfig(), ToneConfig.class);
        assertFalse(saved.getBmt().isEnabled());
        assertEquals(fresh.isEnabled(), saved.isEnabled());
    }

    @Test
    public void everyEffectRowOpensItsPage() throws Exception {
        // AGC (15) and fatigue (16) are switches only
        int[] ids = {0, 1, 2, 26, 27, 3, 4, 20, 5, 6, 25, 7, 8, 9, 11, 10, 12, 13, 28, 29, 14, 17, 22, 23, 21, 18, 19, 24};
        for (int id : ids) {
            row(id).itemView.performClick();
            // The started intent is read from the application's shadow, and its target class is
            // then started by name.
            android.content.Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends androidx.fragment.app.FragmentActivity> host = (Class<? extends androidx.fragment.app.FragmentActivity>)
                    Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> page =
                    org.robolectric.Robolectric.buildActivity(host, intent).setup();
            idle();
            androidx.fragment.app.Fragment shown = page.get().getSupportFragmentManager().getFragments().get(0);
            assertTrue(id + " opens " + shown, shown.getClass().getSimpleName().startsWith("Dsp") && shown.getView() != null);
            // Each page activity is paused, stopped and destroyed before the next row is tapped.
            page.pause().stop().destroy();
        }
    }
}
