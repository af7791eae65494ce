/*
 * Shows one knob for the overdrive drive coefficient and pushes each change into both the live
 * overdrive controller and the saved OverDriveV2 config of the shared AudioEffectProcessor. Knob
 * callbacks are ignored until a one-second timer clears isInit, so the values set while the list
 * is first bound do not reach the processor. Reset moves the knob to 0.3, and the enable menu item
 * toggles the overdrive and then restarts the processor timer.
 */
package com.dranenex.app.fragment.dsp;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.OverDriveV2;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.SmoothedParam;
import app.databinding.OverDriveFragmentBinding;
import app.media.view.EqController;
import app.ui.list.KnobAdapter;

@com.xuexiang.xpage.annotation.Page(anim = com.xuexiang.xpage.enums.CoreAnim.slide)
public class DspOverDriveFragment extends BaseFragment<OverDriveFragmentBinding> {

    private KnobAdapter adapter;
    /**
     * True until the timer in initViews clears it; it is volatile because a Timer thread writes it
     * while knob callbacks read it.
     */
    private volatile boolean isInit = true;

    /**
     * The row and data arguments are not used. The value is set as the amount of both the
     * controller's primary and tertiary stages, cast to SmoothedParam, and is then saved to the
     * config before restartTimer.
     */
    private void applyDrive(int row, Object[] data, float value) {
        if (!isInit) {
            EqController controller = AudioEffectProcessor.getInstance().overDrive;
            ((SmoothedParam) controller.primary).setAmount(value);
            ((SmoothedParam) controller.tertiary).setAmount(value);
            AudioEffectProcessor.getInstance().config.getOverDrive().setDrive(value);
            AudioEffectProcessor.getInstance().restartTimer();
        }
    }

    private void navigateBack(android.view.View view) {
        popToBack();
    }

    private boolean handleMenuItem(android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            reset();
        } else if (item.getItemId() == R.id.menu_enable) {
            // The check mark is flipped by hand and then copied into the config, so the menu item
            // and the overdrive's enabled flag match.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getOverDrive().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    private void reset() {
        // 0.3f is the same number that appears in the Drive row built in initViews; row 0 is the
        // only knob.
        adapter.setValue(0.3f, 0);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_over_drive);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbar.inflateMenu(R.menu.menu_reset);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> values = new ArrayList<>();

        OverDriveV2 overDrive = AudioEffectProcessor.getInstance().config.getOverDrive();

        // The row has the same layout as the limiter page's row, except that the final boolean is
        // false here; what each position means is decided by KnobAdapter.
        values.add(new Object[]{"Drive", "coef", 0.1f, 0.5f, 2, 0.3f, overDrive.getDrive(), overDrive, false});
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
        // The check mark starts from the saved config, so reopening the page shows whether the
        // overdrive is on.
        binding.toolbar.getMenu().findItem(R.id.menu_enable).setChecked(overDrive.isEnabled());
        // Attached after setValues, and applyDrive still ignores callbacks until isInit is
        // cleared.
        adapter.listener = this::applyDrive;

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
    public OverDriveFragmentBinding viewBindingInflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return OverDriveFragmentBinding.inflate(inflater, container, attachToParent);
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClicked(DspOverDriveFragment fragment, android.view.View view) {
        fragment.navigateBack(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean onMenuItemSelected(DspOverDriveFragment fragment, android.view.MenuItem arg) {
        return fragment.handleMenuItem(arg);
    }

    public static void onDriveChanged(DspOverDriveFragment fragment, int row, Object[] data, float value) {
        // Forwards a knob change to applyDrive.
        fragment.applyDrive(row, data, value);
    }
}
