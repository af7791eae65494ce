/*
 * Screen for editing the tube-distortion settings held in the shared EffectManager config. Gain,
 * mix and Q are shown on arc seek bars as steps out of 100, while dist is shown unscaled on a bar
 * with maximum 16. initViews copies the current Tube into the bars through setComValue, and the
 * drag and button listeners write user changes back into that same Tube object. updateEffect posts
 * the tube change and restarts a 300 ms timer, so that a burst of calls ends in a single delayed
 * saveConfig.
 */
package com.dranenex.app.fragment.dsp;

import a0.n_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Tube;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import k3.FragmentTubeBinding;

import effect.EffectType;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * 电子管失真模拟器
 *
 */
@Page(name = "电子管失真模拟")
public class TubeFragment extends BaseBindingFragment<FragmentTubeBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * 进度条最大值
     */
    private float scale = 100.0f;
    /**
     * Pending delayed save from updateEffect; null until the first call and replaced on each call,
     * so an earlier pending save is dropped when a new one is scheduled.
     */
    private Timer timer;

    /**
     * 重置音效
     */
    private void openResetDialog(View view) {
        // Nothing is reset until the positive button of the shown dialog is pressed; dismissing it
        // leaves the Tube untouched.
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951996, 2131951756,
                        2131951747)
                .onPositive((dialog, which) -> {
                    // The reset writes into the shared Tube instance itself, so every reader of
                    // EffectManager's config sees the defaults: gain 0.2, mix 1, Q 0.9 and dist 8.
                    Tube tube = EffectManager.getInstance().config.getTube();
                    tube.setGain(0.2f);
                    tube.setMix(1f);
                    tube.setQ(0.9f);
                    tube.setDist(8);
                    // Saved at once here, and updateEffect below schedules one more save 300 ms
                    // later with the same values.
                    EffectManager.getInstance().saveConfig();
                    // Moves the bars and labels to the reset values: with scale 100, gain 0.2
                    // becomes progress 20, mix 1 becomes 100 and Q 0.9 becomes 90, while dist 8
                    // stays progress 8 out of 16.
                    setComValue(tube);
                    updateEffect();
                }).show();
    }

    /**
     * Gain, mix and Q are stored as fractions and shown as whole steps out of 100, while dist is
     * stored as its raw step count out of 16.
     */
    private void setComValue(Tube tube) {
        binding.gainSeekBar.setMax((int) scale);
        binding.mixSeekBar.setMax((int) scale);
        binding.qSeekBar.setMax((int) scale);
        binding.distSeekBar.setMax(16);
        // Math.round drops precision below one hundredth: a gain of 0.237 gives 23.7, rounded to
        // progress 24, while the label is built from the stored, unrounded value.
        binding.gainSeekBar.setProgressByFloat(Math.round((tube.getGain()) * scale));
        binding.mixSeekBar.setProgressByFloat(Math.round((tube.getMix()) * scale));
        binding.qSeekBar.setProgressByFloat(Math.round((tube.getQ()) * scale));
        // Dist is not multiplied by scale, so a dist of 8 is progress 8 and a fractional dist is
        // rounded to the nearest step.
        binding.distSeekBar.setProgressByFloat(Math.round(tube.getDist()));
        binding.gainSeekBar.setLabelText(Convert.to(tube.getGain(), ""));
        binding.mixSeekBar.setLabelText(Convert.to(tube.getMix(), ""));
        binding.qSeekBar.setLabelText(Convert.to(tube.getQ(), ""));
        binding.distSeekBar.setLabelText(Convert.to(tube.getDist(), ""));
    }

    /**
     * Gives the normal and progress parts of a bar the same color, read from a color resource id.
     */
    private void setProgressStyle(ArcSeekBar progressView) {
        int themeColor = getResources().getColor(2131099688);
        progressView.setNormalColor(themeColor);
        progressView.setProgressColor(themeColor);
    }

    /**
     * The timer restarts on every call, so saveConfig runs 300 ms after the last call in a burst
     * instead of once per call.
     */
    private void updateEffect() {
        // Cancelling the earlier Timer drops its pending save and lets its thread end; purge then
        // clears its task queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Kept in a local as well as the field so the task cancels its own Timer even after a
        // later call has replaced the field.
        final Timer current = new Timer();
        timer = current;
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        EffectManager.getInstance().saveConfig();
                        // Cancelling after the one-shot save lets this Timer's thread end instead
                        // of idling for more tasks.
                        current.cancel();
                    }
                }, 300);
        // Unlike the save, this object carrying EffectType.tube is passed to l3.a_2's post right
        // away on each call, without the 300 ms delay.
        v_2 command = new v_2(5, 0);
        command.b = EffectType.tube;
        l3.a_2.getInstance().post(command);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras rather than any defaults.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        binding.tubeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            Event event = new Event();
            // The first Event is given downVolume before the enabled flag is set and saved, and a
            // new Event is given upVolume afterwards; the switch saves at once instead of going
            // through updateEffect.
            android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).config.getTube().setEnabled(isChecked);
            EffectManager.getInstance().saveConfig();
            event = new Event();
            org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
        });
        binding.resetButton.setOnClickListener(view -> openResetDialog(view));
        // The fragment itself handles the drag events of all four bars and tells them apart by
        // view id.
        binding.gainSeekBar.setOnChangeListener(this);
        binding.mixSeekBar.setOnChangeListener(this);
        binding.qSeekBar.setOnChangeListener(this);
        binding.distSeekBar.setOnChangeListener(this);
        // The eight plus and minus buttons share the fragment's onClick, which maps each id to its
        // bar.
        binding.gainMinus.setOnClickListener(this);
        binding.mixMinus.setOnClickListener(this);
        binding.qMinus.setOnClickListener(this);
        binding.distMinus.setOnClickListener(this);
        binding.gainPlus.setOnClickListener(this);
        binding.mixPlus.setOnClickListener(this);
        binding.qPlus.setOnClickListener(this);
        binding.distPlus.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        EffectManager effectManager = EffectManager.getInstance();
        Tube tube = effectManager.config.getTube();
        setProgressStyle(binding.gainSeekBar);
        setProgressStyle(binding.mixSeekBar);
        setProgressStyle(binding.qSeekBar);
        setProgressStyle(binding.distSeekBar);
        binding.tubeSwitch.setChecked(tube.isEnabled());
        // The loading view is shown while the bars are filled, and the content is revealed 500 ms
        // later on the UI thread.
        binding.statefulLayout.showLoading();
        setComValue(tube);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.statefulLayout.showContent();
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        // Each button id moves its own bar; a click from a view with none of these ids matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.mix_plus:
                binding.mixSeekBar.increase();
                break;
            case R.id.mix_minus:
                binding.mixSeekBar.decrease();
                break;
            case R.id.q_plus:
                binding.qSeekBar.increase();
                break;
            case R.id.q_minus:
                binding.qSeekBar.decrease();
                break;
            case R.id.gain_plus:
                binding.gainSeekBar.increase();
                break;
            case R.id.gain_minus:
                binding.gainSeekBar.decrease();
                break;
            case R.id.dist_plus:
                binding.distSeekBar.increase();
                break;
            case R.id.dist_minus:
                binding.distSeekBar.decrease();
                break;
        }
    }

    /**
     * Taps need no action; values are taken while dragging and when a drag ends.
     */
    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onStartTrackingTouch(View view, boolean onUser) {

    }

    /**
     * At the end of a drag the final progress is written into the Tube again, and updateEffect
     * then posts the change and schedules the save.
     */
    @Override
    public void onStopTrackingTouch(View view, boolean onUser) {
        Tube tube = EffectManager.getInstance().config.getTube();
        // A view with none of the four ids changes no value but still reaches updateEffect.
        if (view.getId() == R.id.gain_seek_bar) {
            // Progress is divided by scale: progress 37 on the gain bar gives gain 0.37.
            tube.setGain(binding.gainSeekBar.getProgressByFloat() / scale);
            binding.gainSeekBar.setLabelText(Convert.to(tube.getGain(), ""));
        } else if (view.getId() == R.id.mix_seek_bar) {
            tube.setMix(binding.mixSeekBar.getProgressByFloat() / scale);
            binding.mixSeekBar.setLabelText(Convert.to(tube.getMix(), ""));
        } else if (view.getId() == R.id.q_seek_bar) {
            tube.setQ(binding.qSeekBar.getProgressByFloat() / scale);
            binding.qSeekBar.setLabelText(Convert.to(tube.getQ(), ""));
        } else if (view.getId() == R.id.dist_seek_bar) {
            // Dist takes the raw progress without dividing by scale, so progress 12 gives dist 12.
            tube.setDist(binding.distSeekBar.getProgressByFloat());
            binding.distSeekBar.setLabelText(Convert.to(tube.getDist(), ""));
        }
        updateEffect();
    }

    /**
     * Only changes flagged as from the user are copied into the Tube and its label here; nothing
     * is saved or posted until onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(View view, float value, float lastValue, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        Tube tube = EffectManager.getInstance().config.getTube();
        if (view.getId() == R.id.gain_seek_bar) {
            // Reads progress from the bar field rather than the value argument: progress 45 gives
            // gain 0.45.
            tube.setGain(binding.gainSeekBar.getProgressByFloat() / scale);
            binding.gainSeekBar.setLabelText(Convert.to(tube.getGain(), ""));
        } else if (view.getId() == R.id.mix_seek_bar) {
            tube.setMix(binding.mixSeekBar.getProgressByFloat() / scale);
            binding.mixSeekBar.setLabelText(Convert.to(tube.getMix(), ""));
        } else if (view.getId() == R.id.q_seek_bar) {
            tube.setQ(binding.qSeekBar.getProgressByFloat() / scale);
            binding.qSeekBar.setLabelText(Convert.to(tube.getQ(), ""));
        } else if (view.getId() == R.id.dist_seek_bar) {
            tube.setDist(binding.distSeekBar.getProgressByFloat());
            binding.distSeekBar.setLabelText(Convert.to(tube.getDist(), ""));
        }
    }

    @Override
    public FragmentTubeBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // Inflated without attaching, so the parent receives the view only when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.fragment_about, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        // Look up every required child view; the first missing one is reported by its id
        int id = R.id.dist_minus;
        // id is set before each lookup, so when a lookup returns null the nested checks fall
        // through with id still naming the view that was not found.
        XUIAlphaImageButton distMinus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
        if (distMinus != null) {
            id = R.id.gain_minus;
            XUIAlphaImageButton gainMinus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
            if (gainMinus != null) {
                id = R.id.mix_minus;
                XUIAlphaImageButton mixMinus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                if (mixMinus != null) {
                    id = R.id.q_minus;
                    XUIAlphaImageButton qMinus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                    if (qMinus != null) {
                        id = R.id.dist_seek_bar;
                        ArcSeekBar distSeekBar = (ArcSeekBar) n_2.findChildViewById(id, view);
                        if (distSeekBar != null) {
                            id = R.id.tube_switch;
                            Switch tubeSwitch = (Switch) n_2.findChildViewById(id, view);
                            if (tubeSwitch != null) {
                                id = R.id.gain_seek_bar;
                                ArcSeekBar gainSeekBar = (ArcSeekBar) n_2.findChildViewById(id, view);
                                if (gainSeekBar != null) {
                                    id = R.id.mix_seek_bar;
                                    ArcSeekBar mixSeekBar = (ArcSeekBar) n_2.findChildViewById(id, view);
                                    if (mixSeekBar != null) {
                                        id = R.id.q_seek_bar;
                                        ArcSeekBar qSeekBar = (ArcSeekBar) n_2.findChildViewById(id, view);
                                        if (qSeekBar != null) {
                                            id = R.id.dist_plus;
                                            XUIAlphaImageButton distPlus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                                            if (distPlus != null) {
                                                id = R.id.gain_plus;
                                                XUIAlphaImageButton gainPlus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                                                if (gainPlus != null) {
                                                    id = R.id.mix_plus;
                                                    XUIAlphaImageButton mixPlus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                                                    if (mixPlus != null) {
                                                        id = R.id.q_plus;
                                                        XUIAlphaImageButton qPlus = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                                                        if (qPlus != null) {
                                                            id = R.id.reset_button;
                                                            XUIAlphaImageButton resetButton = (XUIAlphaImageButton) n_2.findChildViewById(id, view);
                                                            if (resetButton != null) {
                                                                id = R.id.stateful_layout;
                                                                StatefulLayout statefulLayout = (StatefulLayout) n_2.findChildViewById(id, view);
                                                                if (statefulLayout != null) {
                                                                    // The root view is cast to LinearLayout, so the
                                                                    // inflated layout's root must be one.
                                                                    return new FragmentTubeBinding((LinearLayout) view, tubeSwitch,
                                                                            distSeekBar, gainSeekBar, mixSeekBar, qSeekBar,
                                                                            distMinus, gainMinus, mixMinus, qMinus,
                                                                            distPlus, gainPlus, mixPlus, qPlus,
                                                                            resetButton, statefulLayout);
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
        // The message is built from the resource name of the last id tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
