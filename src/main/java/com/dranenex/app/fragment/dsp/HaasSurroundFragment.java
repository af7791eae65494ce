/*
 * Edits the Haas surround settings held in the shared EffectManager effect set through three arc
 * seek bars for delay, balance and mix, an enable switch, and paired increase and decrease
 * buttons. initViews copies the stored values onto the bars, and initListeners routes bar and
 * button events to this fragment. Dragging a bar writes the new value straight into the shared
 * HaasSurround object. Releasing a bar calls updateEffect, which waits 300 ms before posting an
 * effect command on EffectBus and saving. Balance and mix are stored as fractions and shown on the
 * bars as whole percentages through scale.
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

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.transition.v_2;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.HaasSurround;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import listeners.CheckedChangeListenerWrapper;
import listeners.ClickListenerWrapper;

import effect.EffectManager;

import databinding.FragmentHaasSurroundBinding;

import bus.EffectBus;
import effect.EffectType;

import java.util.Timer;
import java.util.TimerTask;

@Page(name = "哈斯环绕")
public class HaasSurroundFragment extends BaseBindingFragment<FragmentHaasSurroundBinding>
        implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Holds the most recently scheduled debounce timer so that the next updateEffect call can
     * cancel it before it fires.
     */
    private Timer timer;
    /**
     * Converts between stored fractions and bar progress for balance and mix, for example 0.35
     * stored becomes 35 on the bar and 35 on the bar becomes 0.35.
     */
    private float scale=100;

    /**
     * Builds a MaterialDialog from four resource ids and shows it; its positive action is a
     * DiffResetDialogListener that holds this fragment and the value 3.
     */
    public static void showHaasSurroundResetDialog(HaasSurroundFragment probe, View view) {
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(probe.getContext()), 2131952027, 2131951996,
                        2131951756, 2131951747)
                .onPositive(new DiffResetDialogListener(probe, 3))
                .show();
    }

    /**
     * Writes fixed defaults into the shared object: delay 25, balance 0.35 and mix 0.5. The float
     * literals matter, because integer 35/100 would give 0. The settings are saved before the bars
     * are refreshed.
     */
    public static void resetHaasSurroundDefaults(HaasSurroundFragment fragment, MaterialDialog dialog, DialogAction which) {
        HaasSurround haasSurround = EffectManager.getInstance().effectSet.getHaasSurround();
        haasSurround.setDelay(25);
        haasSurround.setBalance(35f/100);
        haasSurround.setMix(50f/100);
        EffectManager.getInstance().save();

        // The bars are refreshed only after the setters run, so they show the new defaults.
        // updateEffect then posts the change after its 300 ms delay.
        fragment.setComValue(haasSurround);
        fragment.updateEffect();
    }

    /**
     * Builds an event with Command.downVolume before the enabled flag changes, saves the change,
     * and only then builds an event with Command.upVolume, so the switch change sits between the
     * two events.
     */
    public static void onHaasSurroundSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).effectSet.getHaasSurround()
                .setEnabled(isChecked);
        EffectManager.getInstance().save();

        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);

    }


    /**
     * Fixes the bar ranges: delay runs from 0 to 50 in stored units, balance from 0 to 50 percent
     * and mix from 0 to 100 percent. Delay is rounded as it is, while balance and mix are first
     * multiplied by scale: balance 0.35 becomes 35 and mix 0.5 becomes 50.
     */
    private void setComValue(HaasSurround haasSurround) {
        binding.delayBar.setMax(50);
        binding.balanceBar.setMax(50);
        binding.mixBar.setMax(100);
        binding.delayBar.setProgressByFloat(Math.round(haasSurround.getDelay()));
        binding.balanceBar.setProgressByFloat(Math.round(haasSurround.getBalance()*scale));
        binding.mixBar.setProgressByFloat(Math.round(haasSurround.getMix()*scale));
        // 在标签上显示当前数值
        binding.delayBar.setLabelText(Convert.to(haasSurround.getDelay(),""));
        // Labels show the stored fractions rather than the percentages on the bars, so balance
        // reads as 0.35 and not 35.
        binding.balanceBar.setLabelText(Convert.to(haasSurround.getBalance(),""));
        binding.mixBar.setLabelText(Convert.to(haasSurround.getMix(),""));
    }

    /**
     * Uses a single color resource for both the track and the progress, so each bar is drawn in
     * one color.
     */
    private void setProgressStyle(ArcSeekBar seekBar) {
        int value=getResources().getColor(2131099688);
        seekBar.setNormalColor(value);
        seekBar.setProgressColor(value);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Reads the shared HaasSurround object, styles the three bars and sets the switch from
     * isEnabled. It then shows the loading state while the bars are filled, and 500 ms later
     * switches to the content on the UI thread.
     */
    @Override
    public void initViews() {
        HaasSurround haasSurround = EffectManager.getInstance().effectSet.getHaasSurround();
        // 进度条颜色
        setProgressStyle(binding.delayBar);
        setProgressStyle(binding.balanceBar);
        setProgressStyle(binding.mixBar);
        // 开关状态
        binding.enableSwitch.setChecked(haasSurround.isEnabled());
        binding.stateLayout.showLoading();
        setComValue(haasSurround);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.stateLayout.showContent();
            }
        },500);
    }

    /**
     * The switch and button6 go through wrapper listeners built with the values 5 and 10. The
     * three bars report to this fragment's seek bar callbacks, and the six step buttons go to
     * onClick.
     */
    @Override
    public void initListeners() {
        binding.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListenerWrapper(5));

        binding.button6.setOnClickListener(new ClickListenerWrapper(10, this));

        binding.delayBar.setOnChangeListener(this);
        binding.balanceBar.setOnChangeListener(this);
        binding.mixBar.setOnChangeListener(this);

        binding.button.setOnClickListener(this);
        binding.button1.setOnClickListener(this);
        binding.button2.setOnClickListener(this);

        binding.button3.setOnClickListener(this);
        binding.button4.setOnClickListener(this);
        binding.button5.setOnClickListener(this);
    }

    /**
     * Inflates the layout and attaches it only when isAttach is true, then looks up each required
     * child in a fixed order. missingId is updated before every lookup, so the first lookup that
     * returns null leaves its own id in missingId. For example, a failed enable_switch lookup
     * reports the enable_switch resource name. The root view is cast to LinearLayout for the
     * binding.
     */
    @Override
    public FragmentHaasSurroundBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean isAttach) {
        View view = inflater.inflate(R.layout.dialog_autoeq, container, false);
        if (isAttach) {
            container.addView(view);
        }
        // 依次查找必需的子控件，缺失时报告其资源名
        int missingId = R.id.button;
        XUIAlphaImageButton button = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.button, view);
        if (button != null) {
            missingId = R.id.back_direction;
            XUIAlphaImageButton button1 = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.back_direction, view);
            if (button1 != null) {
                missingId = R.id.mix_increase_button;
                XUIAlphaImageButton button2 = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.mix_increase_button, view);
                if (button2 != null) {
                    missingId = R.id.copy;
                    ArcSeekBar balanceBar = (ArcSeekBar) ViewFinder.findChildViewById(R.id.copy, view);
                    if (balanceBar != null) {
                        missingId = R.id.header;
                        ArcSeekBar delayBar = (ArcSeekBar) ViewFinder.findChildViewById(R.id.header, view);
                        if (delayBar != null) {
                            missingId = R.id.enable_switch;
                            Switch enableSwitch = (Switch) ViewFinder.findChildViewById(R.id.enable_switch, view);
                            if (enableSwitch != null) {
                                missingId = R.id.preset_roco_professional_device;
                                ArcSeekBar mixBar = (ArcSeekBar) ViewFinder.findChildViewById(R.id.preset_roco_professional_device, view);
                                if (mixBar != null) {
                                    missingId = R.id.timer_60_btn;
                                    XUIAlphaImageButton button3 =
                                            (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.timer_60_btn, view);
                                    if (button3 != null) {
                                        missingId = R.id.title;
                                        XUIAlphaImageButton button4 =
                                                (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.title, view);
                                        if (button4 != null) {
                                            missingId = R.id.mix_decrease_button2;
                                            XUIAlphaImageButton button5 =
                                                    (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.mix_decrease_button2, view);
                                            if (button5 != null) {
                                                missingId = R.id.view2;
                                                XUIAlphaImageButton button6 =
                                                        (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.view2,
                                                                view);
                                                if (button6 != null) {
                                                    missingId = R.id.state_layout;
                                                    StatefulLayout stateLayout =
                                                            (StatefulLayout) ViewFinder.findChildViewById(R.id.state_layout, view);
                                                    if (stateLayout != null) {
                                                        return new FragmentHaasSurroundBinding((LinearLayout) view,
                                                                enableSwitch, balanceBar, delayBar, mixBar, button,
                                                                button1, button2, button3, button4, button5, button6,
                                                                stateLayout);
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
        // Reached only when one of the nested lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each button id moves one bar up or down by one step, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            binding.balanceBar.increase();
        } else if (id == R.id.timer_60_btn) {
            binding.balanceBar.decrease();

        } else if(id == R.id.back_direction) {
            binding.delayBar.increase();
        } else if(id == R.id.title) {
            binding.delayBar.decrease();

        } else if(id == R.id.mix_increase_button) {
            binding.mixBar.increase();
        } else if(id == R.id.mix_decrease_button2) {
            binding.mixBar.decrease();

        }
    }

    // 延迟300毫秒应用效果，期间的重复调用只保留最后一次
    private void updateEffect(){
        // Cancels a pending post so that only the last call in a burst fires. For example, three
        // releases within 300 ms produce one post, from the third call. purge drops the cancelled
        // tasks from the timer's queue.
        if(timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }
        // The task captures this local copy, so it cancels its own timer even after the field has
        // been replaced by a newer one.
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sets the effect type on the command before posting it. This runs on the Timer's
                // background thread, not the UI thread.
                v_2 command = new v_2(5, 0);
                command.b=EffectType.haasSurround;
                EffectBus.getDefault().post(command);
                EffectManager.getInstance().save();
                // Cancelling after the single run ends the timer's thread.
                current.cancel();
            }
        }, 300);
    }

    /**
     * Only changes marked fromUser are written back. Delay goes through Convert.to with 0 and is
     * labelled with zero decimals. Balance and mix are divided by scale, so bar 35 becomes 0.35.
     * Nothing is posted here; posting waits for the bar to be released.
     */
    @Override
    public void onProgressChanged(View view, float value, float factValue, boolean fromUser) {
        if(!fromUser) return;
        HaasSurround haasSurround = EffectManager.getInstance().effectSet.getHaasSurround();
        if (view.getId() == binding.delayBar.getId()) {
            haasSurround.setDelay(Convert.to(binding.delayBar.getProgressByFloat(),0));
            binding.delayBar.setLabelText(NumberUtils.format(haasSurround.getDelay(),0));
        } else if(view.getId() == binding.balanceBar.getId()) {
            haasSurround.setBalance(binding.balanceBar.getProgressByFloat()/scale);
            binding.balanceBar.setLabelText(Convert.to(haasSurround.getBalance(),""));
        } else if(view.getId() == binding.mixBar.getId()) {
            haasSurround.setMix(binding.mixBar.getProgressByFloat()/scale);
            binding.mixBar.setLabelText(Convert.to(haasSurround.getMix(),""));
        }
    }
    @Override
    public void onSingleTapUp() {
    }
    @Override
    public void onStartTrackingTouch(View view, boolean fromUser) {
    }
    /**
     * Writes the final bar value whatever fromUser says, using the same conversions as
     * onProgressChanged, then schedules the debounced post.
     */
    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        HaasSurround haasSurround = EffectManager.getInstance().effectSet.getHaasSurround();
        if (view.getId() == binding.delayBar.getId()) {
            haasSurround.setDelay(Convert.to(binding.delayBar.getProgressByFloat(), 0));
            binding.delayBar.setLabelText(NumberUtils.format(haasSurround.getDelay(), 0));
        } else if (view.getId() == binding.balanceBar.getId()) {
            haasSurround.setBalance(binding.balanceBar.getProgressByFloat() / scale);
            binding.balanceBar.setLabelText(Convert.to(haasSurround.getBalance(), ""));
        } else if (view.getId() == binding.mixBar.getId()) {
            haasSurround.setMix(binding.mixBar.getProgressByFloat() / scale);
            binding.mixBar.setLabelText(Convert.to(haasSurround.getMix(), ""));
        }

        updateEffect();
    }
}
