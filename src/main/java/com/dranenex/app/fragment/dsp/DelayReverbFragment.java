/*
 * Binds the delay/reverb settings screen and keeps three arc seek bars (feedback, mix, delay) in
 * step with the shared DelayReverb settings held by EffectManager. While a bar is dragged by the
 * user, the scaled value is written into those settings and the bar's label is refreshed. On
 * release the final value is written and updateEffect runs, which after 300 ms without a newer
 * change posts a delayReverb command on the EventBus and saves. The plus and minus buttons step
 * the bars, a static handler sets the enabled flag between downVolume and upVolume commands, and
 * reset restores defaults after confirmation.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import a0.n_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.DelayReverb;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import listeners.DelayReverbClickListener;
import listeners.DelayReverbToggleListener;

import effect.EffectManager;

import databinding.DelayReverbBinding;

import effect.EffectType;
import events.EventBus;

import callbacks.DialogActionListener;

import java.util.Timer;
import java.util.TimerTask;

@Page(name = "延迟混响")
public class DelayReverbFragment extends BaseBindingFragment<DelayReverbBinding>
        implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Divisor between bar progress and stored feedback and mix, which therefore run 0 to 1 on bars
     * of max 100: progress 40 gives 0.4. Delay is not scaled.
     */
    private float scale = 100f;
    /**
     * Timer of the latest debounced update, replaced on each updateEffect call; after its task
     * runs it is cancelled but still referenced, and cancelling it again on the next call has no
     * effect.
     */
    private Timer timer;

    @Override
    public DelayReverbBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated unattached so that only attachToRoot decides attachment and the view is added
        // at most once.
        View root = inflater.inflate(R.layout.delay_reverb, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // Tracks the id being looked up so a missing view can be reported by name
        int missingId = R.id.back_direction;
        // Lookups are nested so the first absent view stops the chain. The ids are used as they
        // appear: header is bound as the delay bar, iv_back as the mix bar and title as the delay
        // plus button, and onClick and onProgressChanged match on these same ids.
        XUIAlphaImageButton delayDecreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.back_direction, root);
        if (delayDecreaseButton != null) {
            missingId = R.id.mix_decrease_button;
            XUIAlphaImageButton mixDecreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.mix_decrease_button, root);
            if (mixDecreaseButton != null) {
                missingId = R.id.feedback_down;
                XUIAlphaImageButton feedbackDecreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.feedback_down, root);
                if (feedbackDecreaseButton != null) {
                    missingId = R.id.header;
                    ArcSeekBar delaySeekBar = (ArcSeekBar) n_2.findChildViewById(R.id.header, root);
                    if (delaySeekBar != null) {
                        missingId = R.id.iv_back;
                        ArcSeekBar mixSeekBar = (ArcSeekBar) n_2.findChildViewById(R.id.iv_back, root);
                        if (mixSeekBar != null) {
                            missingId = R.id.enable_switch;
                            Switch enabledSwitch = (Switch) n_2.findChildViewById(R.id.enable_switch, root);
                            if (enabledSwitch != null) {
                                missingId = R.id.feedback;
                                ArcSeekBar feedbackSeekBar = (ArcSeekBar) n_2.findChildViewById(R.id.feedback, root);
                                if (feedbackSeekBar != null) {
                                    missingId = R.id.title;
                                    XUIAlphaImageButton delayIncreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.title, root);
                                    if (delayIncreaseButton != null) {
                                        missingId = R.id.toolbar;
                                        XUIAlphaImageButton mixIncreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.toolbar, root);
                                        if (mixIncreaseButton != null) {
                                            missingId = R.id.toolbar_title;
                                            XUIAlphaImageButton feedbackIncreaseButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.toolbar_title, root);
                                            if (feedbackIncreaseButton != null) {
                                                missingId = R.id.view2;
                                                XUIAlphaImageButton resetButton = (XUIAlphaImageButton) n_2.findChildViewById(R.id.view2, root);
                                                if (resetButton != null) {
                                                    missingId = R.id.state_layout;
                                                    StatefulLayout StatusView = (StatefulLayout) n_2.findChildViewById(R.id.state_layout, root);
                                                    if (StatusView != null) {
                                                        // The root must be a LinearLayout for this cast, and
                                                        // the arguments are passed positionally in the
                                                        // DelayReverbBinding constructor's order.
                                                        return new DelayReverbBinding(
                                                                (LinearLayout) root, enabledSwitch,
                                                                delaySeekBar, mixSeekBar, feedbackSeekBar,
                                                                delayDecreaseButton, mixDecreaseButton, feedbackDecreaseButton,
                                                                delayIncreaseButton, mixIncreaseButton, feedbackIncreaseButton,
                                                                resetButton, StatusView
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into its full
        // name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * All three bars use this fragment as their change listener, and the six step buttons share
     * its onClick, which tells them apart by view id.
     */
    @Override
    public void initListeners() {
        ((DelayReverbBinding) this.binding).enabledSwitch.setOnCheckedChangeListener(new DelayReverbToggleListener(3));

        ((DelayReverbBinding) this.binding).resetButton.setOnClickListener(
                new DelayReverbClickListener(5, this)
        );

        ((DelayReverbBinding) this.binding).feedbackSeekBar.setOnChangeListener(this);
        ((DelayReverbBinding) this.binding).mixSeekBar.setOnChangeListener(this);
        ((DelayReverbBinding) this.binding).delaySeekBar.setOnChangeListener(this);

        ((DelayReverbBinding) this.binding).feedbackDecreaseButton.setOnClickListener(this);
        ((DelayReverbBinding) this.binding).mixDecreaseButton.setOnClickListener(this);
        ((DelayReverbBinding) this.binding).delayDecreaseButton.setOnClickListener(this);
        ((DelayReverbBinding) this.binding).feedbackIncreaseButton.setOnClickListener(this);
        ((DelayReverbBinding) this.binding).mixIncreaseButton.setOnClickListener(this);
        ((DelayReverbBinding) this.binding).delayIncreaseButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // This is the same shared settings object that the listeners later modify.
        DelayReverb delayReverb = EffectManager.getInstance().effect.getDelayReverb();
        this.setProgressStyle(((DelayReverbBinding) this.binding).feedbackSeekBar);
        this.setProgressStyle(((DelayReverbBinding) this.binding).mixSeekBar);
        this.setProgressStyle(((DelayReverbBinding) this.binding).delaySeekBar);

        ((DelayReverbBinding) this.binding).enabledSwitch.setChecked(delayReverb.isEnabled());
        ((DelayReverbBinding) this.binding).statusView.showLoading();
        // Ranges, positions and labels are set while the loading state is showing; the content
        // appears on the UI thread 500 ms later.
        setComValue(delayReverb);
        ThreadUtils.runOnUiThreadDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ((DelayReverbBinding) DelayReverbFragment.this.binding).statusView.showContent();
                    }
                }, 500L
        );
    }

    @Override
    public void onClick(View view) {
        // Only the six step-button ids act; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.back_direction:
                ((DelayReverbBinding) this.binding).delaySeekBar.decrease();
                break;
            case R.id.mix_decrease_button:
                ((DelayReverbBinding) this.binding).mixSeekBar.decrease();
                break;
            case R.id.feedback_down:
                ((DelayReverbBinding) this.binding).feedbackSeekBar.decrease();
                break;
            case R.id.title:
                ((DelayReverbBinding) this.binding).delaySeekBar.increase();
                break;
            case R.id.toolbar:
                ((DelayReverbBinding) this.binding).mixSeekBar.increase();
                break;
            case R.id.toolbar_title:
                ((DelayReverbBinding) this.binding).feedbackSeekBar.increase();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(View view, float progress, float max, boolean fromUser) {
        // Only user moves write settings here. Nothing is posted or saved during a drag; that
        // happens in onStopTrackingTouch.
        if (fromUser) {
            DelayReverb delayReverb = EffectManager.getInstance().effect.getDelayReverb();
            if (view.getId() == R.id.feedback) {
                // Progress 37 stores 0.37, and the label shows the stored value rather than the
                // bar position.
                delayReverb.setFeedback(progress / this.scale);
                ((DelayReverbBinding) this.binding).feedbackSeekBar.setLabelText(Convert.to(Float.valueOf(delayReverb.getFeedback()), ""));
            } else if (view.getId() == R.id.iv_back) {
                delayReverb.setMix(progress / this.scale);
                ((DelayReverbBinding) this.binding).mixSeekBar.setLabelText(Convert.to(Float.valueOf(delayReverb.getMix()), ""));
            } else if (view.getId() == R.id.header) {
                // Delay is stored whole and unscaled: progress 19.6 rounds to 20.
                delayReverb.setDelay(Math.round(progress));
                ((DelayReverbBinding) this.binding).delaySeekBar.setLabelText(Convert.to(Integer.valueOf(delayReverb.getDelay()), ""));
            }
        }
    }

    @Override
    public void onSingleTapUp() {
    }

    @Override
    public void onStartTrackingTouch(View view, boolean canDrag) {
    }

    @Override
    public void onStopTrackingTouch(View view, boolean canDrag) {
        // Rereads the final position from the bar itself and applies the same conversions used
        // during the drag.
        DelayReverb delayReverb = EffectManager.getInstance().effect.getDelayReverb();
        if (view.getId() == R.id.feedback) {
            delayReverb.setFeedback(((DelayReverbBinding) this.binding).feedbackSeekBar.getProgressByFloat() / this.scale);
            ((DelayReverbBinding) this.binding).feedbackSeekBar.setLabelText(Convert.to(Float.valueOf(delayReverb.getFeedback()), ""));
        } else if (view.getId() == R.id.iv_back) {
            delayReverb.setMix(((DelayReverbBinding) this.binding).mixSeekBar.getProgressByFloat() / this.scale);
            ((DelayReverbBinding) this.binding).mixSeekBar.setLabelText(Convert.to(Float.valueOf(delayReverb.getMix()), ""));
        } else if (view.getId() == R.id.header) {
            delayReverb.setDelay(Math.round(((DelayReverbBinding) this.binding).delaySeekBar.getProgressByFloat()));
            ((DelayReverbBinding) this.binding).delaySeekBar.setLabelText(Convert.to(Integer.valueOf(delayReverb.getDelay()), ""));
        }
        // Runs after the matching setting is written, so the delayed post carries the released
        // value.
        updateEffect();
    }

    // Debounces parameter changes: the effect update is sent 300 ms after the last change
    private void updateEffect() {
        // A newer call cancels the older timer before its task runs: releases at 0 ms and 200 ms
        // yield one post at about 500 ms.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        this.timer = new Timer();
        final Timer current = this.timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread. It posts the
                // command, saves and then ends its own timer; it touches no views.
                v_2 command = new v_2(5, 0);
                command.b = EffectType.delayReverb;
                EventBus.getInstance().post(command);
                EffectManager.getInstance().save();
                // Ends the timer captured for this run, not the field, which a later call may
                // already have replaced; this stops that timer's thread.
                current.cancel();
            }
        };
        // One-shot delay with no repeat, so each call posts at most once.
        this.timer.schedule(task, 300L);
    }

    /**
     * The downVolume step comes before the enabled flag is set and saved, and the upVolume step
     * after it.
     */
    public static void onEnabledChanged(CompoundButton button, boolean isChecked) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event)
                .effect.getDelayReverb()
                .setEnabled(isChecked);
        EffectManager.getInstance().save();
        Event upEvent = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(upEvent, Event.Command.upVolume, upEvent);
    }

    /**
     * Static bridge that opens the private reset dialog for a given fragment.
     */
    public static void onResetClick(DelayReverbFragment fragment, View view) {
        fragment.showResetDialog(view);
    }

    private void showResetDialog(View view) {
        // The builder and four string resource ids go to a helper; only the positive action gets a
        // handler, a listener that holds this fragment.
        android.support.v4.media.e_2.k(
                        new MaterialDialog.Builder(this.getContext()), 2131952027,
                        2131951996, 2131951756, 2131951747
                )
                .onPositive(
                        new DialogActionListener(6, this)
                ).show();
    }

    /**
     * Static bridge from the dialog's positive action to the private applyDefaults.
     */
    public static void onResetConfirmed(DelayReverbFragment fragment, MaterialDialog dialog, DialogAction action) {
        fragment.applyDefaults(dialog, action);
    }

    private void applyDefaults(MaterialDialog dialog, DialogAction action) {
        // Defaults are written and saved first. setComValue then moves the bars to 40, 50 and 20,
        // and updateEffect schedules the post for the restored values.
        DelayReverb delayReverb = EffectManager.getInstance().effect.getDelayReverb();
        delayReverb.setFeedback(0.4f);
        delayReverb.setMix(0.5f);
        delayReverb.setDelay(20);
        EffectManager.getInstance().save();
        setComValue(delayReverb);
        updateEffect();
    }

    /**
     * Maxima are set before progress so each value is placed against its final range: 100 for
     * feedback and mix, 120 for delay.
     */
    private void setComValue(DelayReverb reverb) {
        ((DelayReverbBinding) this.binding).feedbackSeekBar.setMax(100);
        ((DelayReverbBinding) this.binding).mixSeekBar.setMax(100);
        ((DelayReverbBinding) this.binding).delaySeekBar.setMax(120);
        // Stored feedback 0.4 becomes 40 here, the inverse of the division in onProgressChanged.
        // Delay is already whole, so rounding leaves it unchanged.
        int feedback = Math.round(reverb.getFeedback() * this.scale);
        int mix = Math.round(reverb.getMix() * this.scale);
        int delay = Math.round(reverb.getDelay());
        ((DelayReverbBinding) this.binding).feedbackSeekBar.setProgressByFloat(feedback);
        ((DelayReverbBinding) this.binding).mixSeekBar.setProgressByFloat(mix);
        ((DelayReverbBinding) this.binding).delaySeekBar.setProgressByFloat(delay);
        ((DelayReverbBinding) this.binding).feedbackSeekBar.setLabelText(Convert.to(Float.valueOf(reverb.getFeedback()), ""));
        ((DelayReverbBinding) this.binding).mixSeekBar.setLabelText(Convert.to(Float.valueOf(reverb.getMix()), ""));
        ((DelayReverbBinding) this.binding).delaySeekBar.setLabelText(Convert.to(Integer.valueOf(reverb.getDelay()), ""));
    }

    /**
     * One color resource serves as both the track color and the progress color of the bar.
     */
    private void setProgressStyle(ArcSeekBar bar) {
        int color = this.getResources().getColor(2131099688);
        bar.setNormalColor(color);
        bar.setProgressColor(color);
    }

    /**
     * Supplies empty creation extras for this fragment's default view-model factory.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
