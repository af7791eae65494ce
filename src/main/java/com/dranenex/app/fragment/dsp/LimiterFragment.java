/*
 * Shows and edits the limiter gain held by the shared EffectManager through one arc seek bar, two
 * step buttons, an enable switch and a reset button. initViews copies the stored Limiter into the
 * widgets. initListeners routes switch, reset, slider and step-button events back to handlers. The
 * slider callbacks write the gain back as progress divided by scale. Dragging only updates the
 * model and the two text displays; releasing the slider posts an update command for the limiter
 * effect type and calls apply. Reset restores a gain of 0.5 after a confirmation dialog.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Limiter;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectType;
import bus.EventBus;

import common.ViewLookup;

import databinding.LimiterBinding;

import effect.EffectManager;

import listeners.CheckChangeListener;
import listeners.DeleteSongsListener;

import androidx.lifecycle.viewmodel.CreationExtras;

@Page(name ="前置放大器")
public class LimiterFragment extends BaseBindingFragment<LimiterBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    /**
     * Factor between the stored gain and the seek bar progress: a gain of 0.5 is shown as progress
     * 50, and progress 73 is read back as a gain of 0.73.
     */
    private float scale=100f;

    /**
     * Returns the empty extras object, so view-model factories reached through this fragment get
     * no creation extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The switch and reset button get separate listener objects built with the value 6; the reset
     * one also gets this fragment. The seek bar and both step buttons call this fragment's own
     * onProgressChanged and onClick.
     */
    @Override
    public void initListeners() {
        binding.enableSwitch.setOnCheckedChangeListener(new CheckChangeListener(6));
        binding.resetButton.setOnClickListener(new ReverbResetClickListener(6,this));
        binding.gainProgress.setOnChangeListener(this);
        binding.stepDownButton.setOnClickListener(this);
        binding.stepUpButton.setOnClickListener(this);
    }

    /**
     * Static and given no fragment, so it touches only the shared model. It writes the flag into
     * the Limiter and applies it at once, without posting the update command that the slider and
     * reset paths post.
     */
    public static void onLimiterSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        EffectManager.getInstance().effects.getLimiter().setEnabled(isChecked);
        EffectManager.getInstance().apply();
    }

    /**
     * Builds a confirmation dialog from four string resources and sets a DeleteSongsListener,
     * built with 9 and this fragment, as the positive-button handler; the gain is left as it is
     * until that handler runs.
     */
    public static void onLimiterResetClick(LimiterFragment fragment,View v) {
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(fragment.getContext()),2131952027,2131951996,2131951756,2131951747)
                .onPositive(new DeleteSongsListener(9,fragment)).show();
    }

    /**
     * Restores a gain of 0.5 and applies it, then refreshes the widgets through setComValue
     * (progress 50 of 100) and posts the limiter update command. apply runs before the refresh, so
     * the widgets show a value that is already in effect.
     */
    public static void onLimiterResetConfirmed(LimiterFragment fragment,MaterialDialog dialog, DialogAction which) {
        Limiter limiter=EffectManager.getInstance().effects.getLimiter();
        limiter.setGain(0.5f);
        EffectManager.getInstance().apply();
        fragment.setComValue(limiter);
        fragment.updateEffect();
    }

    @Override
    public void initViews() {
        Limiter limiter=EffectManager.getInstance().effects.getLimiter();
        setProgressStyle(binding.gainProgress);
        // The switch is set from the stored flag and then disabled, so on this page it shows the
        // state but cannot be toggled.
        binding.enableSwitch.setChecked(limiter.isEnabled());
        binding.enableSwitch.setEnabled(false);
        // The loading view covers the widgets while setComValue fills them; the delayed task below
        // switches to the content after a fixed 500 ms.
        binding.stateLayout.showLoading();
        setComValue(limiter);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {//优化加载效果
            @Override
            public void run() {
                binding.stateLayout.showContent();
            }
        },500);
    }

    private void setComValue(Limiter limiter) {

        // The range of 0 to 100 matches a gain of 0.0 to 1.0 through scale. Math.round turns a
        // gain of 0.456 into 46 before it is passed on as a float.
        binding.gainProgress.setMax(100);
        binding.gainProgress.setProgressByFloat(Math.round(limiter.getGain()*scale));
        binding.gainProgress.setLabelText(Convert.to(limiter.getGain(),""));

        // The value text is formatted through ViewLookup.formatValue, separately from the seek bar
        // label, which uses Convert.to.
        String valueString= ViewLookup.formatValue(limiter.getGain());
        binding.valueText.setText(valueString);

    }

    /**
     * Gives the track and the progress arc the same colour, taken from one colour resource.
     */
    private void setProgressStyle(ArcSeekBar arcSeekBar) {
        int color =getResources().getColor(2131099688);
        arcSeekBar.setNormalColor(color);
        arcSeekBar.setProgressColor(color);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids that viewBindingInflate resolves for the step-down and step-up buttons
        // are handled; a click on any other view does nothing here.
        int id=v.getId();
        switch (id) {
            case com.dranenex.app.R.id.gain_down:
                binding.gainProgress.stepDown();
                break;
            case com.dranenex.app.R.id.transcode:
                binding.gainProgress.stepUp();
                break;
        }
    }

    @Override
    public LimiterBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The root is inflated unattached and added to the container only when attachToRoot is
        // set.
        View rootView=inflater.inflate(com.dranenex.app.R.layout.dialog_file_info,container,false);
        if (attachToRoot) container.addView(rootView);
        // id holds the view that was looked up last, reported when it is missing
        int id=com.dranenex.app.R.id.gain_down;
        // Each required child is looked up only after the previous one was found, so the first
        // null ends the chain and falls through to the exception.
        XUIAlphaImageButton stepDownButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(com.dranenex.app.R.id.gain_down,rootView);
        if (stepDownButton!=null) {
            id=R.id.dynamic;
            XUIAlphaTextView valueText=(XUIAlphaTextView) ViewLookup.findChildViewById(R.id.dynamic,rootView);
            if (valueText!=null) {
                id=com.dranenex.app.R.id.enable_switch;
                Switch enable=(Switch) ViewLookup.findChildViewById(com.dranenex.app.R.id.enable_switch,rootView);
                if (enable!=null) {
                    id=com.dranenex.app.R.id.seek_bar;
                    ArcSeekBar gainProgress=(ArcSeekBar) ViewLookup.findChildViewById(com.dranenex.app.R.id.seek_bar,rootView);
                    if (gainProgress!=null) {
                        id=com.dranenex.app.R.id.transcode;
                        XUIAlphaImageButton stepUpButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(com.dranenex.app.R.id.transcode,rootView);
                        if (stepUpButton!=null) {
                            id=com.dranenex.app.R.id.view2;
                            XUIAlphaImageButton resetButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(com.dranenex.app.R.id.view2,rootView);
                            if (resetButton!=null) {
                                id=com.dranenex.app.R.id.state_layout;
                                StatefulLayout layoutList=(StatefulLayout) ViewLookup.findChildViewById(com.dranenex.app.R.id.state_layout,rootView);
                                if (layoutList!=null) {
                                    // All seven children were found, so the root, cast to
                                    // LinearLayout, and the children are handed to the binding in
                                    // constructor order.
                                    return new LimiterBinding((LinearLayout) rootView,stepDownButton,valueText,enable,
                                            gainProgress,stepUpButton,resetButton,layoutList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without the seek_bar id
        // fails with that resource name in the message.
        String resourceName=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }



    /**
     * Posts a command object whose field b carries EffectType.limiter. It does not call apply, so
     * callers apply on their own: before it on reset, after it when the slider is released.
     */
    private void updateEffect() {
        v_2 command = new v_2(5, 0);
        command.b = EffectType.limiter;
        EventBus.getInstance().post(command);
    }

    /**
     * Touch start and single taps need no handling; model writes come from progress changes and
     * from release.
     */
    @Override
    public void onStartTrackingTouch(View view, boolean fromUser) {

    }

    @Override
    public void onProgressChanged(View view, float percentage, float fixedValue, boolean fromUser) {
        // Changes not flagged as coming from the user return early, so only user input writes into
        // the model here.
        if (!fromUser) {
            return;
        }
        Limiter limiter=EffectManager.getInstance().effects.getLimiter();
        int id=view.getId();
        if (id==binding.gainProgress.getId()) {
            // Progress is read back as a float and divided by scale, so 73 becomes a gain of 0.73.
            // The model changes while dragging, but nothing is applied until the touch ends.
            limiter.setGain(binding.gainProgress.getProgressByFloat()/scale);
            binding.gainProgress.setLabelText(Convert.to(limiter.getGain(),""));
            String valueString= ViewLookup.formatValue(limiter.getGain());
            binding.valueText.setText(valueString);
        }
    }



    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        // There is no fromUser check here. The release rewrites the gain with the same mapping as
        // onProgressChanged, then posts the update and applies it, in that order.
        Limiter limiter=EffectManager.getInstance().effects.getLimiter();
        int id=view.getId();
        if (id==binding.gainProgress.getId()) {
            limiter.setGain(binding.gainProgress.getProgressByFloat()/scale);
            binding.gainProgress.setLabelText(Convert.to(limiter.getGain(),""));
            String valueString= ViewLookup.formatValue(limiter.getGain());
            binding.valueText.setText(valueString);
        }
        updateEffect();
        EffectManager.getInstance().apply();
    }

    @Override
    public void onSingleTapUp() {

    }
}
