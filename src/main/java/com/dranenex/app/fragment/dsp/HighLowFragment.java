/*
 * Edits the low and high gain settings held in the shared EffectManager effect set through two arc
 * seek bars, an enable switch and paired increase and decrease buttons. Bar progress is stored
 * directly as the gain, with no conversion factor. Dragging a bar updates the shared HighLow
 * object, and releasing it calls updateEffect. updateEffect waits 300 ms, then posts an effect
 * command on EffectBus and saves. A static reset method sets both gains to 0 and refreshes the
 * bars the same way.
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

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.HighLow;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import listeners.CheckedChangeListenerWrapper;
import listeners.ClickListenerWrapper;

import effect.EffectManager;

import databinding.FragmentHighLowBinding;

import bus.EffectBus;
import effect.EffectType;

import java.util.Timer;
import java.util.TimerTask;

@Page(name = "高低音AMP")
public class HighLowFragment extends BaseBindingFragment<FragmentHighLowBinding>
        implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Holds the most recently scheduled debounce timer so that the next updateEffect call can
     * cancel it.
     */
    private Timer timer;

    /**
     * Builds a MaterialDialog from four resource ids; its positive action is a
     * DiffResetDialogListener that holds this fragment and the value 4.
     */
    public static void showHighLowResetDialog(HighLowFragment probe, View view) {
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(probe.getContext()), 2131952027, 2131951996,
                        2131951756, 2131951747)
                .onPositive(new DiffResetDialogListener(probe, 4))
                .show();
    }

    /**
     * Sets both gains to 0 and saves, then pushes the values onto the bars and schedules the
     * debounced post, in that order, so the bars show the zeros.
     */
    public static void resetHighLowDefaults(HighLowFragment fragment, MaterialDialog dialog, DialogAction which) {
        HighLow haasSurround = EffectManager.getInstance().effectSet.getHighLow();
        haasSurround.setLowGain(0);
        haasSurround.setHighGain(0);
        EffectManager.getInstance().save();

        fragment.setComValue(haasSurround);
        fragment.updateEffect();
    }

    /**
     * Builds an event with Command.downVolume before the enabled flag changes, saves the change,
     * then builds an event with Command.upVolume afterwards.
     */
    public static void onHighLowSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).effectSet.getHighLow()
                .setEnabled(isChecked);
        EffectManager.getInstance().save();

        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
    }

    /**
     * Both bars get a maximum of 2000 and a scale of 100 before their progress is set. Gains are
     * passed to setProgressByFloat unchanged and read back unchanged from getProgressByFloat, so
     * stored gains use the bar's own float units. Percent text is hidden on both bars.
     */
    private void setComValue(HighLow highLow) {
        binding.lowGainBar.setMax(2000);
        binding.highGainBar.setMax(2000);
        binding.lowGainBar.setScale(100);
        binding.highGainBar.setScale(100);
        binding.lowGainBar.setProgressByFloat(highLow.getLowGain());
        binding.highGainBar.setProgressByFloat(highLow.getHighGain());
        binding.lowGainBar.setShowPercentText(false);
        binding.highGainBar.setShowPercentText(false);
    }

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
     * Styles both bars and sets the switch from isEnabled. It then shows the loading state while
     * the values are filled, and switches to the content 500 ms later on the UI thread.
     */
    @Override
    public void initViews() {
        HighLow haasSurround = EffectManager.getInstance().effectSet.getHighLow();
        // 进度条颜色
        setProgressStyle(binding.lowGainBar);
        setProgressStyle(binding.highGainBar);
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
     * The switch and button4 use wrapper listeners built with the values 6 and 11. Both bars
     * report to this fragment, and four step buttons go to onClick.
     */
    @Override
    public void initListeners() {
        binding.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListenerWrapper(6));

        binding.button4.setOnClickListener(new ClickListenerWrapper(11, this));

        binding.lowGainBar.setOnChangeListener(this);
        binding.highGainBar.setOnChangeListener(this);

        binding.button.setOnClickListener(this);
        binding.button1.setOnClickListener(this);
        binding.button2.setOnClickListener(this);
        binding.button3.setOnClickListener(this);
    }

    /**
     * Inflates the layout, attaches it when isAttach is true, then looks up the children in a
     * fixed order, checking high_gain_bar last. Before each lookup missingId is set to the id
     * being searched, so the exception names the first child that was not found.
     */
    @Override
    public FragmentHighLowBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean isAttach) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        if (isAttach) {
            container.addView(view);
        }
        // 依次查找必需的子控件，缺失时报告其资源名
        int missingId = R.id.auto_output_checkbox;
        XUIAlphaImageButton button = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.auto_output_checkbox, view);
        if (button != null) {
            missingId = R.id.button1;
            XUIAlphaImageButton button1 = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.button1, view);
            if (button1 != null) {
                missingId = R.id.low_gain_bar;
                ArcSeekBar lowGainBar = (ArcSeekBar) ViewFinder.findChildViewById(R.id.low_gain_bar, view);
                if (lowGainBar != null) {
                    missingId = R.id.enable_switch;
                    Switch enableSwitch = (Switch) ViewFinder.findChildViewById(R.id.enable_switch, view);
                    if (enableSwitch != null) {
                        missingId = R.id.timer_btn;
                        XUIAlphaImageButton button2 = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.timer_btn, view);
                        if (button2 != null) {
                            missingId = R.id.button3;
                            XUIAlphaImageButton button3 =
                                    (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.button3, view);
                            if (button3 != null) {
                                missingId = R.id.view2;
                                XUIAlphaImageButton button4 =
                                        (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.view2, view);
                                if (button4 != null) {
                                    missingId = R.id.state_layout;
                                    StatefulLayout stateLayout =
                                            (StatefulLayout) ViewFinder.findChildViewById(R.id.state_layout, view);
                                    if (stateLayout != null) {
                                        missingId = R.id.high_gain_bar;
                                        ArcSeekBar highGainBar = (ArcSeekBar) ViewFinder.findChildViewById(R.id.high_gain_bar, view);
                                        if (highGainBar != null) {
                                            return new FragmentHighLowBinding((LinearLayout) view, enableSwitch,
                                                    lowGainBar, highGainBar, button, button1, button2, button3, button4,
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
        // Reached only when one of the nested lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each listed id moves the low or high gain bar by one step, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.auto_output_checkbox) {
            binding.lowGainBar.increase();
        } else if (id == R.id.timer_btn) {
            binding.lowGainBar.decrease();

        } else if(id == R.id.button1) {
            binding.highGainBar.increase();
        } else if(id == R.id.button3) {
            binding.highGainBar.decrease();

        }
    }

    // 延迟300毫秒应用效果，期间的重复调用只保留最后一次
    private void updateEffect(){
        // Cancels a pending post so that only the last call in a burst fires, and purge clears the
        // cancelled tasks.
        if(timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }
        final Timer current = new Timer();
        timer = current;
        // timer and current refer to the same new Timer at this point; the task cancels current so
        // that it stops its own thread even if the field has moved on.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sets the effect type on the command, posts it and saves, all on the Timer's
                // background thread.
                v_2 command = new v_2(5, 0);
                command.b=EffectType.highlow;
                EffectBus.getDefault().post(command);
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300);
    }

    /**
     * Writes only changes marked fromUser, copying bar progress straight into the gain. Unlike the
     * Haas surround page, no label is updated and nothing is posted until the bar is released.
     */
    @Override
    public void onProgressChanged(View view, float value, float factValue, boolean fromUser) {
        if(!fromUser) return;
        HighLow highLow = EffectManager.getInstance().effectSet.getHighLow();
        if (view.getId() == binding.lowGainBar.getId()) {
            highLow.setLowGain(binding.lowGainBar.getProgressByFloat());
        } else if(view.getId() == binding.highGainBar.getId()) {
            highLow.setHighGain(binding.highGainBar.getProgressByFloat());
        }
    }
    @Override
    public void onSingleTapUp() {
    }
    @Override
    public void onStartTrackingTouch(View view, boolean fromUser) {
    }
    /**
     * Stores the final progress of the released bar whatever fromUser says, then schedules the
     * debounced post.
     */
    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        HighLow highLow = EffectManager.getInstance().effectSet.getHighLow();
        if(view.getId()==binding.lowGainBar.getId()){
            highLow.setLowGain(binding.lowGainBar.getProgressByFloat());
        } else if(view.getId()==binding.highGainBar.getId()){
            highLow.setHighGain(binding.highGainBar.getProgressByFloat());

        }
        updateEffect();
    }


}
