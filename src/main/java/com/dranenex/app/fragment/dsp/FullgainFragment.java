/*
 * Shows and edits the full-band gain kept in EffectManager's shared settings: one arc seek bar
 * with down and up buttons, an enable switch and a reset button. The stored value appears as value
 * times scale on a bar with max 50, and a moved bar is divided back by scale into the shared
 * Fullgain object. Releasing the bar or confirming a reset calls updateEffect, which posts a
 * fullgain command at once and saves the settings after 300 ms with no further call.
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
import com.dranenex.app.components.ArcSeekBar.OnArcSeekBarChangeListener;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Fullgain;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import databinding.FullgainBinding;

import effect.EffectManager;

import effect.EffectType;
import events.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import views.ViewFinder;

/**
 * Registered as an xpage page. The fragment is its own listener for the bar and for both step
 * buttons.
 */
@Page(name = "全频段增益器")
public class FullgainFragment extends BaseBindingFragment<FullgainBinding> implements OnArcSeekBarChangeListener, View.OnClickListener {
    /**
     * Factor between value and progress: with max 50 the bar covers values 0.0 to 0.5, and the
     * reset value 0.25 shows as 25.
     */
    private float scale = 100.0F;
    private Timer timer;

    /**
     * Looks up the six required children in order and builds the binding only if all are found;
     * otherwise it throws with the first missing id.
     */
    @Override
    public FullgainBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fullgain, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        // id of the view currently looked up, reported if it is missing
        int id = R.id.gain_down;
        XUIAlphaImageButton zengyiDown = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.gain_down, rootView);
        if (zengyiDown != null) {
            id = R.id.enable_switch;
            Switch zengyiSwitch = (Switch) ViewFinder.findChildViewById(R.id.enable_switch, rootView);
            if (zengyiSwitch != null) {
                id = R.id.seek_bar;
                // The single gain bar is bound as initial under the id seek_bar, which the
                // seek-bar callbacks match. The up button's id is transcode, which onClick
                // matches.
                ArcSeekBar initial = (ArcSeekBar) ViewFinder.findChildViewById(R.id.seek_bar, rootView);
                if (initial != null) {
                    id = R.id.transcode;
                    XUIAlphaImageButton zengyiUp = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.transcode, rootView);
                    if (zengyiUp != null) {
                        id = R.id.view2;
                        XUIAlphaImageButton resetRight = (XUIAlphaImageButton) ViewFinder.findChildViewById(R.id.view2, rootView);
                        if (resetRight != null) {
                            id = R.id.state_layout;
                            StatefulLayout stateful = (StatefulLayout) ViewFinder.findChildViewById(R.id.state_layout, rootView);
                            if (stateful != null) {
                                // The root is cast to LinearLayout, so the layout's root element
                                // must be one.
                                return new FullgainBinding((LinearLayout) rootView, zengyiSwitch, initial, zengyiDown, zengyiUp, resetRight, stateful);
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null; id then names that first missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Colours the bar, sets the switch from the stored state, and fills the bar while loading is
     * shown. The content appears 500 ms later on the UI thread.
     */
    @Override
    public void initViews() {
        Fullgain fullgain = EffectManager.getInstance().settings.getFullgain();
        this.setProgressStyle(((FullgainBinding) this.binding).initial);
        ((FullgainBinding) this.binding).zengyiSwitch.setChecked(fullgain.isEnabled());
        ((FullgainBinding) this.binding).stateful.showLoading();
        this.setComValue(fullgain);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            public void run() {
                ((FullgainBinding) FullgainFragment.this.binding).stateful.showContent();
            }
        }, 500L);
    }

    /**
     * Writes the switch's new state into the shared Fullgain, saves, then posts an upVolume event.
     * CompoundButton calls it on every change of the checked state once the listener is set.
     */
    private static void onEnabledChanged(CompoundButton view, boolean enabled) {
        // volume is lowered while the effect is switched and raised again afterwards
        Event a = new Event();
        android.support.v4.media.a_2.j(a, Event.Command.downVolume, a).settings.getFullgain().setEnabled(enabled);
        EffectManager.getInstance().save();
        Event b = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(b, Event.Command.upVolume, b);
    }

    @Override
    public void initListeners() {
        ((FullgainBinding) this.binding).zengyiSwitch.setOnCheckedChangeListener(FullgainFragment::onEnabledChanged);
        ((FullgainBinding) this.binding).resetRight.setOnClickListener(this::showResetDialog);
        ((FullgainBinding) this.binding).initial.setOnChangeListener(this);
        ((FullgainBinding) this.binding).zengyiDown.setOnClickListener(this);
        ((FullgainBinding) this.binding).zengyiUp.setOnClickListener(this);
    }

    /**
     * Resets only the gain value, to 0.25 (progress 25 of 50), then saves, redraws the bar and
     * calls updateEffect. The enabled flag is untouched.
     */
    private void resetFullgain(MaterialDialog dialog, DialogAction action) {
        Fullgain fullgain = EffectManager.getInstance().settings.getFullgain();
        fullgain.setValue(0.25F);
        EffectManager.getInstance().save();
        this.setComValue(fullgain);
        this.updateEffect();
    }

    /**
     * resetFullgain runs only when the dialog's positive action is chosen.
     */
    private void showResetDialog(View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.getContext());
        android.support.v4.media.e_2.k(builder, 2131952027, 2131951996, 2131951756, 2131951747).onPositive(this::resetFullgain).show();
    }

    /**
     * Sets the maximum before the progress. Progress is the value times scale rounded to a whole
     * step, so 0.257 becomes 26, while the label is built from the unscaled value.
     */
    private void setComValue(Fullgain value) {
        ((FullgainBinding) this.binding).initial.setMax(50);
        ((FullgainBinding) this.binding).initial.setProgressByFloat(Math.round(value.getValue() * this.scale));
        ((FullgainBinding) this.binding).initial.setLabelText(Convert.to(value.getValue(), ""));
    }

    private void setProgressStyle(ArcSeekBar seekBar) {
        int colorId = this.getResources().getColor(2131099688);
        seekBar.setNormalColor(colorId);
        seekBar.setProgressColor(colorId);
    }

    // saves 300 ms after the last change; the effect command is sent right away
    private void updateEffect() {
        // Only the save is debounced: each call cancels the pending save, so repeated releases
        // each post a command but save only once.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        final Timer current = new Timer();
        this.timer = current;
        this.timer.schedule(new TimerTask() {
            public void run() {
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300L);
        // Posted on the calling thread before the timer fires, so subscribers get the command
        // before the delayed save runs.
        v_2 a = new v_2(5, 0);
        a.b = EffectType.fullgain;
        EventBus.getInstance().post(a);
    }

    /**
     * Handles only the two gain buttons; any other id matches no case and nothing happens.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gain_down:
                ((FullgainBinding) this.binding).initial.decrease();
                break;
            case R.id.transcode:
                ((FullgainBinding) this.binding).initial.increase();
                break;
        }
    }

    /**
     * Taps need no handling; only progress and release callbacks change the value.
     */
    @Override
    public void onSingleTapUp() {

    }

    /**
     * Nothing is recorded at touch start; later callbacks read the bar's own progress.
     */
    @Override
    public void onStartTrackingTouch(View seekBar, boolean fromUser) {

    }

    /**
     * When isMin is true and the bar is seek_bar, stores progress divided by scale (for example 25
     * gives 0.25) and refreshes the label. It never calls updateEffect, so no command is sent
     * while dragging.
     */
    @Override
    public void onProgressChanged(View seekBar, float progress, float fromUser, boolean isMin) {
        if (isMin){
            Fullgain fullgain = EffectManager.getInstance().settings.getFullgain();
            if (seekBar.getId() == R.id.seek_bar) {
                fullgain.setValue(((FullgainBinding) this.binding).initial.getProgressByFloat() / this.scale);
                ((FullgainBinding) this.binding).initial.setLabelText(Convert.to(fullgain.getValue(), ""));
            }
        }
    }

    /**
     * On release, stores the bar's value and refreshes its label whatever isMin was, then triggers
     * the command and the debounced save.
     */
    @Override
    public void onStopTrackingTouch(View seekBar, boolean fromUser) {
        Fullgain fullgain = EffectManager.getInstance().settings.getFullgain();
        if (seekBar.getId() == R.id.seek_bar) {
            fullgain.setValue(((FullgainBinding) this.binding).initial.getProgressByFloat() / this.scale);
            ((FullgainBinding) this.binding).initial.setLabelText(Convert.to(fullgain.getValue(), ""));
        }
        // Runs for any released bar id, so even a non-matching release posts a command and
        // restarts the save timer.
        this.updateEffect();
    }
}
