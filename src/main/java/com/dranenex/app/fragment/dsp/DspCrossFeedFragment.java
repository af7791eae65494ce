/*
 * Shows an editor for the cross-feed settings of the shared AudioEffectProcessor: a spinner picks
 * a feed type from 0 to 3, and a two-column grid of knobs shows that type's parameters.
 * getListData rebuilds the shared row list from the stored CrossFeed config and moves the spinner
 * to match. The spinner and knob listeners write changes back to the config and, for types 1 to 3,
 * send that type's whole parameter set to the processor's crossFeed stage. A one-second Timer
 * keeps isInit true after initViews, so callbacks raised while the views settle write nothing. The
 * toolbar menu resets the knobs or toggles the effect's enabled flag.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import app.databinding.FragmentDspCrossFeedBinding;
import com.dranenex.app.model.CrossFeed;
import app.ui.list.KnobAdapter;
import app.ui.list.KnobValueListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspCrossFeedFragment extends BaseFragment<FragmentDspCrossFeedBinding> {

    private KnobAdapter adapter;
    /**
     * The span lookup, getListData and the spinner listener all use this one instance. getListData
     * clears and refills it in place, so the lookup always sees the current rows.
     */
    private List<Object[]> listData=new ArrayList<>();
    /**
     * The Timer thread sets this to false and the UI thread reads it, which is why it is volatile.
     * While it is true, knob callbacks and spinner type changes store nothing.
     */
    private volatile boolean isInit=true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.feed);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.reset);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        // No TitleBar is returned; the toolbar in the binding is set up here instead.
        return null;
    }

    @Override
    public void initViews() {
        CrossFeed crossFeed= AudioEffectProcessor.getInstance().config.getCrossFeed();
        getListData(crossFeed);
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        // With an even row count each knob takes one column. With an odd count the last knob spans
        // both columns: type 0 has one row, so index 0 gets 2, while type 1 has four rows and all
        // of them get 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if(listData.size()%2==0){
                    return 1;
                }
                return (listData.size()-1)==i?2:1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(listData);
        // The enable item's check mark is taken from the stored config.
        binding.toolbar.getMenu().findItem(R.id.enableEffects).setChecked(crossFeed.isEnabled());
        adapter.listener=new KnobValueListener() {
            @Override
            public void onKnobChanged(int position, Object[] item, float value) {
                // The type is read fresh from config on each call, so after a spinner change the
                // position is matched against the new type's row order in getListData.
                if(!isInit){
                    CrossFeed crossFeed=AudioEffectProcessor.getInstance().config.getCrossFeed();
                    // Type 0 only stores the mix in config; nothing on the processor's crossFeed
                    // stage is called for it.
                    if(crossFeed.getType()==0){
                        if(position==0){
                            AudioEffectProcessor.getInstance().config.getCrossFeed().setMix(value);
                        }
                    }else if(crossFeed.getType()==1){
                        if(position==0){
                            crossFeed.setNatureHsFreq(value);
                        }else if(position==1){
                            crossFeed.setNatureHsGain(value);;
                        }else if(position==2){
                            crossFeed.setNatureHsPreGain(value);
                        }else if(position==3){
                            crossFeed.setNatureLpPreGain(value);
                        }
                        // All four values are sent together, so knobs that did not change are sent
                        // again with their stored values.
                        AudioEffectProcessor.getInstance().crossFeed.setHighBands(crossFeed.getNatureHsFreq(),crossFeed.getNatureHsGain()
                                ,crossFeed.getNatureHsPreGain(),crossFeed.getNatureLpPreGain());
                    }else if(crossFeed.getType()==2){
                        if(position==0){
                            crossFeed.setMpmFilterSideGain(value);
                        }else if(position==1){
                            crossFeed.setMpmFilterPkGain(value);;
                        }
                        AudioEffectProcessor.getInstance().crossFeed.setLowBands(crossFeed.getMpmFilterSideGain(),crossFeed.getMpmFilterPkGain());
                    }else if(crossFeed.getType()==3){
                        if(position==0){
                            crossFeed.setPcmHsGain(value);
                        }else if(position==1){
                            crossFeed.setPcmLpPreGain(value);
                        }
                        AudioEffectProcessor.getInstance().crossFeed.setMidBands(crossFeed.getPcmHsGain(),crossFeed.getPcmLpPreGain());
                    }
                    // This runs for every accepted change, including a type outside 0 to 3, where
                    // no field is written.
                    AudioEffectProcessor.getInstance().restartTimer();
                }
            }
        };

        //初始化期间忽略回调
        Timer timer=new Timer();
        // The task fires once after 1000 ms on the Timer's own thread, and cancelling inside run
        // ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit=false;
                timer.cancel();
            }
        },1000);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                // Before the timer fires, the chosen type is not stored, but restartTimer below
                // still runs because it sits outside this check.
                if(!isInit){
                    Integer feedType = i;
                    CrossFeed crossFeed=AudioEffectProcessor.getInstance().config.getCrossFeed();
                    // The spinner position is stored directly as the type, so the spinner's
                    // entries must be in type order 0 to 3.
                    crossFeed.setType(feedType);
                    getListData(crossFeed);
                    // The rebuilt rows are handed to the adapter again so the knobs switch to the
                    // new type's parameters.
                    adapter.setValues(listData);
                }
                AudioEffectProcessor.getInstance().restartTimer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rows are added in the order the knob listener's position checks expect; for example, type 1
     * position 2 is Treble Direct Gain, which setNatureHsPreGain writes. Each row's current value
     * comes from the matching getter. A type outside 0 to 3 leaves the list empty and the spinner
     * unmoved.
     */
    private void getListData(CrossFeed crossFeed){
        listData.clear();
        if(crossFeed.getType()==0){
            listData.add(new Object[] {"Mix", "coef", 0f, 1f, 2, 0.5f, crossFeed.getMix(), crossFeed, true });
            binding.spinner.setSelection(0);
        }else if(crossFeed.getType()==1){
            listData.add(new Object[] {"Treble Freq", "hz", 20f, 5000f, 2, 900f, crossFeed.getNatureHsFreq(), crossFeed, true });
            listData.add(new Object[] {"Treble Gain", "db", -12.0f, 12.0f, 2, 1.5f, crossFeed.getNatureHsGain(), crossFeed, true });
            listData.add(new Object[] {"Treble Direct Gain", "db", -12.0f, 12.0f, 2, -1.5f, crossFeed.getNatureHsPreGain(), crossFeed, true });
            listData.add(new Object[] {"Bass Direct Gain", "db", -12.0f, 12.0f, 2, -9.5f, crossFeed.getNatureLpPreGain(), crossFeed, true });
            binding.spinner.setSelection(1);
        }else if(crossFeed.getType()==2){
            listData.add(new Object[] {"Treble Gain", "db", -12.0f, 12.0f, 2, 2.3f, crossFeed.getMpmFilterSideGain(), crossFeed, true });
            listData.add(new Object[] {"Cross Out Gain", "db", -12.0f, 12.0f, 2, 0.5f, crossFeed.getMpmFilterPkGain(), crossFeed, true });
            binding.spinner.setSelection(2);
        }else if(crossFeed.getType()==3){
            listData.add(new Object[] {"Treble Gain", "db", -12.0f, 12.0f, 2, 2.0f, crossFeed.getPcmHsGain(), crossFeed, true });
            listData.add(new Object[] {"Bass Direct Gain", "db", -12.0f, 12.0f, 2, -6.0f, crossFeed.getPcmLpPreGain(), crossFeed, true });
            binding.spinner.setSelection(3);
        }
    }
    @Override
    public FragmentDspCrossFeedBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentDspCrossFeedBinding.inflate(inflater,container,attachToParent);
    }

    private void onNavigationClick(View buttonView) {
        popToBack();
    }

    /**
     * Android does not toggle a checkable menu item on its own, so the enable item flips its own
     * check mark and then stores it. True is returned for every item, marking each click as
     * handled.
     */
    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.reset) {
            reset();
        }else if(menuItem.getItemId() == R.id.enableEffects){
            menuItem.setChecked(!menuItem.isChecked());
            AudioEffectProcessor.getInstance().config.getCrossFeed().setEnabled(menuItem.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    private void reset() {
        // Only the adapter is told to reset; this method writes no config itself.
        adapter.resetValues();
    }



    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspCrossFeedFragment fragment, android.view.View view) {
        // This only forwards to the private handler, which leaves the page.
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspCrossFeedFragment fragment, android.view.MenuItem item) {
        return fragment.onMenuItemSelected(item);
    }

    public static void onParamChanged(DspCrossFeedFragment fragment, int row, Object[] data, float value) {
        // The call goes through adapter.listener, so it works only after initViews has created the
        // adapter, and it is subject to the same isInit check.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
