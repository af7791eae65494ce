/*
 * Shows the bass/mid/treble page: five gain knobs, each bound to one Band of the shared
 * processor's bmt filter list, in a two-column grid with a toolbar for reset and enable. Knob
 * changes are dropped for the first second after initViews, while isInit is true. After that, each
 * change writes the gain into its Band, passes the Band to bassMidTreble through updateFilter and
 * then updateBand, and calls restartTimer. Half a second after initViews, a two-step guide is
 * shown over the first knob, but only if the guide key is unseen. The static methods at the end
 * forward to this page's own menu and knob handlers.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;
import databinding.DspBmtBinding;
import guide.GuideCaseHelper;

@Page(anim = CoreAnim.slide)
public class DspBMTFragment extends BaseFragment<DspBmtBinding> {

    private KnobAdapter adapter;
    /**
     * Cleared on the Timer's background thread and read by the knob listener, hence volatile;
     * while it is true, knob callbacks change nothing.
     */
    private volatile boolean isInit = true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886585);
        binding.toolbar.setNavigationOnClickListener(v -> {
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.menu_toolbar_dsp);
        binding.toolbar.setOnMenuItemClickListener(item -> {


            if (item.getItemId() == R.id.reset) {
                reset();
            }
           else  if(item.getItemId()==R.id.item_enable){
                // Checkable menu items do not toggle themselves, so the state is flipped here and
                // the new value is written to the bmt config.
                item.setChecked(!item.isChecked());
               AudioEffectProcessor.getInstance().config.getBmt().setEnabled(item.isChecked());
               AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> result = new ArrayList<>();
        // The list must hold at least five bands, indices 0 to 4; with fewer, the get calls below
        // throw IndexOutOfBoundsException.
        List<Band> bmt=AudioEffectProcessor.getInstance().config.getBmt().getFilters();
        // Each row holds a label, the unit, a range of -30 to 30 dB, the band's current gain at
        // index 6 and the Band itself at index 7, which the listener reads back. Rows are not in
        // filter order: Bass is band 0, Treble is band 4, Mid Lo is 1, Mid Hi is 3, and Mid (band
        // 2) comes last.
        result.add(new Object[]{"Bass", "db", -30f, 30f,1,0f,bmt.get(0).getGain(),bmt.get(0),true});
        result.add(new Object[]{"Treble", "db", -30f, 30f,1,0f,bmt.get(4).getGain(),bmt.get(4),true});
        result.add(new Object[]{"Mid Lo", "db", -30f, 30f,1,0f,bmt.get(1).getGain(),bmt.get(1),true});
        result.add(new Object[]{"Mid Hi", "db", -30f, 30f,1,0f,bmt.get(3).getGain(),bmt.get(3),true});
        result.add(new Object[]{"Mid", "db", -30f, 30f,1,0f,bmt.get(2).getGain(),bmt.get(2),true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 2);
        // the last knob spans both columns
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the final row (Mid, position 4 of five) spans both columns, which gives
                // grid rows of two, two and one full-width knob.
                if (result.size() - 1 == position) {
                    return 2;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(grid);
        adapter.setValues(result);
        binding.toolbar.getMenu().findItem(R.id.item_enable).setChecked(AudioEffectProcessor.getInstance().config.getBmt().isEnabled());
        adapter.listener=(k,params,v)->{
            if(!isInit) {
                // This Band is the same object taken from getFilters, so setGain changes it in
                // place before bassMidTreble receives it.
                Band band = (Band) params[7];
                band.setGain(v);
                AudioEffectProcessor.getInstance().bassMidTreble.updateFilter(band);
                AudioEffectProcessor.getInstance().bassMidTreble.updateBand(band);
                AudioEffectProcessor.getInstance().restartTimer();
            }
        };
        // One-shot timer that opens the listener gate after 1000 ms and cancels itself.
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
            }
        }, 1000);


        // The 500 ms delay gives the grid time to lay out its first view holder. getView is
        // checked because the page may already be gone by then, and isFirstShowGuide limits the
        // guide to the first showing for the knobView key.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getView() != null && AppUtil.isFirstShowGuide("knobView")) {
                    RecyclerView.ViewHolder view = binding.recyclerView.findViewHolderForAdapterPosition(0);
                    showTextGuideView(view.itemView);
                }
            }
        }, 500);

    }

    /**
     * Builds two type-1 guide steps with different texts over the same target view, both from the
     * top activity, then adds them in that order to a GuideCaseHelper and shows it on the UI
     * thread.
     */
    private void showTextGuideView(View view) {
        GuideCaseView guideStep1 = new GuideCaseBuilder(ActivityUtils.getTopActivity())
                .setText(getString(2131886491))
                .setType(1)
                .setTargetView(view)
                .build();
        GuideCaseView guideStep2 = new GuideCaseBuilder(ActivityUtils.getTopActivity())
                .setType(1)
                .setTargetView(view)
                .setText(getString(2131886492))
                .build();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuideCaseHelper helper = new GuideCaseHelper(8);
                helper.addCase(guideStep1);
                helper.addCase(guideStep2);
                helper.show();
            }
        });

    }

    private void reset() {
        adapter.resetValues();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public DspBmtBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // Inflates without attaching, attaches by hand only when asked, then looks up both
        // required children. id follows the child being checked, so the exception names the
        // missing one: for example, a recycler that is found with a null toolbar gives the
        // toolbar's resource name.
        View view = inflater.inflate(R.layout.fragment_dsp_bmt, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, view);
        if (recyclerView != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
            if (toolbar != null) {
                return new DspBmtBinding((LinearLayout) view, recyclerView, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspBMTFragment fragment, android.view.View view) {
        fragment.popToBack();
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspBMTFragment fragment, android.view.MenuItem item) {
        // Re-dispatches the item's id through the toolbar menu, so the listener set in initTitle
        // handles it; the boolean reports whether an action ran.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void onGainChanged(DspBMTFragment fragment, int row, Object[] data, float value) {
        // Goes through the adapter's listener, so the isInit gate still applies.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
