/*
 * Shows an arc seek bar for a loudness gain stored under "loudnessEnhancerKey", on a 0–1000 scale
 * with a default of 500. initViews restores the saved gain behind a short loading state, and
 * initListeners wires the reset button and the seek bar to this fragment. Each committed change (a
 * step button, releasing the bar, or confirming a reset) goes to updateEffect. updateEffect
 * debounces through the one shared timer field: 300 ms after the latest call it saves the gain and
 * posts a loudness Event.
 */
package com.dranenex.app.fragment;

import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.MMKVUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import bindings.LoudnessBinding;


import java.util.Timer;
import java.util.TimerTask;

@Page(name = "响度直接控制")
public class LoudnessFragment extends BaseBindingFragment<LoudnessBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Holds the most recently scheduled debounce timer, which the next updateEffect call cancels
     * before scheduling its own.
     */
    private Timer timer;

    @Override
    public LoudnessBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching and added by hand, so the binding root is always the inflated
        // view and never the container.
        View view = inflater.inflate(R.layout.loudness, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // id tracks the child being looked up, so the exception names the first missing one; if
        // seek_bar is found but view2 is not, the message names view2.
        int id = R.id.seek_bar;
        ArcSeekBar seekBar = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(R.id.seek_bar, view);
        if (seekBar != null) {
            id = R.id.view2;
            XUIAlphaImageButton button = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.view2, view);
            if (button != null) {
                id = R.id.state_layout;
                StatefulLayout layout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(R.id.state_layout, view);
                if (layout != null) {
                    // The layout root must be a LinearLayout for this cast to succeed.
                    return new LoudnessBinding((LinearLayout) view, seekBar, button, layout);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        setProgressStyle(binding.seekBar);
        // The loading state stays until the delayed showContent call 500 ms later.
        binding.statefulLayout.showLoading();
        float loudness = MMKVUtils.getFloat("loudnessEnhancerKey", 500);
        // The max is set before the progress, so the restored value sits on the 0–1000 scale, with
        // the default 500 at its midpoint.
        binding.seekBar.setMax(1000);
        binding.seekBar.setProgressByFloat(loudness);
        ThreadUtils.runOnUiThreadDelayed(() -> {
            binding.statefulLayout.showContent();
        }, 500);
    }

    @Override
    public void initListeners() {
        binding.resetButton.setOnClickListener(this::showResetDialog);
        binding.seekBar.setOnChangeListener(this);
    }

    private void setProgressStyle(ArcSeekBar seekBar) {
        int color = getResources().getColor(2131099688);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);
    }

    @Override
    public void onClick(View v) {
        // A click with any other id skips the step but still reschedules updateEffect with the
        // unchanged value.
        if (v.getId() == R.id.jian) {
            binding.seekBar.decrease();
        } else if (v.getId() == R.id.jia) {
            binding.seekBar.increase();
        }
        updateEffect(binding.seekBar.getProgressByFloat());
    }

    @Override
    public void onStartTrackingTouch(View seekBar, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(View seekBar, boolean fromUser) {
        // Only releasing the bar commits a value; onProgressChanged is empty, so positions passed
        // during a drag are never saved.
        updateEffect(binding.seekBar.getProgressByFloat());
    }

    @Override
    public void onProgressChanged(View seekBar, float progress, float fromUserProgress, boolean fromUser) {

    }

    @Override
    public void onSingleTapUp() {

    }

    private void showResetDialog(View view) {
        // The positive button runs resetGain; other buttons just close the dialog.
        e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951996, 2131951756, 2131951747)
                .onPositive(this::resetGain).show();

    }

    private void resetGain(MaterialDialog dialog, DialogAction which) {
        // The default is written at once, and updateEffect writes it again 300 ms later together
        // with the event.
        MMKVUtils.put("loudnessEnhancerKey", 500);
        binding.seekBar.setProgressByFloat(500);
        updateEffect(500);
    }

    private void updateEffect(float gain) {
        // Cancelling and purging the old timer stops a pending write of an older value from
        // landing after a newer one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        final Timer current = new Timer();
        timer = current;
        // Example: 600 at 0 ms and then 700 at 100 ms cancels the first task, so only 700 is
        // stored and posted, at about 400 ms.
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                MMKVUtils.put("loudnessEnhancerKey", gain);
                // The event gets only the loudness command and no gain, so the stored value is the
                // only place the gain is kept.
                Event event = new Event();
                org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.loudness, event);
                // The one-shot timer cancels itself once its task has run.
                current.cancel();
            }
        }, 300);
    }
}
