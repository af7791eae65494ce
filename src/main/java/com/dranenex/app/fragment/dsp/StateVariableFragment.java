/*
 * Edits the state-variable filter settings held in EffectManager's shared settings object through
 * an on/off switch, a filter-type dialog and three arc seek bars (frequency, resonance, drive),
 * each with plus and minus buttons. Dragging a bar writes its value into the settings at once and
 * refreshes the label. Releasing a bar, choosing a type or resetting calls updateEffect, which
 * waits 300 ms and then posts an effect command and commits. Resonance and drive are stored as
 * floats but shown on 0–100 bars by multiplying by scale.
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
import com.dranenex.app.model.StateVariable;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import databinding.StateVariableBinding;

import effect.EffectType;
import bus.EventBus;

/**
 * 状态跟踪滤波器
 */

@Page(name = "状态跟踪滤波")
public class StateVariableFragment extends BaseBindingFragment<StateVariableBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    @Override
    public StateVariableBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return StateVariableBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * Factor between the stored resonance and drive floats and the bar positions. For example, res
     * 0.2 shows as progress 20, and progress 35 is stored as 0.35. Frequency is not scaled.
     */
    private float scale = 100f;

    /**
     * Pending timer from updateEffect, or null when none has been scheduled. Each call replaces
     * it, so only the newest schedule can run.
     */
    private Timer timer;

    @Override
    public void initListeners() {
        binding.swOnOff.setOnCheckedChangeListener((compoundButton, toChecked)->{applyEnabledToggle(compoundButton,toChecked);});

        binding.btnReset.setOnClickListener((v) -> showResetDialog(v));

        // 滤波类型切换
        whichOld = EffectManager.getInstance().mSettings.getStateVariable().getType();

        // Only indices 0, 1 and 2 get a label. Any other stored type leaves the button text as
        // laid out, while the dialog below still opens with that index as its checked item.
        if (whichOld == 0) {
            binding.btnFilterType.setText("峰值滤波");
        } else if (whichOld == 1) {
            binding.btnFilterType.setText("低通滤波");
        } else if (whichOld == 2) {
            binding.btnFilterType.setText("高通滤波");
        }

        binding.btnFilterType.setOnClickListener(view -> {
            new MaterialDialog.Builder(getContext())
                    .title("滤波类型")
                    .items("峰值滤波", "低通滤波", "高通滤波")
                    .itemsCallbackSingleChoice(whichOld, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // Store the type first and then mirror it into whichOld, so the next
                            // opening of the dialog preselects it.
                            EffectManager.getInstance().mSettings.getStateVariable().setType(which);
                            if (which == 0) {
                                binding.btnFilterType.setText("峰值滤波");
                            } else if (which == 1) {
                                binding.btnFilterType.setText("低通滤波");
                            } else if (which == 2) {
                                binding.btnFilterType.setText("高通滤波");
                            }
                            whichOld = which;
                            updateEffect();
                            // This commit saves the type at once; updateEffect's own commit
                            // follows 300 ms later.
                            EffectManager.getInstance().commit();
                            return false;
                        }
                    })
                    .positiveText("选择")
                    .negativeText(R.string.cancel)
                    .show();

        });

        // This fragment is the single listener for all three bars and all six buttons. onClick and
        // the seek bar callbacks tell them apart by view id.
        binding.arcFreq.setOnChangeListener(this);
        binding.arcQ.setOnChangeListener(this);
        binding.arcGain.setOnChangeListener(this);
        binding.btnFreq1.setOnClickListener(this);
        binding.btnFreq2.setOnClickListener(this);
        binding.btnQ1.setOnClickListener(this);
        binding.btnQ2.setOnClickListener(this);
        binding.btnGain1.setOnClickListener(this);
        binding.btnGain2.setOnClickListener(this);
    }

    /**
     * Sets only the enabled flag, then commits it between the two posted events. updateEffect is
     * not called here, so the commit is what carries the change.
     */
    private void applyEnabledToggle(CompoundButton compoundButton,boolean toChecked){
        // 切换前后分别发送降低音量和恢复音量事件
        Event event = new Event();
        // The enabled flag is set on the state-variable settings reached through the object this
        // call returns.
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).mSettings.getStateVariable().setEnabled(toChecked);
        EffectManager.getInstance().commit();
        // A new Event is built for the second post rather than reusing the first one.
        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
    }


    /**
     * Nothing is reset unless the user confirms; resetDefaults runs only from the positive button.
     */
    private void showResetDialog(View v){
        new MaterialDialog.Builder(getContext())
                .title(R.string.reset_title)
                .content(R.string.reset_content)
                .positiveText(R.string.reset)
                .negativeText(R.string.reset_cancel)
                .onPositive(this::resetDefaults)
                .show();
    }

    private void resetDefaults(MaterialDialog dialog, DialogAction which) {
        // Restores frequency 620, resonance 0.2, drive 1 and type 0. The enabled flag is left as
        // it is.
        StateVariable EQBean = EffectManager.getInstance().mSettings.getStateVariable();
        // 恢复默认值
        EQBean.setFreq(620.0f);
        EQBean.setRes(0.2f);
        EQBean.setDrive(1f);
        EQBean.setType(0);

        // Commit first, then redraw. setComValue turns these defaults into bar positions 620, 20
        // and 100, so drive sits at the top of its bar.
        EffectManager.getInstance().commit();
        //  刷新界面
        setComValue(EQBean);

        updateEffect();

        // Keep whichOld in step with the reset type so the dialog preselects the first item.
        whichOld=0;
        binding.btnFilterType.setText("峰值滤波");

    }

    /**
     * Index of the current filter type, shared by the label code and the dialog's preselection.
     */
    private int whichOld = 0;

    @Override
    public void initViews() {
        StateVariable EQBean = EffectManager.getInstance().mSettings.getStateVariable();

        // 设置progress颜色
        setProgressStyle(binding.arcFreq);
        setProgressStyle(binding.arcQ);
        setProgressStyle(binding.arcGain);

        // 开关状态
        binding.swOnOff.setChecked(EQBean.isEnabled());

        // Shows the loading state while the controls are filled, then switches to the content 500
        // ms later on the UI thread.
        binding.multipleStatusView.showLoading();
        setComValue(EQBean);
        ThreadUtils.runOnUiThreadDelayed(() -> binding.multipleStatusView.showContent(), 500);
    }

    /**
     * Maxima are set before progress so each position is applied against its intended range.
     * Positions are rounded (for example, res 0.234 gives 23), but the labels show the unrounded
     * stored floats.
     */
    private void setComValue(StateVariable EQBean) {
        // 频率上限 5000
        binding.arcFreq.setMax(5000);
        binding.arcQ.setMax(100);
        binding.arcGain.setMax(100);

        binding.arcFreq.setProgressByFloat(Math.round(EQBean.getFreq()));
        binding.arcQ.setProgressByFloat(Math.round(EQBean.getRes() * scale));
        binding.arcGain.setProgressByFloat(Math.round(EQBean.getDrive() * scale));

        binding.arcFreq.setLabelText(Convert.to(EQBean.getFreq(), ""));
        binding.arcQ.setLabelText(Convert.to(EQBean.getRes(), ""));
        binding.arcGain.setLabelText(Convert.to(EQBean.getDrive(), ""));

    }

    /**
     * Uses the same color for the normal and progress tracks.
     */
    private void setProgressStyle(ArcSeekBar seekBar) {
        int color = getResources().getColor(R.color.colorNormal_XUI900);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);


    }

    @Override
    public void onClick(View view) {
        // Buttons ending in 1 increase and buttons ending in 2 decrease. The step size is the
        // ArcSeekBar's own.
        int id = view.getId();
        if (id == R.id.btn_freq2) {
            binding.arcFreq.decrease();

        } else if (id == R.id.btn_freq1) {
            binding.arcFreq.increase();
        } else if (id == R.id.btn_gain2) {
            binding.arcGain.decrease();
        } else if (id == R.id.btn_q2) {
            binding.arcQ.decrease();
        } else if (id == R.id.btn_q1) {
            binding.arcQ.increase();
        } else if (id == R.id.btn_gain1) {
            binding.arcGain.increase();
        }
    }

    @Override
    public void onProgressChanged(View arcSeekBar, float progress, float progress2, boolean fromUser) {
        // Changes not flagged as coming from the user are ignored, so setting progress from code
        // does not write back into the settings.
        if (!fromUser) return;
        int id = arcSeekBar.getId();
        StateVariable EQBean = EffectManager.getInstance().mSettings.getStateVariable();

        if (id == R.id.arc_freq) {
            // Reads the bar's own value rather than the progress argument. Nothing is pushed to
            // the effect while dragging; that waits for onStopTrackingTouch.
            EQBean.setFreq(binding.arcFreq.getProgressByFloat());
            binding.arcFreq.setLabelText(Convert.to(EQBean.getFreq(), ""));
        } else if (id == R.id.arc_q) {
            EQBean.setRes(binding.arcQ.getProgressByFloat() / scale);
            binding.arcQ.setLabelText(Convert.to(EQBean.getRes(), ""));
        } else if (id == R.id.arc_gain) {
            EQBean.setDrive(binding.arcGain.getProgressByFloat() / scale);
            binding.arcGain.setLabelText(Convert.to(EQBean.getDrive(), ""));
        }
    }

    @Override
    public void onStartTrackingTouch(View arcSeekBar, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(View arcSeekBar, boolean fromUser) {
        // Repeats the write without checking fromUser, so the final position is stored even if the
        // last move event was skipped, and then pushes it through updateEffect.
        StateVariable EQBean = EffectManager.getInstance().mSettings.getStateVariable();
        int id = arcSeekBar.getId();
        if (id == R.id.arc_freq) {
            EQBean.setFreq(binding.arcFreq.getProgressByFloat());
            binding.arcFreq.setLabelText(Convert.to(EQBean.getFreq(), ""));
        } else if (id == R.id.arc_q) {
            EQBean.setRes(binding.arcQ.getProgressByFloat() / scale);
            binding.arcQ.setLabelText(Convert.to(EQBean.getRes(), ""));
        } else if (id == R.id.arc_gain) {
            EQBean.setDrive(binding.arcGain.getProgressByFloat() / scale);
            binding.arcGain.setLabelText(Convert.to(EQBean.getDrive(), ""));
        }
        updateEffect();
    }

    @Override
    public void onSingleTapUp() {

    }



    /**
     * 延时更新，合并多次调用
     */
    private void updateEffect() {
        // Cancelling the earlier timer collapses rapid calls. Three calls within 300 ms leave only
        // the last one to fire.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread.
                v_2 cmd = new v_2(5, 0);
                cmd.b = EffectType.stateVariable;
                EventBus.getInstance().post(cmd);
                EffectManager.getInstance().commit();
                // Cancelling the one-shot timer from inside its task ends its thread after this
                // single run.
                current.cancel();
            }
        }, 300);
    }

}
