/*
 * Edits the exciter effect through three knobs, for output volume, high-pass and low-pass
 * frequency, tied to the Exciter entry of the shared configuration. The listener routes each knob
 * change by row position to the matching setter on the running exciter and to the config, then
 * calls restartTimer. A one-second timer keeps the listener silent while the adapter applies the
 * starting values. The toolbar's reset writes the three defaults back, and static bridges expose
 * the menu and knob handlers to outside listener code.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Exciter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.DspExciterBinding;
import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;

@Page(anim = CoreAnim.slide)
public class DspExciterFragment extends BaseFragment<DspExciterBinding> {

    private KnobAdapter adapter;
    /**
     * Volatile because the Timer thread clears it while the UI thread checks it on each knob
     * change.
     */
    private volatile boolean isInit=true;

    @Override
    public void initViews() {
        List<Object> values = new ArrayList<>();
        Exciter exciter=AudioEffectProcessor.getInstance().config.getExciter();
        // The row order fixes the positions the listener switches on: 0 is volume, 1 is HPF and 2
        // is LPF. Each array's sixth entry is the default reset() uses.
        values.add(new Object []{"Volume","coef",0.1f,1.f,2,0.5f,exciter.getVolume(),exciter,false});
        values.add(new Object []{"HPF","freq",100.f,10000.f,0,2500.f,exciter.getHpf(),exciter,false});
        values.add(new Object []{"LPF","freq",5000.f,20000.f,0,8000.f,exciter.getLpf(),exciter,false});
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three rows, positions 0 and 1 share the first line, and position 2, the LPF
                // knob, spans both columns.
                if(values.size()-1==position){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(values);
        binding.toolbar.getMenu().findItem(R.id.m_enable).setChecked(exciter.isEnabled());
        adapter.listener=(position, args, value) ->{
            if(isInit)return;
            // A position outside 0 to 2 changes no setting but still reaches restartTimer below.
            if(position==0){
                // The processor gets twice the knob value, while the config keeps the raw value.
                // The default 0.5 therefore gives an output gain of 1.0.
                AudioEffectProcessor.getInstance().exciter.output.gain=2.0f*value;
                AudioEffectProcessor.getInstance().config.getExciter().setVolume(value);
            }else if(position==1){
                // The filters take whole hertz, so 2500.6 becomes 2500, while the config keeps the
                // float.
                AudioEffectProcessor.getInstance().exciter.setHighPass((int)value);
                AudioEffectProcessor.getInstance().config.getExciter().setHpf(value);
            }else if(position==2){
                AudioEffectProcessor.getInstance().exciter.setLowPass((int)value);
                AudioEffectProcessor.getInstance().config.getExciter().setLpf(value);
            }
            AudioEffectProcessor.getInstance().restartTimer();
        };
        // ignore knob callbacks fired while the initial values are applied
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit=false;
                initTimer.cancel();
            }
        },1000);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.s44);
        binding.toolbar.setNavigationOnClickListener((v)->{
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.form_menu);
        binding.toolbar.setOnMenuItemClickListener((m)->{
            if(m.getItemId()==R.id.m_reset){
                reset();
            }else if(m.getItemId()==R.id.m_enable){
                // The handler flips the checkmark itself and then saves it, so the menu and the
                // config agree.
                m.setChecked(!m.isChecked());
                AudioEffectProcessor.getInstance().config.getExciter().setEnabled(m.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        return null;
    }

    private void reset(){
        // These are the same defaults as the sixth entry in each row array, in row order.
        adapter.setValue(0.5f,0);
        adapter.setValue(2500.f,1);
        adapter.setValue(8000.f,2);
    }

    @Override
    public DspExciterBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_dsp_exciter, group, false);
        if (attach) {
            group.addView(view);
        }
        // missingId is updated before each lookup, so the exception names the first view that came
        // back null.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, view);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
            if (toolbar != null) {
                return new DspExciterBinding((LinearLayout) view, recyclerView, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspExciterFragment fragment, android.view.View view) {
        fragment.popToBack();
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspExciterFragment fragment, android.view.MenuItem item) {
        // Runs the item with this id through the page's toolbar menu. The result reports whether
        // the menu handled it.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void onSliderChanged(DspExciterFragment fragment, int row, Object[] data, float value) {
        // Goes straight to the adapter's listener, so the isInit guard and the position routing
        // apply. The listener must already be set by initViews, or this throws
        // NullPointerException.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
