/*
 * Shows and edits the phaser settings held by the EffectManager singleton: feedback, depth and
 * rate on three arc seek bars, plus an on/off switch and a reset dialog. Each bar holds its model
 * value times scale. setComValue moves values from the model into the bars when loading or
 * resetting. The touch callbacks move them back from the bars into the model when the user drags.
 * Dragging changes the model fields at once, but slider values are only posted and saved once a
 * drag ends or defaults are applied, through the 300 ms debounced updateEffect, whose timer field
 * is the state shared between its calls.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Phaser;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import effect.EffectManager;

import java.util.TimerTask;

import databinding.PhaserBinding;

import effect.EffectType;

@Page(name = "移相器")
public class PhaserFragment extends BaseBindingFragment<PhaserBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Factor between model values and bar progress: a model value of 0.3 is shown as progress 30,
     * and progress 150 is read back as 1.5.
     */
    private float scale = 100f;
    /**
     * Holds the pending debounce timer, if any; updateEffect replaces it on every call.
     */
    private java.util.Timer timer;

    // Lowers the volume while the effect is toggled, then raises it again
    private void setPhaserEnabled(CompoundButton compoundButton, boolean enable) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).settings.getPhaser().setEnabled(enable);
        // Persists the new flag right away; toggling the switch does not go through the debounced
        // updateEffect.
        EffectManager.getInstance().save();
        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
    }

    private void openResetDialog(View view) {
        // Only the positive button is wired, so any other choice leaves the settings unchanged.
        MaterialDialog dialog = android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()),
                        2131952027, 2131951996, 2131951756, 2131951747)
                .onPositive((positiveDialog, which) -> applyDefaults(positiveDialog, which))
                .show();
    }

    /**
     * Resets feedback to 0.3, depth to 0.3 and rate to 1.5 and leaves the enabled flag alone. It
     * then saves, redraws the bars and schedules one debounced post.
     */
    private void applyDefaults(MaterialDialog dialog, DialogAction which) {
        Phaser phaser = EffectManager.getInstance().settings.getPhaser();
        phaser.setFeedback(0.3f);
        phaser.setDepth(0.3f);
        phaser.setRate(1.5f);
        EffectManager.getInstance().save();
        setComValue(phaser);
        updateEffect();
    }

    /**
     * Copies the model into the bars. The maxima fix the reachable ranges: feedback and depth 0 to
     * 0.5 (50 / 100), rate 0 to 3.0 (300 / 100). Math.round makes the progress whole, so rate 1.5
     * becomes exactly 150.
     */
    private void setComValue(Phaser phaser) {

        binding.arcSeekBarFeedback.setMax(50);
        binding.arcSeekBarDepth.setMax(50);
        binding.arcSeekBarRate.setMax(300);
        binding.arcSeekBarFeedback.setProgressByFloat(Math.round(phaser.getFeedback() * scale));
        binding.arcSeekBarDepth.setProgressByFloat(Math.round(phaser.getDepth() * scale));
        binding.arcSeekBarRate.setProgressByFloat(Math.round(phaser.getRate() * scale));

        binding.arcSeekBarFeedback.setLabelText(Convert.to(phaser.getFeedback(), ""));
        binding.arcSeekBarDepth.setLabelText(Convert.to(phaser.getDepth(), ""));
        binding.arcSeekBarRate.setLabelText(Convert.to(phaser.getRate(), ""));
    }

    /**
     * Paints both the normal and the progress part of a bar in the same colour resource.
     */
    private void setProgressStyle(ArcSeekBar seekBar) {
        int color = getResources().getColor(2131099688);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);
    }

    // Debounces effect updates: only the last change within 300 ms is applied and saved
    private void updateEffect() {
        // Drops any pending update, so a rapid run of changes yields one post. For example,
        // changes at 0 ms and 200 ms give a single post at about 500 ms.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Kept in a final local because the field may already point to a newer timer when this
        // task runs. Cancelling current after the single run ends this timer's background thread.
        final java.util.Timer current = new java.util.Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, not the UI thread, which is why it touches no
                // views.
                v_2 command = new v_2(5, 0);
                command.b = EffectType.phaser;
                l3.a_2.getInstance().post(command);
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300);
    }

    @Override
    public void initListeners() {
        // The plus and minus buttons step their bars through onClick; the bars report back through
        // the progress callbacks below.
        binding.arcSwitch.setOnCheckedChangeListener((s, b) -> setPhaserEnabled(s, b));
        binding.resetDefaults.setOnClickListener(v -> openResetDialog(v));
        binding.arcSeekBarFeedback.setOnChangeListener(this);
        binding.arcSeekBarDepth.setOnChangeListener(this);
        binding.arcSeekBarRate.setOnChangeListener(this);
        binding.feedbackMinus.setOnClickListener(this);
        binding.feedbackPlus.setOnClickListener(this);
        binding.depthMinus.setOnClickListener(this);
        binding.depthPlus.setOnClickListener(this);
        binding.rateMinus.setOnClickListener(this);
        binding.ratePlus.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        Phaser phaser = EffectManager.getInstance().settings.getPhaser();
        setProgressStyle(binding.arcSeekBarFeedback);
        setProgressStyle(binding.arcSeekBarDepth);
        setProgressStyle(binding.arcSeekBarRate);
        binding.arcSwitch.setChecked(phaser.isEnabled());
        // The state view shows loading first and is switched to content 500 ms later on the UI
        // thread, after setComValue has filled the bars.
        binding.stateEq.showLoading();
        setComValue(phaser);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.stateEq.showContent();
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        // Each plus or minus button steps its matching bar; any other id is ignored.
        switch (view.getId()) {
            case R.id.feedback_plus:
                binding.arcSeekBarFeedback.increase();
                break;
            case R.id.feedback_minus:
                binding.arcSeekBarFeedback.decrease();
                break;
            case R.id.depth_plus:
                binding.arcSeekBarDepth.increase();
                break;
            case R.id.depth_minus:
                binding.arcSeekBarDepth.decrease();
                break;
            case R.id.rate_plus:
                binding.arcSeekBarRate.increase();
                break;
            case R.id.rate_minus:
                binding.arcSeekBarRate.decrease();
                break;
        }
    }

    @Override
    public void onProgressChanged(View view, float newProgress, float progressFloat, boolean fromUser) {
        // Changes not flagged fromUser are ignored. Nothing is posted here; the post waits for
        // onStopTrackingTouch.
        if (!fromUser) return;

        Phaser phaser = EffectManager.getInstance().settings.getPhaser();
        if(view.getId() == R.id.arc_seek_bar_feedback){
            // Progress divided by scale gives the model value: feedback progress 42 stores 0.42.
            phaser.setFeedback(binding.arcSeekBarFeedback.getProgressByFloat()/scale);
            binding.arcSeekBarFeedback.setLabelText(Convert.to(phaser.getFeedback(), ""));
        } else if(view.getId() == R.id.arc_seek_bar_depth){
            phaser.setDepth(binding.arcSeekBarDepth.getProgressByFloat()/scale);
            binding.arcSeekBarDepth.setLabelText(Convert.to(phaser.getDepth(), ""));
        } else if(view.getId() == R.id.arc_seek_bar_rate){
            phaser.setRate(binding.arcSeekBarRate.getProgressByFloat()/scale);
            binding.arcSeekBarRate.setLabelText(Convert.to(phaser.getRate(), ""));
        }
    }

    @Override
    public void onStartTrackingTouch(View view, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        // Writes the final position with the same mapping, whatever fromUser is, then schedules
        // the debounced post. This is the only place where slider edits reach updateEffect.
        Phaser phaser = EffectManager.getInstance().settings.getPhaser();
        if(view.getId() == R.id.arc_seek_bar_feedback){
            phaser.setFeedback(binding.arcSeekBarFeedback.getProgressByFloat()/scale);
            binding.arcSeekBarFeedback.setLabelText(Convert.to(phaser.getFeedback(), ""));
        } else if(view.getId() == R.id.arc_seek_bar_depth){
            phaser.setDepth(binding.arcSeekBarDepth.getProgressByFloat()/scale);
            binding.arcSeekBarDepth.setLabelText(Convert.to(phaser.getDepth(), ""));
        } else if(view.getId() == R.id.arc_seek_bar_rate){
            phaser.setRate(binding.arcSeekBarRate.getProgressByFloat()/scale);
            binding.arcSeekBarRate.setLabelText(Convert.to(phaser.getRate(), ""));
        }
        updateEffect();
    }

    @Override
    public PhaserBinding viewBindingInflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        return PhaserBinding.inflate(layoutInflater, viewGroup, b);
    }

    @Override
    public void onSingleTapUp() {

    }
}
