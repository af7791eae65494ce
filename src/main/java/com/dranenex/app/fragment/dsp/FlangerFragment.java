/*
 * Shows and edits the flanger settings kept in EffectManager's shared settings object. The screen
 * has four arc seek bars (delay, feedback, LFO depth, LFO frequency), each with down and up step
 * buttons, plus an enable switch and a reset button. viewBindingInflate builds the binding,
 * initViews fills the controls from the stored Flanger, and initListeners routes every control
 * back to this fragment. Bar progress is the model value times scale, so a moved bar is divided by
 * scale and written straight into the shared Flanger. Releasing a bar or confirming a reset calls
 * updateEffect, which posts a flanger command and saves once 300 ms pass with no further call.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.components.ArcSeekBar.OnArcSeekBarChangeListener;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Flanger;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import databinding.FlangerBinding;

import effect.EffectManager;

import effect.EffectType;
import events.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import views.ViewFinder;

/**
 * Registered as an xpage page. The fragment is its own listener for the arc seek bars and for the
 * step buttons, so onClick and the seek-bar callbacks both dispatch on the view id.
 */
@Page(name = "镶边效果器")
public class FlangerFragment extends BaseBindingFragment<FlangerBinding> implements OnArcSeekBarChangeListener, View.OnClickListener {
    /**
     * Factor between model values and bar progress: a delay of 5.0 shows as 500 and a feedback of
     * 0.2 as 20. Nothing reassigns it, so every read divides by the same factor it was written
     * with.
     */
    private float scale = 100.0F;
    /**
     * The pending debounce timer from updateEffect; null when none has been started, and replaced
     * on each call.
     */
    private Timer timer;

    /**
     * Inflates the flanger layout and looks up each required child in a fixed order. The binding
     * is built only if every lookup succeeds; otherwise a NullPointerException names the first id
     * that was not found.
     */
    @Override
    public FlangerBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching, so the view is added by hand below only when attachToRoot
        // asks for it.
        View rootView = inflater.inflate(R.layout.flanger, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        // id of the view currently looked up, reported if it is missing
        int id = R.id.back_direction;
        // The delay controls are looked up under the ids back_direction (down), title (up) and
        // header (bar), and LFO depth under normalize_checkbox. onClick, onProgressChanged and
        // onStopTrackingTouch match on these same ids, so any change here must be made there too.
        XUIAlphaImageButton delayDown = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.back_direction, rootView);
        if (delayDown != null) {
            id = R.id.feedback_down;
            XUIAlphaImageButton feedbackDown = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.feedback_down, rootView);
            if (feedbackDown != null) {
                id = R.id.lfodepth_down;
                XUIAlphaImageButton lfodepthDown = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.lfodepth_down, rootView);
                if (lfodepthDown != null) {
                    id = R.id.lfofreq_down;
                    XUIAlphaImageButton lfofreqDown = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.lfofreq_down, rootView);
                    if (lfofreqDown != null) {
                        id = R.id.header;
                        ArcSeekBar reverbDelay = (ArcSeekBar) ViewFinder.findChildViewById(R.id.header, rootView);
                        if (reverbDelay != null) {
                            id = R.id.enable_switch;
                            Switch enabled = (Switch) ViewFinder.findChildViewById(R.id.enable_switch, rootView);
                            if (enabled != null) {
                                id = R.id.feedback;
                                ArcSeekBar reverbFeedback = (ArcSeekBar) ViewFinder.findChildViewById(R.id.feedback, rootView);
                                if (reverbFeedback != null) {
                                    id = R.id.normalize_checkbox;
                                    ArcSeekBar reverbLfodepth = (ArcSeekBar) ViewFinder.findChildViewById(R.id.normalize_checkbox, rootView);
                                    if (reverbLfodepth != null) {
                                        id = R.id.reverb_lfofreq;
                                        ArcSeekBar reverbLfofreq = (ArcSeekBar) ViewFinder.findChildViewById(R.id.reverb_lfofreq, rootView);
                                        if (reverbLfofreq != null) {
                                            id = R.id.title;
                                            XUIAlphaImageButton delayUp = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.title, rootView);
                                            if (delayUp != null) {
                                                id = R.id.toolbar_title;
                                                XUIAlphaImageButton feedbackUp = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.toolbar_title, rootView);
                                                if (feedbackUp != null) {
                                                    id = R.id.lfodepth_up;
                                                    XUIAlphaImageButton lfodepthUp = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.lfodepth_up, rootView);
                                                    if (lfodepthUp != null) {
                                                        id = R.id.lfofreq_up;
                                                        XUIAlphaImageButton lfofreqUp = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.lfofreq_up, rootView);
                                                        if (lfofreqUp != null) {
                                                            id = R.id.view2;
                                                            XUIAlphaImageButton reset = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.view2, rootView);
                                                            if (reset != null) {
                                                                id = R.id.state_layout;
                                                                StatefulLayout stateful = (StatefulLayout) ViewFinder.findChildViewById(R.id.state_layout, rootView);
                                                                if (stateful != null) {
                                                                    // The root is cast to LinearLayout, so the layout's
                                                                    // root element must be one or this throws
                                                                    // ClassCastException. The arguments follow the
                                                                    // binding constructor's order, not the lookup order.
                                                                    return new FlangerBinding((LinearLayout) rootView, enabled, reverbDelay, reverbFeedback, reverbLfodepth, reverbLfofreq, delayDown, feedbackDown, lfodepthDown, lfofreqDown, delayUp, feedbackUp, lfodepthUp, lfofreqUp, reset, stateful);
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
        // Reached as soon as any lookup returns null. id then still holds the id of that lookup,
        // so the message names exactly one resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reads the stored Flanger, colours the four bars, sets the switch, and fills bars and labels
     * while the stateful layout shows its loading state. The content is revealed 500 ms later on
     * the UI thread.
     */
    @Override
    public void initViews() {
        Flanger flanger = EffectManager.getInstance().settings.getFlanger();
        this.setProgressStyle(((FlangerBinding) this.binding).reverbFeedback);
        this.setProgressStyle(((FlangerBinding) this.binding).reverbLfodepth);
        this.setProgressStyle(((FlangerBinding) this.binding).reverbLfofreq);
        this.setProgressStyle(((FlangerBinding) this.binding).reverbDelay);
        ((FlangerBinding) this.binding).enabled.setChecked(flanger.isEnabled());
        ((FlangerBinding) this.binding).stateful.showLoading();
        this.setComValue(flanger);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            public void run() {
                ((FlangerBinding) FlangerFragment.this.binding).stateful.showContent();
            }
        }, 500L);
    }

    /**
     * Handler for the enable switch. It writes the new state into the shared Flanger, saves the
     * settings and then posts an upVolume event. CompoundButton calls it on every change of the
     * checked state once the listener is set, including changes made in code.
     */
    private static void onEnabledChanged(CompoundButton view, boolean enabled) {
        // volume is lowered while the effect is switched and raised again afterwards
        Event downVolume = new Event();
        android.support.v4.media.a_2.j(downVolume, Event.Command.downVolume, downVolume).settings.getFlanger().setEnabled(enabled);
        // Saving before the upVolume post means the new enabled flag is already stored when that
        // event goes out.
        EffectManager.getInstance().save();
        Event upVolume = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(upVolume, Event.Command.upVolume, upVolume);
    }

    /**
     * Sends bar changes and step-button clicks to this fragment's callbacks, the switch to
     * onEnabledChanged and the reset button to showResetDialog.
     */
    @Override
    public void initListeners() {
        ((FlangerBinding) this.binding).enabled.setOnCheckedChangeListener(FlangerFragment::onEnabledChanged);
        ((FlangerBinding) this.binding).reset.setOnClickListener(this::showResetDialog);
        ((FlangerBinding) this.binding).reverbFeedback.setOnChangeListener(this);
        ((FlangerBinding) this.binding).reverbLfodepth.setOnChangeListener(this);
        ((FlangerBinding) this.binding).reverbLfofreq.setOnChangeListener(this);
        ((FlangerBinding) this.binding).reverbDelay.setOnChangeListener(this);
        ((FlangerBinding) this.binding).feedbackDown.setOnClickListener(this);
        ((FlangerBinding) this.binding).lfodepthDown.setOnClickListener(this);
        ((FlangerBinding) this.binding).lfofreqDown.setOnClickListener(this);
        ((FlangerBinding) this.binding).delayDown.setOnClickListener(this);
        ((FlangerBinding) this.binding).feedbackUp.setOnClickListener(this);
        ((FlangerBinding) this.binding).lfodepthUp.setOnClickListener(this);
        ((FlangerBinding) this.binding).lfofreqUp.setOnClickListener(this);
        ((FlangerBinding) this.binding).delayUp.setOnClickListener(this);
    }

    /**
     * Positive-action callback of the reset dialog. It writes feedback 0.2, delay 5.0, LFO
     * frequency 0.3 and LFO depth 0.8, saves, redraws the bars (progress 20, 500, 30 and 80) and
     * schedules the effect update. The enabled flag is left as it is.
     */
    private void resetFlanger(MaterialDialog dialog, DialogAction action) {
        Flanger flanger = EffectManager.getInstance().settings.getFlanger();
        flanger.setFeedback(0.2F);
        flanger.setDelay(5.0F);
        flanger.setLfoFreq(0.3F);
        flanger.setLfoDepth(0.8F);
        EffectManager.getInstance().save();
        this.setComValue(flanger);
        this.updateEffect();
    }

    /**
     * Passes the builder and four fixed ids to e_2.k, then shows the dialog. resetFlanger runs
     * only when the positive action is chosen.
     */
    private void showResetDialog(View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.getContext());
        android.support.v4.media.e_2.k(builder, 2131952027, 2131951996, 2131951756, 2131951747).onPositive(this::resetFlanger).show();
    }

    /**
     * Copies the model into the controls. Maxima are 100 for feedback, LFO depth and LFO frequency
     * and 1000 for delay, so values run from 0.0 to 1.0, or to 10.0 for delay. Progress is the
     * value times scale rounded to a whole step. Labels show Convert's text of the unscaled value,
     * so a feedback of 0.237 gives progress 24 while its label comes from 0.237 itself.
     */
    private void setComValue(Flanger flanger) {
        ((FlangerBinding) this.binding).reverbFeedback.setMax(100);
        ((FlangerBinding) this.binding).reverbLfodepth.setMax(100);
        ((FlangerBinding) this.binding).reverbLfofreq.setMax(100);
        ((FlangerBinding) this.binding).reverbDelay.setMax(1000);
        ((FlangerBinding) this.binding).reverbFeedback.setProgressByFloat((float)Math.round(flanger.getFeedback() * this.scale));
        ((FlangerBinding) this.binding).reverbLfodepth.setProgressByFloat((float) Math.round(flanger.getLfoDepth() * this.scale));
        ((FlangerBinding) this.binding).reverbLfofreq.setProgressByFloat((float)Math.round(flanger.getLfoFreq() * this.scale));
        ((FlangerBinding) this.binding).reverbDelay.setProgressByFloat((float)Math.round(flanger.getDelay() * this.scale));
        ((FlangerBinding) this.binding).reverbFeedback.setLabelText(Convert.to(flanger.getFeedback(), ""));
        ((FlangerBinding) this.binding).reverbLfodepth.setLabelText(Convert.to(flanger.getLfoDepth(), ""));
        ((FlangerBinding) this.binding).reverbLfofreq.setLabelText(Convert.to(flanger.getLfoFreq(), ""));
        ((FlangerBinding) this.binding).reverbDelay.setLabelText(Convert.to(flanger.getDelay(), ""));
    }

    /**
     * Gives the bar one colour for both its normal and progress tracks, taken from a single fixed
     * colour resource.
     */
    private void setProgressStyle(ArcSeekBar seekBar) {
        int colorId = this.getResources().getColor(2131099688);
        seekBar.setNormalColor(colorId);
        seekBar.setProgressColor(colorId);
    }

    /**
     * Maps each step button to its bar by view id: down buttons call decrease and up buttons call
     * increase, so ArcSeekBar decides the step size and limits. Feedback up is matched as
     * toolbar_title, and any id with no case goes to default and does nothing.
     */
    public void onClick(View view) {
        switch(view.getId()){
                case R.id.back_direction:
                    ((FlangerBinding) this.binding).reverbDelay.decrease();
                    break;
                case R.id.title:
                    ((FlangerBinding) this.binding).reverbDelay.increase();
                    break;
                case R.id.feedback_down:
                    ((FlangerBinding) this.binding).reverbFeedback.decrease();
                    break;
                case R.id.toolbar_title:
                    ((FlangerBinding) this.binding).reverbFeedback.increase();
                    break;
                case R.id.lfodepth_down:
                    ((FlangerBinding) this.binding).reverbLfodepth.decrease();
                    break;
                case R.id.lfodepth_up:
                    ((FlangerBinding) this.binding).reverbLfodepth.increase();
                    break;
                case R.id.lfofreq_down:
                    ((FlangerBinding) this.binding).reverbLfofreq.decrease();
                    break;
                case R.id.lfofreq_up:
                    ((FlangerBinding) this.binding).reverbLfofreq.increase();
                    break;
                default:
                    break;
            }
    }

    /**
     * Taps need no handling; only progress and release callbacks change the model.
     */
    @Override
    public void onSingleTapUp() {

    }

    /**
     * Nothing is recorded when a touch starts, because the later callbacks read the bar's own
     * progress.
     */
    @Override
    public void onStartTrackingTouch(View seekBar, boolean fromUser) {

    }

    /**
     * Acts only when isMin is true. It turns the moved bar's progress back into a model value and
     * refreshes that bar's label, reading getProgressByFloat on the bound bar rather than the
     * progress argument. It never calls updateEffect, so no command goes out until
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(View seekBar, float progress, float fromUser, boolean isMin) {
        if (isMin){
            Flanger flanger = EffectManager.getInstance().settings.getFlanger();
            if (seekBar.getId() == R.id.header) {
                // For example, progress 500 divided by scale 100 stores a delay of 5.0.
                flanger.setDelay(((FlangerBinding) this.binding).reverbDelay.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbDelay.setLabelText(Convert.to(flanger.getDelay(), ""));
            } else if (seekBar.getId() == R.id.feedback) {
                flanger.setFeedback(((FlangerBinding) this.binding).reverbFeedback.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbFeedback.setLabelText(Convert.to(flanger.getFeedback(), ""));
            } else if (seekBar.getId() == R.id.normalize_checkbox) {
                flanger.setLfoDepth(((FlangerBinding) this.binding).reverbLfodepth.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbLfodepth.setLabelText(Convert.to(flanger.getLfoDepth(), ""));
            } else if (seekBar.getId() == R.id.reverb_lfofreq) {
                flanger.setLfoFreq(((FlangerBinding) this.binding).reverbLfofreq.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbLfofreq.setLabelText(Convert.to(flanger.getLfoFreq(), ""));
            }
        }
    }

    /**
     * On release, writes the released bar's value into the shared Flanger and refreshes its label
     * whatever isMin was, then starts the debounced update. The ids matched are the same as in
     * onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(View seekBar, boolean fromUser) {
        Flanger flanger = EffectManager.getInstance().settings.getFlanger();
            if (seekBar.getId() == R.id.header) {
                flanger.setDelay(((FlangerBinding) this.binding).reverbDelay.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbDelay.setLabelText(Convert.to(flanger.getDelay(), ""));
            } else if (seekBar.getId() == R.id.feedback) {
                // Feedback progress 20 gives 0.2, the reset default.
                flanger.setFeedback(((FlangerBinding) this.binding).reverbFeedback.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbFeedback.setLabelText(Convert.to(flanger.getFeedback(), ""));
            } else if (seekBar.getId() == R.id.normalize_checkbox) {
                flanger.setLfoDepth(((FlangerBinding) this.binding).reverbLfodepth.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbLfodepth.setLabelText(Convert.to(flanger.getLfoDepth(), ""));
            } else if (seekBar.getId() == R.id.reverb_lfofreq) {
                flanger.setLfoFreq(((FlangerBinding) this.binding).reverbLfofreq.getProgressByFloat() / this.scale);
                ((FlangerBinding) this.binding).reverbLfofreq.setLabelText(Convert.to(flanger.getLfoFreq(), ""));
            }
        // Called even when the id matches no bar, so any release restarts the 300 ms wait.
        this.updateEffect();
    }

    // applies the effect 300 ms after the last change
    private void updateEffect() {
        // Cancelling the previous timer drops its pending task, so several calls within 300 ms end
        // in one post and one save, 300 ms after the last call.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        // The task holds its own reference to this timer, so it can stop that timer's thread after
        // running even if this.timer has been replaced by then.
        final Timer current = new Timer();
        this.timer = current;
        this.timer.schedule(new TimerTask() {
            // Runs on the Timer's background thread, so the post and the save happen off the UI
            // thread.
            public void run() {
                v_2 command = new v_2(5, 0);
                command.b = EffectType.flanger;
                EventBus.getInstance().post(command);
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300L);
    }

}
