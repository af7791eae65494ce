/*
 * Edits the overdrive settings held in the shared EffectManager. Drive, tone and level each have
 * an arc seek bar with step-down and step-up buttons, alongside an enable switch and a reset
 * button. setComValue maps model values onto progress through scale, with tone offset by 100 so
 * that negative values fit; the slider callbacks reverse that mapping. Dragging writes only the
 * model and labels. Releasing calls updateEffect, which posts the overdrive update command at once
 * and defers apply by 300 ms on a Timer, restarting that wait on each call. Toggling the switch is
 * bracketed by downVolume and upVolume events.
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
import com.dranenex.app.model.OverDrive;
import com.dranenex.app.model.OverDriveV2;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectType;
import bus.EventBus;

import common.ViewLookup;

import databinding.OverDriveBinding;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import listeners.CheckedChangeListenerWrapper;
import listeners.ClickListenerWrapper;

import androidx.lifecycle.viewmodel.CreationExtras;

@Page(name = "胆机")
public class OverDriveFragment extends BaseBindingFragment<OverDriveBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {

    /**
     * Divisor between model values and progress. The tone bar also adds 100, so a tone of -0.2
     * becomes progress 80, and progress 150 on that bar becomes a tone of 0.5.
     */
    private float scale=100f;
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        // The switch and reset button use listener objects built with 7, and with 12 plus this
        // fragment. The three seek bars and all six step buttons call back into this fragment, and
        // the callbacks tell them apart by view id.
        binding.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListenerWrapper(7));
        binding.resetButton.setOnClickListener(new ClickListenerWrapper(12,this));
        binding.driveProgress.setOnChangeListener(this);
        binding.toneProgress.setOnChangeListener(this);
        binding.levelProgress.setOnChangeListener(this);
        binding.driveStepDownButton.setOnClickListener(this);
        binding.toneStepDownButton.setOnClickListener(this);
        binding.levelStepDownButton.setOnClickListener(this);
        binding.driveStepUpButton.setOnClickListener(this);
        binding.toneStepUpButton.setOnClickListener(this);
        binding.levelStepUpButton.setOnClickListener(this);
    }

    /**
     * Shows a confirmation dialog built from four string resources, with a DiffResetDialogListener
     * (this fragment, 5) on the positive button; the values stay as they are until that handler
     * runs.
     */
    public static void onOverDriveResetClick(OverDriveFragment fragment, View v) {
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(fragment.getContext()),2131952027,2131951996,2131951756,2131951747)
                .onPositive(new DiffResetDialogListener(fragment,5)).show();
    }

    /**
     * The defaults are drive 1.0, level 1.0 and tone -0.2, which setComValue shows as progress 100
     * of 150, 100 of 200 and 80 of 200. apply is called here directly, and again 300 ms later
     * through updateEffect's timer.
     */
    public static void onOverDriveResetConfirmed(OverDriveFragment fragment, MaterialDialog dialog, DialogAction which) {
        OverDriveV2 overDrive=EffectManager.getInstance().effects.getOverDrive();
        overDrive.setDrive(1.0f);
        overDrive.setLevel(1.0f);
        overDrive.setTone(-0.2f);
        EffectManager.getInstance().apply();
        fragment.setComValue(overDrive);
        fragment.updateEffect();
    }

    /**
     * The enable flag is written and applied between a downVolume event created first and an
     * upVolume event created last, so the order is down, change, apply, up.
     */
    public static void onOverDriveSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Event event=new Event();
        EffectManager effectManager=android.support.v4.media.a_2.j(event, Event.Command.downVolume,event);
        effectManager.effects.getOverDrive().setEnabled(isChecked);
        EffectManager.getInstance().apply();
        Event event1=new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event1, Event.Command.upVolume,event1);
    }

    @Override
    public void initViews() {
        OverDriveV2 overDrive=EffectManager.getInstance().effects.getOverDrive();
        setProgressStyle(binding.driveProgress);
        setProgressStyle(binding.toneProgress);
        setProgressStyle(binding.levelProgress);
        // The switch is set from the stored flag and stays enabled, so the user can toggle it
        // here.
        binding.enableSwitch.setChecked(overDrive.isEnabled());
        // Loading is shown while the three bars are filled in, and the delayed task replaces it
        // with the content after 500 ms.
        binding.stateLayout.showLoading();
        setComValue(overDrive);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                binding.stateLayout.showContent();
            }
        },500);
    }

    private void setComValue(OverDriveV2 overDrive) {
        // The drive range is 0 to 150, so drive spans 0.0 to 1.5. For example, a drive of 1.234
        // becomes round(123.4) = 123.
        binding.driveProgress.setMax(150);
        binding.driveProgress.setProgressByFloat(Math.round(overDrive.getDrive()*scale));
        binding.driveProgress.setLabelText(Convert.to(overDrive.getDrive(),""));

        // The tone range is 0 to 200 with an offset of 100, so tones from -1.0 to 1.0 map onto 0
        // to 200, and a tone of 0 sits at the middle, 100.
        binding.toneProgress.setMax(200);
        binding.toneProgress.setProgressByFloat(Math.round(overDrive.getTone()*scale+100));
        binding.toneProgress.setLabelText(Convert.to(overDrive.getTone(),""));

        // The level range is 0 to 200 with no offset, giving levels from 0.0 to 2.0.
        binding.levelProgress.setMax(200);
        binding.levelProgress.setProgressByFloat(Math.round(overDrive.getLevel()*scale));
        binding.levelProgress.setLabelText(Convert.to(overDrive.getLevel(),""));
    }

    private void setProgressStyle(ArcSeekBar arcSeekBar) {
        // One colour resource is used for both the track and the progress of each bar.
        int color =getResources().getColor(2131099688);
        arcSeekBar.setNormalColor(color);
        arcSeekBar.setProgressColor(color);
    }


    @Override
    public void onClick(View v) {
        // Sends each step button to its own seek bar. The numeric case is the same id that
        // viewBindingInflate looks up for levelStepDownButton, and the named ids match the other
        // five buttons there; any other id is ignored.
        int id=v.getId();
        switch (id) {
            case 2131296400:
                binding.levelProgress.stepDown();
                break;
            case R.id.cardView:
                binding.driveProgress.stepDown();
                break;
            case R.id.checkbox_container:
                binding.toneProgress.stepDown();
                break;
            case R.id.level_step_up_button:
                binding.levelProgress.stepUp();
                break;
            case R.id.tv_previous:
                binding.driveProgress.stepUp();
                break;
            case R.id.username:
                binding.toneProgress.stepUp();
                break;
        }
    }

    @Override
    public OverDriveBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The root is inflated unattached and added to the container only when attachToRoot is
        // set. Then twelve required children are checked.
        View rootView=inflater.inflate(R.layout.dialog_filter_info,container,false);
        if (attachToRoot) container.addView(rootView);
        // id holds the view that was looked up last, reported when it is missing
        int id=2131296400;
        // Each lookup runs only after the previous view was found, so the first missing view stops
        // the chain.
        XUIAlphaImageButton levelStepDownButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(2131296400,rootView);
        if (levelStepDownButton!=null) {
            id=R.id.cardView;
            XUIAlphaImageButton driveStepDownButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.cardView,rootView);
            if (driveStepDownButton!=null) {
                id=R.id.checkbox_container;
                XUIAlphaImageButton toneStepDownButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.checkbox_container,rootView);
                if (toneStepDownButton!=null) {
                    id=R.id.enable_switch;
                    Switch enable=(Switch) ViewLookup.findChildViewById(R.id.enable_switch,rootView);
                    if (enable!=null) {
                        id=R.id.level_progress;
                        ArcSeekBar levelProgress=(ArcSeekBar) ViewLookup.findChildViewById(R.id.level_progress,rootView);
                        if (levelProgress!=null) {
                            id=R.id.drive_progress;
                            ArcSeekBar driveProgress=(ArcSeekBar) ViewLookup.findChildViewById(R.id.drive_progress,rootView);
                            if (driveProgress!=null) {
                                id=R.id.level_step_up_button;
                                XUIAlphaImageButton levelStepUpButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.level_step_up_button,rootView);
                                if (levelStepUpButton!=null) {
                                    id=R.id.tv_previous;
                                    XUIAlphaImageButton driveStepUpButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.tv_previous,rootView);
                                    if (driveStepUpButton!=null) {
                                        id=R.id.username;
                                        XUIAlphaImageButton toneStepUpButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.username,rootView);
                                        if (toneStepUpButton!=null) {
                                            id=R.id.view2;
                                            XUIAlphaImageButton resetButton=(XUIAlphaImageButton) ViewLookup.findChildViewById(R.id.view2,rootView);
                                            if (resetButton!=null) {
                                                id=R.id.state_layout;
                                                StatefulLayout layoutList=(StatefulLayout) ViewLookup.findChildViewById(R.id.state_layout,rootView);
                                                if (layoutList!=null) {
                                                    id=R.id.tone;
                                                    ArcSeekBar toneProgress=(ArcSeekBar) ViewLookup.findChildViewById(R.id.tone,rootView);
                                                    if (toneProgress!=null) {
                                                        // The tone seek bar is looked up last but passed
                                                        // fourth; the constructor's argument order, not the
                                                        // lookup order, decides which binding field each
                                                        // view lands in.
                                                        return new OverDriveBinding((LinearLayout) rootView,enable,levelProgress,driveProgress,toneProgress,
                                                                levelStepDownButton,driveStepDownButton,toneStepDownButton,levelStepUpButton,
                                                                driveStepUpButton,toneStepUpButton,resetButton,layoutList);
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
        // Reached when any of the twelve lookups returned null; the message carries that view's
        // resource name.
        String resourceName=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The timer holding the pending deferred apply. It is null before the first updateEffect call
     * and is replaced on every call.
     */
    private Timer timer;
    private void updateEffect() {
        // Cancelling the previous timer drops its apply if it has not run yet, so several calls
        // within 300 ms lead to one apply, 300 ms after the last call. For example, releases at 0,
        // 100 and 200 ms apply once, at about 500 ms.
        if (timer!=null) {
            timer.cancel();
            timer.purge();
            timer=null;
        }
        // The task captures this local reference, so it cancels its own timer even after the field
        // has moved on to a newer one.
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // apply runs on the Timer's background thread, not on the UI thread. Cancelling
                // afterwards lets that thread end, since the timer has no further tasks.
                EffectManager.getInstance().apply();
                current.cancel();
            }
        }, 300L);
        // The update command carrying EffectType.overDrive is posted at once on every call, ahead
        // of the deferred apply.
        v_2 command = new v_2(5, 0);
        command.b = EffectType.overDrive;
        EventBus.getInstance().post(command);
    }

    /**
     * Touch start and single taps need no handling here.
     */
    @Override
    public void onStartTrackingTouch(View v, boolean fromUser) {

    }

    @Override
    public void onProgressChanged(View view, float percentage, float fixedValue, boolean fromUser) {
        // Changes not flagged as coming from the user return early, so they never reach the model.
        if (!fromUser) {
            return;
        }
        OverDriveV2 overDrive=EffectManager.getInstance().effects.getOverDrive();
        int id=view.getId();
        // The branch is chosen by comparing the source view's id with each seek bar's id. The
        // model is written while dragging, but applying waits until the touch ends.
        if (id==binding.driveProgress.getId()) {
            overDrive.setDrive(binding.driveProgress.getProgressByFloat()/scale);
            binding.driveProgress.setLabelText(Convert.to(overDrive.getDrive(),""));
        } else if (id==binding.toneProgress.getId()) {
            // The offset of 100 is removed before dividing, so progress 80 gives a tone of (80 -
            // 100) / 100 = -0.2.
            overDrive.setTone((binding.toneProgress.getProgressByFloat() -100)/scale);
            binding.toneProgress.setLabelText(Convert.to(overDrive.getTone(),""));
        }else if (id==binding.levelProgress.getId()) {
            overDrive.setLevel(binding.levelProgress.getProgressByFloat()/scale);
            binding.levelProgress.setLabelText(Convert.to(overDrive.getLevel(),""));
        }
    }

    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        // There is no fromUser check here. The release rewrites whichever value belongs to the
        // bar, using the same mapping as onProgressChanged.
        OverDriveV2 overDrive=EffectManager.getInstance().effects.getOverDrive();
        int id=view.getId();
        if (id==binding.driveProgress.getId()) {
            overDrive.setDrive(binding.driveProgress.getProgressByFloat()/scale);
            binding.driveProgress.setLabelText(Convert.to(overDrive.getDrive(),""));
        } else if (id==binding.toneProgress.getId()) {
            overDrive.setTone((binding.toneProgress.getProgressByFloat() -100)/scale);
            binding.toneProgress.setLabelText(Convert.to(overDrive.getTone(),""));
        }else if (id==binding.levelProgress.getId()) {
            overDrive.setLevel(binding.levelProgress.getProgressByFloat()/scale);
            binding.levelProgress.setLabelText(Convert.to(overDrive.getLevel(),""));
        }
        // Called even when the view matched none of the three bars, so every release posts an
        // update command and schedules an apply.
        updateEffect();
    }

    @Override
    public void onSingleTapUp() {

    }
}
