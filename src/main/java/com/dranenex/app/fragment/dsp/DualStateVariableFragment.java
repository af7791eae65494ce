/*
 * Shows and edits the shared DualStateVariable settings held by the EffectManager singleton: two
 * freq values and two damp values, an enabled flag and a type. Each value is stored as a float and
 * shown on an ArcSeekBar with progress 0–100, and the scale field converts between the two. While
 * a bar is dragged, only the config and its label change. When the drag is released, damp values
 * are clamped and updateEffect waits 300 ms, then posts an effect message and saves. Reset and the
 * checkbox change the same config object directly.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.DualStateVariable;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import effect.EffectManager;

import databinding.DualStateVariableBinding;

import effect.EffectType;
import message.MessageBus;

import java.util.Timer;
import java.util.TimerTask;

@Page(name = "双重状态优化")
public class DualStateVariableFragment extends BaseBindingFragment<DualStateVariableBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener{

    /**
     * Holds the pending debounced update, if any; updateEffect cancels and replaces it so that
     * only the latest change fires.
     */
    private Timer timer;
    /**
     * Converts a config float to bar progress and back, for example 0.37 × 100 = 37 and 37 / 100 =
     * 0.37.
     */
    private float scale=100;

    @Override
    public DualStateVariableBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DualStateVariableBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void initListeners() {
        // The Event returned by the a_2.j call, with downVolume, supplies the config object whose
        // enabled flag is set. The config is saved, and then a second Event with upVolume goes to
        // setCommandAndPost. This path never calls updateEffect.
        binding.enableCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Event event = new Event();
            DualStateVariable dualStateVariable = android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).config.getDualStateVariable();
            dualStateVariable.setEnabled(isChecked);
            EffectManager.getInstance().save();

            Event event3 = new Event();
            org.jtransforms.dct.a_2.setCommandAndPost(event3, Event.Command.upVolume, event3);
        });

        // Asks for confirmation first; only the positive button resets the values.
        binding.resetLl.setOnClickListener(v -> android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()),
                        2131952027, R.string.msg_resetup, R.string.label_yes, R.string.label_no)
                .onPositive((dialog, which) -> {
                    DualStateVariable dualStateVariable = EffectManager.getInstance().config.getDualStateVariable();
                    // Restores fixed defaults: freq 0.5 and damp 0.6 (bar progress 50 and 60) and
                    // type 5. The bars are then redrawn, and the change goes through the same
                    // debounced update as a drag.
                    dualStateVariable.setFreq1(0.5f);
                    dualStateVariable.setFreq2(0.5f);
                    dualStateVariable.setDamp1(0.6f);
                    dualStateVariable.setDamp2(0.6f);
                    dualStateVariable.setType(5);
                    EffectManager.getInstance().save();
                    setComValue(dualStateVariable);
                    updateEffect();
                })
                .show());

        binding.freq2.setOnChangeListener(this);
        binding.freq1.setOnChangeListener(this);
        binding.damp1.setOnChangeListener(this);
        binding.damp2.setOnChangeListener(this);
        
        binding.freq1UpBtn.setOnClickListener(this);
        binding.freq1DnBtn.setOnClickListener(this);
        binding.freq2UpBtn.setOnClickListener(this);
        binding.freq2DnBtn.setOnClickListener(this);
        binding.damp1UpBtn.setOnClickListener(this);
        binding.damp1DnBtn.setOnClickListener(this);
        binding.damp2UpBtn.setOnClickListener(this);
        binding.damp2DnBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        DualStateVariable dualStateVariable = EffectManager.getInstance().config.getDualStateVariable();

        setProgressStyle(binding.freq1);
        setProgressStyle(binding.freq2);
        setProgressStyle(binding.damp1);
        setProgressStyle(binding.damp2);

        binding.enableCheckbox.setChecked(dualStateVariable.isEnabled());
        // Shows the loading state while the bars are filled in, then switches to the content view
        // on the UI thread 500 ms later.
        binding.statefulLayout.showLoading();
        setComValue(dualStateVariable);
        ThreadUtils.runOnUiThreadDelayed(() -> binding.statefulLayout.showContent(), 500);
    }

    private void setComValue(DualStateVariable dualStateVariable) {
        // A max of 100 matches scale, so config values from 0.0 to 1.0 fill the whole arc.
        binding.freq1.setMax(100);
        binding.freq2.setMax(100);
        binding.damp1.setMax(100);
        binding.damp2.setMax(100);

        // Rounds so that float error in the product, such as 0.6f × 100, still gives a whole
        // progress value, here 60.
        binding.freq1.setProgressByFloat(Math.round(dualStateVariable.getFreq1()*scale));
        binding.freq2.setProgressByFloat(Math.round(dualStateVariable.getFreq2()*scale));
        binding.damp1.setProgressByFloat(Math.round(dualStateVariable.getDamp1()*scale));
        binding.damp2.setProgressByFloat(Math.round(dualStateVariable.getDamp2()*scale));

        binding.freq1.setLabelText(Convert.to(dualStateVariable.getFreq1(),""));
        binding.freq2.setLabelText(Convert.to(dualStateVariable.getFreq2(),""));
        binding.damp1.setLabelText(Convert.to(dualStateVariable.getDamp1(),""));
        binding.damp2.setLabelText(Convert.to(dualStateVariable.getDamp2(),""));
    }

    /**
     * Uses the title color for both the track and the progress, so the filled and unfilled parts
     * of the arc look the same.
     */
    private void setProgressStyle(ArcSeekBar arcBar) {
        int c = getResources().getColor(R.color.titleColor);
        arcBar.setNormalColor(c);
        arcBar.setProgressColor(c);
    }



    @Override
    public void onStartTrackingTouch(View seekBar, boolean fromUser) {
    }

    @Override
    public void onProgressChanged(View seekBar, float progress, float lastProgress, boolean fromUser) {
        // Progress set from code, for example by setComValue, is not written back. Only user drags
        // update the config here.
        if(!fromUser)return;
        DualStateVariable dualStateVariable = EffectManager.getInstance().config.getDualStateVariable();
        // Updates the config and label live for the bar being dragged, but does not apply the
        // effect. That happens only in onStopTrackingTouch.
        if(seekBar.getId()==binding.freq1.getId()){
            dualStateVariable.setFreq1(binding.freq1.getProgressByFloat()/scale);
            binding.freq1.setLabelText(Convert.to(dualStateVariable.getFreq1(),""));
        }else if(seekBar.getId() == binding.freq2.getId()){
            dualStateVariable.setFreq2(binding.freq2.getProgressByFloat()/scale);
            binding.freq2.setLabelText(Convert.to(dualStateVariable.getFreq2(),""));
        }else if(seekBar.getId() == binding.damp1.getId()){
            dualStateVariable.setDamp1(binding.damp1.getProgressByFloat()/scale);
            binding.damp1.setLabelText(Convert.to(dualStateVariable.getDamp1(),""));
        }else if(seekBar.getId() == binding.damp2.getId()){
            dualStateVariable.setDamp2(binding.damp2.getProgressByFloat()/scale);
            binding.damp2.setLabelText(Convert.to(dualStateVariable.getDamp2(),""));
        }
    }

    @Override
    public void onStopTrackingTouch(View seekBar, boolean fromUser) {
        // Unlike onProgressChanged, this has no fromUser check. It reads the final bar position
        // again before applying it.
        DualStateVariable dualStateVariable = EffectManager.getInstance().config.getDualStateVariable();
        if(seekBar.getId()==binding.freq1.getId()){
            dualStateVariable.setFreq1(binding.freq1.getProgressByFloat()/scale);
            binding.freq1.setLabelText(Convert.to(dualStateVariable.getFreq1(),""));
        }else if(seekBar.getId() == binding.freq2.getId()){
            dualStateVariable.setFreq2(binding.freq2.getProgressByFloat()/scale);
            binding.freq2.setLabelText(Convert.to(dualStateVariable.getFreq2(),""));
        }else if(seekBar.getId() == binding.damp1.getId()){
            dualStateVariable.setDamp1(binding.damp1.getProgressByFloat()/scale);
            // damping must stay above zero
            if(dualStateVariable.getDamp1() <=0) dualStateVariable.setDamp1(0.1f);
            binding.damp1.setLabelText(Convert.to(dualStateVariable.getDamp1(),""));
        }else if(seekBar.getId() == binding.damp2.getId()){
            dualStateVariable.setDamp2(binding.damp2.getProgressByFloat()/scale);
            if(dualStateVariable.getDamp2() <=0) dualStateVariable.setDamp2(0.1f);
            binding.damp2.setLabelText(Convert.to(dualStateVariable.getDamp2(),""));
        }
        // Runs for every bar release, including bars that match none of the ids above.
        updateEffect();
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so view models made through the default factory get no arguments.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        // Each button only moves its bar one step. Button ids not listed here are ignored.
        switch (v.getId()){
            case R.id.freq1_up_btn:{
                binding.freq1.increase();
                break;
            }
            case R.id.freq1_dn_btn:{
                binding.freq1.decrease();
                break;
            }
            case R.id.freq2_up_btn:{
                binding.freq2.increase();
                break;
            }
            case R.id.freq2_dn_btn:{
                binding.freq2.decrease();
                break;
            }
            case R.id.damp1_up_btn:{
                binding.damp1.increase();
                break;
            }
            case R.id.damp1_dn_btn:{
                binding.damp1.decrease();
                break;
            }
            case R.id.damp2_up_btn:{
                binding.damp2.increase();
                break;
            }
            case R.id.damp2_dn_btn:{
                binding.damp2.decrease();
                break;
            }
        }
    }

    // Applies the effect 300 ms after the last change; a pending update is replaced.
    private void updateEffect() {
        // Cancelling and purging the old Timer drops an update that has not fired yet. Quick
        // changes therefore produce one post, 300 ms after the last one.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        // A new Timer runs its task on its own background thread, not on the UI thread.
        final Timer t = new Timer();
        this.timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Marks the message with the dualStateVariable effect type before posting it, so
                // it refers to this effect.
                v_2 effectCommand = new v_2(5, 0);
                effectCommand.b = EffectType.dualStateVariable;
                MessageBus.getInstance().post(effectCommand);
                // Saves after posting, so the stored config matches what was just sent.
                EffectManager.getInstance().save();
                // Ends this Timer's thread after its single run. Otherwise the Timer would stay
                // alive until updateEffect cancels it.
                t.cancel();
            }
        }, 300);
    }
}
