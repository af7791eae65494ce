/*
 * Shows the compressor controls of the shared AudioEffectProcessor and keeps its stored config and
 * its running compressor in step with them. initViews builds six knob rows from the stored
 * Compressor config and binds three checkboxes. It installs listeners that write each change to
 * the config object and to the compressor as a numbered parameter, then call restartTimer. The
 * toolbar menu offers reset, an enable toggle and seven presets, which push values through the
 * knob adapter and the checkboxes. Knob callbacks are dropped for about a second after initViews,
 * through a flag that a one-shot Timer thread clears.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import app.audio.dsp.AudioEffectProcessor;
import com.dranenex.app.core.BaseFragment;
import app.databinding.DspCompressorBinding;
import com.dranenex.app.model.Compressor;
import app.ui.list.KnobAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Page for the compressor settings; the toolbar is set up in initTitle and the knobs and
 * checkboxes in initViews.
 */
@Page(anim = CoreAnim.slide)
public class DspCompressorFragment extends BaseFragment<DspCompressorBinding> {

    /**
     * Created in initViews; reset, presetHandle and onSliderChanged all use it, so they depend on
     * initViews having run first.
     */
    private KnobAdapter adapter;
    /**
     * True until the Timer in initViews clears it; it is volatile because the Timer thread writes
     * it while the UI thread reads it in the knob listener.
     */
    private volatile boolean isInit = true;

    @Override
    public DspCompressorBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DspCompressorBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_compressor);
        binding.toolbar.setNavigationOnClickListener((v) -> {
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.dsp_compressor_menu);
        binding.toolbar.setOnMenuItemClickListener((item) -> {
            if (item.getItemId() == R.id.dsp_compressor_menu_reset) {
                reset();
            } else if (item.getItemId() == R.id.dsp_compressor_menu_enable) {
                // The enable item's checked state is flipped by hand here, and the new state is
                // then stored as the compressor's enabled flag.
                item.setChecked(!item.isChecked());
                AudioEffectProcessor.getInstance().config.getCompressor().setEnabled(item.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_1) {
                presetHandle(0);
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_2) {
                presetHandle(1);
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_3) {
                presetHandle(2);
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_4) {
                presetHandle(3);
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_5) {
                presetHandle(4);
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_6) {
                presetHandle(5);
            } else if (item.getItemId() == R.id.dsp_compressor_menu_preset_7) {
                presetHandle(6);
            }
            // True is returned for every item, including ids that match none of the branches, so
            // the click always counts as handled.
            return true;
        });
        return null;
    }

    /**
     * Applies preset i, where 0 to 6 come from menu presets 1 to 7; any other i changes nothing
     * but still calls restartTimer. Knob rows are set through adapter.setValue(value, row) in the
     * row order Threshold, Ratio, Attack, Release, Knee, Output. Each toggle is written to its
     * checkbox, to the config and to the compressor, with parameter 7 for stereo, 5 for auto
     * output and 8 for peak, as 1 or 0.
     */
    private void presetHandle(int i) {
        if (i == 0) {
            adapter.setValue(-30f, 0);
            adapter.setValue(2f, 1);
            adapter.setValue(20f, 2);
            adapter.setValue(120f, 3);
            adapter.setValue(0f, 4);
            adapter.setValue(-6f, 5);
            binding.stereoCheck.setChecked(false);
            binding.autoOutputCheck.setChecked(true);
            binding.peakCheck.setChecked(false);
            // A checkbox's listener fires only when setChecked actually changes its state, so
            // these direct writes make the config and compressor match the preset even when a box
            // already had that state.
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 0);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 0);
        } else if (i == 1) {
            adapter.setValue(-26f, 0);
            adapter.setValue(4f, 1);
            adapter.setValue(20f, 2);
            adapter.setValue(120f, 3);
            adapter.setValue(10f, 4);
            adapter.setValue(-8f, 5);
            binding.stereoCheck.setChecked(false);
            binding.autoOutputCheck.setChecked(true);
            binding.peakCheck.setChecked(false);
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 0);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 0);
        } else if (i == 2) {
            adapter.setValue(-24f, 0);
            adapter.setValue(8f, 1);
            adapter.setValue(20f, 2);
            adapter.setValue(35f, 3);
            adapter.setValue(30f, 4);
            adapter.setValue(-12f, 5);
            binding.stereoCheck.setChecked(false);
            binding.autoOutputCheck.setChecked(true);
            binding.peakCheck.setChecked(false);
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 0);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 0);
        } else if (i == 3) {
            adapter.setValue(-1f, 0);
            adapter.setValue(15f, 1);
            adapter.setValue(5f, 2);
            adapter.setValue(250f, 3);
            adapter.setValue(0f, 4);
            adapter.setValue(0f, 5);
            binding.stereoCheck.setChecked(true);
            binding.autoOutputCheck.setChecked(false);
            binding.peakCheck.setChecked(true);
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 0);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 1);
        } else if (i == 4) {
            adapter.setValue(-20f, 0);
            adapter.setValue(15f, 1);
            adapter.setValue(5f, 2);
            adapter.setValue(50f, 3);
            adapter.setValue(0f, 4);
            adapter.setValue(-3f, 5);
            binding.stereoCheck.setChecked(true);
            binding.autoOutputCheck.setChecked(false);
            binding.peakCheck.setChecked(true);
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 0);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 1);
        } else if (i == 5) {
            adapter.setValue(-3f, 0);
            adapter.setValue(2f, 1);
            adapter.setValue(5f, 2);
            adapter.setValue(50f, 3);
            adapter.setValue(0f, 4);
            adapter.setValue(0f, 5);
            binding.stereoCheck.setChecked(true);
            binding.autoOutputCheck.setChecked(true);
            binding.peakCheck.setChecked(false);
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(false);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 0);
        } else if (i == 6) {
            adapter.setValue(-50f, 0);
            adapter.setValue(2f, 1);
            adapter.setValue(10f, 2);
            adapter.setValue(500f, 3);
            adapter.setValue(0f, 4);
            adapter.setValue(0f, 5);
            binding.stereoCheck.setChecked(true);
            binding.autoOutputCheck.setChecked(true);
            binding.peakCheck.setChecked(true);
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, 1);
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(true);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, 1);
        }
        // A single restartTimer follows all the writes of the chosen preset.
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Sets each knob to the default column of its row in initViews (0, 2, 5, 250, 0, -6), turns
     * stereo on and auto output and peak off, and writes the three toggles to the config and to
     * compressor parameters 7, 5 and 8.
     */
    private void reset() {
        adapter.setValue(0f, 0);
        adapter.setValue(2f, 1);
        adapter.setValue(5f, 2);
        adapter.setValue(250f, 3);
        adapter.setValue(0f, 4);
        adapter.setValue(-6f, 5);
        binding.stereoCheck.setChecked(true);
        binding.autoOutputCheck.setChecked(false);
        binding.peakCheck.setChecked(false);
        AudioEffectProcessor.getInstance().config.getCompressor().setStereo(true);
        AudioEffectProcessor.getInstance().compressor.setParameter(7, 1);
        AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(false);
        AudioEffectProcessor.getInstance().compressor.setParameter(5, 0);
        AudioEffectProcessor.getInstance().config.getCompressor().setPeak(false);
        AudioEffectProcessor.getInstance().compressor.setParameter(8, 0);
        AudioEffectProcessor.getInstance().restartTimer();
    }

    @Override
    public void initViews() {
        // Each row holds a label, a unit, a minimum, a maximum, an int read by KnobAdapter, the
        // default that reset restores, the current value from the config, the Compressor itself
        // and a flag, in that order.
        List<Object[]> values = new ArrayList<>();
        Compressor compressor = AudioEffectProcessor.getInstance().config.getCompressor();
        values.add(new Object[]{"Threshold", "db", -50f, 0f, 0, 0f, compressor.getThreshold(), compressor, true});
        values.add(new Object[]{"Ratio", "ratio", 2f, 15f, 0, 2f, compressor.getRatio(), compressor, true});
        values.add(new Object[]{"Attack", "ms", 0f, 200f, 0, 5f, compressor.getAttack(), compressor, true});
        values.add(new Object[]{"Release", "ms", 0f, 800f, 0, 250f, compressor.getRelease(), compressor, true});
        values.add(new Object[]{"Knee", "db", 0f, 50f, 2, 0f, compressor.getKnee(), compressor, true});
        values.add(new Object[]{"Output", "db", -18, 0f, 2, -6f, compressor.getOutput(), compressor, true});

        // The adapter is attached and filled here, before the listener is set, so the initial
        // values reach the knobs without the listener.
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        // Two columns put the six knobs in three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(manager);
        adapter.setValues(values);
        // The enable item starts from the stored enabled flag, which the toggle in initTitle later
        // flips.
        binding.toolbar.getMenu().findItem(R.id.dsp_compressor_menu_enable).setChecked(compressor.isEnabled());
        // Maps knob row to compressor parameter: rows 0 to 5 go to parameters 0, 1, 3, 4, 6 and 2,
        // so Output is parameter 2 and Attack is 3. The config keeps the float, but the compressor
        // gets it cast to int, which cuts toward zero: a ratio of 2.7 sends 2 and a threshold of
        // -12.5 sends -12.
        adapter.listener = (index, values1, value) -> {
            // While isInit is true the callback does nothing, so neither the config nor the
            // compressor changes and restartTimer is not called.
            if (!isInit) {
                if (index == 0) {
                    AudioEffectProcessor.getInstance().config.getCompressor().setThreshold(value);
                    AudioEffectProcessor.getInstance().compressor.setParameter(0, (int) value);
                } else if (index == 1) {
                    AudioEffectProcessor.getInstance().config.getCompressor().setRatio(value);
                    AudioEffectProcessor.getInstance().compressor.setParameter(1, (int) value);
                } else if (index == 2) {
                    AudioEffectProcessor.getInstance().config.getCompressor().setAttack(value);
                    AudioEffectProcessor.getInstance().compressor.setParameter(3, (int) value);
                } else if (index == 3) {
                    AudioEffectProcessor.getInstance().config.getCompressor().setRelease(value);
                    AudioEffectProcessor.getInstance().compressor.setParameter(4, (int) value);
                } else if (index == 4) {
                    AudioEffectProcessor.getInstance().config.getCompressor().setKnee(value);
                    AudioEffectProcessor.getInstance().compressor.setParameter(6, (int) value);
                } else if (index == 5) {
                    AudioEffectProcessor.getInstance().config.getCompressor().setOutput(value);
                    AudioEffectProcessor.getInstance().compressor.setParameter(2, (int) value);
                }
                AudioEffectProcessor.getInstance().restartTimer();
            }
        };
        // The checkboxes are synced from the config before their listeners are attached, so this
        // first sync writes nothing back to the compressor.
        binding.stereoCheck.setChecked(compressor.isStereo());
        binding.autoOutputCheck.setChecked(compressor.isAutoOutput());
        binding.peakCheck.setChecked(compressor.isPeak());
        binding.stereoCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AudioEffectProcessor.getInstance().config.getCompressor().setStereo(isChecked);
            AudioEffectProcessor.getInstance().compressor.setParameter(7, isChecked ? 1 : 0);
            AudioEffectProcessor.getInstance().restartTimer();
        });
        binding.autoOutputCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AudioEffectProcessor.getInstance().config.getCompressor().setAutoOutput(isChecked);
            AudioEffectProcessor.getInstance().compressor.setParameter(5, isChecked ? 1 : 0);
            AudioEffectProcessor.getInstance().restartTimer();
        });
        binding.peakCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AudioEffectProcessor.getInstance().config.getCompressor().setPeak(isChecked);
            AudioEffectProcessor.getInstance().compressor.setParameter(8, isChecked ? 1 : 0);
            AudioEffectProcessor.getInstance().restartTimer();
        });
        // Knob callbacks are ignored until the initial values have been applied
        Timer initTimer = new Timer();
        // Runs once after 1000 ms on the Timer's own thread; cancel ends that thread. A knob
        // change made before then, by hand or by a preset, moves the knob but is not applied.
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
            }
        }, 1000);
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspCompressorFragment fragment, android.view.View view) {
        // Performs the same pop as the navigation listener set in initTitle.
        fragment.popToBack();
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean handleMenuItem(DspCompressorFragment fragment, android.view.MenuItem item) {
        // Only the item's id is used: the toolbar's own menu looks it up and runs its action,
        // which reaches the click listener from initTitle, so reset, enable and presets behave as
        // if tapped. The result is false when the menu has no item with that id.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void onSliderChanged(DspCompressorFragment fragment, int row, Object[] data, float value) {
        // The adapter's listener is called directly, so the isInit gate applies and the knob views
        // are not moved; adapter and listener exist only after initViews, otherwise this throws a
        // NullPointerException.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
