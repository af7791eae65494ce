/*
 * Demo page that wires three knob widgets from fragment_demo to listeners that print to standard
 * output. initViews gives the KnobView a SnapEngine with 18 steps and the device vibrator, sets
 * click behaviour 5 on the Knob, and sets the linear knob to a 0 to 10 range labelled "Release".
 * The toolbar's navigation button pops the page.
 */
package com.dranenex.app.fragment;

import android.content.Context;
import android.media.audiofx.DynamicsProcessing;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.components.Knob;
import com.dranenex.app.components.RocoKnobLinear;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.databinding.FragmentDemoBinding;
import knob.SnapEngine;

import pro.usura.usuraknob.KnobView;

@Page(anim = CoreAnim.slide)
public class DemoFragment extends BaseFragment<FragmentDemoBinding> implements View.OnClickListener {

    private static final boolean LIMITER_DEFAULT_ENABLED = true;

    private static final float LIMITER_DEFAULT_POST_GAIN = 0F;
    private static final float LIMITER_DEFAULT_THRESHOLD = -2F;
    private static final float LIMITER_DEFAULT_RATIO = 10F;
    private static final float LIMITER_DEFAULT_ATTACK_TIME = 1F;
    private static final float LIMITER_DEFAULT_RELEASE_TIME = 60F;
    private static final int LIMITER_DEFAULT_LINK_GROUP = 0;

    private static final int PRIORITY = Integer.MAX_VALUE;
    private static final int mChannelCount = 1;
    private static final int mVariant = DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION;

    private static final int bandVal[] = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    /**
     * Follows the array's length, 10 entries here.
     */
    private static final int maxBandCount = bandVal.length;


    private DynamicsProcessing.Eq mEq;
    private DynamicsProcessing.Mbc mMbc;

    private DynamicsProcessing dp;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.menu_title_demo);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return null;
    }

    private void onNavigationClick(View view) {
        popToBack();
    }


    int[] bands = { 60, 170, 310, 600, 1000,3000, 6000, 12000, 14000, 16000 };

    @Override
    public void initViews() {

        // A long press only prints a marker; the argument is ignored.
        binding.knobView.setLongPressCommand((have)->{
               System.out.println(123);
        });

        // The angle passed in is ignored, and the value printed is read back from the view.
        binding.knobView.setListener(angle -> {
            System.out.println(binding.knobView.getNormalizedValue());
        });


        // Fetched from the activity's system services so the snap engine can buzz on steps.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The engine gets its steps, last step, vibrator and vibration length before it is handed
        // to the knob view.
        SnapEngine engine = new SnapEngine();
        engine.steps = 18;
        engine.lastStep = -1;
        engine.vibrator = vibrator;
        engine.vibrationDuration = 20;
        binding.knobView.setSnapEngine(engine);

        // Behaviour code 5 is passed to the Knob unchanged.
        binding.knob.setClickBehaviour(5);
        binding.knob.setUserBehaviour(()->{
            System.out.println(123);
        });


        // The range is set before the change listener is attached, and each change prints the new
        // value.
        binding.linearKnob.setScale(1);
        binding.linearKnob.setLabelText("Release");
        binding.linearKnob.setMinValue(0);
        binding.linearKnob.setMaxValue(10);



        binding.linearKnob.setOnChangeValueListener(v -> {
            System.out.println(v);
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public FragmentDemoBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_demo, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id of the first required view that is missing
        int missingId = R.id.knob;
        // KnobView is looked up under R.id.knob and Knob under R.id.knobView, then RocoKnobLinear
        // under R.id.rocoKnob and the toolbar last; missingId follows each step, so the exception
        // names the first view that is absent.
        KnobView knobView = (KnobView) com.bumptech.glide.e_2.findChildViewById(R.id.knob, root);
        if (knobView != null) {
            missingId = R.id.knobView;
            Knob knob = (Knob) com.bumptech.glide.e_2.findChildViewById(R.id.knobView, root);
            if (knob != null) {
                missingId = R.id.rocoKnob;
                RocoKnobLinear linearKnob = (RocoKnobLinear) com.bumptech.glide.e_2.findChildViewById(R.id.rocoKnob, root);
                if (linearKnob != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
                    if (toolbar != null) {
                        return new FragmentDemoBinding((LinearLayout) root, knobView, knob, linearKnob, toolbar);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The toolbar's navigation click, for MultiClickListener kind 4. */
    public static void onViewClick(DemoFragment fragment, View view) {
        // Static route to the navigation handler, which pops the page.
        fragment.onNavigationClick(view);
    }
}
