/*
 * Lets the user edit the stereo panner's time and range on two arc seek bars and keeps them in the
 * StereoPanner held by the EffectManager singleton. While a bar is dragged, the model and label
 * follow it. Releasing a bar, or confirming a reset, calls updateEffect, which reapplies all
 * effects 300 ms later and at once posts an event tagged with the stereoPanner type. The enable
 * switch writes only the enabled flag and applies straight away, between a downVolume and an
 * upVolume event. The binding comes from viewBindingInflate, which throws a NullPointerException
 * naming the first required view it cannot find.
 */
package com.dranenex.app.fragment.dsp;

import a0.n_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.StereoPanner;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import databinding.StereoPannerBinding;

import effect.EffectManager;

import effect.EffectType;
import event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Range is shown on its bar scaled by 100, while time is shown as its rounded value with no
 * scaling.
 */
@Page(name = "相位变换")
public class StereoPannerFragment extends BaseBindingFragment<StereoPannerBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Pending delayed apply; each updateEffect call replaces it, so rapid changes cancel the
     * earlier ones.
     */
    private Timer timer;

    /**
     * Factor between the model's range and the bar's progress in both directions: range 0.5 is
     * drawn as 50, and progress 30 is stored as 0.3.
     */
    private float scale = 100.0f;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no creation extras to view-model factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        // The switch does not go through updateEffect's delay and posts no stereoPanner event.
        binding.enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Event message = new Event();
            // Lower the volume while the effect is switched
            android.support.v4.media.a_2.j(message, Event.Command.downVolume, message).effects
                    .getStereoPanner().setEnabled(isChecked);

            EffectManager.getInstance().apply();
            Event message2 = new Event();
            // Posted after apply returns, pairing with the downVolume event sent before the flag
            // changed.
            org.jtransforms.dct.a_2.setCommandAndPost(message2, Event.Command.upVolume, message2);
        });

        binding.reset.setOnClickListener(v -> {
            // Asks for confirmation first; only the positive button resets the values.
            android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951996,
                            2131951756, 2131951747)
                    .onPositive((dialog, which) -> {
                        StereoPanner params = EffectManager.getInstance().effects
                                .getStereoPanner();
                        // Defaults: range 0.5 appears as 50 of 100 on the range bar, and time 50
                        // as 50.
                        params.setRange(0.5f);
                        params.setTime(50);
                        // Applies at once, then redraws the bars from the model; updateEffect
                        // applies again 300 ms later and posts the change event.
                        EffectManager.getInstance().apply();
                        setComValue(params);
                        updateEffect();
                    })
                    .show();
        });

        // This fragment handles both bars' callbacks and all four step buttons, telling them apart
        // by view id.
        binding.time.setOnChangeListener(this);
        binding.range.setOnChangeListener(this);
        binding.timeAdd.setOnClickListener(this);
        binding.rangeAdd.setOnClickListener(this);
        binding.timeReduce.setOnClickListener(this);
        binding.rangeReduce.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        StereoPanner params = EffectManager.getInstance().effects
                .getStereoPanner();
        setProgressStyle(binding.time);
        setProgressStyle(binding.range);
        binding.enable.setChecked(params.isEnabled());
        // The loading state stays up while the bars are filled, and the content is revealed 500 ms
        // later on the UI thread.
        binding.statefulLayout.showLoading();
        setComValue(params);
        ThreadUtils.runOnUiThreadDelayed(() -> {
            binding.statefulLayout.showContent();
        }, 500);
    }

    /**
     * Copies model values into the bars. Time 37.6 rounds to progress 38, and range 0.25 times
     * scale gives 25. The labels show the unscaled model values, and both maxima are set before
     * the progress on each call.
     */
    private void setComValue(StereoPanner params) {
        binding.time.setMax(100);
        binding.range.setMax(100);
        binding.time.setProgressByFloat(Math.round(params.getTime()));
        binding.range.setProgressByFloat(Math.round(params.getRange() * scale));
        binding.time.setLabelText(Convert.to(params.getTime(), ""));
        binding.range.setLabelText(Convert.to(params.getRange(), ""));
    }

    /**
     * One color resource is used for both the track and the progress.
     */
    private void setProgressStyle(ArcSeekBar eqBand) {
        int color = getResources().getColor(2131099688);
        eqBand.setNormalColor(color);
        eqBand.setProgressColor(color);
    }

    /**
     * Debounces the apply: a burst of calls less than 300 ms apart ends in a single apply. The
     * event is posted immediately, not after the delay.
     */
    private void updateEffect() {
        // Apply the change shortly after the last adjustment
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // The local reference lets the task cancel its own Timer, ending that timer's thread, even
        // after the field has been replaced.
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread.
                EffectManager.getInstance().apply();
                current.cancel();
            }
        }, 300);
        // The event is built with 5 and 0 and tagged with the panner type, so receivers can tell
        // which effect changed.
        v_2 message = new v_2(5, 0);
        message.b = EffectType.stereoPanner;
        EventBus.getInstance().post(message);
    }

    @Override
    public void onClick(View view) {
        // onClick only moves the bars and writes no model value itself.
        switch (view.getId()) {
            case R.id.rangeAdd:
                binding.range.increase();
                break;
            case R.id.timeAdd:
                binding.time.increase();
                break;
            case R.id.rangeReduce:
                binding.range.decrease();
                break;
            case R.id.timeReduce:
                binding.time.decrease();
                break;
        }
    }

    @Override
    public void onProgressChanged(View view, float startValue, float endValue, boolean isFromUser) {
        // Only user-driven changes update the model; any other change returns here.
        if (!isFromUser) {
            return;
        }
        StereoPanner params = EffectManager.getInstance().effects
                .getStereoPanner();
        // During a drag, the model and label follow the bar but nothing is applied. Time progress
        // 42.4 is stored as 42.
        if (view.getId() == R.id.time) {
            params.setTime(Math.round(binding.time.getProgressByFloat()));
            binding.time.setLabelText(Convert.to(params.getTime(), ""));
        } else if (view.getId() == R.id.range) {
            params.setRange(binding.range.getProgressByFloat() / scale);
            binding.range.setLabelText(Convert.to(params.getRange(), ""));
        }
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onStartTrackingTouch(View view, boolean isFromUser) {

    }

    @Override
    public void onStopTrackingTouch(View view, boolean isFromUser) {
        // On release, the final value is written again and updateEffect schedules the apply, so
        // one drag leads to one delayed apply.
        StereoPanner params = EffectManager.getInstance().effects
                .getStereoPanner();
        if (view.getId() == R.id.time) {
            params.setTime(Math.round(binding.time.getProgressByFloat()));
            binding.time.setLabelText(Convert.to(params.getTime(), ""));
        } else if (view.getId() == R.id.range) {
            params.setRange(binding.range.getProgressByFloat() / scale);
            binding.range.setLabelText(Convert.to(params.getRange(), ""));
        }
        updateEffect();
    }

    @Override
    public StereoPannerBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates without attaching, so the root is added to the container only when attachToRoot
        // is set.
        View root = inflater.inflate(R.layout.dialog_sheet, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // Id of the view being looked up, reported when it is missing
        int id = R.id.range_add;
        XUIAlphaImageButton rangeAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.range_add, root);
        if (rangeAdd != null) {
            id = R.id.checkbox_btn;
            XUIAlphaImageButton timeAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.checkbox_btn, root);
            if (timeAdd != null) {
                id = R.id.enable_switch;
                Switch enable = (Switch) n_2.findChildViewById(R.id.enable_switch, root);
                if (enable != null) {
                    id = R.id.timer_10_btn;
                    ArcSeekBar range = (ArcSeekBar) n_2.findChildViewById(R.id.timer_10_btn, root);
                    if (range != null) {
                        id = R.id.tv_title;
                        XUIAlphaImageButton rangeReduce = (XUIAlphaImageButton) n_2.findChildViewById(R.id.tv_title, root);
                        if (rangeReduce != null) {
                            id = R.id.user;
                            XUIAlphaImageButton timeReduce = (XUIAlphaImageButton) n_2.findChildViewById(R.id.user, root);
                            if (timeReduce != null) {
                                id = R.id.view2;
                                XUIAlphaImageButton reset = (XUIAlphaImageButton) n_2.findChildViewById(R.id.view2, root);
                                if (reset != null) {
                                    id = R.id.state_layout;
                                    StatefulLayout statefulLayout = (StatefulLayout) n_2.findChildViewById(R.id.state_layout, root);
                                    if (statefulLayout != null) {
                                        id = R.id.time2;
                                        ArcSeekBar time = (ArcSeekBar) n_2.findChildViewById(R.id.time2, root);
                                        if (time != null) {
                                            // Reached only when all nine lookups succeed; the root
                                            // is cast to LinearLayout.
                                            return new StereoPannerBinding((LinearLayout) root, enable, range, time,
                                                    rangeAdd, timeAdd, rangeReduce, timeReduce, reset, statefulLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; the tracked id is turned into its resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
