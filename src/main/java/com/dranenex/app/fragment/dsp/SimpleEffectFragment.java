/*
 * Presents ten on/off tone options of the SimpleEffect settings as checkboxes, covering bass,
 * voice and treble variants, plus a master switch and a reset dialog. Every checkbox change writes
 * its flag into the shared EffectManager settings at once. It then goes through the 300 ms
 * debounced updateEffect, which posts a command for the seEffect type and saves. updateCom mirrors
 * the model into the checkboxes. Because the checkbox listeners are attached before updateCom
 * first runs, any box it flips also runs onCheckedChanged. onResume sets the status bar colours
 * according to the current theme.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.SimpleEffect;
import com.dranenex.app.utils.ThemeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import effect.EffectManager;

import java.util.TimerTask;

import databinding.SimpleEffectBinding;

import effect.EffectType;

@Page(name = "SE效果器")
public class SimpleEffectFragment extends BaseBindingFragment<SimpleEffectBinding> implements CompoundButton.OnCheckedChangeListener {
    private float scale = 100f;
    /**
     * Holds the pending debounce timer, if any; updateEffect replaces it on every call.
     */
    private java.util.Timer timer;


    // Lowers the volume while the effect is toggled, then raises it again
    private void setEffectEnabled(CompoundButton compoundButton, boolean enable) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).settings.getSimpleEffect().setEnabled(enable);
        // Saved at once; the master switch does not go through updateEffect.
        EffectManager.getInstance().save();
        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
    }

    private void openResetDialog(View view) {
        // Only the positive button is wired, so any other choice leaves the flags unchanged.
        MaterialDialog dialog = android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()),
                        2131952027, 2131951996, 2131951756, 2131951747)
                .onPositive((positiveDialog, which) -> applyDefaults(positiveDialog, which))
                .show();
    }

    /**
     * Clears all ten flags and leaves the enabled flag alone. There is no direct save here.
     * updateCom flips the boxes, each flip runs onCheckedChanged, and the debounced task saves 300
     * ms after the last call.
     */
    private void applyDefaults(MaterialDialog dialog, DialogAction which) {
        SimpleEffect simpleEffect = EffectManager.getInstance().settings.getSimpleEffect();
        simpleEffect.setBassEthereal(false);
        simpleEffect.setBassThickness(false);
        simpleEffect.setBassSupper(false);
        simpleEffect.setBassBoost(false);
        simpleEffect.setBassStrengthness(false);
        simpleEffect.setVoiceThickness(false);
        simpleEffect.setVoiceSharp(false);
        simpleEffect.setTrebleEthereal(false);
        simpleEffect.setTrebleBrightness(false);
        simpleEffect.setTrebleDetail(false);
        updateCom(simpleEffect);
        updateEffect();
    }

    /**
     * Pairs each checkbox with its flag, and the pairing must match onCheckedChanged. For example,
     * cbSbhp holds bass ethereal and cbSbhp2 holds treble ethereal.
     */
    private void updateCom(SimpleEffect simpleEffect) {
        binding.cbAbsyd.setChecked(simpleEffect.isBassSupper());
        binding.cbMechlm.setChecked(simpleEffect.isBassBoost());
        binding.cbQhlhm.setChecked(simpleEffect.isBassThickness());
        binding.cbNjy.setChecked(simpleEffect.isBassStrengthness());
        binding.cbRrnd.setChecked(simpleEffect.isVoiceThickness());
        binding.cbYtbc.setChecked(simpleEffect.isVoiceSharp());
        binding.cbSyldl.setChecked(simpleEffect.isTrebleDetail());
        binding.cbGzhl.setChecked(simpleEffect.isTrebleBrightness());
        binding.cbSbhp.setChecked(simpleEffect.isBassEthereal());
        binding.cbSbhp2.setChecked(simpleEffect.isTrebleEthereal());
    }

    // Debounces effect updates: only the last change within 300 ms is applied and saved
    private void updateEffect() {
        // A reset that flips four boxes calls this five times in a row, four times through
        // onCheckedChanged and once from applyDefaults. Each call cancels the previous timer, so
        // one post follows 300 ms after the last.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Kept in a final local because the field may already point to a newer timer when this
        // task runs. Cancelling current after the single run ends this timer's thread.
        final java.util.Timer current = new java.util.Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread, not the UI thread, which is why it touches no views.
                v_2 command = new v_2(5, 0);
                command.b = EffectType.seEffect;
                l3.a_2.getInstance().post(command);
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300);
    }

    @Override
    public void initListeners() {
        binding.arcSwitch.setOnCheckedChangeListener((s, b) -> setEffectEnabled(s, b));
        binding.resetDefaults.setOnClickListener(v -> openResetDialog(v));
    }

    @Override
    public void initViews() {
        SimpleEffect simpleEffect = EffectManager.getInstance().settings.getSimpleEffect();
        binding.arcSwitch.setChecked(simpleEffect.isEnabled());

        // Listeners go on before updateCom runs, so any box whose stored flag differs from its
        // current checked state fires onCheckedChanged during setup.
        binding.cbAbsyd.setOnCheckedChangeListener(this);
        binding.cbMechlm.setOnCheckedChangeListener(this);
        binding.cbQhlhm.setOnCheckedChangeListener(this);
        binding.cbNjy.setOnCheckedChangeListener(this);

        binding.cbRrnd.setOnCheckedChangeListener(this);
        binding.cbYtbc.setOnCheckedChangeListener(this);

        binding.cbSyldl.setOnCheckedChangeListener(this);
        binding.cbGzhl.setOnCheckedChangeListener(this);

        binding.cbSbhp.setOnCheckedChangeListener(this);
        binding.cbSbhp2.setOnCheckedChangeListener(this);

        updateCom(simpleEffect);
        // Loading is shown first and is replaced by the content 500 ms later on the UI thread.
        binding.stateEq.showLoading();
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.stateEq.showContent();
            }
        }, 500);
    }

    @Override
    public SimpleEffectBinding viewBindingInflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        return SimpleEffectBinding.inflate(layoutInflater, viewGroup, b);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Ids are distinct, so at most one flag is written per event. An unmatched id writes
        // nothing but still schedules updateEffect.
        if(compoundButton.getId() == R.id.cb_absyd){
            EffectManager.getInstance().settings.getSimpleEffect().setBassSupper(b);
        }else if(compoundButton.getId() == R.id.cb_mechlm){
            EffectManager.getInstance().settings.getSimpleEffect().setBassBoost(b);
        }else if(compoundButton.getId() == R.id.cb_qhlhm){
            EffectManager.getInstance().settings.getSimpleEffect().setBassThickness(b);
        }else if(compoundButton.getId() == R.id.cb_njy){
            EffectManager.getInstance().settings.getSimpleEffect().setBassStrengthness(b);
        }else if(compoundButton.getId() == R.id.cb_rrnd){
            EffectManager.getInstance().settings.getSimpleEffect().setVoiceThickness(b);
        }else if(compoundButton.getId() == R.id.cb_ytbc){
            EffectManager.getInstance().settings.getSimpleEffect().setVoiceSharp(b);
        }else if(compoundButton.getId() == R.id.cb_syldl){
            EffectManager.getInstance().settings.getSimpleEffect().setTrebleDetail(b);
        }else if(compoundButton.getId() == R.id.cb_gzhl){
            EffectManager.getInstance().settings.getSimpleEffect().setTrebleBrightness(b);
        }else if(compoundButton.getId() == R.id.cb_sbhp){
            EffectManager.getInstance().settings.getSimpleEffect().setBassEthereal(b);
        }
        if(compoundButton.getId() == R.id.cb_sbhp2){
            EffectManager.getInstance().settings.getSimpleEffect().setTrebleEthereal(b);
        }
        updateEffect();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first status bar colour depends on the theme: one resource when the theme
        // equals blackTheme, another otherwise. The second colour is the same in both cases.
        if (ThemeUtil.getTheme().equals(ThemeUtil.blackTheme))
            StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(2131099717), getResources().getColor(2131099689));
        else
            StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(2131099716), getResources().getColor(2131099689));
    }
}
