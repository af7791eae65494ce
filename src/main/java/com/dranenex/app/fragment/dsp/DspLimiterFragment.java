/*
 * Shows one knob for the limiter gain of the shared AudioEffectProcessor config and writes knob
 * changes back to it. The knob is a single Object[] row read by KnobAdapter, and applyGain writes
 * through only after a one-second timer has cleared isInit. This keeps values reported while the
 * list first binds from being applied. The toolbar offers reset, which sets the knob to 0, and an
 * enable item that is shown disabled but still checked to match limiter.isEnabled().
 */
package com.dranenex.app.fragment.dsp;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Limiter;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.audio.dsp.AudioEffectProcessor;
import app.databinding.ListToolbarBinding;
import app.ui.list.KnobAdapter;

@com.xuexiang.xpage.annotation.Page(anim = com.xuexiang.xpage.enums.CoreAnim.slide)
public class DspLimiterFragment extends BaseFragment<ListToolbarBinding> {

    private KnobAdapter adapter;
    /**
     * True until the timer in initViews clears it; it is volatile because a Timer thread writes it
     * while knob callbacks read it.
     */
    private volatile boolean isInit = true;

    private boolean handleMenuItem(android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            reset();
        } else if (item.getItemId() == R.id.menu_enable) {
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getLimiter().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    /**
     * The row and data arguments are not used: the reported value becomes the limiter gain, and
     * then the processor timer is restarted.
     */
    private void applyGain(int row, Object[] data, float value) {
        if (!isInit) {
            AudioEffectProcessor.getInstance().config.getLimiter().setGain(value);
            AudioEffectProcessor.getInstance().restartTimer();
        }
    }

    private void navigateBack(android.view.View view) {
        popToBack();
    }

    private void reset() {
        adapter.setValue(0f, 0);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_limiter);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbar.inflateMenu(R.menu.menu_reset);
        // The enable item is disabled on this page, so its toggle branch in handleMenuItem is not
        // reached from the menu.
        binding.toolbar.getMenu().findItem(R.id.menu_enable).setEnabled(false);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> values = new ArrayList<>();

        Limiter limiter = AudioEffectProcessor.getInstance().config.getLimiter();
        // The only row, so it is both position 0, which reset targets, and the last position,
        // which spans the grid.
        values.add(new Object[]{"Limit", "db", -20, 6, 1, 0f, limiter.getGain(), limiter, true});
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last row spans both columns of the 2-column grid; with a single row,
                // position 0 is full width.
                if (values.size() - 1 == position) {
                    return 2;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter.setValues(values);

        binding.toolbar.getMenu().findItem(R.id.menu_enable).setChecked(limiter.isEnabled());
        // Attached after setValues, and applyGain still ignores callbacks until isInit is cleared.
        adapter.listener = this::applyGain;

        // Knob changes are applied only after the initial values have been set.
        java.util.Timer timer = new java.util.Timer();
        // After 1000 ms the task clears isInit and cancels its own Timer, which ends that Timer's
        // background thread.
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                isInit = false;
                timer.cancel();
            }
        }, 1000);
    }


    @Override
    public ListToolbarBinding viewBindingInflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return ListToolbarBinding.inflate(inflater, container, attachToParent);
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClicked(DspLimiterFragment fragment, android.view.View view) {
        fragment.navigateBack(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean onMenuItemSelected(DspLimiterFragment fragment, android.view.MenuItem arg) {
        return fragment.handleMenuItem(arg);
    }

    public static void onGainChanged(DspLimiterFragment fragment, int row, Object[] data, float value) {
        // Forwards a knob change to applyGain.
        fragment.applyGain(row, data, value);
    }
}
