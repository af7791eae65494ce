/*
 * Shows and edits the shared compressor settings held by EffectManager, using six arc seek bars
 * with plus and minus buttons, an enable switch and a reset dialog. initViews copies the current
 * Compressor values into the knobs and their labels. Dragging a knob writes its value back into
 * that same shared Compressor object and relabels it. Releasing a knob calls updateEffect, which
 * applies the whole effect after a 300 ms debounce and posts a compressor command on the event
 * bus. The enable switch applies at once, between volume-down and volume-up events, and reset
 * restores fixed defaults and then refreshes the UI.
 */
package com.dranenex.app.fragment.dsp;

import views.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.transition.EffectCommand;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Compressor;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import databinding.FragmentCompressorBinding;

import bus.EventBus;
import effect.EffectType;

/**
 * Fragment that acts as the listener for every knob and every plus or minus button in its layout,
 * and routes each event by view id to the matching Compressor field.
 */
@Page(name = "压限器")
public class CompressorFragment extends BaseBindingFragment<FragmentCompressorBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    /**
     * Timer that holds the pending delayed apply from updateEffect. Each updateEffect call cancels
     * it and replaces it, so only the most recent change in a burst is applied.
     */
    private Timer timer;

    /**
     * Bound as the switch's OnCheckedChangeListener through a method reference, which is why it
     * takes a CompoundButton and a boolean. The change is applied between a posted downVolume
     * event and a posted upVolume event, so bus subscribers receive the lower, apply, raise
     * sequence in that order. Unlike knob changes, this apply is not debounced.
     */
    private static void toggleCompressor(CompoundButton buttonView, boolean enable) {
        Event event = new Event();
        event.setType(Event.Command.downVolume);
        EventBus.getInstance().post(event);

        EffectManager effectManager = EffectManager.getInstance();
        effectManager.effect.getCompressor().setEnabled(enable);
        effectManager.apply();

        Event event1 = new Event();
        event1.setType(Event.Command.upVolume);
        EventBus.getInstance().post(event1);
    }

    /**
     * Only the positive button triggers the reset. Cancelling closes the dialog and leaves the
     * settings untouched.
     */
    private static void openResetDialog(CompressorFragment compressorFragment, View view) {
        new MaterialDialog.Builder(compressorFragment.getContext())
                .title(R.string.reset_dialog)
                .content(R.string.reset_dialog_content)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .onPositive((dialog, which) -> resetCompressor(compressorFragment, dialog, which))
                .show();
    }

    /**
     * Writes the default values straight into the shared Compressor and applies them at once. It
     * then pushes them into the knobs and labels. The updateEffect call schedules a second apply
     * after 300 ms and also posts the compressor command. With these defaults, the ratio label
     * reads 2:1, because the stored ratio 0 plus 2 gives 2. The output label shows 12 negated.
     */
    private static void resetCompressor(CompressorFragment compressorFragment, @NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        Compressor compressor = EffectManager.getInstance().effect.getCompressor();
        compressor.setThreshold(0);
        compressor.setRatio(0);
        compressor.setOutput(12);
        compressor.setAttack(10);
        compressor.setRelease(260);
        compressor.setKnee(10);

        EffectManager.getInstance().apply();

        compressorFragment.setComValue(compressor);// 更新seekbar UI
        compressorFragment.updateEffect();
    }

    /**
     * Copies a Compressor into the six knobs and their labels. Ranges are set before progress, so
     * each value is placed against the range it belongs to. The label formulas match those in
     * onProgressChanged and onStopTrackingTouch, and all three must be changed together.
     */
    private void setComValue(Compressor com) {
        binding.threshold.setMax(50);
        binding.ratio.setMax(8);
        binding.output.setMax(50);
        binding.attack.setMax(3000);
        binding.release.setMax(3000);
        binding.knee.setMax(100);

        binding.threshold.setProgressByFloat(com.getThreshold()); // 阈值
        binding.ratio.setProgressByFloat(com.getRatio()); // 压缩比
        binding.output.setProgressByFloat(com.getOutput()); // 补偿
        binding.attack.setProgressByFloat(com.getAttack()); // 冲击时间
        binding.release.setProgressByFloat(com.getRelease()); // 释放时间
        binding.knee.setProgressByFloat(com.getKnee()); // 拐点

        // Threshold and output are stored as positive numbers but shown negated. For example, a
        // stored threshold of 20 is labelled as -20.
        binding.threshold.setLabelText(Convert.to(com.getThreshold() * -1, ""));
        // The stored ratio is an offset from 2. It is rounded to an int and shown as "n:1", so 0
        // shows 2:1 and the maximum of 8 shows 10:1.
        binding.ratio.setLabelText(String.format("%s:1", Convert.to(Math.round(com.getRatio() + 2), "")));
        binding.output.setLabelText(Convert.to(com.getOutput() * -1, ""));
        binding.attack.setLabelText(Convert.to(com.getAttack(), ""));
        binding.release.setLabelText(Convert.to(com.getRelease(), ""));
        binding.knee.setLabelText(Convert.to(com.getKnee(), ""));
    }

    /**
     * Reads the current shared Compressor so the screen opens on the live settings rather than on
     * defaults.
     */
    @Override
    public void initViews() {
        EffectManager effectManager = EffectManager.getInstance();
        Compressor com = effectManager.effect.getCompressor();

        // 统一设置进度条颜色
        setProgressStyle(binding.threshold);
        setProgressStyle(binding.ratio);
        setProgressStyle(binding.output);
        setProgressStyle(binding.attack);
        setProgressStyle(binding.release);
        setProgressStyle(binding.knee);

        // Set before initListeners attaches the checked-change listener, so restoring the switch
        // state here does not toggle the effect.
        binding.enable.setChecked(com.isEnabled());

        // The loading state stays up for 500 ms while the knobs are filled in. The delayed task
        // runs on the UI thread and then reveals the content.
        binding.stateful.showLoading();
        setComValue(com);
        ThreadUtils.runOnUiThreadDelayed(() -> {
            // 短暂显示加载状态后再显示内容
            binding.stateful.showContent();
        }, 500);
    }

    /**
     * Uses the same color for the normal track and the progress part, so a knob's filled part is
     * not drawn in a different color from its track.
     */
    private void setProgressStyle(ArcSeekBar seekBar) {
        int color = getResources().getColor( R.color.knobBorder);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);
    }

    /**
     * The fragment itself is the change listener for all six knobs and the click listener for all
     * twelve plus and minus buttons. onClick and the seek bar callbacks tell the sources apart by
     * view id.
     */
    @Override
    public void initListeners() {
        binding.enable.setOnCheckedChangeListener(CompressorFragment::toggleCompressor);
        binding.reset.setOnClickListener(view -> openResetDialog(this, view));

        binding.threshold.setOnChangeListener(this);
        binding.ratio.setOnChangeListener(this);
        binding.output.setOnChangeListener(this);
        binding.attack.setOnChangeListener(this);
        binding.release.setOnChangeListener(this);
        binding.knee.setOnChangeListener(this);

        binding.addThreshold.setOnClickListener(this);
        binding.addRatio.setOnClickListener(this);

        binding.addOutput.setOnClickListener(this);
        binding.addAttack.setOnClickListener(this);

        binding.addRelease.setOnClickListener(this);
        binding.addKnee.setOnClickListener(this);

        binding.reduceThreshold.setOnClickListener(this);
        binding.reduceRatio.setOnClickListener(this);

        binding.reduceOutput.setOnClickListener(this);
        binding.reduceAttack.setOnClickListener(this);

        binding.reduceRelease.setOnClickListener(this);
        binding.reduceKnee.setOnClickListener(this);
    }

    /**
     * Each plus or minus button steps the matching knob with increase or decrease. An id not
     * listed here is ignored, because the switch has no default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reduceThreshold:
                binding.threshold.decrease();
                break;
            case R.id.addThreshold:
                binding.threshold.increase();
                break;
            case R.id.reduceRatio:
                binding.ratio.decrease();
                break;
            case R.id.addRatio:
                binding.ratio.increase();
                break;
            case R.id.reduceOutput:
                binding.output.decrease();
                break;
            case R.id.addOutput:
                binding.output.increase();
                break;
            case R.id.reduceAttack:
                binding.attack.decrease();
                break;
            case R.id.addAttack:
                binding.attack.increase();
                break;
            case R.id.reduceRelease:
                binding.release.decrease();
                break;
            case R.id.addRelease:
                binding.release.increase();
                break;
            case R.id.reduceKnee:
                binding.knee.decrease();
                break;
            case R.id.addKnee:
                binding.knee.increase();
                break;
        }
    }

    /**
     * Runs while a knob moves. Events not flagged as coming from the user return at once. For user
     * changes it updates only the shared Compressor field and its label. It does not apply the
     * effect; that happens when the touch is released in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(View arcSeekBar, float progress, float progressFloat, boolean byUser) {
        if(!byUser){
            return;
        }

        EffectManager effectManager = EffectManager.getInstance();
        // This is the same object held by EffectManager, not a copy, so the setters below change
        // the state that a later apply reads.
        Compressor compressor = effectManager.effect.getCompressor();

        if (arcSeekBar.getId() == R.id.threshold) {
            compressor.setThreshold(binding.threshold.getProgressByFloat());
            binding.threshold.setLabelText(Convert.to(compressor.getThreshold() * -1, ""));
        } else if (arcSeekBar.getId() == R.id.ratio) {
            compressor.setRatio(binding.ratio.getProgressByFloat());
            binding.ratio.setLabelText(String.format("%s:1",Convert.to(Math.round(compressor.getRatio() + 2), "")));
        } else if (arcSeekBar.getId() == R.id.output) {
            compressor.setOutput(binding.output.getProgressByFloat());
            binding.output.setLabelText(Convert.to(compressor.getOutput() * -1, ""));
        } else if (arcSeekBar.getId() == R.id.attack) {
            compressor.setAttack(binding.attack.getProgressByFloat());
            binding.attack.setLabelText(Convert.to(compressor.getAttack(), ""));
        } else if (arcSeekBar.getId() == R.id.release) {
            compressor.setRelease(binding.release.getProgressByFloat());
            binding.release.setLabelText(Convert.to(compressor.getRelease(), ""));
        } else if (arcSeekBar.getId() == R.id.knee) {
            compressor.setKnee(binding.knee.getProgressByFloat());
            binding.knee.setLabelText(Convert.to(compressor.getKnee(), ""));
        }
    }

    /**
     * Required by the seek bar listener interface. Starting a touch needs no action here.
     */
    @Override
    public void onStartTrackingTouch(View ArcSeekBar, boolean byUser) {
    }

    /**
     * Required by the listener interface. A single tap is not handled separately.
     */
    @Override
    public void onSingleTapUp() {
    }

    /**
     * Runs when a knob is released. It writes the final value and label the same way
     * onProgressChanged does, but it does not check byUser. It then calls updateEffect, so the
     * engine is applied once per release rather than on every move.
     */
    @Override
    public void onStopTrackingTouch(View arcSeekBar, boolean byUser) {
        EffectManager effectManager = EffectManager.getInstance();
        Compressor compressor = effectManager.effect.getCompressor();

        if (arcSeekBar.getId() == R.id.threshold) {
            compressor.setThreshold(binding.threshold.getProgressByFloat());
            binding.threshold.setLabelText(Convert.to(compressor.getThreshold() * -1, ""));
        } else if (arcSeekBar.getId() == R.id.ratio) {
            compressor.setRatio(binding.ratio.getProgressByFloat());
            binding.ratio.setLabelText(String.format("%s:1",Convert.to(Math.round(compressor.getRatio() + 2), "")));
        } else if (arcSeekBar.getId() == R.id.output) {
            compressor.setOutput(binding.output.getProgressByFloat());
            binding.output.setLabelText(Convert.to(compressor.getOutput() * -1, ""));
        } else if (arcSeekBar.getId() == R.id.attack) {
            compressor.setAttack(binding.attack.getProgressByFloat());
            binding.attack.setLabelText(Convert.to(compressor.getAttack(), ""));
        } else if (arcSeekBar.getId() == R.id.release) {
            compressor.setRelease(binding.release.getProgressByFloat());
            binding.release.setLabelText(Convert.to(compressor.getRelease(), ""));
        } else if (arcSeekBar.getId() == R.id.knee) {
            compressor.setKnee(binding.knee.getProgressByFloat());
            binding.knee.setLabelText(Convert.to(compressor.getKnee(), ""));
        }

        updateEffect();
    }

    /**
     * Debounces applying the effect. Any pending timer is cancelled and purged, so its apply is
     * dropped. For example, releases at 0, 100 and 250 ms leave only the last task, which applies
     * at 550 ms. The bus command is posted at once on every call and is not debounced.
     */
    private void updateEffect() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // A fresh Timer is needed for each call, because a cancelled Timer cannot schedule new
        // tasks.
        Timer current = new Timer();
        timer = current;
        // The task runs on the Timer's background thread, not the UI thread. It cancels its own
        // Timer after applying, which ends that thread. The field may still point to the cancelled
        // Timer, and cancelling it again in a later call does no harm.
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                EffectManager.getInstance().apply();
                current.cancel();
            }
        }, 300);

        // Tags the command with the compressor effect type so subscribers can tell which effect
        // changed.
        EffectCommand command = new EffectCommand(5, 0);
        command.effectType = EffectType.compressor;
        EventBus.getInstance().post(command);
    }

    /**
     * Builds the view binding by hand. The layout is inflated without attaching, then added to the
     * container only when attachToRoot is true. This means container must not be null in that
     * case.
     */
    @Override
    public FragmentCompressorBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_compressor, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // 依次查找所有子控件，缺失时记录其 id 以便报错
        int id = R.id.addAttack;
        XUIAlphaImageButton addAttack = (XUIAlphaImageButton) ViewLookup.findView(R.id.addAttack, root);
        if (addAttack != null) {
            id = R.id.addKnee;
            XUIAlphaImageButton addKnee = (XUIAlphaImageButton) ViewLookup.findView(R.id.addKnee, root);
            if (addKnee != null) {
                id = R.id.addOutput;
                XUIAlphaImageButton addOutput = (XUIAlphaImageButton) ViewLookup.findView(R.id.addOutput, root);
                if (addOutput != null) {
                    id = R.id.addRatio;
                    XUIAlphaImageButton addRatio = (XUIAlphaImageButton) ViewLookup.findView(R.id.addRatio, root);
                    if (addRatio != null) {
                        id = R.id.addRelease;
                        XUIAlphaImageButton addRelease = (XUIAlphaImageButton) ViewLookup.findView(R.id.addRelease, root);
                        if (addRelease != null) {
                            id = R.id.addThreshold;
                            XUIAlphaImageButton addThreshold = (XUIAlphaImageButton) ViewLookup.findView(R.id.addThreshold, root);
                            if (addThreshold != null) {
                                id = R.id.attack;
                                ArcSeekBar attack = (ArcSeekBar) ViewLookup.findView(R.id.attack, root);
                                if (attack != null) {
                                    id = R.id.enable;
                                    Switch enable = (Switch) ViewLookup.findView(R.id.enable, root);
                                    if (enable != null) {
                                        id = R.id.knee;
                                        ArcSeekBar knee = (ArcSeekBar) ViewLookup.findView(R.id.knee, root);
                                        if (knee != null) {
                                            id = R.id.output;
                                            ArcSeekBar output = (ArcSeekBar) ViewLookup.findView(R.id.output, root);
                                            if (output != null) {
                                                id = R.id.ratio;
                                                ArcSeekBar ratio = (ArcSeekBar) ViewLookup.findView(R.id.ratio, root);
                                                if (ratio != null) {
                                                    id = R.id.reduceAttack;
                                                    XUIAlphaImageButton reduceAttack = (XUIAlphaImageButton) ViewLookup.findView(R.id.reduceAttack,
                                                            root);
                                                    if (reduceAttack != null) {
                                                        id = R.id.reduceKnee;
                                                        XUIAlphaImageButton reduceKnee = (XUIAlphaImageButton) ViewLookup.findView(R.id.reduceKnee,
                                                                root);
                                                        if (reduceKnee != null) {
                                                            id = R.id.reduceOutput;
                                                            XUIAlphaImageButton reduceOutput = (XUIAlphaImageButton) ViewLookup.findView(R.id.reduceOutput,
                                                                    root);
                                                            if (reduceOutput != null) {
                                                                id = R.id.reduceRatio;
                                                                XUIAlphaImageButton reduceRatio = (XUIAlphaImageButton) ViewLookup.findView(R.id.reduceRatio,
                                                                        root);
                                                                if (reduceRatio != null) {
                                                                    id = R.id.reduceRelease;
                                                                    XUIAlphaImageButton reduceRelease = (XUIAlphaImageButton) ViewLookup.findView(R.id.reduceRelease,
                                                                            root);
                                                                    if (reduceRelease != null) {
                                                                        id = R.id.reduceThreshold;
                                                                        XUIAlphaImageButton reduceThreshold = (XUIAlphaImageButton) ViewLookup.findView(R.id.reduceThreshold,
                                                                                root);
                                                                        if (reduceThreshold != null) {
                                                                            id = R.id.release;
                                                                            ArcSeekBar release = (ArcSeekBar) ViewLookup.findView(R.id.release,
                                                                                    root);
                                                                            if (release != null) {
                                                                                id = R.id.reset;
                                                                                XUIAlphaImageButton reset = (XUIAlphaImageButton) ViewLookup.findView(R.id.reset,
                                                                                        root);
                                                                                if (reset != null) {
                                                                                    id = R.id.stateful;
                                                                                    StatefulLayout stateful = (StatefulLayout) ViewLookup.findView(R.id.stateful,
                                                                                            root);
                                                                                    if (stateful != null) {
                                                                                        id = R.id.threshold;
                                                                                        ArcSeekBar threshold = (ArcSeekBar) ViewLookup.findView(R.id.threshold,
                                                                                                root);
                                                                                        if (threshold != null) {
                                                                                            // Reached only when all twenty-one child views were
                                                                                            // found. The root must be a LinearLayout for this
                                                                                            // cast to succeed. The argument order must match the
                                                                                            // binding constructor.
                                                                                            return new FragmentCompressorBinding((LinearLayout) root, addAttack,
                                                                                                    addKnee, addOutput, addRatio, addRelease,
                                                                                                    addThreshold, attack, enable, knee, output, ratio,
                                                                                                    reduceAttack, reduceKnee, reduceOutput, reduceRatio,
                                                                                                    reduceRelease, reduceThreshold, release, reset,
                                                                                                    stateful, threshold);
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
                            }
                        }
                    }
                }
            }
        }
        // Turns the id left from the lookup chain into its resource name for the error message.
        // For example, if knee is the first view missing, id is R.id.knee and the message ends
        // with that name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
