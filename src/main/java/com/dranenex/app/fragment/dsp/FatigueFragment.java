/*
 * Shows the enable switch and a live numeric readout for the fatigue effect kept in
 * EffectManager's shared data. initViews looks up the views by id, loads the switch state and
 * registers an event listener that writes computeFatigue values into the readout; onDestroy
 * unregisters that listener. initListeners saves switch changes between volume-down and volume-up
 * events, and reset turns the effect off.
 */
package com.dranenex.app.fragment.dsp;

import viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Fatigue;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import effect.EffectManager;

import databinding.FatigueBinding;

@Page(name = "声学抗疲劳")
public class FatigueFragment extends BaseBindingFragment<FatigueBinding> {
    private float scale = 100;
    private Switch enabledSwitch;
    private XUIAlphaImageButton reset;
    private StatefulLayout statefulLayout;
    private TextView textView;

    /**
     * Runs on whichever thread posts the event. Only computeFatigue events with non-null data are
     * handled, and the text update is moved to the UI thread. The data is converted to float, with
     * 0 as the fallback, and shown rounded to three decimal places.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(final Event event) {
            if (event.getCommand() == Event.Command.computeFatigue) {
                if (event.getData() == null) return;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(NumberUtils.format(Convert.to(event.getData(), 0f), 3));
                    }
                });
            }

        }
    };

    @Override
    public void initViews() {
        Fatigue data = EffectManager.getInstance().data.getFatigue();
        // These views come from findViewById rather than from binding, and must be set here before
        // initListeners uses them.
        statefulLayout = findViewById(R.id.statefulLayout);
        enabledSwitch = findViewById(R.id.enable);
        reset = findViewById(R.id.reset);
        enabledSwitch.setChecked(data.isEnabled());
        statefulLayout.showLoading();
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                statefulLayout.showContent();
            }
        }, 500);
        textView = findViewById(R.id.value);
        // Registered here and unregistered in onDestroy, so readouts keep arriving for the
        // fragment's whole lifetime.
        EventBusUtil.getEvent().register(eventBusListener);
    }

    @Override
    public void initListeners() {
        enabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // the volume is lowered while the effect is switched and raised again afterwards
            Event downEvent = new Event();
            downEvent.setCommand(Event.Command.downVolume);
            EventBusUtil.getEvent().post(downEvent);
            EffectManager.getInstance().data.getFatigue().setEnabled(isChecked);
            EffectManager.getInstance().save();
            Event upEvent = new Event();
            upEvent.setCommand(Event.Command.upVolume);
            EventBusUtil.getEvent().post(upEvent);
        });
        reset.setOnClickListener(view -> new MaterialDialog.Builder(getContext())
                .title(2131952027)
                .content(2131951996)
                .positiveText(2131951756)
                .negativeText(2131951747)
                .onPositive((dialog, which) -> {
                    // If the switch was on, setChecked(false) also fires its listener, which
                    // repeats the save and posts the volume event pair.
                    EffectManager.getInstance().data.getFatigue().setEnabled(false);
                    EffectManager.getInstance().save();
                    enabledSwitch.setChecked(false);
                })
                .show());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }


    @Override
    public FatigueBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_fatigue, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        int id;
        missingId:
        {
            // Each check records its id so that a missing view is named in the exception; the
            // binding itself receives only the root.
            id = R.id.enable;
            if (((Switch) ViewBindings.findChildViewById(id, view)) == null) break missingId;
            id = R.id.value;
            if (((TextView) ViewBindings.findChildViewById(id, view)) == null) break missingId;
            id = R.id.reset;
            if (((XUIAlphaImageButton) ViewBindings.findChildViewById(id, view)) == null) break missingId;
            id = R.id.statefulLayout;
            if (((StatefulLayout) ViewBindings.findChildViewById(id, view)) == null) break missingId;
            return new FatigueBinding((LinearLayout) view);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
