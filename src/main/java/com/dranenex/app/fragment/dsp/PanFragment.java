/*
 * Edits the channel balance value in the shared EffectManager through one arc seek bar with step
 * buttons, an enable switch and a reset button. The stored value, from -1.0 to 1.0, is mapped onto
 * progress 0 to 200 as value times scale plus 100, and the slider callbacks map it back. Dragging
 * updates only the model and the label. Releasing calls updateEffect, which posts the pan update
 * command and applies it at once. Reset returns the value to 0, the centre of the bar, after a
 * confirmation dialog.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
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
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Pan;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectType;
import bus.EventBus;

import common.ViewLookup;

import databinding.PanBinding;

import effect.EffectManager;

import listeners.CheckedChangeListenerWrapper;
import listeners.ClickListenerWrapper;

import androidx.lifecycle.viewmodel.CreationExtras;

@Page(name ="声道平衡")
public class PanFragment extends BaseBindingFragment<PanBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    /**
     * Used together with an offset of 100: a value of 0.25 gives progress 125, and progress 60
     * gives a value of -0.4.
     */
    private float scale=100;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        // The switch and reset button use listener objects built with 8, and with 13 plus this
        // fragment. The seek bar and both step buttons call this fragment's own callbacks.
        binding.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListenerWrapper(8));
        binding.resetButton.setOnClickListener(new ClickListenerWrapper(13,this));
        binding.panProgress.setOnChangeListener(this);
        binding.stepDownButton.setOnClickListener(this);
        binding.stepUpButton.setOnClickListener(this);
    }

    /**
     * Writes the enable flag and applies it between a downVolume event created first and an
     * upVolume event created last.
     */
    public static void onPanSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Event event=new Event();
        EffectManager effectManager=android.support.v4.media.a_2.j(event, Event.Command.downVolume,event);
        effectManager.effects.getPan().setEnabled(isChecked);
        EffectManager.getInstance().apply();
        Event event1=new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event1, Event.Command.upVolume,event1);
    }

    /**
     * Shows a confirmation dialog from four string resources with a DiffResetDialogListener (this
     * fragment, 6) on the positive button; nothing changes until that handler runs.
     */
    public static void onPanResetClick(PanFragment fragment, View v) {
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(fragment.getContext()),2131952027,2131951996,2131951756,2131951747)
                .onPositive(new DiffResetDialogListener(fragment,6)).show();
    }

    /**
     * Centres the balance, so a value of 0 shows as progress 100 of 200. apply is called here and
     * once more inside updateEffect, so a reset applies twice.
     */
    public static void onPanResetConfirmed(PanFragment fragment, MaterialDialog dialog, DialogAction which) {
        Pan pan=EffectManager.getInstance().effects.getPan();
        pan.setValue(0);
        EffectManager.getInstance().apply();
        fragment.setComValue(pan);
        fragment.updateEffect();
    }

    @Override
    public void initViews() {
        Pan pan=EffectManager.getInstance().effects.getPan();
        setProgressStyle(binding.panProgress);
        binding.enableSwitch.setChecked(pan.isEnabled());
        // Loading covers the bar while it is filled in, and the content is shown after a fixed 500
        // ms.
        binding.stateLayout.showLoading();
        setComValue(pan);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.stateLayout.showContent();
            }
        },500);
    }

    private void setComValue(Pan pan) {
        // A max of 200 covers -1.0 to 1.0 after the +100 offset. For example, Math.round turns
        // -0.333 into round(66.7) = 67.
        binding.panProgress.setMax(200);
        binding.panProgress.setProgressByFloat(Math.round(pan.getValue()*scale+100));
        binding.panProgress.setLabelText(Convert.to(pan.getValue(),""));
    }

    private void setProgressStyle(ArcSeekBar arcSeekBar) {
        int color =getResources().getColor(2131099688);
        arcSeekBar.setNormalColor(color);
        arcSeekBar.setProgressColor(color);
    }

    @Override
    public void onClick(View v) {
        // Handles only the step-down id, which is the numeric one also used by viewBindingInflate,
        // and the step-up id; any other id is ignored.
        int id=v.getId();
        switch (id) {
            case 2131296414:
                binding.panProgress.stepDown();
                break;
            case R.id.tv_protocol_text:
                binding.panProgress.stepUp();
                break;
        }
    }

    @Override
    public PanBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The root is inflated unattached and added to the container only when attachToRoot is
        // set. Then six children are looked up in order, each only after the previous one was
        // found.
        View rootView=inflater.inflate(R.layout.dialog_get_start,container,false);
        if(attachToRoot) container.addView(rootView);
        // id holds the view that was looked up last, reported when it is missing
        int id=2131296414;
        XUIAlphaImageButton stepDownButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(2131296414,rootView);
        if (stepDownButton!=null) {
            id=R.id.enable_switch;
            Switch enable=(Switch) ViewLookup.findChildViewById(R.id.enable_switch,rootView);
            if (enable!=null) {
                id=R.id.pan_progress;
                ArcSeekBar panProgress=(ArcSeekBar) ViewLookup.findChildViewById(R.id.pan_progress,rootView);
                if (panProgress!=null) {
                    id=R.id.tv_protocol_text;
                    XUIAlphaImageButton stepUpButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.tv_protocol_text,rootView);
                    if (stepUpButton!=null) {
                        id=R.id.view2;
                        XUIAlphaImageButton resetButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.view2,rootView);
                        if (resetButton!=null) {
                            id=R.id.state_layout;
                            StatefulLayout layoutList=(StatefulLayout) ViewLookup.findChildViewById(R.id.state_layout,rootView);
                            if (layoutList!=null) {
                                return new PanBinding((LinearLayout) rootView,enable,panProgress,
                                        stepDownButton,stepUpButton,resetButton,layoutList);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the six lookups returned null; the message carries the missing
        // view's resource name.
        String resourceName=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }



    /**
     * There is no timer here: each call posts the command carrying EffectType.pan and then runs
     * apply at once on the calling thread.
     */
    private void updateEffect() {
        v_2 command = new v_2(5, 0);
        command.b = EffectType.pan;
        EventBus.getInstance().post(command);
        EffectManager.getInstance().apply();
    }

    @Override
    public void onStartTrackingTouch(View view, boolean fromUser) {

    }

    @Override
    public void onProgressChanged(View view, float percentage, float fixedValue, boolean fromUser) {
        // Changes not flagged as coming from the user return early, so only user input writes into
        // the model.
        if (!fromUser) {
            return;
        }
        Pan pan=EffectManager.getInstance().effects.getPan();
        int id=view.getId();
        if (id==binding.panProgress.getId()) {
            // The offset is removed and the result divided by scale, so progress 150 gives (150 -
            // 100) / 100 = 0.5.
            pan.setValue((binding.panProgress.getProgressByFloat()-100)/scale);
            binding.panProgress.setLabelText(Convert.to(pan.getValue(),""));
        }
    }


    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        // There is no fromUser check here. The final position is written with the same mapping,
        // and updateEffect runs after every release, whether or not the bar matched.
        Pan pan=EffectManager.getInstance().effects.getPan();
        int id=view.getId();
        if (id==binding.panProgress.getId()) {
            pan.setValue((binding.panProgress.getProgressByFloat()-100)/scale);
            binding.panProgress.setLabelText(Convert.to(pan.getValue(),""));
        }
        updateEffect();
    }

    /**
     * Single taps need no handling; the value changes only through progress events.
     */
    @Override
    public void onSingleTapUp() {

    }
}
