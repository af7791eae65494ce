/*
 * Lets the user edit the tempo and pitch of the shared time-scale effect through two arc seek
 * bars, four step buttons, an enable switch and a reset dialog. viewBindingInflate builds the
 * binding. initViews then loads the current values into the bars through setComValue, and
 * initListeners wires every control back to this fragment. Dragging a bar writes the shared
 * EffectManager config at once. The effect itself is only applied through updateEffect, which
 * waits 300 ms on the timer field before calling apply and also posts a time-scale command.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import a0.ViewFinder;

import android.support.v4.media.CommandDispatcher;
import android.support.v4.media.DialogTexts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.EffectCommand;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.components.ArcSeekBar.OnArcSeekBarChangeListener;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.TimeScale;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectManager;

import java.util.Timer;
import java.util.TimerTask;

import k3.TimeScaleBinding;

import l3.EffectDispatcher;
import effect.EffectType;

import org.jtransforms.dct.CommandSender;

@Page(name = "时间拉伸器")
public class TimeScaleFragment extends BaseBindingFragment<TimeScaleBinding>
    implements View.OnClickListener, OnArcSeekBarChangeListener {
  /**
   * Holds the pending delayed apply created by updateEffect; each call replaces it, so at most one
   * apply is waiting at a time.
   */
  private Timer timer;
  /**
   * Factor between config values and bar positions: tempo 1.25 is position 125, and pitch -3 is
   * position 900 once the 1200 offset is added.
   */
  private float scale = 100f;

  @Override
  public TimeScaleBinding viewBindingInflate(
      final LayoutInflater inflater, final ViewGroup container, boolean attachToRoot) {
    final View view = inflater.inflate(R.layout.dialog_song_info, container, false);
    if (attachToRoot) {
      container.addView(view);
    }
    // id is set before every lookup, so when a lookup returns null it still holds the failing ID.
    // The exception below then names that view, and the views after it are never looked up.
    int id = R.id.cb_ignore;
    XUIAlphaImageButton btnDown = (XUIAlphaImageButton) ViewFinder.findChildViewById(id, view);
    if (btnDown != null) {
      id = R.id.chart;
      XUIAlphaImageButton btnDownLocal =
          (XUIAlphaImageButton) ViewFinder.findChildViewById(id, view);
      if (btnDownLocal != null) {
        id = R.id.enable_switch;
        Switch arcSwitch = (Switch) ViewFinder.findChildViewById(id, view);
        if (arcSwitch != null) {
          id = R.id.submit_cdk_btn;
          ArcSeekBar progressCent = (ArcSeekBar) ViewFinder.findChildViewById(id, view);
          if (progressCent != null) {
            id = R.id.tv_sign;
            XUIAlphaImageButton btnUp = (XUIAlphaImageButton) ViewFinder.findChildViewById(id, view);
            if (btnUp != null) {
              id = R.id.up_surround;
              XUIAlphaImageButton btnUpLocal =
                  (XUIAlphaImageButton) ViewFinder.findChildViewById(id, view);
              if (btnUpLocal != null) {
                id = R.id.view2;
                XUIAlphaImageButton reset =
                    (XUIAlphaImageButton) ViewFinder.findChildViewById(id, view);
                if (reset != null) {
                  id = R.id.state_layout;
                  StatefulLayout statefulLayout =
                      (StatefulLayout) ViewFinder.findChildViewById(id, view);
                  if (statefulLayout != null) {
                    id = R.id.progress;
                    ArcSeekBar progress = (ArcSeekBar) ViewFinder.findChildViewById(id, view);
                    if (progress != null) {
                      // The binding takes cb_ignore and chart as the two down buttons, tv_sign and
                      // up_surround as the two up buttons, submit_cdk_btn as the pitch bar and
                      // progress as the tempo bar. onClick and the progress callbacks tell the
                      // controls apart by these IDs.
                      return new TimeScaleBinding(
                          (LinearLayout) view,
                          arcSwitch,
                          progressCent,
                          progress,
                          btnDown,
                          btnDownLocal,
                          btnUp,
                          btnUpLocal,
                          reset,
                          statefulLayout);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void initViews() {
    TimeScale timeScale = EffectManager.getInstance().config.getTimeScale();
    setProgressStyle(binding.arcProgress);
    setProgressStyle(binding.arcProgressCent);
    binding.arcSwitch.setChecked(timeScale.isEnabled());
    // The loading state covers the bars until the delayed runnable below switches to the content
    // after 500 ms.
    binding.statefulLayout.showLoading();
    setComValue(timeScale);
    ThreadUtils.runOnUiThreadDelayed(
        new Runnable() {
          @Override
          public void run() {
            binding.statefulLayout.showContent();
          }
        },
        500);
  }

  @Override
  public void initListeners() {
    binding.arcSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          // Dispatches a downVolume event and sets the enabled flag on the config reached through
          // the returned object. It then applies and sends an upVolume event, so the toggle and
          // the apply happen between the two events.
          Event event = new Event();
          CommandDispatcher.dispatch(event, Event.Command.downVolume, event)
              .config
              .getTimeScale()
              .setEnabled(isChecked);
          EffectManager.getInstance().apply();
          Event upEvent = new Event();
          CommandSender.send(upEvent, Event.Command.upVolume, upEvent);
        });
    binding.reset.setOnClickListener(
        view -> {
          // Only the positive button has an action; the dialog texts come from resource IDs passed
          // as plain integers.
          DialogTexts.apply(
                  new MaterialDialog.Builder(getContext()),
                  2131952027,
                  2131951996,
                  2131951756,
                  2131951747)
              .onPositive(
                  (dialog, which) -> {
                    // Resets to tempo 1 and pitch 0, which are bar positions 100 and 1200. It
                    // applies at once and redraws the bars, then updateEffect schedules a second
                    // apply and posts the time-scale command.
                    TimeScale timeScale = EffectManager.getInstance().config.getTimeScale();
                    timeScale.setPitch(0);
                    timeScale.setTempo(1);
                    EffectManager.getInstance().apply();
                    setComValue(timeScale);
                    updateEffect();
                  })
              .show();
        });
    binding.arcProgress.setOnChangeListener(this);
    binding.arcProgressCent.setOnChangeListener(this);
    binding.btnDown.setOnClickListener(this);
    binding.btnDownLocal.setOnClickListener(this);
    binding.btnUp.setOnClickListener(this);
    binding.btnUpLocal.setOnClickListener(this);
  }

  private void setComValue(TimeScale config) {
    // At scale 100, max 200 limits tempo to 0 to 2. Max 2400 with the 1200 offset limits pitch to
    // -12 to 12.
    binding.arcProgress.setMax(200);
    binding.arcProgressCent.setMax(2400);
    binding.arcProgress.setProgressByFloat(Math.round(config.getTempo() * scale));
    // pitch is shown with an offset of 1200 so that negative values fit the bar
    binding.arcProgressCent.setProgressByFloat(Math.round(config.getPitch() * scale + 1200));
    binding.arcProgress.setLabelText(Convert.to(config.getTempo(), ""));
    binding.arcProgressCent.setLabelText(Convert.to(config.getPitch(), ""));
  }

  @Override
  public void onStartTrackingTouch(View view, boolean fromUser) {}

  @Override
  public void onProgressChanged(View view, float progress, float max, boolean fromUser) {
    // Changes made from code, such as those in setComValue, arrive with fromUser false and are
    // ignored, so redrawing the bars never writes back into the config.
    if (!fromUser) {
      return;
    }
    TimeScale timeScale = EffectManager.getInstance().config.getTimeScale();
    // While dragging, only the config and the label change and nothing is applied. For example,
    // the pitch bar at 1500 gives (1500 - 1200) / 100 = 3.
    if (view.getId() == R.id.progress) {
      timeScale.setTempo(binding.arcProgress.getProgressByFloat() / scale);
      binding.arcProgress.setLabelText(Convert.to(timeScale.getTempo(), ""));
    } else if (view.getId() == R.id.submit_cdk_btn) {
      timeScale.setPitch((binding.arcProgressCent.getProgressByFloat() - 1200f) / scale);
      binding.arcProgressCent.setLabelText(Convert.to(timeScale.getPitch(), ""));
    }
  }

  @Override
  public void onStopTrackingTouch(View view, boolean fromUser) {
    // Stores the final position whatever fromUser says, then calls updateEffect, which is what
    // actually applies the change.
    TimeScale timeScale = EffectManager.getInstance().config.getTimeScale();
    if (view.getId() == R.id.progress) {
      timeScale.setTempo(binding.arcProgress.getProgressByFloat() / scale);
      binding.arcProgress.setLabelText(Convert.to(timeScale.getTempo(), ""));
    } else if (view.getId() == R.id.submit_cdk_btn) {
      timeScale.setPitch((binding.arcProgressCent.getProgressByFloat() - 1200f) / scale);
      binding.arcProgressCent.setLabelText(Convert.to(timeScale.getPitch(), ""));
    }
    updateEffect();
  }

  private void setProgressStyle(ArcSeekBar progressBar) {
    // The track and the progress use the same colour.
    int color = getResources().getColor(2131099688);
    progressBar.setNormalColor(color);
    progressBar.setProgressColor(color);
  }

  private void updateEffect() {
    // Cancelling the previous timer drops its pending apply, so several calls within 300 ms lead
    // to a single apply 300 ms after the last one.
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
    final Timer current = new Timer();
    timer = current;
    TimerTask timerTask =
        new TimerTask() {
          @Override
          public void run() {
            EffectManager.getInstance().apply();
            // The task cancels its own timer after its one run, which stops that timer's
            // background thread.
            current.cancel();
          }
        };
    timer.schedule(timerTask, 300);

    // Unlike the apply, the command is posted right away on every call.
    EffectCommand command = new EffectCommand(5, 0);
    command.type = EffectType.timescale;
    EffectDispatcher.getInstance().post(command);
  }

  @Override
  public void onClick(View view) {
    // Down buttons decrease and up buttons increase a bar. cb_ignore and tv_sign step the pitch
    // bar; chart and up_surround step the tempo bar.
    switch (view.getId()) {
      case R.id.cb_ignore:
        this.binding.arcProgressCent.decrease();
        break;
      case R.id.chart:
        this.binding.arcProgress.decrease();
        break;
      case R.id.tv_sign:
        this.binding.arcProgressCent.increase();
        break;
      case R.id.up_surround:
        this.binding.arcProgress.increase();
        break;
      default:
        break;
    }
  }

  @Override
  public void onSingleTapUp() {}
}
