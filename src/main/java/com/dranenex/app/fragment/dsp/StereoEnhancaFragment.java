/*
 * Edits the stereo width setting in EffectManager's shared settings object using a checkbox and
 * one arc seek bar with plus and minus buttons. The width is stored as a float and shown at 100
 * positions per unit. Dragging the bar updates the setting and its label. Releasing the bar or
 * resetting calls updateEffect, which posts an effect command at once and commits after a 300 ms
 * delay that merges repeated calls.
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
import com.dranenex.app.model.StereoWidth;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import databinding.StereoEnhancaBinding;

import effect.EffectType;
import bus.EventBus;

/**
 * 立体声增强
 */
@Page(name = "立体声声场")
public class StereoEnhancaFragment extends BaseBindingFragment<StereoEnhancaBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {


    /**
     * Width 1.5 shows as position 150. Position 87 is stored as 0.87.
     */
    private float scale = 100f;
    /**
     * Pending commit timer from updateEffect, or null before the first call.
     */
    private Timer timer;

    @Override
    public StereoEnhancaBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return StereoEnhancaBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void initListeners() {
        binding.checkboxOnoff.setOnCheckedChangeListener((compoundButton, toChecked) -> {applyEnabledToggle(compoundButton,toChecked);});
        binding.btnReset.setOnClickListener((v) -> this.showResetDialog(v));
        binding.arcWidth.setOnChangeListener(this);
        binding.btnWidth1.setOnClickListener(this);
        binding.btnWidth2.setOnClickListener(this);
    }
    /**
     * Changes only the enabled flag and commits it between the two posted events, without calling
     * updateEffect.
     */
    private void applyEnabledToggle(CompoundButton compoundButton,boolean toChecked){
        // 切换前后分别发送降低音量和恢复音量事件
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).mSettings.getStereoWidth().setEnabled(toChecked);
        EffectManager.getInstance().commit();
        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
    }

    private void showResetDialog(View v){
        new MaterialDialog.Builder(getContext())
                .title(R.string.reset_title)
                .content(R.string.reset_content)
                .positiveText(R.string.reset)
                .negativeText(R.string.reset_cancel)
                .onPositive(this::resetDefaults)
                .show();
    }

    /**
     * Only the width is restored, to 1.5. The enabled flag is kept.
     */
    private void resetDefaults(MaterialDialog dialog, DialogAction which) {
        StereoWidth EQBean = EffectManager.getInstance().mSettings.getStereoWidth();
        // 恢复默认值
        EQBean.setWidth(1.5f);
        EffectManager.getInstance().commit();
        //  刷新界面
        setComValue(EQBean);
        updateEffect();
    }

    @Override
    public void initViews() {
        StereoWidth EQBean = EffectManager.getInstance().mSettings.getStereoWidth();
        // 设置progress颜色
        setProgressStyle(binding.arcWidth);

        // 开关状态
        binding.checkboxOnoff.setChecked(EQBean.isEnabled());

        binding.progressLayout.showLoading();
        setComValue(EQBean);
        ThreadUtils.runOnUiThreadDelayed(() -> binding.progressLayout.showContent(), 500);
    }

    private void setComValue(StereoWidth EQBean) {

        // Maximum 3 × 100 = 300 positions, so the bar can set widths from 0 to 3.0.
        binding.arcWidth.setMax((int) ( 3 * scale));

        // Rounded to a whole position (for example, 1.234 gives 123), while the label shows the
        // stored float.
        int wid = Math.round(EQBean.getWidth() * scale);
        binding.arcWidth.setProgressByFloat(wid);
        binding.arcWidth.setLabelText(Convert.to(EQBean.getWidth(), ""));

    }

    private void setProgressStyle(ArcSeekBar seekBar) {
        int color = getResources().getColor(R.color.colorNormal_XUI900);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);
    }



    @Override
    public void onProgressChanged(View arcSeekBar, float progress, float progress2, boolean fromUser) {
        // Ignores changes not flagged as coming from the user, so setComValue does not write back
        // into the settings.
        if (!fromUser) return;
        StereoWidth EQBean = EffectManager.getInstance().mSettings.getStereoWidth();
        int id = arcSeekBar.getId();
        if (id == R.id.arc_width) {
            // This uses the callback's progress argument, while onStopTrackingTouch reads the bar
            // directly.
            EQBean.setWidth( progress / scale);
            binding.arcWidth.setLabelText(Convert.to(EQBean.getWidth(), ""));
        }
    }

    @Override
    public void onStartTrackingTouch(View arcSeekBar, boolean fromUser) { }

    @Override
    public void onStopTrackingTouch(View arcSeekBar, boolean fromUser) {
        StereoWidth EQBean = EffectManager.getInstance().mSettings.getStereoWidth();
        // The cast relies on this callback being registered only on ArcSeekBar views.
        float seekBarProgress = ((ArcSeekBar) arcSeekBar).getProgressByFloat();
        int id = arcSeekBar.getId();
        if (id == R.id.arc_width) {
            EQBean.setWidth(seekBarProgress / scale);
            binding.arcWidth.setLabelText(Convert.to(EQBean.getWidth(), ""));
        }
        updateEffect();
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // btn_width2 decreases and btn_width1 increases, by the ArcSeekBar's own step.
        if (id == R.id.btn_width2) {
            binding.arcWidth.decrease();

        } else if (id == R.id.btn_width1) {
            binding.arcWidth.increase();
        }
    }

    /**
     * 延时更新，合并多次调用
     */
    private void updateEffect() {
        // Cancelling any earlier timer means only the newest call's commit runs.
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
                EffectManager.getInstance().commit();
                current.cancel();
            }
        }, 300);

        // Unlike the commit, this post is not delayed. It is sent on the caller's thread every
        // time updateEffect is called.
        v_2 cmd = new v_2(5, 0);
        cmd.b = EffectType.stereoWidth;
        EventBus.getInstance().post(cmd);
    }

}
