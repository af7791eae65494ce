/*
 * Shows and edits the ambisonic settings of the shared AudioEffectProcessor through a grid of
 * knobs, a set of direction and surround checkboxes, and a two-option radio group. initViews
 * copies the config's current Ambisonic into the views, builds the knob rows, and only then
 * attaches the listeners. From then on each change is written twice, first into the config's
 * Ambisonic and then into the matching field of the live processor.ambisonic object, and
 * restartTimer is called after it. Toolbar items reset everything, toggle the master switch, apply
 * one of three presets through updateAmbi, or show a guide bubble. Knob callbacks are dropped for
 * about a second after setup, through the volatile isInit flag.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Ambisonic;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;
import app.databinding.SettingsFormBinding;
import guide.GuideCaseHelper;

/**
 * The SettingsFormBinding this fragment works through is built by viewBindingInflate below, so
 * every binding field used here is one of the views looked up there.
 */
@Page(anim = CoreAnim.slide)
public class DspAmbisonicFragment extends BaseFragment<SettingsFormBinding> {

    /**
     * Starts true and is cleared once, about 1000 ms after initViews, by the TimerTask scheduled
     * there. That task runs on the Timer's background thread while applyParam reads the flag on
     * the main thread, and volatile makes the write visible across threads. While it is true, knob
     * callbacks reach neither the config nor the engine.
     */
    private volatile boolean isInit = true;

    /**
     * Builds a text bubble showing the recycler_tip string and displays it through a
     * GuideCaseHelper. It is anchored on whatever ActivityUtils reports as the top activity, not
     * on this fragment's own context.
     */
    private void showTextGuideView() {
        GuideCaseBuilder builder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        builder.text = getString(R.string.recycler_tip);
        // The padding is given as 15 dp and converted to pixels for the screen density, for
        // example 45 px at density 3.0.
        builder.padding = SizeUtils.dp2px(15);
        builder.arrowPos = 0;
        builder.shape = 1;
        builder.style = 0;
        GuideCaseView view = builder.build();
        GuideCaseHelper helper = new GuideCaseHelper(8);
        helper.attach(view);
        helper.show();
    }


    /**
     * Attaches every change handler. initViews calls this last, after it has filled the views from
     * the stored settings, so that filling does not call the apply methods or restartTimer. After
     * this point any setChecked, including those in updateAmbi, runs the matching handler, but
     * only when the state actually changes, because CompoundButton notifies its listener only on a
     * change.
     */
    private void listen() {
        // headerCheckBox is the view with id auto_rotate. Its handler, unlike most, also shows or
        // hides the radio group.
        binding.headerCheckBox.setOnCheckedChangeListener((b, c) -> applyAuto(b, c));

        // radioGroup is the view with id auto_rotate_view. In applySensorMode, first_radio means
        // sensor mode off and second_radio means sensor mode on.
        binding.radioGroup.setOnCheckedChangeListener((group, id) -> applySensorMode(group, id));

        // The option numbers follow the order the views are bound in viewBindingInflate.
        // optionEighteen is lowpass, optionThree is binaural, optionSix and optionSeven are the
        // front direction and front surround boxes, and optionOne and optionTwo are the back ones.
        binding.optionEighteen.setOnCheckedChangeListener((b, c) -> applyLowpass(b, c));
        binding.optionThree.setOnCheckedChangeListener((b, c) -> applyBinaural(b, c));
        binding.optionSix.setOnCheckedChangeListener((b, c) -> applyCenter(b, c));
        binding.optionSeven.setOnCheckedChangeListener((b, c) -> applyCenterSurround(b, c));
        binding.optionOne.setOnCheckedChangeListener((b, c) -> applyBack(b, c));
        binding.optionTwo.setOnCheckedChangeListener((b, c) -> applyBackSurround(b, c));
        // The single-axis pairs are optionTwentyNine/Thirty for up, optionFour/Five for down,
        // optionTwelve/Fifteen for left and optionTwentyThree/TwentySix for right, each given as
        // direction then surround.
        binding.optionTwentyNine.setOnCheckedChangeListener((b, c) -> applyUp(b, c));
        binding.optionThirty.setOnCheckedChangeListener((b, c) -> applyUpSurround(b, c));
        binding.optionFour.setOnCheckedChangeListener((b, c) -> applyDown(b, c));
        binding.optionFive.setOnCheckedChangeListener((b, c) -> applyDownSurround(b, c));
        binding.optionTwelve.setOnCheckedChangeListener((b, c) -> applyLeft(b, c));
        binding.optionFifteen.setOnCheckedChangeListener((b, c) -> applyLeftSurround(b, c));
        binding.optionTwentyThree.setOnCheckedChangeListener((b, c) -> applyRight(b, c));
        binding.optionTwentySix.setOnCheckedChangeListener((b, c) -> applyRightSurround(b, c));
        // The diagonal pairs are optionSixteen/Seventeen for left_up, optionThirteen/Fourteen for
        // left_down, optionTwentySeven/TwentyEight for right_up and optionTwentyFour/TwentyFive
        // for right_down.
        binding.optionSixteen.setOnCheckedChangeListener((b, c) -> applyLeftUp(b, c));
        binding.optionSeventeen.setOnCheckedChangeListener((b, c) -> applyLeftUpSurround(b, c));
        binding.optionThirteen.setOnCheckedChangeListener((b, c) -> applyLeftDown(b, c));
        binding.optionFourteen.setOnCheckedChangeListener((b, c) -> applyLeftDownSurround(b, c));
        binding.optionTwentySeven.setOnCheckedChangeListener((b, c) -> applyRightUp(b, c));
        binding.optionTwentyEight.setOnCheckedChangeListener((b, c) -> applyRightUpSurround(b, c));
        binding.optionTwentyFour.setOnCheckedChangeListener((b, c) -> applyRightDown(b, c));
        binding.optionTwentyFive.setOnCheckedChangeListener((b, c) -> applyRightDownSurround(b, c));
        // The rear diagonal pairs are optionTen/Eleven for left_back_up, optionEight/Nine for
        // left_back_down, optionTwentyOne/TwentyTwo for right_back_up and optionNineteen/Twenty
        // for right_back_down.
        binding.optionTen.setOnCheckedChangeListener((b, c) -> applyLeftBackUp(b, c));
        binding.optionEleven.setOnCheckedChangeListener((b, c) -> applyLeftBackUpSurround(b, c));
        binding.optionEight.setOnCheckedChangeListener((b, c) -> applyLeftBackDown(b, c));
        binding.optionNine.setOnCheckedChangeListener((b, c) -> applyLeftBackDownSurround(b, c));
        binding.optionTwentyOne.setOnCheckedChangeListener((b, c) -> applyRightBackUp(b, c));
        binding.optionTwentyTwo.setOnCheckedChangeListener((b, c) -> applyRightBackUpSurround(b, c));
        binding.optionNineteen.setOnCheckedChangeListener((b, c) -> applyRightBackDown(b, c));
        binding.optionTwenty.setOnCheckedChangeListener((b, c) -> applyRightBackDownSurround(b, c));
    }



    /**
     * Pushes a whole Ambisonic into the views and the engine; reset and every preset use it. The
     * setChecked calls run while the handlers from listen are attached, so each box whose state
     * flips also runs its apply method. Those methods write into whatever Ambisonic the config
     * still holds, until config.setAmbisonic(ambi) below swaps in the new object.
     */
    private void updateAmbi(Ambisonic ambi) {
        binding.headerCheckBox.setChecked(ambi.isEnabledAuto());
        binding.radioGroup.setVisibility(View.GONE);
        // One radio is always checked here, secondRadio when sensor mode is on. If the group's
        // selection moves, applySensorMode receives the newly checked id.
        binding.secondRadio.setChecked(ambi.isEnabledSensor());
        binding.firstRadio.setChecked(!ambi.isEnabledSensor());
        binding.optionEighteen.setChecked(ambi.isEnabledLowpass());
        binding.optionThree.setChecked(ambi.isEnabledBinaural());
        binding.optionSix.setChecked(ambi.isEnabledCenter());
        binding.optionSeven.setChecked(ambi.isEnabledCenterSurround());
        binding.optionOne.setChecked(ambi.isEnabledBack());
        binding.optionTwo.setChecked(ambi.isEnabledBackSurround());
        binding.optionTwentyNine.setChecked(ambi.isEnabledUp());
        binding.optionThirty.setChecked(ambi.isEnabledUpSurround());
        binding.optionFour.setChecked(ambi.isEnabledDown());
        binding.optionFive.setChecked(ambi.isEnabledDownSurround());
        binding.optionTwelve.setChecked(ambi.isEnabledLeft());
        binding.optionFifteen.setChecked(ambi.isEnabledLeftSurround());
        binding.optionTwentyThree.setChecked(ambi.isEnabledRight());
        binding.optionTwentySix.setChecked(ambi.isEnabledRightSurround());
        binding.optionSixteen.setChecked(ambi.isEnabledLeftUp());
        binding.optionSeventeen.setChecked(ambi.isEnabledLeftUpSurround());
        binding.optionThirteen.setChecked(ambi.isEnabledLeftDown());
        binding.optionFourteen.setChecked(ambi.isEnabledLeftDownSurround());
        binding.optionTwentySeven.setChecked(ambi.isEnabledRightUp());
        binding.optionTwentyEight.setChecked(ambi.isEnabledRightUpSurround());
        binding.optionTwentyFour.setChecked(ambi.isEnabledRightDown());
        binding.optionTwentyFive.setChecked(ambi.isEnabledRightDownSurround());
        binding.optionTen.setChecked(ambi.isEnabledLeftBackUp());
        binding.optionEleven.setChecked(ambi.isEnabledLeftBackUpSurround());
        binding.optionEight.setChecked(ambi.isEnabledLeftBackDown());
        binding.optionNine.setChecked(ambi.isEnabledLeftBackDownSurround());
        binding.optionTwentyOne.setChecked(ambi.isEnabledRightBackUp());
        binding.optionTwentyTwo.setChecked(ambi.isEnabledRightBackUpSurround());
        binding.optionNineteen.setChecked(ambi.isEnabledRightBackDown());
        binding.optionTwenty.setChecked(ambi.isEnabledRightBackDownSurround());
        // ambi becomes the config's Ambisonic. The engine fields below are read back through
        // config.getAmbisonic(), so they follow the object the config now holds.
        AudioEffectProcessor.getInstance().config.setAmbisonic(ambi);
        // directMode follows the auto flag and headTracking follows the sensor flag, the same
        // pairing that applyAuto and applySensorMode use.
        AudioEffectProcessor.getInstance().ambisonic.directMode = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledAuto();
        AudioEffectProcessor.getInstance().ambisonic.headTracking = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledSensor();
        AudioEffectProcessor.getInstance().ambisonic.crossfeedEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledBinaural();
        // Config names map to differently named engine fields. Center becomes frontEnabled, LeftUp
        // becomes upLeftEnabled, LeftBackUp becomes upBackLeftEnabled, and the other directions
        // follow the same pattern.
        AudioEffectProcessor.getInstance().ambisonic.frontEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledCenter();
        AudioEffectProcessor.getInstance().ambisonic.upEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledUp();
        AudioEffectProcessor.getInstance().ambisonic.downEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledDown();
        AudioEffectProcessor.getInstance().ambisonic.leftEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledLeft();
        AudioEffectProcessor.getInstance().ambisonic.rightEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledRight();
        AudioEffectProcessor.getInstance().ambisonic.upLeftEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledLeftUp();
        AudioEffectProcessor.getInstance().ambisonic.downLeftEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledLeftDown();
        AudioEffectProcessor.getInstance().ambisonic.upRightEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledRightUp();
        AudioEffectProcessor.getInstance().ambisonic.downRightEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledRightDown();
        AudioEffectProcessor.getInstance().ambisonic.upBackLeftEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledLeftBackUp();
        AudioEffectProcessor.getInstance().ambisonic.downBackLeftEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledLeftBackDown();
        AudioEffectProcessor.getInstance().ambisonic.upBackRightEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledRightBackUp();
        AudioEffectProcessor.getInstance().ambisonic.downBackRightEnabled = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledRightBackDown();
        // Runs once after all the engine fields are set, in addition to the calls made by any
        // apply methods that the setChecked calls above triggered.
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Restores the knobs and a fresh Ambisonic. The six values equal the fifth element of each
     * knob row built in initViews (0.4, 0.6, 1.0, 0.5, 25, 1.0), so every knob returns to the
     * value listed there.
     */
    private void reset() {
        // setValue takes the value first and the row index second. The indexes follow the row
        // order in initViews and the branches of applyParam: 0 Ambi Dry, 1 Ambi Wet, 2 Reverb Dry,
        // 3 Reverb Wet, 4 Surround, 5 Gain.
        adapter.setValue(0.4f, 0);
        adapter.setValue(0.6f, 1);
        adapter.setValue(1.0f, 2);
        adapter.setValue(0.5f, 3);
        adapter.setValue(25.0f, 4);
        adapter.setValue(1.0f, 5);
        // Apart from enabled, the new object keeps whatever its constructor sets. The enabled flag
        // is copied from the current config, so reset leaves the master on/off state as it was.
        Ambisonic ambisonic = new Ambisonic();
        ambisonic.setEnabled(AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabled());
        updateAmbi(ambisonic);
    }

    /**
     * Positions 0, 1 and 2 come from item_default, item_preset2 and item_preset3, and any other
     * value changes nothing. Each branch writes the same knob values as reset, then builds a new
     * Ambisonic, turns it on, sets only the listed directions and passes it to updateAmbi.
     * Position 0 turns on center and back. Position 1 turns off center and back and turns on left
     * and right. Position 2 turns off center and back and turns on up and down.
     */
    private void presetHandle(int position){
        if (position == 0){
            adapter.setValue(0.4f, 0);
            adapter.setValue(0.6f, 1);
            adapter.setValue(1.0f, 2);
            adapter.setValue(0.5f, 3);
            adapter.setValue(25.0f, 4);
            adapter.setValue(1.0f, 5);
            Ambisonic ambisonic = new Ambisonic();
            // Unlike reset, a preset always turns the effect on in the config it installs.
            ambisonic.setEnabled(true);
            ambisonic.setEnabledCenter(true);
            ambisonic.setEnabledBack(true);
            updateAmbi(ambisonic);
        } else if (position == 1){
            adapter.setValue(0.4f, 0);
            adapter.setValue(0.6f, 1);
            adapter.setValue(1.0f, 2);
            adapter.setValue(0.5f, 3);
            adapter.setValue(25.0f, 4);
            adapter.setValue(1.0f, 5);
            Ambisonic ambisonic = new Ambisonic();
            ambisonic.setEnabled(true);
            ambisonic.setEnabledCenter(false);
            ambisonic.setEnabledBack(false);
            ambisonic.setEnabledLeft(true);
            ambisonic.setEnabledRight(true);
            updateAmbi(ambisonic);
        } else if (position == 2){
            adapter.setValue(0.4f, 0);
            adapter.setValue(0.6f, 1);
            adapter.setValue(1.0f, 2);
            adapter.setValue(0.5f, 3);
            adapter.setValue(25.0f, 4);
            adapter.setValue(1.0f, 5);
            Ambisonic ambisonic = new Ambisonic();
            ambisonic.setEnabled(true);
            ambisonic.setEnabledCenter(false);
            ambisonic.setEnabledBack(false);
            ambisonic.setEnabledUp(true);
            ambisonic.setEnabledDown(true);
            updateAmbi(ambisonic);
        }

    }


    /**
     * Null until initViews assigns it. reset and presetHandle dereference it, and applyParam is
     * wired to its listener.
     */
    private KnobAdapter adapter;

    /**
     * Fills the views from the config's current Ambisonic and builds the knob rows before any
     * handler is attached, so the setChecked calls here neither write back to the config nor
     * restart the processor's timer.
     */
    @Override
    public void initViews() {
        //初始化控件
        ArrayList<Object[]> beans = new ArrayList<>();
        // This is the live config object, and each knob row also keeps a reference to it as its
        // eighth element.
        Ambisonic ambisonic = AudioEffectProcessor.getInstance().config.getAmbisonic();
        binding.headerCheckBox.setChecked(ambisonic.isEnabledAuto());
        binding.optionEighteen.setChecked(ambisonic.isEnabledLowpass());
        binding.optionThree.setChecked(ambisonic.isEnabledBinaural());
        // The radio group is shown only in auto mode, and only then are the radios set from the
        // sensor flag.
        if (ambisonic.isEnabledAuto()) {
            binding.radioGroup.setVisibility(View.VISIBLE);
            binding.secondRadio.setChecked(ambisonic.isEnabledSensor());
            binding.firstRadio.setChecked(!ambisonic.isEnabledSensor());
            // CacheMemoryStaticUtils.get returns the given default, true, when the key was never
            // stored, so the warning appears only if sensorStatus was cached as false and sensor
            // mode is selected. For example, with auto on, sensor on and sensorStatus false, the
            // toast shows after a second and secondRadio is disabled. With sensor off, secondRadio
            // stays enabled.
            if (ambisonic.isEnabledSensor() && !CacheMemoryStaticUtils.get("sensorStatus", true)) {
                // postDelayed runs the toast about 1000 ms later on the UI thread, through the
                // radio group's handler.
                binding.radioGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("no sensor found");
                    }
                }, 1000);
                binding.secondRadio.setEnabled(false);
            }
        } else {
            binding.radioGroup.setVisibility(View.GONE);
        }
        binding.optionSix.setChecked(ambisonic.isEnabledCenter());
        binding.optionSeven.setChecked(ambisonic.isEnabledCenterSurround());
        binding.optionOne.setChecked(ambisonic.isEnabledBack());
        binding.optionTwo.setChecked(ambisonic.isEnabledBackSurround());
        binding.optionTwentyNine.setChecked(ambisonic.isEnabledUp());
        binding.optionThirty.setChecked(ambisonic.isEnabledUpSurround());
        binding.optionFour.setChecked(ambisonic.isEnabledDown());
        binding.optionFive.setChecked(ambisonic.isEnabledDownSurround());
        binding.optionTwelve.setChecked(ambisonic.isEnabledLeft());
        binding.optionFifteen.setChecked(ambisonic.isEnabledLeftSurround());
        binding.optionTwentyThree.setChecked(ambisonic.isEnabledRight());
        binding.optionTwentySix.setChecked(ambisonic.isEnabledRightSurround());
        binding.optionSixteen.setChecked(ambisonic.isEnabledLeftUp());
        binding.optionSeventeen.setChecked(ambisonic.isEnabledLeftUpSurround());
        binding.optionThirteen.setChecked(ambisonic.isEnabledLeftDown());
        binding.optionFourteen.setChecked(ambisonic.isEnabledLeftDownSurround());
        binding.optionTwentySeven.setChecked(ambisonic.isEnabledRightUp());
        binding.optionTwentyEight.setChecked(ambisonic.isEnabledRightUpSurround());
        binding.optionTwentyFour.setChecked(ambisonic.isEnabledRightDown());
        binding.optionTwentyFive.setChecked(ambisonic.isEnabledRightDownSurround());
        binding.optionTen.setChecked(ambisonic.isEnabledLeftBackUp());
        binding.optionEleven.setChecked(ambisonic.isEnabledLeftBackUpSurround());
        binding.optionEight.setChecked(ambisonic.isEnabledLeftBackDown());
        binding.optionNine.setChecked(ambisonic.isEnabledLeftBackDownSurround());
        binding.optionTwentyOne.setChecked(ambisonic.isEnabledRightBackUp());
        binding.optionTwentyTwo.setChecked(ambisonic.isEnabledRightBackUpSurround());
        binding.optionNineteen.setChecked(ambisonic.isEnabledRightBackDown());
        binding.optionTwenty.setChecked(ambisonic.isEnabledRightBackDownSurround());
        // Each row holds, in order: label, unit, minimum, maximum, an int, the value reset
        // restores, the current value, the Ambisonic itself, and a boolean. A row's position is
        // the index that applyParam receives, so reordering or inserting rows changes which
        // setting each knob drives.
        beans.add(new Object[]{"Ambi Dry", "ratio", 0f, 1f, 1, 0.4f, ambisonic.getDry(), ambisonic, true});
        beans.add(new Object[]{"Ambi Wet", "ratio", 0f, 1f, 1, 0.6f, ambisonic.getWet(), ambisonic, true});
        beans.add(new Object[]{"Reverb Dry", "ratio", 0f, 1f, 1, 1f, ambisonic.getReverbDry(), ambisonic, true});
        beans.add(new Object[]{"Reverb Wet", "ratio", 0f, 1f, 1, 0.5f, ambisonic.getReverbWet(), ambisonic, true});
        // The Surround row spans 1 to 50 ms and is the only row with 0 and false in its int and
        // boolean slots. applyParam truncates its value to an int.
        beans.add(new Object[]{"Surround", "ms", 1f, 50f, 0, 25f, ambisonic.getDelay(), ambisonic, false});
        beans.add(new Object[]{"Gain", "coef", 0.1f, 2f, 1, 1f, ambisonic.getGain(), ambisonic, true});
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        // Two columns, so the six knobs form three rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(beans);
        // findItem only works if menu_ambisonic has already been inflated into the toolbar, which
        // initTitle does. The switch item then shows the stored enabled flag.
        binding.toolbar.getMenu().findItem(R.id.item_switch).setChecked(AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabled());
        // The adapter reports the row index, the row array and the new value. applyParam uses only
        // the index and the value.
        adapter.listener = (i, o, f) -> applyParam(i, o, f);

        listen();
        // knob changes are ignored until the initial values have settled
        final Timer initTimer = new Timer();
        // The task runs once on the Timer's background thread. It clears isInit and cancels its
        // own Timer so that thread can end after this single run.
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
            }
        }, 1000);
    }


    /**
     * Returns the empty CreationExtras instance in place of the default extras the fragment would
     * otherwise supply.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Sets up the MaterialToolbar directly and returns null instead of a TitleBar. The info item
     * is added before menu_ambisonic is inflated, and the click lambda captures it so
     * handleMenuItem can recognise it by id.
     */
    @Override
    public TitleBar initTitle() {
        // Menu.add(CharSequence) gives the item the id Menu.NONE, which is 0, and that is the id
        // handleMenuItem compares against.
        MenuItem menuItemHelp = binding.toolbar.getMenu().add("info");
        menuItemHelp.setIcon(R.drawable.ic_info_outline_black);
        menuItemHelp.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        binding.toolbar.setTitle(R.string.ambisonic);
        binding.toolbar.setNavigationOnClickListener(v->navigateBack(v));
        binding.toolbar.inflateMenu(R.menu.menu_ambisonic);
        binding.toolbar.setOnMenuItemClickListener(item->handleMenuItem(menuItemHelp, item));
        return null;
    }

    /**
     * Dispatches toolbar clicks by item id, testing reset first, then switch, help and the three
     * presets. It returns true for every click, so clicks on ids that match no branch are consumed
     * as well.
     */
    private boolean handleMenuItem(MenuItem menuItemHelp, MenuItem it) {
        if (it.getItemId() == R.id.item_reset) {
            reset();
        } else if (it.getItemId() == R.id.item_switch) {
            // A checkable menu item does not change its own state on click, so it is flipped here
            // before the new state is read. For example, an item shown checked becomes unchecked,
            // and setEnabled(false) follows.
            it.setChecked(!it.isChecked());
            AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabled(it.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        } else if (it.getItemId() == menuItemHelp.getItemId()) {
            showTextGuideView();
        } else if (it.getItemId() == R.id.item_default) {
            presetHandle(0);
        } else if (it.getItemId() == R.id.item_preset2) {
            presetHandle(1);
        } else if (it.getItemId() == R.id.item_preset3) {
            presetHandle(2);
        }
        return true;
    }

    /**
     * Has the View-taking shape of a click handler so it fits v -> navigateBack(v). popToBack from
     * BaseFragment does the navigation.
     */
    private void navigateBack(View v) {
        popToBack();
    }

    /**
     * Inflates fragment_dsp_ambisonic and looks up every view the binding needs, stopping at the
     * first one that is missing.
     */
    @Override
    public SettingsFormBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The layout is inflated with attachToRoot false and added to container by hand only when
        // asked. container may therefore be null when attachToParent is false, but not when it is
        // true.
        View root = inflater.inflate(R.layout.fragment_dsp_ambisonic, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // missingId is set before each lookup, so after a break out of the labelled block it still
        // holds the id that was not found.
        int missingId;
        missingViews:
        {
            missingId = R.id.auto_rotate;
            // Each result is cast to the expected widget type. A view that has the right id but a
            // different type throws ClassCastException here, not the NullPointerException below.
            CheckBox headerCheckBox = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (headerCheckBox == null) {
                break missingViews;
            }
            missingId = R.id.first_radio;
            AppCompatRadioButton firstRadio = (AppCompatRadioButton) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (firstRadio == null) {
                break missingViews;
            }
            missingId = R.id.second_radio;
            AppCompatRadioButton secondRadio = (AppCompatRadioButton) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (secondRadio == null) {
                break missingViews;
            }
            missingId = R.id.auto_rotate_view;
            RadioGroup radioGroup = (RadioGroup) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (radioGroup == null) {
                break missingViews;
            }
            // The option fields are numbered in the alphabetical order of their ids: optionOne is
            // back_direction, optionTwo is back_surround, optionThree is binaural, and so on.
            // recycler_view and toolbar are looked up at their alphabetical places in between.
            missingId = R.id.back_direction;
            CheckBox optionOne = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionOne == null) {
                break missingViews;
            }
            missingId = R.id.back_surround;
            CheckBox optionTwo = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwo == null) {
                break missingViews;
            }
            missingId = R.id.binaural;
            CheckBox optionThree = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionThree == null) {
                break missingViews;
            }
            missingId = R.id.down_direction;
            CheckBox optionFour = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionFour == null) {
                break missingViews;
            }
            missingId = R.id.down_surround;
            CheckBox optionFive = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionFive == null) {
                break missingViews;
            }
            missingId = R.id.front_direction;
            CheckBox optionSix = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionSix == null) {
                break missingViews;
            }
            missingId = R.id.front_surround;
            CheckBox optionSeven = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionSeven == null) {
                break missingViews;
            }
            missingId = R.id.left_back_down_direction;
            CheckBox optionEight = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionEight == null) {
                break missingViews;
            }
            missingId = R.id.left_back_down_surround;
            CheckBox optionNine = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionNine == null) {
                break missingViews;
            }
            missingId = R.id.left_back_up_direction;
            CheckBox optionTen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTen == null) {
                break missingViews;
            }
            missingId = R.id.left_back_up_surround;
            CheckBox optionEleven = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionEleven == null) {
                break missingViews;
            }
            missingId = R.id.left_direction;
            CheckBox optionTwelve = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwelve == null) {
                break missingViews;
            }
            missingId = R.id.left_down_direction;
            CheckBox optionThirteen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionThirteen == null) {
                break missingViews;
            }
            missingId = R.id.left_down_surround;
            CheckBox optionFourteen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionFourteen == null) {
                break missingViews;
            }
            missingId = R.id.left_surround;
            CheckBox optionFifteen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionFifteen == null) {
                break missingViews;
            }
            missingId = R.id.left_up_direction;
            CheckBox optionSixteen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionSixteen == null) {
                break missingViews;
            }
            missingId = R.id.left_up_surround;
            CheckBox optionSeventeen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionSeventeen == null) {
                break missingViews;
            }
            missingId = R.id.lowpass;
            CheckBox optionEighteen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionEighteen == null) {
                break missingViews;
            }
            // recycler_view comes between lowpass and right_back_down_direction in that order,
            // which is why optionNineteen comes after it.
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (recyclerView == null) {
                break missingViews;
            }
            missingId = R.id.right_back_down_direction;
            CheckBox optionNineteen = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionNineteen == null) {
                break missingViews;
            }
            missingId = R.id.right_back_down_surround;
            CheckBox optionTwenty = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwenty == null) {
                break missingViews;
            }
            missingId = R.id.right_back_up_direction;
            CheckBox optionTwentyOne = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyOne == null) {
                break missingViews;
            }
            missingId = R.id.right_back_up_surround;
            CheckBox optionTwentyTwo = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyTwo == null) {
                break missingViews;
            }
            missingId = R.id.right_direction;
            CheckBox optionTwentyThree = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyThree == null) {
                break missingViews;
            }
            missingId = R.id.right_down_direction;
            CheckBox optionTwentyFour = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyFour == null) {
                break missingViews;
            }
            missingId = R.id.right_down_surround;
            CheckBox optionTwentyFive = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyFive == null) {
                break missingViews;
            }
            missingId = R.id.right_surround;
            CheckBox optionTwentySix = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentySix == null) {
                break missingViews;
            }
            missingId = R.id.right_up_direction;
            CheckBox optionTwentySeven = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentySeven == null) {
                break missingViews;
            }
            missingId = R.id.right_up_surround;
            CheckBox optionTwentyEight = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyEight == null) {
                break missingViews;
            }
            // toolbar is looked up between right_up_surround and up_direction, so the last two
            // options, optionTwentyNine and optionThirty, are up_direction and up_surround.
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (toolbar == null) {
                break missingViews;
            }
            missingId = R.id.up_direction;
            CheckBox optionTwentyNine = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionTwentyNine == null) {
                break missingViews;
            }
            missingId = R.id.up_surround;
            CheckBox optionThirty = (CheckBox) com.bumptech.glide.e_2.findChildViewById(missingId, root);
            if (optionThirty == null) {
                break missingViews;
            }
            // The constructor arguments are positional and must stay in this order. The root is
            // cast to LinearLayout, so the layout's root element has to be a LinearLayout.
            return new SettingsFormBinding((LinearLayout) root, headerCheckBox,
                    firstRadio, secondRadio, radioGroup, optionOne, optionTwo,
                    optionThree, optionFour, optionFive, optionSix, optionSeven, optionEight,
                    optionNine, optionTen, optionEleven, optionTwelve, optionThirteen, optionFourteen,
                    optionFifteen, optionSixteen, optionSeventeen, optionEighteen, recyclerView,
                    optionNineteen, optionTwenty, optionTwentyOne, optionTwentyTwo, optionTwentyThree,
                    optionTwentyFour, optionTwentyFive, optionTwentySix, optionTwentySeven, optionTwentyEight,
                    toolbar, optionTwentyNine, optionThirty);
        }
        // getResourceName returns the package:type/entry form of the id, so the message names
        // exactly which view the layout lacks.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Routes a knob change by row index to both the stored config and the live engine. Index 0
     * goes to dryGain, 1 to wetGain, 2 to dryLevel, 3 to wetLevel, 4 to initBands and 5 to
     * masterGain. It does nothing while isInit is still true.
     */
    private void applyParam(int index, Object[] object, float progress) {
        if (isInit) {
            return;
        }
        if (index == 0) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setDry(progress);
            AudioEffectProcessor.getInstance().ambisonic.dryGain = progress;
        } else if (index == 1) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setWet(progress);
            AudioEffectProcessor.getInstance().ambisonic.wetGain = progress;
        } else if (index == 2) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setReverbDry(progress);
            AudioEffectProcessor.getInstance().ambisonic.dryLevel = progress;
        } else if (index == 3) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setReverbWet(progress);
            AudioEffectProcessor.getInstance().ambisonic.wetLevel = progress;
        } else if (index == 4) {
            // The delay is stored as an int, and the cast truncates toward zero, so 25.9 becomes
            // 25 for both setDelay and initBands. For this row the engine is handed the value
            // through initBands rather than through a field assignment.
            AudioEffectProcessor.getInstance().config.getAmbisonic().setDelay((int) progress);
            AudioEffectProcessor.getInstance().ambisonic.initBands((int) progress);
        } else if (index == 5) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setGain(progress);
            AudioEffectProcessor.getInstance().ambisonic.masterGain = progress;
        }
        // Once isInit is false this runs for every index, including ones that match no branch
        // above.
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Not static, because it touches binding. When switched on, it shows the radio group and
     * re-checks both radios from the stored sensor flag. Those setChecked calls can fire
     * applySensorMode, which writes the same flag back.
     */
    private void applyAuto(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledAuto(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.directMode = isChecked;
        if (isChecked) {
            binding.radioGroup.setVisibility(View.VISIBLE);
            binding.secondRadio.setChecked(AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledSensor());
            binding.firstRadio.setChecked(!AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledSensor());
        } else {
            binding.radioGroup.setVisibility(View.GONE);
        }
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Static like the other handlers, because it reads and writes only the processor singleton.
     * RadioGroup reports -1 when its check is cleared; that id matches neither branch, so the
     * sensor flag keeps its value while restartTimer still runs.
     */
    private static void applySensorMode(RadioGroup radioGroup, int id) {
        if (id == R.id.second_radio) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledSensor(true);
            AudioEffectProcessor.getInstance().ambisonic.headTracking = true;
        } else if (id == R.id.first_radio) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledSensor(false);
            AudioEffectProcessor.getInstance().ambisonic.headTracking = false;
        }
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Each handler below follows the same three steps: write the config setter, assign one engine
     * field, restart the timer. Lowpass maps to the engine's bassEnabled field.
     */
    private static void applyLowpass(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLowpass(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.bassEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Binaural maps to crossfeedEnabled, the same field updateAmbi derives from isEnabledBinaural.
     */
    private static void applyBinaural(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledBinaural(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.crossfeedEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyCenter(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledCenter(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.frontEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Every Surround box sets the matching DelayEnabled engine field; this one is for the front
     * direction.
     */
    private static void applyCenterSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledCenterSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.frontDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Back maps to the engine's rear fields, rearEnabled here and rearDelayEnabled in the next
     * handler.
     */
    private static void applyBack(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledBack(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.rearEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyBackSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledBackSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.rearDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyUp(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledUp(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyUpSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledUpSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyDown(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledDown(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyDownSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledDownSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeft(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeft(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.leftEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.leftDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRight(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRight(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.rightEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.rightDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * The config's Left-then-Up naming becomes Up-then-Left on the engine side, so upLeftEnabled
     * here. The other diagonal handlers swap the parts the same way.
     */
    private static void applyLeftUp(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftUp(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upLeftEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftUpSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftUpSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upLeftDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftDown(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftDown(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downLeftEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftDownSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftDownSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downLeftDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightUp(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightUp(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upRightEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightUpSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightUpSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upRightDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightDown(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightDown(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downRightEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightDownSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightDownSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downRightDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Rear diagonals map to engine names that start with up or down, so LeftBackUp becomes
     * upBackLeftEnabled and LeftBackDown becomes downBackLeftEnabled.
     */
    private static void applyLeftBackUp(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftBackUp(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upBackLeftEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftBackUpSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftBackUpSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upBackLeftDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftBackDown(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftBackDown(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downBackLeftEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyLeftBackDownSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledLeftBackDownSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downBackLeftDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightBackUp(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightBackUp(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upBackRightEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightBackUpSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightBackUpSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.upBackRightDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void applyRightBackDown(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightBackDown(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downBackRightEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Last of the rear diagonals: RightBackDownSurround maps to downBackRightDelayEnabled.
     */
    private static void applyRightBackDownSurround(CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledRightBackDownSurround(isChecked);
        AudioEffectProcessor.getInstance().ambisonic.downBackRightDelayEnabled = isChecked;
        AudioEffectProcessor.getInstance().restartTimer();
    }


    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspAmbisonicFragment fragment, android.view.View view) {
        // Static form of the navigation action, with the fragment passed in explicitly. It goes
        // through navigateBack, and from there to popToBack.
        fragment.navigateBack(view);
    }

    // Bridges for AmbisonicCheckListener / AmbisonicRadioListener (the shrinker's form of the lambdas above).
    public static void onDownChanged(CompoundButton buttonView, boolean isChecked) {
        // Each public static bridge takes the listener's own arguments and forwards them unchanged
        // to the private handler. The config write, the engine write and restartTimer therefore
        // happen in the same order as with the lambdas in listen.
        applyDown(buttonView, isChecked);
    }

    public static void onDownSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyDownSurround(buttonView, isChecked);
    }

    public static void onLeftChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeft(buttonView, isChecked);
    }

    public static void onLeftSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftSurround(buttonView, isChecked);
    }

    public static void onRightChanged(CompoundButton buttonView, boolean isChecked) {
        applyRight(buttonView, isChecked);
    }

    public static void onRightSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightSurround(buttonView, isChecked);
    }

    public static void onLeftUpChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftUp(buttonView, isChecked);
    }

    public static void onLeftUpSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftUpSurround(buttonView, isChecked);
    }

    public static void onLeftDownChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftDown(buttonView, isChecked);
    }

    public static void onLeftDownSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftDownSurround(buttonView, isChecked);
    }

    public static void onRightUpChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightUp(buttonView, isChecked);
    }

    public static void onRightUpSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightUpSurround(buttonView, isChecked);
    }

    public static void onRightDownChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightDown(buttonView, isChecked);
    }

    public static void onRightDownSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightDownSurround(buttonView, isChecked);
    }

    public static void onLeftBackUpChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftBackUp(buttonView, isChecked);
    }

    public static void onLeftBackUpSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftBackUpSurround(buttonView, isChecked);
    }

    public static void onLeftBackDownChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftBackDown(buttonView, isChecked);
    }

    public static void onLeftBackDownSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyLeftBackDownSurround(buttonView, isChecked);
    }

    public static void onRightBackUpChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightBackUp(buttonView, isChecked);
    }

    public static void onRightBackUpSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightBackUpSurround(buttonView, isChecked);
    }

    /**
     * Although it sits among the direction bridges, this one forwards to applyLowpass, so it
     * drives the bassEnabled engine field.
     */
    public static void onLowpassChanged(CompoundButton buttonView, boolean isChecked) {
        applyLowpass(buttonView, isChecked);
    }

    public static void onRightBackDownChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightBackDown(buttonView, isChecked);
    }

    public static void onRightBackDownSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyRightBackDownSurround(buttonView, isChecked);
    }

    public static void onBinauralChanged(CompoundButton buttonView, boolean isChecked) {
        applyBinaural(buttonView, isChecked);
    }

    public static void onCenterChanged(CompoundButton buttonView, boolean isChecked) {
        applyCenter(buttonView, isChecked);
    }

    public static void onCenterSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyCenterSurround(buttonView, isChecked);
    }

    public static void onBackChanged(CompoundButton buttonView, boolean isChecked) {
        applyBack(buttonView, isChecked);
    }

    public static void onBackSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyBackSurround(buttonView, isChecked);
    }

    public static void onUpChanged(CompoundButton buttonView, boolean isChecked) {
        applyUp(buttonView, isChecked);
    }

    public static void onUpSurroundChanged(CompoundButton buttonView, boolean isChecked) {
        applyUpSurround(buttonView, isChecked);
    }

    /**
     * The checked id is passed through unchanged, so a -1 from a cleared group reaches
     * applySensorMode and only restarts the timer.
     */
    public static void onSensorModeChanged(RadioGroup group, int checkedId) {
        applySensorMode(group, checkedId);
    }
}
