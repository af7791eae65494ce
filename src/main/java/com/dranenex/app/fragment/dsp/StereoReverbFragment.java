/*
 * Lets the user edit the stereo reverb's damp, room size, wet, dry and width on five arc seek
 * bars, each with add and reduce buttons, and stores them in the StereoReverb held by the
 * EffectManager singleton. The bars hold model values times 100, so a bar at 100 means 1.0, and
 * width's bar at 200 means 2.0. Only releasing a bar writes the model: it then applies straight
 * away, and again through updateEffect's 300 ms timer, which also posts an event tagged with the
 * stereoReverb type. The switch toggles the effect between downVolume and upVolume events, and
 * reset restores fixed defaults after confirmation. onDestroyView cancels any pending timer.
 */
package com.dranenex.app.fragment.dsp;

import a0.n_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.transition.v_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.StereoReverb;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import databinding.StereoReverbBinding;

import effect.EffectManager;

import effect.EffectType;
import event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * onProgressChanged is empty, so the labels and the model change only when a touch on a bar ends.
 */
@Page(name = "立体声混响")
public class StereoReverbFragment extends BaseBindingFragment<StereoReverbBinding> implements View.OnClickListener, ArcSeekBar.OnArcSeekBarChangeListener {
    /**
     * Most recent delayed-apply timer; cleared when replaced by updateEffect or when the view is
     * destroyed.
     */
    private Timer timer;

    /**
     * Converts between model values and bar progress: width 1.0 is drawn as 100, and progress 45
     * is stored as 0.45.
     */
    private float scale = 100.0f;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no creation extras to view-model factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        // The switch changes only the enabled flag and applies at once, without updateEffect's
        // delay or its stereoReverb event.
        binding.enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Event message = new Event();
            // Lower the volume while the effect is switched
            android.support.v4.media.a_2.j(message, Event.Command.downVolume, message).effects
                    .getStereoReverb().setEnabled(isChecked);

            EffectManager.getInstance().apply();
            Event message2 = new Event();
            // Posted after apply returns, pairing with the downVolume event sent before the flag
            // changed.
            org.jtransforms.dct.a_2.setCommandAndPost(message2, Event.Command.upVolume, message2);
        });

        binding.reset.setOnClickListener(v -> {
            // Asks for confirmation first; only the positive button resets the values.
            android.support.v4.media.e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951996,
                            2131951756, 2131951747)
                    .onPositive((dialog, which) -> {
                        StereoReverb params = EffectManager.getInstance().effects
                                .getStereoReverb();
                        // After reset the bars read damp 50, room 10, wet 40 and dry 50 out of
                        // 100, and width 100 out of 200, which is the middle of its bar.
                        params.setDamp(0.5f);
                        params.setRoomSize(0.1f);
                        params.setWet(0.4f);
                        params.setDry(0.5f);
                        params.setWidth(1f);
                        // Applies at once, then redraws all five bars; updateEffect applies once
                        // more after 300 ms and posts the change event.
                        EffectManager.getInstance().apply();
                        setComValue(params);
                        updateEffect();
                    })
                    .show();
        });

        // All five bars and all ten step buttons report to this fragment, which tells them apart
        // by view id.
        binding.damp.setOnChangeListener(this);
        binding.room.setOnChangeListener(this);
        binding.wet.setOnChangeListener(this);
        binding.dry.setOnChangeListener(this);
        binding.width.setOnChangeListener(this);
        binding.dampAdd.setOnClickListener(this);
        binding.roomAdd.setOnClickListener(this);
        binding.wetAdd.setOnClickListener(this);
        binding.dryAdd.setOnClickListener(this);
        binding.widthAdd.setOnClickListener(this);
        binding.dampReduce.setOnClickListener(this);
        binding.roomReduce.setOnClickListener(this);
        binding.wetReduce.setOnClickListener(this);
        binding.dryReduce.setOnClickListener(this);
        binding.widthReduce.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        StereoReverb params = EffectManager.getInstance().effects
                .getStereoReverb();
        // Every bar gets the same color for its track and its progress.
        setProgressStyle(binding.damp);
        setProgressStyle(binding.room);
        setProgressStyle(binding.wet);
        setProgressStyle(binding.dry);
        setProgressStyle(binding.width);
        binding.enable.setChecked(params.isEnabled());
        // The loading state covers the filling of the bars, and the content is revealed 500 ms
        // later on the UI thread.
        binding.statefulLayout.showLoading();
        setComValue(params);
        ThreadUtils.runOnUiThreadDelayed(() -> {
            binding.statefulLayout.showContent();
        }, 500);
    }

    /**
     * Width gets a max of 200 while the others get 100, so width can reach 2.0 where the others
     * reach 1.0. Each progress is the model value times scale, rounded to an int: room 0.123 gives
     * 12 and width 1.5 gives 150. The labels show the unscaled values, and the maxima are set
     * before any progress.
     */
    private void setComValue(StereoReverb params) {
        binding.damp.setMax(100);
        binding.room.setMax(100);
        binding.wet.setMax(100);
        binding.dry.setMax(100);
        binding.width.setMax(200);
        int damp = Math.round(params.getDamp() * scale);
        int room = Math.round(params.getRoomSize() * scale);
        int wet = Math.round(params.getWet() * scale);
        int dry = Math.round(params.getDry() * scale);
        int width = Math.round(params.getWidth() * scale);
        binding.damp.setProgressByFloat(damp);
        binding.room.setProgressByFloat(room);
        binding.wet.setProgressByFloat(wet);
        binding.dry.setProgressByFloat(dry);
        binding.width.setProgressByFloat(width);
        binding.damp.setLabelText(Convert.to(params.getDamp(), ""));
        binding.room.setLabelText(Convert.to(params.getRoomSize(), ""));
        binding.wet.setLabelText(Convert.to(params.getWet(), ""));
        binding.dry.setLabelText(Convert.to(params.getDry(), ""));
        binding.width.setLabelText(Convert.to(params.getWidth(), ""));
    }

    /**
     * The same color resource is used for both parts of the bar.
     */
    private void setProgressStyle(ArcSeekBar eqBand) {
        int color = getResources().getColor(2131099688);
        eqBand.setNormalColor(color);
        eqBand.setProgressColor(color);
    }

    /**
     * Each call cancels any pending timer before it starts a new one, so calls less than 300 ms
     * apart end in a single delayed apply. The event is posted at once, before the delay ends.
     */
    private void updateEffect() {
        // Apply the change shortly after the last adjustment
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // This timer is cancelled only by the next updateEffect call or by onDestroyView, not by
        // its own task.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread.
                EffectManager.getInstance().apply();
            }
        }, 300);
        // The event is built with 5 and 0 and tagged with the reverb type, so receivers can tell
        // which effect changed.
        v_2 message = new v_2(5, 0);
        message.b = EffectType.stereoReverb;
        EventBus.getInstance().post(message);
    }

    @Override
    public void onClick(View view) {
        // onClick only moves the bars and writes no model value itself.
        switch (view.getId()) {
            case R.id.dampAdd:
                binding.damp.increase();
                break;
            case R.id.dryAdd:
                binding.dry.increase();
                break;
            case R.id.roomAdd:
                binding.room.increase();
                break;
            case R.id.wetAdd:
                binding.wet.increase();
                break;
            case R.id.widthAdd:
                binding.width.increase();
                break;
            case R.id.dampReduce:
                binding.damp.decrease();
                break;
            case R.id.dryReduce:
                binding.dry.decrease();
                break;
            case R.id.roomReduce:
                binding.room.decrease();
                break;
            case R.id.wetReduce:
                binding.wet.decrease();
                break;
            case R.id.widthReduce:
                binding.width.decrease();
                break;
        }
    }

    /**
     * Left empty, so dragging updates neither the model nor any label until onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(View view, float startValue, float endValue, boolean isFromUser) {

    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onStartTrackingTouch(View view, boolean isFromUser) {

    }

    @Override
    public void onStopTrackingTouch(View view, boolean isFromUser) {
        // The view is cast to ArcSeekBar, so this callback must come only from the five bars
        // registered in initListeners. Progress is divided by scale: wet at 35 is stored as 0.35,
        // and width at 150 as 1.5. Only the released bar's value and label change.
        StereoReverb params = EffectManager.getInstance().effects
                .getStereoReverb();
        float progress = ((ArcSeekBar) view).getProgressByFloat();
        if (view.getId() == R.id.damp) {
            params.setDamp(progress / scale);
            binding.damp.setLabelText(Convert.to(params.getDamp(), ""));
        } else if (view.getId() == R.id.room) {
            params.setRoomSize(progress / scale);
            binding.room.setLabelText(Convert.to(params.getRoomSize(), ""));
        } else if (view.getId() == R.id.wet) {
            params.setWet(progress / scale);
            binding.wet.setLabelText(Convert.to(params.getWet(), ""));
        } else if (view.getId() == R.id.dry) {
            params.setDry(progress / scale);
            binding.dry.setLabelText(Convert.to(params.getDry(), ""));
        } else if (view.getId() == R.id.width) {
            params.setWidth(progress / scale);
            binding.width.setLabelText(Convert.to(params.getWidth(), ""));
        }
        // updateEffect schedules a second apply 300 ms later and posts the event; the direct apply
        // below makes the change take effect without waiting for the timer.
        updateEffect();
        EffectManager.getInstance().apply();
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending apply so the timer does not outlive the view; the super call comes
        // last.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public StereoReverbBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates without attaching, so the root is added to the container only when attachToRoot
        // is set.
        View root = inflater.inflate(R.layout.dialog_sheet_item, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // Id of the view being looked up, reported when it is missing
        int id = R.id.back;
        // The lookups run in a fixed order and stop at the first null, so a later view is reported
        // only when every earlier one was found.
        XUIAlphaImageButton dampAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.back, root);
        if (dampAdd != null) {
            id = R.id.dry_add;
            XUIAlphaImageButton dryAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.dry_add, root);
            if (dryAdd != null) {
                id = R.id.room_add;
                XUIAlphaImageButton roomAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.room_add, root);
                if (roomAdd != null) {
                    id = R.id.choose_count;
                    XUIAlphaImageButton wetAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.choose_count, root);
                    if (wetAdd != null) {
                        id = R.id.choose_pulse_btn;
                        XUIAlphaImageButton widthAdd = (XUIAlphaImageButton) n_2.findChildViewById(R.id.choose_pulse_btn, root);
                        if (widthAdd != null) {
                            id = R.id.damp;
                            ArcSeekBar damp = (ArcSeekBar) n_2.findChildViewById(R.id.damp, root);
                            if (damp != null) {
                                id = R.id.iv_avatar;
                                ArcSeekBar dry = (ArcSeekBar) n_2.findChildViewById(R.id.iv_avatar, root);
                                if (dry != null) {
                                    id = R.id.enable_switch;
                                    Switch enable = (Switch) n_2.findChildViewById(R.id.enable_switch, root);
                                    if (enable != null) {
                                        id = R.id.timer_view;
                                        XUIAlphaImageButton dampReduce = (XUIAlphaImageButton) n_2.findChildViewById(R.id.timer_view, root);
                                        if (dampReduce != null) {
                                            id = R.id.dry_reduce;
                                            XUIAlphaImageButton dryReduce = (XUIAlphaImageButton) n_2.findChildViewById(R.id.dry_reduce, root);
                                            if (dryReduce != null) {
                                                id = R.id.room_reduce;
                                                XUIAlphaImageButton roomReduce = (XUIAlphaImageButton) n_2.findChildViewById(R.id.room_reduce,
                                                        root);
                                                if (roomReduce != null) {
                                                    id = R.id.wet_reduce;
                                                    XUIAlphaImageButton wetReduce = (XUIAlphaImageButton) n_2.findChildViewById(R.id.wet_reduce,
                                                            root);
                                                    if (wetReduce != null) {
                                                        id = R.id.width_reduce;
                                                        XUIAlphaImageButton widthReduce = (XUIAlphaImageButton) n_2.findChildViewById(
                                                                R.id.width_reduce, root);
                                                        if (widthReduce != null) {
                                                            id = R.id.view2;
                                                            XUIAlphaImageButton reset = (XUIAlphaImageButton) n_2.findChildViewById(
                                                                    R.id.view2, root);
                                                            if (reset != null) {
                                                                id = R.id.volume_reduce;
                                                                ArcSeekBar room = (ArcSeekBar) n_2.findChildViewById(R.id.volume_reduce, root);
                                                                if (room != null) {
                                                                    id = R.id.state_layout;
                                                                    StatefulLayout statefulLayout = (StatefulLayout) n_2.findChildViewById(
                                                                            R.id.state_layout, root);
                                                                    if (statefulLayout != null) {
                                                                        id = R.id.wet;
                                                                        ArcSeekBar wet = (ArcSeekBar) n_2.findChildViewById(R.id.wet,
                                                                                root);
                                                                        if (wet != null) {
                                                                            id = R.id.width;
                                                                            ArcSeekBar width = (ArcSeekBar) n_2.findChildViewById(R.id.width,
                                                                                    root);
                                                                            if (width != null) {
                                                                                // Reached only when all eighteen lookups succeed;
                                                                                // the root is cast to LinearLayout.
                                                                                return new StereoReverbBinding(
                                                                                        (LinearLayout) root, dampAdd,
                                                                                        dryAdd, roomAdd, wetAdd, widthAdd,
                                                                                        damp, dry, enable, dampReduce,
                                                                                        dryReduce, roomReduce, wetReduce,
                                                                                        widthReduce, reset, room,
                                                                                        statefulLayout, wet, width);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; the tracked id is turned into its resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
