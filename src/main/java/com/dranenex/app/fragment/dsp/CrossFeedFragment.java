/*
 * Shows and edits the crossfeed settings kept in EffectManager's config. The stored type picks
 * which group of rows is visible, and arc seek bars and step buttons change the mix and the
 * natureHs/natureLp values. Each seek bar position is a progress number mapped to and from the
 * model's float in setComValue and the two seek bar callbacks. Dragging updates the model live;
 * releasing a bar, picking a type or confirming a reset calls updateEffect, which posts a
 * crossfeed message and schedules a save. Handlers fetch the CrossFeed from
 * EffectManager.getInstance().config each time rather than keeping it in a field.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.transition.v_2;

import bindings.CrossFeedBinding;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.CrossFeed;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.display.DensityUtils;

import effect.EffectManager;

import effect.EffectType;
import event.MessageBus;

import java.util.Timer;
import java.util.TimerTask;

import androidx.lifecycle.viewmodel.CreationExtras;

import views.ViewFinder;

/**
 * Fragment for the crossfeed page. It is itself the click listener for the ten step buttons and
 * the change listener for the five arc seek bars, so both callbacks tell their sources apart by
 * view id.
 */
@Page(name = "交叉馈音")
public class CrossFeedFragment extends BaseBindingFragment<CrossFeedBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener{


    /**
     * Type picker built in initListPopup; it stays null until initViews has run.
     */
    private XUISimplePopup mListPopup;
    private float        scale = 10;

    // Looks up every view the layout requires; the first missing one is reported by its resource name.
    @Override
    public CrossFeedBinding viewBindingInflate(LayoutInflater inflater,
                                               ViewGroup container,
                                               boolean attachToRoot) {
        // Inflated with attachToRoot false and added by hand below, so the view is never attached
        // twice and is attached only when the caller asks.
        View view = inflater.inflate(R.layout.cross_feed, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // Holds the id being checked at each step, so after a break the error message names
        // exactly the view that was missing.
        int id;
        missingId:
        {
            // Several lookups are only checked and not kept. They still must exist, or inflation
            // fails even though the binding never uses them.
            id = 2131296396;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131296397;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131296398;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.mix_increase_button;
            XUIAlphaImageButton mixIncreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (mixIncreaseButton == null) break missingId;
            id = R.id.nature_hs_freq_increase_button;
            XUIAlphaImageButton natureHsFreqIncreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureHsFreqIncreaseButton == null) break missingId;
            id = R.id.btn_action;
            XUIAlphaImageButton natureHsGainIncreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureHsGainIncreaseButton == null) break missingId;
            id = R.id.btn_action_with_icon;
            XUIAlphaImageButton natureHsPreGainIncreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureHsPreGainIncreaseButton == null) break missingId;
            id = R.id.nature_lp_pre_gain_increase_button;
            XUIAlphaImageButton natureLpPreGainIncreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureLpPreGainIncreaseButton == null) break missingId;
            id = 2131296408;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131296409;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131296410;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.cancel_btn;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131296423;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.format_type;
            Button typeButton = (Button) ViewFinder.findChild(id, view);
            if (typeButton == null) break missingId;
            id = R.id.enable_switch;
            Switch enableSwitch = (Switch) ViewFinder.findChild(id, view);
            if (enableSwitch == null) break missingId;
            // The binding's seek bars come from these ids, for example mixSeekBar from
            // R.id.preset_roco_professional_device. onProgressChanged and onStopTrackingTouch
            // match the same ids, so an id changed here must be changed there too.
            id = R.id.preset_roco_professional_device;
            ArcSeekBar mixSeekBar = (ArcSeekBar) ViewFinder.findChild(id, view);
            if (mixSeekBar == null) break missingId;
            id = R.id.preset_roco_super_bass;
            LinearLayout mixLayout = (LinearLayout) ViewFinder.findChild(id, view);
            if (mixLayout == null) break missingId;
            id = R.id.record_pos_description;
            LinearLayout mpmFirstRow = (LinearLayout) ViewFinder.findChild(id, view);
            if (mpmFirstRow == null) break missingId;
            id = R.id.record_pos_switch_btn;
            LinearLayout mpmSecondRow = (LinearLayout) ViewFinder.findChild(id, view);
            if (mpmSecondRow == null) break missingId;
            id = R.id.mpm_third_row;
            LinearLayout mpmThirdRow = (LinearLayout) ViewFinder.findChild(id, view);
            if (mpmThirdRow == null) break missingId;
            id = R.id.mpm_fourth_row;
            LinearLayout mpmFourthRow = (LinearLayout) ViewFinder.findChild(id, view);
            if (mpmFourthRow == null) break missingId;
            id = R.id.sb_parent_layout;
            ArcSeekBar natureHsFreqSeekBar = (ArcSeekBar) ViewFinder.findChild(id, view);
            if (natureHsFreqSeekBar == null) break missingId;
            id = R.id.scale;
            ArcSeekBar natureHsGainSeekBar = (ArcSeekBar) ViewFinder.findChild(id, view);
            if (natureHsGainSeekBar == null) break missingId;
            id = R.id.scan_btn;
            ArcSeekBar natureHsPreGainSeekBar = (ArcSeekBar) ViewFinder.findChild(id, view);
            if (natureHsPreGainSeekBar == null) break missingId;
            id = R.id.scan_count_detail;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.scan_folder_detail;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.scan_progress_view;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.nature_lp_pre_gain_seek_bar;
            ArcSeekBar natureLpPreGainSeekBar = (ArcSeekBar) ViewFinder.findChild(id, view);
            if (natureLpPreGainSeekBar == null) break missingId;
            id = 2131297049;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297050;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297051;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297052;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297053;
            if ((ArcSeekBar) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.se_btn;
            LinearLayout natureFirstRow = (LinearLayout) ViewFinder.findChild(id, view);
            if (natureFirstRow == null) break missingId;
            id = R.id.search;
            LinearLayout natureSecondRow = (LinearLayout) ViewFinder.findChild(id, view);
            if (natureSecondRow == null) break missingId;
            id = 2131297212;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297213;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297214;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.mix_decrease_button2;
            XUIAlphaImageButton mixDecreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (mixDecreaseButton == null) break missingId;
            id = R.id.nature_hs_freq_decrease_button;
            XUIAlphaImageButton natureHsFreqDecreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureHsFreqDecreaseButton == null) break missingId;
            id = R.id.nature_hs_gain_decrease_button;
            XUIAlphaImageButton natureHsGainDecreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureHsGainDecreaseButton == null) break missingId;
            id = R.id.nature_hs_pre_gain_decrease_button;
            XUIAlphaImageButton natureHsPreGainDecreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureHsPreGainDecreaseButton == null) break missingId;
            id = R.id.tv_avatar;
            XUIAlphaImageButton natureLpPreGainDecreaseButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (natureLpPreGainDecreaseButton == null) break missingId;
            id = R.id.tv_content;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.tv_copyright;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297226;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.tv_message;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = 2131297239;
            if ((XUIAlphaImageButton) ViewFinder.findChild(id, view) == null) break missingId;
            id = R.id.view2;
            XUIAlphaImageButton resetButton = (XUIAlphaImageButton) ViewFinder.findChild(id, view);
            if (resetButton == null) break missingId;
            id = R.id.state_layout;
            StatefulLayout statefulLayout = (StatefulLayout) ViewFinder.findChild(id, view);
            if (statefulLayout == null) break missingId;
            // The root is cast to LinearLayout, so the cross_feed layout's root must be a
            // LinearLayout or this throws ClassCastException.
            return new CrossFeedBinding((LinearLayout) view, mixIncreaseButton,
                    natureHsFreqIncreaseButton, natureHsGainIncreaseButton, natureHsPreGainIncreaseButton,
                    natureLpPreGainIncreaseButton, typeButton, enableSwitch, mixSeekBar, mixLayout,
                    mpmFirstRow, mpmSecondRow, mpmThirdRow, mpmFourthRow, natureHsFreqSeekBar,
                    natureHsGainSeekBar, natureHsPreGainSeekBar, natureLpPreGainSeekBar, natureFirstRow,
                    natureSecondRow, mixDecreaseButton, natureHsFreqDecreaseButton, natureHsGainDecreaseButton,
                    natureHsPreGainDecreaseButton, natureLpPreGainDecreaseButton, resetButton, statefulLayout);
        }
        // Reached only through a break out of missingId, when the view for id was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // No extras are supplied to the default ViewModel factory for this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

  
    /**
     * Maps the stored type to a row group and a button label. Type 0, and any value other than 1
     * or 2 (such as 3 or -1), falls back to the mix group, so the label always matches the visible
     * rows.
     */
    private void initBtn(CrossFeed crossFeed) {
        if (crossFeed.getType() == 0 ){
            showMix();
            binding.typeButton.setText("混合交叉方式");
        }else if (crossFeed.getType() == 1){
            showNature();
            binding.typeButton.setText("自然交叉方式");
        }else if (crossFeed.getType() == 2){
            showMpm();
            binding.typeButton.setText("MPM交叉方式");
        }else {
            showMix();
            binding.typeButton.setText("混合交叉方式");
        }
    }

    /**
     * The items are listed in the same order as the type values 0, 1 and 2, so a click position is
     * stored directly as the type. The width is 170 dp, converted to pixels for the device's
     * density.
     */
    private void initListPopup() {
        mListPopup = new XUISimplePopup<>(getContext(), new String[]{"混合交叉方式", "自然交叉方式", "MPM交叉方式"})
                .create(DensityUtils.dip2px(getContext(), 170), (adapter, item, position) -> {
                    // Only positions 0 and 1 change the type. Position 2 leaves the stored type as
                    // it is and only shows a toast.
                    if (position != 2) {
                        CrossFeed crossFeed = EffectManager.getInstance().config.getCrossFeed();
                        crossFeed.setType(position);
                        // Saves right away; updateEffect then schedules a second save 300 ms
                        // later.
                        EffectManager.getInstance().save();
                        //发送指令
                        updateEffect();
                        //更新按钮
                        initBtn(crossFeed);
                    }else {
                        XToastUtils.info("作者正在努力更新");
                    }

                }).setHasDivider(true);
    }


    @Override
    public void initListeners() {
        // A static method reference works here because applyEnabledState touches no instance
        // state.
        binding.enableSwitch.setOnCheckedChangeListener(CrossFeedFragment::onEnabledChanged);
        binding.resetButton.setOnClickListener(this::onResetClick);
        // mListPopup is assigned only in initListPopup, so this tap relies on initViews having
        // already run.
        binding.typeButton.setOnClickListener(v -> mListPopup.showDown(v));

        // All five bars share this fragment as listener, so the callbacks below branch on the
        // bar's view id.
        binding.mixSeekBar.setOnChangeListener(this);
        binding.mixIncreaseButton.setOnClickListener(this);
        binding.mixDecreaseButton.setOnClickListener(this);

        binding.natureHsFreqSeekBar.setOnChangeListener(this);
        binding.natureHsGainSeekBar.setOnChangeListener(this);
        binding.natureHsPreGainSeekBar.setOnChangeListener(this);
        binding.natureLpPreGainSeekBar.setOnChangeListener(this);

        binding.natureHsFreqIncreaseButton.setOnClickListener(this);
        binding.natureHsGainIncreaseButton.setOnClickListener(this);
        binding.natureHsPreGainIncreaseButton.setOnClickListener(this);
        binding.natureLpPreGainIncreaseButton.setOnClickListener(this);

        binding.natureHsFreqDecreaseButton.setOnClickListener(this);
        binding.natureHsGainDecreaseButton.setOnClickListener(this);
        binding.natureHsPreGainDecreaseButton.setOnClickListener(this);
        binding.natureLpPreGainDecreaseButton.setOnClickListener(this);
    }

    private static void onEnabledChanged(CompoundButton buttonView, boolean isChecked) {
        applyEnabledState(buttonView, isChecked);
    }

    private void onResetClick(View v) {
        showResetConfirmDialog(v);
    }

   

    /**
     * Sets the enabled flag on the crossfeed of the config reached through the object that a_2.j
     * returns for the event and Event.Command.downVolume. It then saves, and passes a fresh Event
     * with Event.Command.upVolume to setCommandAndPost. The save falls between the two events.
     * This path skips updateEffect, so the switch posts no crossfeed message and schedules no
     * delayed save.
     */
    private static void applyEnabledState(CompoundButton buttonView, boolean isChecked) {
        Event event = new Event();
        android.support.v4.media.a_2.j(event, Event.Command.downVolume, event).config.getCrossFeed().setEnabled(isChecked);
        EffectManager.getInstance().save();
        event = new Event();
        org.jtransforms.dct.a_2.setCommandAndPost(event, Event.Command.upVolume, event);
    }

    /**
     * Restores default values for the type and all six numeric settings; the enabled flag is left
     * as it is. Through setComValue these land at mix progress 50, natureHsFreq 900, natureHsGain
     * 215, natureHsPreGain 185 and natureLpPreGain 105.
     */
    private void resetToDefaults(MaterialDialog dialog, DialogAction which) {
        CrossFeed crossFeed = EffectManager.getInstance().config.getCrossFeed();
        crossFeed.setType(0);
        crossFeed.setNatureHsFreq(900);
        crossFeed.setNatureHsGain(1.5f);
        crossFeed.setNatureHsPreGain(-1.5f);
        crossFeed.setNatureLpPreGain(-9.5f);
        crossFeed.setMix(0.5f);

        // The model is saved first, then the bars and the type button are refreshed from it, and
        // last updateEffect posts the change.
        EffectManager.getInstance().save();
        setComValue(crossFeed);
        initBtn(crossFeed);
        updateEffect();
    }

    private void showResetConfirmDialog(View v) {
        // The builder and four resource numbers go to e_2.k. onPositive attaches resetToDefaults
        // to the returned builder, so values reset only when the positive action is chosen.
        android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()),
                        2131952027, 2131951996, 2131951756, 2131951747)
                .onPositive(this::resetToDefaults)
                .show();
    }

    /**
     * Writes the model into the bars and their labels, the reverse of the mapping in the seek bar
     * callbacks.
     */
    private void setComValue(CrossFeed crossFeed) {
        // Mix is a 0..1 float shown as 0..100 progress: 0.5 becomes 50, and 0.123 becomes
        // round(12.3) = 12. The label shows the unrounded float through Convert.to.
        binding.mixSeekBar.setMax(100);
        binding.mixSeekBar.setProgressByFloat((float) Math.round(crossFeed.getMix() * 100));
        binding.mixSeekBar.setLabelText(Convert.to(crossFeed.getMix(), ""));

        // Frequency progress is the stored value itself, up to 5000, and the label has no
        // decimals, so 900 shows as "900".
        binding.natureHsFreqSeekBar.setMax(5000);
        binding.natureHsFreqSeekBar.setProgressByFloat((float) Math.round(crossFeed.getNatureHsFreq()));
        binding.natureHsFreqSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsFreq(), 0));


        // Gains use progress = gain * 10 + 200, so the range 0..400 covers -20..20 in steps of
        // 0.1. For example, 1.5 becomes 215 and -1.5 becomes 185. The same mapping is used for
        // both pre-gain bars below.
        binding.natureHsGainSeekBar.setMax(400);
        binding.natureHsGainSeekBar.setProgressByFloat((float) Math.round((crossFeed.getNatureHsGain() * 10.0f + 200.0f)));
        binding.natureHsGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsGain(), 2));

        binding.natureHsPreGainSeekBar.setMax(400);
        binding.natureHsPreGainSeekBar.setProgressByFloat((float) Math.round((crossFeed.getNatureHsPreGain() * 10.0f + 200.0f)));
        binding.natureHsPreGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsPreGain(), 2));

        binding.natureLpPreGainSeekBar.setMax(400);
        binding.natureLpPreGainSeekBar.setProgressByFloat((float) Math.round((crossFeed.getNatureLpPreGain() * 10.0f + 200.0f)));
        binding.natureLpPreGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureLpPreGain(), 2));
    }

    @Override
    public void initViews() {
        // The bar styles, switch state, values and visible rows are all set synchronously. The
        // loading state then covers them for a fixed 500 ms, and the popup is built last.
        CrossFeed crossFeed = EffectManager.getInstance().config.getCrossFeed();
        setProgressStyle(binding.mixSeekBar);
        setProgressStyle(binding.natureHsFreqSeekBar);
        setProgressStyle(binding.natureHsGainSeekBar);
        setProgressStyle(binding.natureHsPreGainSeekBar);
        setProgressStyle(binding.natureLpPreGainSeekBar);
        binding.enableSwitch.setChecked(crossFeed.isEnabled());
        binding.statefulLayout.showLoading();
        setComValue(crossFeed);
        initBtn(crossFeed);
        // The delay is fixed and does not wait for any work; showContent runs on the UI thread
        // after 500 ms.
        ThreadUtils.runOnUiThreadDelayed(()->{
            binding.statefulLayout.showContent();
        },500);
        initListPopup();
    }

    private void setProgressStyle(ArcSeekBar seekBar) {
        // One color resource is used for both the normal and the progress color.
        int color = getResources().getColor(2131099688);
        seekBar.setNormalColor(color);
        seekBar.setProgressColor(color);
    }

    @Override
    public void onClick(View v) {
        // Matches the button ids bound in viewBindingInflate. For example, R.id.btn_action is
        // natureHsGainIncreaseButton and R.id.tv_avatar is natureLpPreGainDecreaseButton. Any
        // other id falls through to default and does nothing.
        switch (v.getId()){
            case R.id.mix_increase_button:
                binding.mixSeekBar.increase();
                break;
            case R.id.nature_hs_freq_increase_button:
                binding.natureHsFreqSeekBar.increase();
                break;
            case R.id.btn_action:
                binding.natureHsGainSeekBar.increase();
                break;
            case R.id.btn_action_with_icon:
                binding.natureHsPreGainSeekBar.increase();
                break;
            case R.id.nature_lp_pre_gain_increase_button:
                binding.natureLpPreGainSeekBar.increase();
                break;
            case R.id.mix_decrease_button2:
                binding.mixSeekBar.decrease();
                break;
            case R.id.nature_hs_freq_decrease_button:
                binding.natureHsFreqSeekBar.decrease();
                break;
            case R.id.nature_hs_gain_decrease_button:
                binding.natureHsGainSeekBar.decrease();
                break;
            case R.id.nature_hs_pre_gain_decrease_button:
                binding.natureHsPreGainSeekBar.decrease();
                break;
            case R.id.tv_avatar:
                binding.natureLpPreGainSeekBar.decrease();
                break;
            default:
        }
    }

    @Override
    public void onProgressChanged(View view, float max, float progress, boolean fromUser) {
        // Returns early unless the change came from the user, so only user changes write to the
        // model here.
        if (!fromUser) {
            return;
        }
        // Updates the model and the label but neither saves nor posts; that is left to
        // onStopTrackingTouch when the drag ends.
        CrossFeed crossFeed = EffectManager.getInstance().config.getCrossFeed();
        if (view.getId() == R.id.preset_roco_professional_device) {
            crossFeed.setMix(binding.mixSeekBar.getProgressByFloat() / 100.0f);
            binding.mixSeekBar.setLabelText(Convert.to(crossFeed.getMix(), ""));
        } else if (view.getId() == R.id.sb_parent_layout) {
            float progress2 = binding.natureHsFreqSeekBar.getProgressByFloat();
            // Frequencies below 20 are raised to 20 in the model and the label: progress 5 stores
            // 20 and shows "20". The bar's own position is not changed.
            if (progress2 < 20) {
                progress2 = 20;
            }
            crossFeed.setNatureHsFreq(progress2);
            binding.natureHsFreqSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsFreq(), 0));
        } else if (view.getId() == R.id.scale) {
            // Reverses the gain mapping: progress 185 gives (185 - 200) / 10 = -1.5.
            crossFeed.setNatureHsGain((binding.natureHsGainSeekBar.getProgressByFloat() - 200) / 10.0f);
            binding.natureHsGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsGain(), 2));
        } else if (view.getId() == R.id.scan_btn) {
            crossFeed.setNatureHsPreGain((binding.natureHsPreGainSeekBar.getProgressByFloat() - 200) / 10.0f);
            binding.natureHsPreGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsPreGain(), 2));
        } else if (view.getId() == R.id.nature_lp_pre_gain_seek_bar) {
            crossFeed.setNatureLpPreGain((binding.natureLpPreGainSeekBar.getProgressByFloat() - 200) / 10.0f);
            binding.natureLpPreGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureLpPreGain(), 2));
        }
    }

    @Override
    public void onStartTrackingTouch(View view, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(View view, boolean fromUser) {
        // Applies the same conversions without the fromUser check, so the final position always
        // reaches the model, and then calls updateEffect once per release.
        CrossFeed crossFeed = EffectManager.getInstance().config.getCrossFeed();
        if (view.getId() == R.id.preset_roco_professional_device) {
            crossFeed.setMix(binding.mixSeekBar.getProgressByFloat() / 100.0f);
            binding.mixSeekBar.setLabelText(Convert.to(crossFeed.getMix(), ""));
        } else if (view.getId() == R.id.sb_parent_layout) {
            float progress2 = binding.natureHsFreqSeekBar.getProgressByFloat();
            if (progress2 < 20) {
                progress2 = 20;
            }
            crossFeed.setNatureHsFreq(progress2);
            binding.natureHsFreqSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsFreq(), 0));
        } else if (view.getId() == R.id.scale) {
            crossFeed.setNatureHsGain((binding.natureHsGainSeekBar.getProgressByFloat() - 200) / 10.0f);
            binding.natureHsGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsGain(), 2));
        } else if (view.getId() == R.id.scan_btn) {
            crossFeed.setNatureHsPreGain((binding.natureHsPreGainSeekBar.getProgressByFloat() - 200) / 10.0f);
            binding.natureHsPreGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureHsPreGain(), 2));
        } else if (view.getId() == R.id.nature_lp_pre_gain_seek_bar) {
            crossFeed.setNatureLpPreGain((binding.natureLpPreGainSeekBar.getProgressByFloat() - 200) / 10.0f);
            binding.natureLpPreGainSeekBar.setLabelText(NumberUtils.format(crossFeed.getNatureLpPreGain(), 2));
        }

        updateEffect();
    }

    @Override
    public void onSingleTapUp() {

    }

    /**
     * Each show method sets all seven rows, so exactly one group is visible at a time. A new row
     * must be added to all three methods.
     */
    private void showMix(){
        binding.mixLayout.setVisibility(View.VISIBLE);
        binding.natureFirstRow.setVisibility(View.GONE);
        binding.natureSecondRow.setVisibility(View.GONE);
        binding.mpmFirstRow.setVisibility(View.GONE);
        binding.mpmSecondRow.setVisibility(View.GONE);
        binding.mpmThirdRow.setVisibility(View.GONE);
        binding.mpmFourthRow.setVisibility(View.GONE);
    }

    private void showNature(){
        binding.mixLayout.setVisibility(View.GONE);
        binding.natureFirstRow.setVisibility(View.VISIBLE);
        binding.natureSecondRow.setVisibility(View.VISIBLE);
        binding.mpmFirstRow.setVisibility(View.GONE);
        binding.mpmSecondRow.setVisibility(View.GONE);
        binding.mpmThirdRow.setVisibility(View.GONE);
        binding.mpmFourthRow.setVisibility(View.GONE);
    }

    private void showMpm(){
        binding.mixLayout.setVisibility(View.GONE);
        binding.natureFirstRow.setVisibility(View.GONE);
        binding.natureSecondRow.setVisibility(View.GONE);
        binding.mpmFirstRow.setVisibility(View.VISIBLE);
        binding.mpmSecondRow.setVisibility(View.VISIBLE);
        binding.mpmThirdRow.setVisibility(View.VISIBLE);
        binding.mpmFourthRow.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the most recently scheduled Timer, so the next call can cancel a save that is still
     * pending. Each call starts a new Timer and its thread.
     */
    private Timer timer;
    // Saves once changes have paused for 300 ms, then announces the crossfeed change.
    private void updateEffect(){
        // Cancelling the earlier Timer drops its pending save, so quick repeated calls end in a
        // single save 300 ms after the last one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Captured in a final local so the task can cancel its own Timer after saving, which ends
        // that thread. The save runs on the Timer's background thread, not the UI thread.
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                EffectManager.getInstance().save();
                current.cancel();
            }
        }, 300);
        // The message is posted synchronously on every call, before the delayed save and without
        // the 300 ms wait. It is a v_2 built with 5 and 0, with its b field set to
        // EffectType.crossfeed.
        v_2 message = new v_2(5, 0);
        message.b = EffectType.crossfeed;
        MessageBus.getInstance().post(message);
    }

}
