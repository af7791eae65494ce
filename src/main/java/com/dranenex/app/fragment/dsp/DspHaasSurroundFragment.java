/*
 * Shows the Haas surround page: three knob rows (delay, pan, mix) are built from the HaasSurround
 * settings of the AudioEffectProcessor singleton and laid out two per line, with the last row
 * spanning the full width. Knob changes are written both to that config and to the live
 * haasSurround controller, followed by restartTimer. For roughly the first second after initViews,
 * the isInit flag stays set and knob callbacks are dropped, so values applied while the knobs are
 * filled are not written back. The toolbar menu toggles the effect or resets the knobs.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.HaasSurround;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.HaasSurroundController;
import app.databinding.DspHaasSurroundBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspHaasSurroundFragment extends BaseFragment<DspHaasSurroundBinding> {

    private KnobAdapter adapter;

    /**
     * Starts true and is cleared once, from the Timer's thread, about 1000 ms after initViews.
     * volatile makes that write visible to the listener running on the UI thread.
     */
    private volatile boolean isInit = true;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public DspHaasSurroundBinding viewBindingInflate(LayoutInflater layoutInflater, ViewGroup container, boolean saveData) {
        return DspHaasSurroundBinding.inflate(layoutInflater, container, saveData);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_haas_surround_group_title);
        binding.toolbar.setNavigationOnClickListener(v -> popToBack());
        binding.toolbar.inflateMenu(R.menu.dsp_table_menu2);
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.reset_menu) {
                reset();
            } else if (item.getItemId() == R.id.toggle_menu) {
                item.setChecked(!item.isChecked());
                AudioEffectProcessor.getInstance().config.getHaasSurround().setEnabled(item.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> listData = new ArrayList<>();

        HaasSurround haasSurround = AudioEffectProcessor.getInstance().config.getHaasSurround();
        // The sixth element of each row equals the value reset restores (25, 0.35, 0.5), and the
        // seventh is the stored current value.
        listData.add(new Object[]{"Delay", "ms", 1.0f, 50.f, 0, 25.f, haasSurround.getDelay(), haasSurround, false});
        listData.add(new Object[]{"Pan", "ratio", 0.01f, 0.5f, 2, 0.35f, haasSurround.getBalance(), haasSurround, true});
        listData.add(new Object[]{"Mix", "ratio", 0.01f, 1.f, 2, 0.5f, haasSurround.getMix(), haasSurround, true});

        KnobAdapter knobAdapter = new KnobAdapter(getActivity());
        adapter = knobAdapter;
        binding.recyclerView.setAdapter(knobAdapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // With three rows and two columns, Delay and Pan share the first line and Mix, the last
        // item, takes both spans.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (listData.size() - 1 == position) {
                    return 2;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        knobAdapter.setValues(listData);
        binding.toolbar.getMenu().findItem(R.id.toggle_menu).setChecked(haasSurround.isEnabled());

        // Rows are identified by position only (0 delay, 1 pan, 2 mix), so listData must keep this
        // order.
        knobAdapter.listener = (pos, data, value) -> {
            if (isInit) return;
            if (pos == 0) {
                // The cast truncates, so 12.9 ms becomes 12. The config keeps this value even when
                // it is below 5.
                int delay = (int) value;
                AudioEffectProcessor.getInstance().config.getHaasSurround().setDelay(delay);
                HaasSurroundController controller = AudioEffectProcessor.getInstance().haasSurround;
                // the delay line is never set below 5 ms
                controller.delayLine.setDelay(delay < 5 ? 5 : delay);
            } else if (pos == 1) {
                AudioEffectProcessor.getInstance().config.getHaasSurround().setBalance(value);
                AudioEffectProcessor.getInstance().haasSurround.setBalance(value);
            } else if (pos == 2) {
                AudioEffectProcessor.getInstance().config.getHaasSurround().setMix(value);
                AudioEffectProcessor.getInstance().haasSurround.mix = value;
            }
            AudioEffectProcessor.getInstance().restartTimer();
        };
        // The timer cancels itself inside its only task, so its thread ends after clearing isInit.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                timer.cancel();
            }
        }, 1000);
    }

    private void reset() {
        // Sets each row by index to the same defaults listed in initViews. It does not touch the
        // config directly.
        adapter.setValue(25.0f, 0);
        adapter.setValue(0.35f, 1);
        adapter.setValue(0.5f, 2);
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspHaasSurroundFragment fragment, android.view.View view) {
        fragment.popToBack();
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspHaasSurroundFragment fragment, android.view.MenuItem item) {
        // Looks the item up by id in the toolbar's own menu and performs it, returning whether the
        // menu handled it.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void onParamChanged(DspHaasSurroundFragment fragment, int row, Object[] data, float value) {
        // Forwards to the same listener, so calls made within the first second are still dropped
        // by the isInit check.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
