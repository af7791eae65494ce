/*
 * Drives the settings screen for the exciter effect kept in EffectManager's shared data. initViews
 * styles five ArcSeekBars and fills them from the stored Exciter. initListeners wires the enable
 * switch, the reset dialog, the filter-type dialog and the plus/minus buttons. While a bar is
 * dragged, each move writes its value into the Exciter. On release, updateEffect schedules one
 * delayed exciter command and a save. Damp, brightness, hardness and gain are stored as fractions
 * and shown on 0–100 bars through scale, while frequency is stored and shown unscaled on a 0–5000
 * bar.
 */
package com.dranenex.app.fragment.dsp;

import viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.EffectCommand;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Exciter;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectManager;

import databinding.ExciterBinding;

import effect.EffectType;
import bus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

@Page(name = "谐波激励器")
public class ExciterFragment extends BaseBindingFragment<ExciterBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    /**
     * Factor between stored fractions and bar progress: a damp of 0.3 shows as progress 30, and
     * progress 30 is stored back as 30 / 100 = 0.3. Frequency does not use it.
     */
    private float scale = 100;
    /**
     * Timer holding the pending send from updateEffect; null until the first call.
     */
    private Timer timer;
    /**
     * Filter-type index currently chosen. It preselects the choice dialog and is kept in step by
     * both reset and selection.
     */
    private int whichOld=0;

    @Override
    public void initViews() {
        // Reads the Exciter settings from the EffectManager singleton, the same source every
        // handler below writes to before calling save.
        Exciter data = EffectManager.getInstance().data.getExciter();
        setProgressStyle(binding.damp);
        setProgressStyle(binding.freq);
        setProgressStyle(binding.brightness);
        setProgressStyle(binding.hardness);
        setProgressStyle(binding.gain);
        binding.enable.setChecked(data.isEnabled());

        // The loading state covers the bars while setComValue fills them. The delayed task
        // switches to content 500 ms later on the UI thread, whether or not anything else has
        // finished.
        binding.statefulLayout.showLoading();
        setComValue(data);

        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.statefulLayout.showContent();
            }
        }, 500);
    }

    @Override
    public void initListeners() {
        // Writes the flag and saves at once, between the two volume events, without going through
        // updateEffect's delay.
        binding.enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // the volume is lowered while the effect is switched and raised again afterwards
            Event downEvent = new Event();
            downEvent.setCommand(Event.Command.downVolume);
            EventBusUtil.getEvent().post(downEvent);
            EffectManager.getInstance().data.getExciter().setEnabled(isChecked);
            EffectManager.getInstance().save();
            Event upEvent = new Event();
            upEvent.setCommand(Event.Command.upVolume);
            EventBusUtil.getEvent().post(upEvent);
        });
        // Title, content and button texts come from resource ids given as raw integers.
        binding.reset.setOnClickListener(view -> new MaterialDialog.Builder(getContext())
                .title(2131952027)
                .content(2131951996)
                .positiveText(2131951756)
                .negativeText(2131951747)
                .onPositive((dialog, which) -> {
                    // On confirm, writes fixed defaults, saves, redraws the bars and schedules a
                    // delayed effect update. With scale 100 the bars land at damp 30, brightness
                    // 50, hardness 30, frequency 440 and gain 25.
                    Exciter data = EffectManager.getInstance().data.getExciter();
                    data.setDamp(0.3f);
                    data.setBrightness(0.5f);
                    data.setHardness(0.3f);
                    data.setFreq(440f);
                    data.setGain(0.25f);
                    data.setType(0);
                    EffectManager.getInstance().save();
                    setComValue(data);
                    updateEffect();
                    // Keeps the dialog's preselection in step with the reset type 0.
                    whichOld=0;
                    binding.type.setText("低通滤波");
                })
                .show());
        // Shows the label for the stored type; a stored value outside 0–2 leaves the button text
        // unchanged.
        whichOld=EffectManager.getInstance().data.getExciter().getType();
        if (whichOld==0){
            binding.type.setText("低通滤波");
        }else if (whichOld==1){
            binding.type.setText("高通滤波");
        }else if (whichOld==2){
            binding.type.setText("带通滤波");
        }
        binding.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the three filter types with the current index preselected.
                new MaterialDialog.Builder(getContext())
                        .title("滤波类型")
                        .items("低通滤波","高通滤波","带通滤波")
                        .itemsCallbackSingleChoice(whichOld, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Stores the chosen index, updates the label and preselection,
                                // then schedules the delayed update and also saves right away.
                                EffectManager.getInstance().data.getExciter().setType(which);
                                if (which==0){
                                    binding.type.setText("低通滤波");
                                }else if (which==1){
                                    binding.type.setText("高通滤波");
                                }else if (which==2){
                                    binding.type.setText("带通滤波");
                                }
                                whichOld=which;
                                updateEffect();
                                EffectManager.getInstance().save();
                                return false;
                            }
                        })
                        .positiveText("选择")
                        .negativeText(R.string.cancel)
                        .show();
            }
        });

        // This fragment is the change listener for all five bars; the callbacks tell them apart by
        // view id.
        binding.damp.setOnChangeListener(this);
        binding.freq.setOnChangeListener(this);
        binding.brightness.setOnChangeListener(this);
        binding.hardness.setOnChangeListener(this);
        binding.gain.setOnChangeListener(this);

        // All ten plus/minus buttons route to onClick, which steps the matching bar.
        binding.brightnessPlus.setOnClickListener(this);
        binding.brightnessSub.setOnClickListener(this);
        binding.dampPlus.setOnClickListener(this);
        binding.dampSub.setOnClickListener(this);
        binding.hardnessPlus.setOnClickListener(this);
        binding.hardnessSub.setOnClickListener(this);
        binding.freqPlus.setOnClickListener(this);
        binding.freqSub.setOnClickListener(this);
        binding.gainPlus.setOnClickListener(this);
        binding.gainSub.setOnClickListener(this);
    }

    /**
     * Sets each bar's maximum before its progress and label. A fractional setting becomes a whole
     * percentage: brightness 0.456 gives Math.round(45.6) = 46, so the bar keeps two decimals
     * while the label shows the stored value through Convert.to. Frequency 440 maps straight to
     * progress 440 out of 5000.
     */
    private void setComValue(Exciter data) {
        binding.damp.setMax(100);
        binding.freq.setMax(5000);
        binding.brightness.setMax(100);
        binding.hardness.setMax(100);
        binding.gain.setMax(100);
        binding.damp.setProgressByFloat(Math.round(scale * data.getDamp()));
        binding.freq.setProgressByFloat(Math.round(data.getFreq()));
        binding.brightness.setProgressByFloat(Math.round(scale * data.getBrightness()));
        binding.hardness.setProgressByFloat(Math.round(scale * data.getHardness()));
        binding.gain.setProgressByFloat(Math.round(scale * data.getGain()));
        binding.damp.setLabelText(Convert.to(data.getDamp(), ""));
        binding.freq.setLabelText(Convert.to(data.getFreq(), ""));
        binding.brightness.setLabelText(Convert.to(data.getBrightness(), ""));
        binding.hardness.setLabelText(Convert.to(data.getHardness(), ""));
        binding.gain.setLabelText(Convert.to(data.getGain(), ""));
    }

    @Override
    public ExciterBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates without attaching, so attachToRoot is honoured only by the explicit addView
        // below.
        View view = inflater.inflate(R.layout.fragment_exciter, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        int id;
        // Each lookup stores its id before the null check. A break therefore leaves id on the
        // first view not found, and the exception below names that resource. When every view is
        // present, the root and all found views go to the binding in constructor order.
        missingId:
        {
            id = R.id.brightness_plus;
            XUIAlphaImageButton brightnessPlus = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (brightnessPlus == null) break missingId;
            id = R.id.damp_plus;
            XUIAlphaImageButton dampPlus = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (dampPlus == null) break missingId;
            id = R.id.freq_plus;
            XUIAlphaImageButton freqPlus = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (freqPlus == null) break missingId;
            id = R.id.gain_plus;
            XUIAlphaImageButton gainPlus = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (gainPlus == null) break missingId;
            id = R.id.hardness_plus;
            XUIAlphaImageButton hardnessPlus = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (hardnessPlus == null) break missingId;
            id = R.id.brightness;
            ArcSeekBar brightness = (ArcSeekBar) ViewBindings.findChildViewById(id, view);
            if (brightness == null) break missingId;
            id = R.id.damp;
            ArcSeekBar damp = (ArcSeekBar) ViewBindings.findChildViewById(id, view);
            if (damp == null) break missingId;
            id = R.id.enable;
            Switch enable = (Switch) ViewBindings.findChildViewById(id, view);
            if (enable == null) break missingId;
            id = R.id.type;
            Button type = (Button) ViewBindings.findChildViewById(id, view);
            if (type == null) break missingId;
            id = R.id.freq;
            ArcSeekBar freq = (ArcSeekBar) ViewBindings.findChildViewById(id, view);
            if (freq == null) break missingId;
            id = R.id.gain;
            ArcSeekBar gain = (ArcSeekBar) ViewBindings.findChildViewById(id, view);
            if (gain == null) break missingId;
            id = R.id.hardness;
            ArcSeekBar hardness = (ArcSeekBar) ViewBindings.findChildViewById(id, view);
            if (hardness == null) break missingId;
            id = R.id.brightness_sub;
            XUIAlphaImageButton brightnessSub = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (brightnessSub == null) break missingId;
            id = R.id.damp_sub;
            XUIAlphaImageButton dampSub = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (dampSub == null) break missingId;
            id = R.id.freq_sub;
            XUIAlphaImageButton freqSub = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (freqSub == null) break missingId;
            id = R.id.gain_sub;
            XUIAlphaImageButton gainSub = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (gainSub == null) break missingId;
            id = R.id.hardness_sub;
            XUIAlphaImageButton hardnessSub = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (hardnessSub == null) break missingId;
            id = R.id.reset;
            XUIAlphaImageButton reset = (XUIAlphaImageButton) ViewBindings.findChildViewById(id, view);
            if (reset == null) break missingId;
            id = R.id.statefulLayout;
            StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(id, view);
            if (statefulLayout == null) break missingId;
            return new ExciterBinding((LinearLayout) view, brightnessPlus, dampPlus, freqPlus, gainPlus,
                    hardnessPlus, brightness, damp, enable, type, freq, gain, hardness, brightnessSub, dampSub,
                    freqSub, gainSub, hardnessSub, reset, statefulLayout);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setProgressStyle(ArcSeekBar seekBar) {
        // The same primary colour is used for both the track and the progress arc.
        int color = getResources().getColor(R.color.colorPrimary);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);
    }

    @Override
    public void onClick(View v) {
        // Maps each plus/minus button id to a step on its bar; any other id is ignored.
        switch (v.getId()) {
            case R.id.damp_plus:
                binding.damp.increase();
                break;
            case R.id.damp_sub:
                binding.damp.decrease();
                break;
            case R.id.brightness_plus:
                binding.brightness.increase();
                break;
            case R.id.brightness_sub:
                binding.brightness.decrease();
                break;
            case R.id.hardness_plus:
                binding.hardness.increase();
                break;
            case R.id.hardness_sub:
                binding.hardness.decrease();
                break;
            case R.id.freq_plus:
                binding.freq.increase();
                break;
            case R.id.freq_sub:
                binding.freq.decrease();
                break;
            case R.id.gain_plus:
                binding.gain.increase();
                break;
            case R.id.gain_sub:
                binding.gain.decrease();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(View arcSeekBar, boolean fromUser) {

    }

    @Override
    public void onProgressChanged(View arcSeekBar, float progress, float max, boolean fromUser) {
        // Changes not flagged as coming from the user are ignored, so only user input writes back
        // to the model here.
        if (!fromUser) {
            return;
        }
        // Every move updates the model and the label but neither saves nor sends; that happens on
        // release. For example, hardness progress 72 is stored as 0.72. The frequency label here
        // is formatted with zero decimals.
        Exciter data = EffectManager.getInstance().data.getExciter();
        if (arcSeekBar.getId() == R.id.damp) {
            data.setDamp((float) progress / scale);
            binding.damp.setLabelText(Convert.to(data.getDamp(), ""));
        } else if (arcSeekBar.getId() == R.id.freq) {
            data.setFreq((float) progress);
            binding.freq.setLabelText(NumberUtils.format(data.getFreq(), 0));
        } else if (arcSeekBar.getId() == R.id.brightness) {
            data.setBrightness((float) progress / scale);
            binding.brightness.setLabelText(Convert.to(data.getBrightness(), ""));
        } else if (arcSeekBar.getId() == R.id.hardness) {
            data.setHardness((float) progress / scale);
            binding.hardness.setLabelText(Convert.to(data.getHardness(), ""));
        } else if (arcSeekBar.getId() == R.id.gain) {
            data.setGain((float) progress / scale);
            binding.gain.setLabelText(Convert.to(data.getGain(), ""));
        }

    }


    @Override
    public void onStopTrackingTouch(View arcSeekBar, boolean fromUser) {
        // On release, reads the bar's own final progress rather than a callback argument, stores
        // it, refreshes the label, then calls updateEffect once for the whole drag. fromUser is
        // not checked here.
        Exciter data = EffectManager.getInstance().data.getExciter();
        if (arcSeekBar.getId() == R.id.damp) {
            data.setDamp((float) binding.damp.getProgressByFloat() / scale);
            binding.damp.setLabelText(Convert.to(data.getDamp(), ""));
        } else if (arcSeekBar.getId() == R.id.freq) {
            data.setFreq((float) binding.freq.getProgressByFloat());
            binding.freq.setLabelText(Convert.to(data.getFreq(), ""));
        } else if (arcSeekBar.getId() == R.id.brightness) {
            data.setBrightness((float) binding.brightness.getProgressByFloat() / scale);
            binding.brightness.setLabelText(Convert.to(data.getBrightness(), ""));
        } else if (arcSeekBar.getId() == R.id.hardness) {
            data.setHardness((float) binding.hardness.getProgressByFloat() / scale);
            binding.hardness.setLabelText(Convert.to(data.getHardness(), ""));
        } else if (arcSeekBar.getId() == R.id.gain) {
            data.setGain((float) binding.gain.getProgressByFloat() / scale);
            binding.gain.setLabelText(Convert.to(data.getGain(), ""));
        }
        updateEffect();
    }

    /**
     * Delays and merges effect sends. Each call cancels any pending timer and starts a new one, so
     * calls 100 ms apart give a single send 300 ms after the last. The task runs on the Timer's
     * own thread, posts an exciter-typed EffectCommand to the default EventBus and saves. It then
     * cancels its Timer so that thread ends after one run.
     */
    private void updateEffect() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // The task holds its own Timer in current, since by the time it runs the field may already
        // point at a newer one.
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EffectCommand event = new EffectCommand(5, 0);
                event.type = EffectType.exciter;
                EventBus.getDefault().post(event);
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300);
    }

    @Override
    public void onSingleTapUp() {

    }
}
