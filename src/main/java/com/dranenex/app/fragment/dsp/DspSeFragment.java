/*
 * Shows ten switchable sound-enhancement bands and a hifi switch, and keeps the live processing
 * objects of the AudioEffectProcessor singleton and its stored SimpleEffect config in step with
 * each choice. initViews builds one row per band from the config and hands the rows to a
 * CheckableAdapter, whose listener passes each toggle to handleBandToggle by row position. Turning
 * a band or hifi on or off also turns the whole effect on through first() if it was off. Each
 * change ends with restartTimer. Reset clears every row's flag and every band in both the
 * processor and the config, but leaves hifi and the overall switch as they were.
 */
package com.dranenex.app.fragment.dsp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.SimpleEffect;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.dranenex.app.widget.guidview.GuideListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.list.CheckableAdapter;
import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.BiquadFilter;
import app.databinding.DspSeBinding;
import guide.GuideCaseHelper;

@Page(anim = CoreAnim.slide)
public class DspSeFragment extends BaseFragment<DspSeBinding> {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so view-model factories get no default creation extras from this
        // page.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // The title, back button and menu all live on the binding's toolbar, so initTitle returns
        // null after setting them up; section_detail supplies the menu_reset and menu_enabled
        // items that handleMenuItem handles.
        binding.toolbar.setTitle(R.string.dsp_se_header);
        binding.toolbar.setNavigationOnClickListener(this::handleNavigationClick);
        binding.toolbar.inflateMenu(R.menu.section_detail);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        return null;
    }

    @Override
    public void initViews() {
        FragmentActivity context = getActivity();
        // The adapter gets the same list object that is filled below, so adding rows to items
        // changes what the adapter shows without handing it a new list.
        CheckableAdapter adapter = new CheckableAdapter();
        adapter.context = context;
        ArrayList<Object[]> items = new ArrayList<>();
        adapter.items = items;
        binding.recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // The config is read once here to set the starting state of the rows and of the
        // menu_enabled check.
        SimpleEffect simpleEffect = AudioEffectProcessor.getInstance().config.getSimpleEffect();
        binding.toolbar.getMenu().findItem(R.id.menu_enabled).setChecked(simpleEffect.isEnabled());

        List<Object[]> dataList = new ArrayList<>();
        // Each row is {title, subtitle, checked}. Its position 0 to 9 is the band index that
        // handleBandToggle switches on, so this order must match that method and reset(); element
        // 2 is the flag reset() clears.
        dataList.add(new Object[]{getString(R.string.dsp_se_group1), "Experience ultra-low frequency", simpleEffect.isBassSupper()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group2), "Bass Boost", simpleEffect.isBassBoost()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group3), "Bass Bounciness", simpleEffect.isBassStrengthness()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group4), "Bass Richness", simpleEffect.isBassThickness()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group5), "Vocal Weight", simpleEffect.isVoiceThickness()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group6), "Vocal Clarity", simpleEffect.isVoiceSharp()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group7), "High Freq Details", simpleEffect.isTrebleDetail()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group8), "High Freq Brightness", simpleEffect.isTrebleBrightness()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group9), "Low Freq Field Expansion", simpleEffect.isBassEthereal()});
        dataList.add(new Object[]{getString(R.string.dsp_se_group10), "High Freq Field Expansion", simpleEffect.isTrebleEthereal()});

        // The shared list is refilled and then notifyDataSetChanged makes the RecyclerView bind
        // all ten rows.
        items.clear();
        items.addAll(dataList);
        adapter.notifyDataSetChanged();
        adapter.listener = new SeMenuListener(this);
        binding.hifiLayout.setOnClickListener(this::handleHifiClick);
        // If hifi was left on, only the animation is restarted so the image matches the stored
        // flag; the config is not written here.
        if (AudioEffectProcessor.getInstance().config.getSimpleEffect().isHifiEnabled()) {
            startHifi();
        }
        binding.infoButton.setOnClickListener(this::handleInfoClick);

        // Runs 500 ms after initViews. The guide is shown only the first time the "DspSe_Hifi" key
        // is checked while the page's view still stands, and it points at hifiImage.
        binding.toolbar.postDelayed(() -> {
            //第一次显示引导
            if (getView() != null && AppUtil.isFirstShowGuide("DspSe_Hifi")) {
                showTextGuideView();
            }
        }, 500);
    }

    @Override
    public DspSeBinding viewBindingInflate(LayoutInflater inflater, @Nullable ViewGroup container, boolean createParent) {
        return DspSeBinding.inflate(inflater, container, createParent);
    }

    private void handleNavigationClick(View view) {
        popToBack();
    }

    /**
     * Reset clears all bands. menu_enabled flips its own check and stores the new state as the
     * SimpleEffect master switch. True is returned for every item, so each click counts as
     * handled.
     */
    private boolean handleMenuItem(android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            reset();
        } else if (item.getItemId() == R.id.menu_enabled) {
            // The check is flipped by hand before it is read: a checked item becomes unchecked,
            // and setEnabled(false) then stores that.
            item.setChecked(!item.isChecked());

            AudioEffectProcessor.getInstance().config.getSimpleEffect().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    /**
     * Maps a row index to one processor field and one config setter. Rows 0 and 2 to 6 set enabled
     * on a BiquadFilter, row 1 sets the bassBoost flag, and rows 7 to 9 use setters on
     * simpleEffect. For example, index 4 with true sets voiceThicknessFilter.enabled and calls
     * setVoiceThickness(true). An index outside 0 to 9 changes no band but still runs the two
     * calls at the end.
     */
    private void handleBandToggle(int bandIndex, boolean toggled) {
        if (bandIndex == 0) {
            ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.bassSupperFilter).enabled = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassSupper(toggled);
        } else if (bandIndex == 1) {
            AudioEffectProcessor.getInstance().simpleEffect.bassBoost = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassBoost(toggled);
        } else if (bandIndex == 2) {
            ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.bassStrengthnessFilter).enabled = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassStrengthness(toggled);
        } else if (bandIndex == 3) {
            ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.bassThicknessFilter).enabled = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassThickness(toggled);
        } else if (bandIndex == 4) {
            ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.voiceThicknessFilter).enabled = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setVoiceThickness(toggled);
        } else if (bandIndex == 5) {
            ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.voiceSharpFilter).enabled = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setVoiceSharp(toggled);
        } else if (bandIndex == 6) {
            ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.trebleDetailFilter).enabled = toggled;
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setTrebleDetail(toggled);
        } else if (bandIndex == 7) {
            AudioEffectProcessor.getInstance().simpleEffect.setTrebleBrightness(toggled);
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setTrebleBrightness(toggled);
        } else if (bandIndex == 8) {
            AudioEffectProcessor.getInstance().simpleEffect.setBassEthereal(toggled);
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassEthereal(toggled);
        } else if (bandIndex == 9) {
            AudioEffectProcessor.getInstance().simpleEffect.setTrebleEthereal(toggled);
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setTrebleEthereal(toggled);
        }

        // Any band toggle, on or off, also switches the whole effect on if it was off, so the
        // change can be heard.
        first();
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Flips the stored hifi flag. Turning it off stops the image animation, and turning it on
     * starts it. Either way the timer restarts and the master switch is turned on if needed.
     */
    private void handleHifiClick(View view) {
        if (AudioEffectProcessor.getInstance().config.getSimpleEffect().isHifiEnabled()) {
            //关闭动画
            binding.hifiImage.clearAnimation();
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setHifiEnabled(false);
        } else {
            //开启动画
            startHifi();
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setHifiEnabled(true);
        }
        AudioEffectProcessor.getInstance().restartTimer();
        first();
    }

    private void handleInfoClick(View view) {
        initNormalPopupIfNeed();
    }

    /**
     * Sets element 2 of every row to false and redraws, then turns off all ten bands in the
     * processor and the config, in the same order as handleBandToggle. first() is not called, so
     * the master switch keeps its state, and hifi is left alone.
     */
    private void reset() {
        CheckableAdapter adapter = (CheckableAdapter) binding.recyclerView.getAdapter();
        Iterator<Object[]> iterator = adapter.items.iterator();
        while (iterator.hasNext()) {
            Object[] dataArray = iterator.next();
            dataArray[2] = false;
        }
        adapter.notifyDataSetChanged();

        ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.bassSupperFilter).enabled = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassSupper(false);
        AudioEffectProcessor.getInstance().simpleEffect.bassBoost = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassBoost(false);
        ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.bassStrengthnessFilter).enabled = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassStrengthness(false);
        ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.bassThicknessFilter).enabled = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassThickness(false);
        ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.voiceThicknessFilter).enabled = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setVoiceThickness(false);
        ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.voiceSharpFilter).enabled = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setVoiceSharp(false);
        ((BiquadFilter) AudioEffectProcessor.getInstance().simpleEffect.trebleDetailFilter).enabled = false;
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setTrebleDetail(false);
        AudioEffectProcessor.getInstance().simpleEffect.setTrebleBrightness(false);
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setTrebleBrightness(false);
        AudioEffectProcessor.getInstance().simpleEffect.setBassEthereal(false);
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setBassEthereal(false);
        AudioEffectProcessor.getInstance().simpleEffect.setTrebleEthereal(false);
        AudioEffectProcessor.getInstance().config.getSimpleEffect().setTrebleEthereal(false);
        // One timer restart covers all ten changes above.
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Builds a guide that points at hifiImage with the first guide text. Dismissing it turns hifi
     * on just as a click from off would: it starts the animation, stores the flag, restarts the
     * timer and turns the master switch on. Skipping it does nothing.
     */
    private void showTextGuideView() {
        GuideCaseBuilder guidePageStep2 = new GuideCaseBuilder(getActivity());
        guidePageStep2.text = getString(R.string.dsp_se_guide_text1);
        guidePageStep2.gravity = 1;
        guidePageStep2.targetView = binding.hifiImage;
        guidePageStep2.listener = new GuideListener() {
            @Override
            public void onDismiss(String key) {
                startHifi();
                AudioEffectProcessor.getInstance().config.getSimpleEffect().setHifiEnabled(true);
                AudioEffectProcessor.getInstance().restartTimer();
                first();
            }

            @Override
            public void onSkipped(String key) {

            }
        };
        GuideCaseView guideStep2 = guidePageStep2.build();
        // The view is built on the calling thread, and only showing it is posted to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
                guideCaseHelper.setView(guideStep2);
                guideCaseHelper.show();
            }
        });
    }

    private void startHifi() {
        // Loads a fresh hifi1 animation on each call; handleHifiClick stops it with
        // clearAnimation.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.hifi1);
        binding.hifiImage.startAnimation(animation);
    }

    /**
     * Turns the SimpleEffect master switch on only when it is off, and ticks the menu item to
     * match; when it is already on, nothing changes.
     */
    private void first() {
        SimpleEffect simpleEffect = AudioEffectProcessor.getInstance().config.getSimpleEffect();
        if (!simpleEffect.isEnabled()) {
            simpleEffect.setEnabled(true);
            binding.toolbar.getMenu().findItem(R.id.menu_enabled).setChecked(simpleEffect.isEnabled());
        }
    }

    /**
     * 直接添加引导View
     */
    private void initNormalPopupIfNeed() {
        // Builds the popup on the activity that ActivityUtils reports as topmost, not on
        // getActivity().
        Activity context = ActivityUtils.getTopActivity();
        GuideCaseBuilder builder = new GuideCaseBuilder(context);
        builder.text = getString(R.string.dsp_se_info_text);
        // The 15 dp offset is turned into pixels for the current screen density.
        builder.offset = SizeUtils.dp2px(15);
        builder.shape = 0;
        builder.gravity = 1;
        builder.direction = 0;

        GuideCaseView view = builder.build();
        GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
        guideCaseHelper.setView(view);
        guideCaseHelper.show();
    }

    // Bridges for SeMenuListener (toolbar menu and the band rows of CheckableAdapter).
    public static boolean onMenuItemSelected(DspSeFragment fragment, android.view.MenuItem item) {
        return fragment.handleMenuItem(item);
    }

    public static void onBandToggled(DspSeFragment fragment, int bandIndex, boolean toggled) {
        fragment.handleBandToggle(bandIndex, toggled);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static void onHifiClick(DspSeFragment fragment, android.view.View arg) {
        fragment.handleHifiClick(arg);
    }

    public static void onInfoClick(DspSeFragment fragment, android.view.View arg) {
        fragment.handleInfoClick(arg);
    }

    public static void onNavigationClick(DspSeFragment fragment, android.view.View arg) {
        fragment.handleNavigationClick(arg);
    }
}
