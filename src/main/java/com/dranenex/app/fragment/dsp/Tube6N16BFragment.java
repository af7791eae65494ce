/*
 * Shows and edits the 6N16B tube effect settings held in the shared EffectManager config through
 * four arc dials (feedback, tone, bias, gain), paired step buttons, an enable switch and a reset
 * button. The binding is built by hand from the inflated layout, then initViews copies the stored
 * floats onto the dials and initListeners wires every control. Dial progress and config values are
 * linked through the scale field, so a stored 0.25 shows as progress 25. Finished edits go through
 * updateEffect, which posts a change message at once and saves the config after a short quiet
 * period; the enable switch and the reset dialog also save directly.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Tube6N16B;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import databinding.Tube6N16BBinding;

import effect.EffectType;
import bus.MessageBus;

/**
 * Registered as a page under its display name. The fragment itself is the click listener for the
 * eight step buttons and the change listener for the four dials, and it tells them apart by view
 * id.
 */
@Page(name = "电子管6N16B")
public class Tube6N16BFragment extends BaseBindingFragment<Tube6N16BBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    /**
     * Factor between stored float values and dial progress: a feedback of 0.1 becomes progress 10,
     * and dividing on the way back turns gain progress 150 into 1.5.
     */
    private float scale = 100.0f;
    /**
     * Holds the most recently scheduled save timer so the next updateEffect call can cancel it
     * before scheduling a new one; it is null until the first change.
     */
    private Timer timer;

    @Override
    public Tube6N16BBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The view is inflated without being attached, so the attach step below stays under this
        // method's control, as the attachToRoot flag asks.
        View view = inflater.inflate(R.layout.fragment_agentweb, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // id always holds the resource id looked up last, so when a lookup fails and the nesting
        // falls through, the exception names exactly that view; a missing feedback_down, for
        // example, leaves id at R.id.feedback_down.
        int id = R.id.auto_rotate;
        // Lookups run in a fixed order, and each one is reached only after all earlier ones
        // succeed. Several fields are found under ids whose names differ from the field, such as
        // bias under current_position and gain under seek_bar; onClick and the progress callbacks
        // match on these same ids, so a change here must be made there too.
        XUIAlphaImageButton biasDown = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.auto_rotate, view);
        if (biasDown != null) {
            id = R.id.feedback_down;
            XUIAlphaImageButton feedbackDown = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.feedback_down, view);
            if (feedbackDown != null) {
                id = R.id.gain_down;
                XUIAlphaImageButton gainDown = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.gain_down, view);
                if (gainDown != null) {
                    id = R.id.checkbox_container;
                    XUIAlphaImageButton toneDown = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.checkbox_container, view);
                    if (toneDown != null) {
                        id = R.id.current_position;
                        ArcSeekBar bias = (ArcSeekBar) ViewFinder.findChildView(R.id.current_position, view);
                        if (bias != null) {
                            id = R.id.enable_switch;
                            Switch onSwitch = (Switch) ViewFinder.findChildView(R.id.enable_switch, view);
                            if (onSwitch != null) {
                                id = R.id.feedback;
                                ArcSeekBar feedback = (ArcSeekBar) ViewFinder.findChildView(R.id.feedback, view);
                                if (feedback != null) {
                                    id = R.id.seek_bar;
                                    ArcSeekBar gain = (ArcSeekBar) ViewFinder.findChildView(R.id.seek_bar, view);
                                    if (gain != null) {
                                        id = R.id.timer_control;
                                        XUIAlphaImageButton biasAfter = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.timer_control, view);
                                        if (biasAfter != null) {
                                            id = R.id.toolbar_title;
                                            XUIAlphaImageButton feedbackAfter = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.toolbar_title, view);
                                            if (feedbackAfter != null) {
                                                id = R.id.transcode;
                                                XUIAlphaImageButton gainAfter = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.transcode, view);
                                                if (gainAfter != null) {
                                                    id = R.id.username;
                                                    XUIAlphaImageButton toneAfter = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.username, view);
                                                    if (toneAfter != null) {
                                                        id = R.id.view2;
                                                        XUIAlphaImageButton reset = (XUIAlphaImageButton) ViewFinder.findChildView(R.id.view2, view);
                                                        if (reset != null) {
                                                            id = R.id.state_layout;
                                                            StatefulLayout statefulLayout = (StatefulLayout) ViewFinder.findChildView(R.id.state_layout, view);
                                                            if (statefulLayout != null) {
                                                                id = R.id.tone;
                                                                ArcSeekBar tone = (ArcSeekBar) ViewFinder.findChildView(R.id.tone, view);
                                                                if (tone != null) {
                                                                    // This is reached only when all fifteen child views
                                                                    // were found; the root is cast to LinearLayout, so
                                                                    // the layout's root must be one.
                                                                    return new Tube6N16BBinding((LinearLayout) view, onSwitch, bias, feedback,
                                                                            gain, tone, biasDown, feedbackDown, gainDown,
                                                                            toneDown, biasAfter, feedbackAfter, gainAfter, toneAfter,
                                                                            reset, statefulLayout);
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
                }
            }
        }
        // The id is resolved to its full resource name only for the error message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        // Config is read from the EffectManager singleton each time it is needed rather than
        // cached in a field.
        Tube6N16B tube6N16B = EffectManager.getInstance().config.getTube6N16B();
        setProgressStyle(binding.feedback);
        setProgressStyle(binding.tone);
        setProgressStyle(binding.bias);
        setProgressStyle(binding.gain);
        binding.onSwitch.setChecked(tube6N16B.isEnabled());

        // The loading state covers the dials while their values are applied, and it is swapped for
        // the content 500 ms later on the UI thread.
        binding.statefulLayout.showLoading();
        setComValue(tube6N16B);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.statefulLayout.showContent();
            }
        }, 500);
    }

    /**
     * The normal and progress tracks get the same colour, taken from a resource id.
     */
    private void setProgressStyle(ArcSeekBar arcSeekBar) {
        int color = getResources().getColor(2131099688);
        arcSeekBar.setNormalColor(color);
        arcSeekBar.setProgressColor(color);
    }

    private void setComValue(Tube6N16B config) {
        // Ranges are set before progress so that each value lands within its dial's range: 0 to
        // 100 for feedback, tone and bias (stored 0.0 to 1.0) and 0 to 300 for gain (stored 0.0 to
        // 3.0).
        binding.feedback.setMax(100);
        binding.tone.setMax(100);
        binding.bias.setMax(100);
        binding.gain.setMax(300);

        // The stored float times scale is rounded to the nearest whole step: a stored feedback of
        // 0.456 gives 45.6, which rounds to 46, so the dial shows values only to the nearest
        // hundredth.
        binding.feedback.setProgressByFloat(Math.round(config.getFeedback() * scale));
        binding.tone.setProgressByFloat(Math.round(config.getTone() * scale));
        binding.bias.setProgressByFloat(Math.round(config.getBias() * scale));
        binding.gain.setProgressByFloat(Math.round(config.getGain() * scale));

        // Labels show the stored value itself, not the rounded progress.
        binding.feedback.setLabelText(Convert.to(config.getFeedback(), ""));
        binding.tone.setLabelText(Convert.to(config.getTone(), ""));
        binding.bias.setLabelText(Convert.to(config.getBias(), ""));
        binding.gain.setLabelText(Convert.to(config.getGain(), ""));

    }

    @Override
    public void initListeners() {
        // lower the volume while the effect is toggled, then bring it back up
        binding.onSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // The enabled flag is set between the two posted events and saved right away rather
            // than through the debounced updateEffect path, so saveConfig runs before the second
            // event is posted.
            Event divideSendEvent = new Event();
            android.support.v4.media.a_2.j(divideSendEvent, Event.Command.downVolume, divideSendEvent).config.getTube6N16B().setEnabled(isChecked);
            EffectManager.getInstance().saveConfig();

            Event divideSendEvent2 = new Event();
            org.jtransforms.dct.a_2.setCommandAndPost(divideSendEvent2, Event.Command.upVolume, divideSendEvent2);
        });

        binding.reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog's title, content and button texts come from resource
                // ids; only the positive button acts.
                android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951996, 2131951756,
                                2131951747)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Restores the defaults feedback 0.1, tone 0.1, bias 0.5 and gain
                                // 1.5, which appear as progress 10, 10, 50 and 150.
                                Tube6N16B tube6N16B = EffectManager.getInstance().config.getTube6N16B();
                                tube6N16B.setFeedback(0.1f);
                                tube6N16B.setTone(0.1f);
                                tube6N16B.setBias(0.5f);
                                tube6N16B.setGain(1.5f);
                                // The values are saved at once, then the dials are redrawn from
                                // them and updateEffect announces the change.
                                EffectManager.getInstance().saveConfig();
                                setComValue(tube6N16B);
                                updateEffect();
                            }
                        })
                        .show();
            }
        });

        // Dial moves and touch releases reach onProgressChanged and onStopTrackingTouch below.
        binding.feedback.setOnChangeListener(this);
        binding.tone.setOnChangeListener(this);
        binding.bias.setOnChangeListener(this);
        binding.gain.setOnChangeListener(this);

        binding.feedbackDown.setOnClickListener(this);
        binding.feedbackAfter.setOnClickListener(this);

        binding.toneDown.setOnClickListener(this);
        binding.toneAfter.setOnClickListener(this);

        binding.biasDown.setOnClickListener(this);
        binding.biasAfter.setOnClickListener(this);

        binding.gainDown.setOnClickListener(this);
        binding.gainAfter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id pairs one button with one dial, and the ids are those the binding was built from
        // rather than names of the dials; auto_rotate is the bias down button and toolbar_title
        // the feedback up button, for example.
        switch (v.getId()) {

            case R.id.feedback_down:
                binding.feedback.stepDown();
                break;
            case R.id.toolbar_title:
                binding.feedback.stepUp();
                break;

            case R.id.checkbox_container:
                binding.tone.stepDown();
                break;
            case R.id.username:
                binding.tone.stepUp();
                break;

            case R.id.auto_rotate:
                binding.bias.stepDown();
                break;
            case R.id.timer_control:
                binding.bias.stepUp();
                break;

            case R.id.gain_down:
                binding.gain.stepDown();
                break;
            case R.id.transcode:
                binding.gain.stepUp();
                break;
        }
    }

    @Override
    public void onProgressChanged(View arcSeekBar, float edgeRadianStart, float currentRadian, boolean allow) {
        // Returns early when allow is false, leaving config and labels unchanged.
        if (!allow) {
            return;
        }
        // During a drag only the config and the label are updated; nothing is saved or announced
        // until the touch ends in onStopTrackingTouch.
        Tube6N16B config = EffectManager.getInstance().config.getTube6N16B();
        // Bias and gain are matched by current_position and seek_bar, the ids their dials were
        // bound from.
        if (arcSeekBar.getId() == R.id.feedback) {
            config.setFeedback(binding.feedback.getProgressByFloat() / scale);
            binding.feedback.setLabelText(Convert.to(config.getFeedback(), ""));
        } else if (arcSeekBar.getId() == R.id.tone) {
            config.setTone(binding.tone.getProgressByFloat() / scale);
            binding.tone.setLabelText(Convert.to(config.getTone(), ""));
        } else if (arcSeekBar.getId() == R.id.current_position) {
            config.setBias(binding.bias.getProgressByFloat() / scale);
            binding.bias.setLabelText(Convert.to(config.getBias(), ""));
        } else if (arcSeekBar.getId() == R.id.seek_bar) {
            config.setGain(binding.gain.getProgressByFloat() / scale);
            binding.gain.setLabelText(Convert.to(config.getGain(), ""));
        }
    }

    @Override
    public void onStartTrackingTouch(View arcSeekBar, boolean allow) {

    }

    @Override
    public void onStopTrackingTouch(View arcSeekBar, boolean allow) {
        // Repeats the write from onProgressChanged without the allow check, so the final position
        // is stored whatever the flag was, and then calls updateEffect.
        Tube6N16B config = EffectManager.getInstance().config.getTube6N16B();
        if (arcSeekBar.getId() == R.id.feedback) {
            config.setFeedback(binding.feedback.getProgressByFloat() / scale);
            binding.feedback.setLabelText(Convert.to(config.getFeedback(), ""));
        } else if (arcSeekBar.getId() == R.id.tone) {
            config.setTone(binding.tone.getProgressByFloat() / scale);
            binding.tone.setLabelText(Convert.to(config.getTone(), ""));
        } else if (arcSeekBar.getId() == R.id.current_position) {
            config.setBias(binding.bias.getProgressByFloat() / scale);
            binding.bias.setLabelText(Convert.to(config.getBias(), ""));
        } else if (arcSeekBar.getId() == R.id.seek_bar) {
            config.setGain(binding.gain.getProgressByFloat() / scale);
            binding.gain.setLabelText(Convert.to(config.getGain(), ""));
        }
        updateEffect();
    }

    @Override
    public void onSingleTapUp() {

    }

    /**
     * Each call cancels any pending save and schedules a new one 300 ms later, so three dial
     * releases within 300 ms of each other produce one save after the last, while the change
     * message is posted on every call.
     */
    private void updateEffect() {

        // cancel drops the pending task and purge removes it from the timer's queue before the
        // field is cleared.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // save the settings only after changes have settled for a moment
        final Timer saveTimer = new Timer();
        timer = saveTimer;
        // The task runs on the timer's own background thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EffectManager.getInstance().saveConfig();
                // Cancelling after the single run ends the timer's thread; the field may still
                // point to this cancelled timer, which the next call cancels again, and
                // Timer.cancel allows repeat calls.
                saveTimer.cancel();
            }
        }, 300);

        // announce that the 6N16B effect settings changed
        v_2 effectCommand = new v_2(5, 0);
        // The effect type is set on the message before it is posted on the MessageBus.
        effectCommand.b = EffectType.tube6n16b;
        MessageBus.getInstance().post(effectCommand);
    }
}
