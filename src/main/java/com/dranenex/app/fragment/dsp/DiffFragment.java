/*
 * Binds the differential surround screen to the shared DiffSurround settings through an enable
 * switch, a direction check box and one delay arc bar with a max of 50. Releasing the bar rounds
 * and stores the delay, then calls updateParam; after 300 ms without a newer change, that posts a
 * diffsurround command on the EventBus and saves. The plus and minus buttons step the bar, and the
 * check box saves its setting at once. Reset, after confirmation, restores defaults, saves, syncs
 * the controls and schedules the same update.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import a0.n_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.DiffSurround;
import com.dranenex.app.model.Event;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import listeners.ClickListenerWrapper;
import listeners.CheckedChangeListenerWrapper;

import effect.EffectManager;

import databinding.DiffBinding;

import effect.EffectType;
import events.EventBus;

import java.util.Timer;
import java.util.TimerTask;

@Page(
        name = "差分环绕"
)
public class DiffFragment extends BaseBindingFragment<DiffBinding>
        implements View.OnClickListener {
    /**
     * Pending debounce timer for updateParam, replaced on each call.
     */
    private Timer timer;

    @Override
    public DiffBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Attachment is left to attachToRoot so the view is added to container at most once.
        View root = inflater.inflate(R.layout.diff, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // Tracks the id being looked up so a missing view can be reported by name
        int missingId = R.id.back_direction;
        // There are seven nested lookups, and the first null falls through to the throw naming
        // missingId. back_direction and title are the delay minus and plus buttons, matching
        // onClick.
        XUIAlphaImageButton delayDecreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.back_direction, root);
        if (delayDecreaseButton != null) {
            missingId = R.id.header;
            ArcSeekBar delaySeekBar = (ArcSeekBar) n_2.findChildViewById(R.id.header, root);
            if (delaySeekBar != null) {
                missingId = R.id.direction_check_box;
                CheckBox directionCheckBox = (CheckBox) n_2.findChildViewById(R.id.direction_check_box, root);
                if (directionCheckBox != null) {
                    missingId = R.id.enable_switch;
                    Switch enabledSwitch = (Switch) n_2.findChildViewById(R.id.enable_switch, root);
                    if (enabledSwitch != null) {
                        missingId = R.id.title;
                        XUIAlphaImageButton delayIncreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.title, root);
                        if (delayIncreaseButton != null) {
                            missingId = R.id.view2;
                            XUIAlphaImageButton resetButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.view2, root);
                            if (resetButton != null) {
                                missingId = R.id.state_layout;
                                StatefulLayout StatusView = (StatefulLayout) n_2.findChildViewById(R.id.state_layout, root);
                                if (StatusView != null) {
                                    // The root must be a LinearLayout for this cast.
                                    return new DiffBinding(
                                            (LinearLayout) root, delayDecreaseButton, delaySeekBar,
                                            directionCheckBox, enabledSwitch, delayIncreaseButton,
                                            resetButton, StatusView
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The bar's listener is an inline object that acts only on release, so dragging writes nothing
     * until the finger lifts.
     */
    @Override
    public void initListeners() {
        ((DiffBinding) this.binding).enabledSwitch.setOnCheckedChangeListener(new CheckedChangeListenerWrapper(2));

        ((DiffBinding) this.binding).resetButton.setOnClickListener(
                new ClickListenerWrapper(7, this)
        );

        ((DiffBinding) this.binding).delaySeekBar.setOnChangeListener(
                new ArcSeekBar.OnArcSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(View view, boolean canDrag) {
                    }

                    @Override
                    public void onProgressChanged(View view, float progress, float max, boolean fromUser) {
                    }

                    @Override
                    public void onStopTrackingTouch(View view, boolean canDrag) {
                        // Reads the final position from the bar and rounds it: 23.6 stores 24.
                        int delay = Math.round(((DiffBinding) DiffFragment.this.binding).delaySeekBar.getProgressByFloat());
                        EffectManager.getInstance().effect.getDiffSurround().setDelay(delay);
                        // The setting is written before updateParam so that the delayed post sees
                        // the new delay.
                        DiffFragment.this.updateParam();
                    }

                    @Override
                    public void onSingleTapUp() {
                    }
                }
        );

        ((DiffBinding) this.binding).directionCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Saves straight away. This also fires when applyDefaults calls setChecked
                        // with a changed value, saving a second time.
                        EffectManager.getInstance().effect.getDiffSurround().setDirection(isChecked);
                        EffectManager.getInstance().save();
                    }
                }
        );

        ((DiffBinding) this.binding).delayDecreaseButton.setOnClickListener(this);
        ((DiffBinding) this.binding).delayIncreaseButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        DiffSurround diffSurround = EffectManager.getInstance().effect.getDiffSurround();
        this.setProgressStyle(((DiffBinding) this.binding).delaySeekBar);

        ((DiffBinding) this.binding).enabledSwitch.setChecked(diffSurround.isEnabled());
        ((DiffBinding) this.binding).directionCheckBox.setChecked(diffSurround.isDirection());
        ((DiffBinding) this.binding).delaySeekBar.setMax(50);
        ((DiffBinding) this.binding).delaySeekBar.setShowPercentText(false);
        ((DiffBinding) this.binding).delaySeekBar.setRound(0);
        ((DiffBinding) this.binding).delaySeekBar.setProgressByFloat(diffSurround.getDelay());
        ((DiffBinding) this.binding).statusView.showLoading();
        // The loading state shows for 500 ms, then the content is revealed on the UI thread.
        ThreadUtils.runOnUiThreadDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        EffectManager.getInstance().effect.getEqFilters();
                        ((DiffBinding) DiffFragment.this.binding).statusView.showContent();
                    }
                }, 500L
        );
    }

    @Override
    public void onClick(View view) {
        // Only back_direction (decrease) and title (increase) act; any other id is ignored.
        int id = view.getId();
        if (id != R.id.back_direction) {
            if (id == R.id.title) {
                ((DiffBinding) this.binding).delaySeekBar.increase();
            }
        } else {
            ((DiffBinding) this.binding).delaySeekBar.decrease();
        }
    }

    /**
     * The downVolume step comes before the enabled flag is set and saved, and the upVolume step
     * after it.
     */
    public static void onEnabledChanged(CompoundButton button, boolean isChecked) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event)
                .effect.getDiffSurround().setEnabled(isChecked);
        EffectManager.getInstance().save();
        Event upEvent = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(upEvent, Event.Command.upVolume, upEvent);
    }

    /**
     * Static bridge that opens the private reset dialog for a given fragment.
     */
    public static void onResetClick(DiffFragment fragment, View view) {
        fragment.showResetDialog(view);
    }

    private void showResetDialog(View view) {
        // Only the positive action gets a handler, a listener built with this fragment.
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(this.getContext()), 2131952027,
                        2131951996, 2131951756, 2131951747)
                .onPositive(new DiffResetDialogListener(this, 0)).show();
    }

    /**
     * Static bridge from the dialog's positive action to the private applyDefaults.
     */
    public static void onResetConfirmed(DiffFragment fragment, MaterialDialog dialog, DialogAction action) {
        fragment.applyDefaults(dialog, action);
    }

    private void applyDefaults(MaterialDialog dialog, DialogAction action) {
        DiffSurround diffSurround = EffectManager.getInstance().effect.getDiffSurround();
        // Defaults are delay 20, direction off and out type (true, false, false). They are saved
        // before the controls are synced, so the check box listener's save sees the same values.
        diffSurround.setDelay(20);
        diffSurround.setDirection(false);
        diffSurround.setOutType(true, false, false);
        EffectManager.getInstance().save();

        ((DiffBinding) this.binding).directionCheckBox.setChecked(diffSurround.isDirection());
        ((DiffBinding) this.binding).delaySeekBar.setProgressByFloat(20.0f);
        // Schedules the debounced post after the bar is set back to 20.
        updateParam();
    }

    /**
     * One color resource serves as both the track color and the progress color of the bar.
     */
    private void setProgressStyle(ArcSeekBar bar) {
        int color = this.getResources().getColor(2131099688);
        bar.setNormalColor(color);
        bar.setProgressColor(color);
    }

    // Debounces parameter changes: the update is sent 300 ms after the last change
    private void updateParam() {
        // A newer call cancels the older timer before its task runs: changes at 0 ms and 100 ms
        // yield one post at about 400 ms.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        final Timer current = new Timer();
        this.timer = current;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                v_2 command = new v_2(5, 0);
                command.b = EffectType.diffsurround;
                EventBus.getInstance().post(command);
                EffectManager.getInstance().save();
                // Ends the timer captured for this run, not the field, which a later call may have
                // replaced.
                current.cancel();
            }
        };
        this.timer.schedule(task, 300L);
    }

    /**
     * Supplies empty creation extras for the default view-model factory.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
