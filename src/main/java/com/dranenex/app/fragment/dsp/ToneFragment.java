/*
 * Shows and edits the tone section of the shared EffectManager config. This covers an enable
 * switch, a list of the tone filter bands, one seek bar for the Q of the first band, one for the
 * percep value, and a reset dialog. viewBindingInflate only checks that the layout's views exist.
 * initViews then looks them up into fields and fills the list after a 500 ms delay, and
 * initListeners, which uses those fields, wires the controls. Each edit writes the config, pushes
 * changed bands with updateBand and calls apply. A separate click listener opens a dialog that
 * adds a new band.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.EffectCommand;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.picker.XSeekBar;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import d3.ToneBandAdapter;

import effect.EffectManager;

import java.util.List;

import k3.ToneBinding;

import l3.EffectDispatcher;
import effect.EffectType;

import org.jtransforms.dct.CommandSender;

@Page(name = "低音中音高音")
public class ToneFragment extends BaseBindingFragment<ToneBinding> {
  /**
   * Used to scroll the list after a band is added; it is created in initViews.
   */
  private g3.TopSmoothScroller mTopScroller;
  private RecyclerView listView;
  private StatefulLayout statefulLayout;
  private Switch enabledSwitch;
  private XSeekBar lowTone;
  private XSeekBar lowPercep;
  private XUIAlphaImageButton reset;
  /**
   * autoDismiss is false, so the dialog stays open on invalid input and each button must call
   * dismiss itself.
   */
  private View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new MaterialDialog.Builder(getContext())
              .customView(R.layout.fragment_preference_item_first_level, true)
              .title("新增滤波器")
              .positiveText("确定")
              .negativeText("取消")
              .cancelable(false)
              .autoDismiss(false)
              .onNegative(
                  new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                      dialog.dismiss();
                    }
                  })
              .onPositive(
                  new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                      MaterialSpinner spinner = (MaterialSpinner) dialog.findViewById(R.id.spinner);
                      MaterialEditText textView = (MaterialEditText) dialog.findViewById(R.id.text_view);
                      float freq = Convert.to(textView.getEditValue(), 0f);
                      // Accepts frequencies from 20 to 22000 inclusive. A value such as 15 or
                      // 25000 shows a toast and returns, leaving the dialog open for correction.
                      if (freq > 22000f || freq < 20f) {
                        XToastUtils.toast("您的频率已经超出合适的范围");
                        return;
                      }
                      // A new band starts flat, with gain 0 and Q 0.707.
                      Band band = new Band();
                      band.setFreq(freq);
                      band.setGain(0);
                      band.setQ(0.707f);
                      // Maps the spinner index to band type codes in a fixed order: 0→3, 1→5, 2→6,
                      // 3→0, 4→1, 5→2, 6→4. Any other index leaves the type at the Band default.
                      switch (spinner.getSelectedIndex()) {
                        case 0:
                          band.setType(3);
                          break;
                        case 1:
                          band.setType(5);
                          break;
                        case 2:
                          band.setType(6);
                          break;
                        case 3:
                          band.setType(0);
                          break;
                        case 4:
                          band.setType(1);
                          break;
                        case 5:
                          band.setType(2);
                          break;
                        case 6:
                          band.setType(4);
                          break;
                        default:
                          break;
                      }
                      // The band is registered with the manager through addBand and also appended
                      // to the config's EQ filter list before a single apply. The scroll target is
                      // the new list size, so three existing filters give a target of 4.
                      List<Band> filters = EffectManager.getInstance().config.getEqFilters();
                      EffectManager.getInstance().addBand(band);
                      filters.add(band);
                      EffectManager.getInstance().apply();
                      listView.getAdapter().notifyDataSetChanged();
                      statefulLayout.showContent();
                      mTopScroller.setTargetPosition(filters.size());
                      listView.getLayoutManager().startSmoothScroll(mTopScroller);
                      dialog.dismiss();
                    }
                  })
              .show();
        }
      };

  @Override
  public ToneBinding viewBindingInflate(
      final LayoutInflater inflater, final ViewGroup container, boolean attachToRoot) {
    final View view = inflater.inflate(R.layout.dialog_tone_config, container, false);
    if (attachToRoot) {
      container.addView(view);
    }
    // Uses the same pattern as the time-scale page: id records the view being checked so the
    // exception names the first missing one. Only the root goes into ToneBinding, and initViews
    // looks the children up again.
    int id = R.id.enable_switch;
    Switch arcSwitch = (Switch) ViewFinder.findChildViewById(id, view);
    if (arcSwitch != null) {
      id = R.id.recycle_view;
      RecyclerView recycleView = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recycleView != null) {
        id = R.id.low_pre;
        XSeekBar lowPre = (XSeekBar) ViewFinder.findChildViewById(id, view);
        if (lowPre != null) {
          id = R.id.low_tone;
          XSeekBar lowTone = (XSeekBar) ViewFinder.findChildViewById(id, view);
          if (lowTone != null) {
            id = R.id.view2;
            XUIAlphaImageButton resetButton =
                (XUIAlphaImageButton) ViewFinder.findChildViewById(id, view);
            if (resetButton != null) {
              id = R.id.state_layout;
              StatefulLayout statefulLayout =
                  (StatefulLayout) ViewFinder.findChildViewById(id, view);
              if (statefulLayout != null) {
                return new ToneBinding((LinearLayout) view);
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
    mTopScroller = new g3.TopSmoothScroller(getContext());
    // The fields assigned here are read by initListeners and by the add-band listener, so this
    // method must run before either of them.
    statefulLayout = findViewById(R.id.state_layout);
    enabledSwitch = findViewById(R.id.enable_switch);
    reset = findViewById(R.id.view2);
    lowTone = findViewById(R.id.low_tone);
    lowPercep = findViewById(R.id.low_pre);
    enabledSwitch.setChecked(EffectManager.getInstance().config.isEnabledTone());
    statefulLayout.showLoading();
    listView = findViewById(R.id.recycle_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(linearLayoutManager);
    listView.setItemAnimator(new DefaultItemAnimator());
    g3.DividerItemDecoration divider =
        new g3.DividerItemDecoration(
            getContext(), SizeUtils.dp2px(0.5f), getResources().getColor(2131099686));
    listView.addItemDecoration(divider);
    // After 500 ms, a null or empty tone filter list shows the empty state with its message
    // resource, and any other list shows the content. The adapter is created from that same list
    // in both cases.
    ThreadUtils.runOnUiThreadDelayed(
        new Runnable() {
          @Override
          public void run() {
            List<Band> filterArrayList = EffectManager.getInstance().config.getToneFilters();
            if (filterArrayList == null || filterArrayList.isEmpty()) {
              statefulLayout.showEmpty(2131951878);
            } else {
              statefulLayout.showContent();
            }
            ToneBandAdapter equalizerAdapter = new ToneBandAdapter(getContext(), filterArrayList);
            listView.setAdapter(equalizerAdapter);
            listView.getAdapter().notifyDataSetChanged();
          }
        },
        500);
  }

  @Override
  public void initListeners() {
    enabledSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          // Follows the same order as the time-scale switch: downVolume, set the tone flag, apply,
          // then upVolume.
          Event event = new Event();
          CommandDispatcher.dispatch(event, Event.Command.downVolume, event)
              .config
              .setEnabledTone(isChecked);
          EffectManager.getInstance().apply();
          Event upEvent = new Event();
          CommandSender.send(upEvent, Event.Command.upVolume, upEvent);
        });
    reset.setOnClickListener(
        view -> {
          DialogTexts.apply(
                  new MaterialDialog.Builder(getContext()),
                  2131952027,
                  2131951996,
                  2131951756,
                  2131951747)
              .onPositive(
                  (dialog, which) -> {
                    // Reset assumes at least four tone bands, since get(3) throws on a shorter
                    // list. It sets band 0 to 70 Hz with Q 1.3 and bands 1 to 3 to 600, 3500 and
                    // 10000 Hz with Q 1.5, all at gain 0.
                    List<Band> filterArrayList =
                        EffectManager.getInstance().config.getToneFilters();
                    filterArrayList.get(0).setFreq(70);
                    filterArrayList.get(1).setFreq(600);
                    filterArrayList.get(2).setFreq(3500);
                    filterArrayList.get(3).setFreq(10000);
                    filterArrayList.get(0).setGain(0);
                    filterArrayList.get(1).setGain(0);
                    filterArrayList.get(2).setGain(0);
                    filterArrayList.get(3).setGain(0);
                    filterArrayList.get(0).setQ(1.3f);
                    filterArrayList.get(1).setQ(1.5f);
                    filterArrayList.get(2).setQ(1.5f);
                    filterArrayList.get(3).setQ(1.5f);
                    // Each band is pushed to the manager with updateBand and percep is set to 0
                    // before a single apply.
                    EffectManager.getInstance().updateBand(filterArrayList.get(0));
                    EffectManager.getInstance().updateBand(filterArrayList.get(1));
                    EffectManager.getInstance().updateBand(filterArrayList.get(2));
                    EffectManager.getInstance().updateBand(filterArrayList.get(3));
                    EffectManager.getInstance().config.getPercep().setValue(0f);
                    listView.getAdapter().notifyDataSetChanged();
                    EffectManager.getInstance().apply();
                    // Position 5 gives Q 0.8 + 0.5 = 1.3, which matches band 0 after the reset.
                    // Position 0 matches percep 0.
                    lowTone.setDefaultValue(5);
                    lowPercep.setDefaultValue(0);
                  })
              .show();
        });
    // the seek bar position maps to a Q value of 0.8 + position / 10
    int progress =
        Math.round((EffectManager.getInstance().config.getToneFilters().get(0).getQ() - 0.8f)
            * 10);
    // For example, a stored Q of 1.3 gives round(0.5 * 10) = 5. With max 8, the bar covers Q 0.8
    // to 1.6.
    lowTone.setDefaultValue(progress);
    lowTone.setMax(8);
    lowTone.setOnSeekBarListener(
        new XSeekBar.OnSeekBarListener() {
          @Override
          public void onValueChanged(XSeekBar seekBar, int value) {
            // A value of 3 gives Q 1.1. Only the first tone band changes, and it is pushed and
            // applied on every change.
            float q = 0.8f + value / 10f;
            Band band = EffectManager.getInstance().config.getToneFilters().get(0);
            band.setQ(q);
            EffectManager.getInstance().updateBand(band);
            EffectManager.getInstance().apply();
          }
        });
    float value = EffectManager.getInstance().config.getPercep().getValue();
    // Percep is stored as position / 10, so 1.2 is position 12, and max 25 covers 0 to 2.5.
    lowPercep.setDefaultValue(Math.round(value * 10));
    lowPercep.setMax(25);
    lowPercep.setOnSeekBarListener(
        new XSeekBar.OnSeekBarListener() {
          @Override
          public void onValueChanged(XSeekBar seekBar, int value) {
            EffectManager.getInstance().config.getPercep().setValue(value / 10f);
            EffectManager.getInstance().apply();
          }
        });
  }

  private void updateEffect() {
    // Builds an EffectCommand(5, 0), tags it with the percep type and posts it to the dispatcher;
    // the config is not touched.
    EffectCommand command = new EffectCommand(5, 0);
    command.type = EffectType.percep;
    EffectDispatcher.getInstance().post(command);
  }
}
