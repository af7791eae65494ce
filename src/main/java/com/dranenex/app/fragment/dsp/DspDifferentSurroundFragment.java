/*
 * Edits the differential surround effect with one delay knob and a direction checkbox, both tied
 * to the DiffSurround entry of the shared configuration. Knob changes go to the running
 * diffSurround processor and to the config as whole milliseconds. Checkbox changes only update the
 * config. A one-second timer keeps the knob listener silent while the starting value loads, and
 * the toolbar offers reset and an enable toggle. Static bridge methods let outside listener code
 * reach the same menu and knob handlers.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.DiffSurround;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.DspDifferentSurroundBinding;
import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;

@Page(anim = CoreAnim.slide)
public class DspDifferentSurroundFragment extends BaseFragment<DspDifferentSurroundBinding> {
    private KnobAdapter adapter;
    /**
     * Volatile because the Timer thread clears it while the UI thread reads it in the knob
     * listener.
     */
    private volatile boolean isInit=true;

    @Override
    public void initViews() {
        List<Object> values = new ArrayList<>();
        DiffSurround diffSurround=AudioEffectProcessor.getInstance().config.getDiffSurround();
        // The 20.f entry is the default that reset() writes back. The seventh entry is the delay
        // currently stored in the config.
        values.add(new Object []{"Delay","ms",0.f,50.f,0,20.f,diffSurround.getDelay(),diffSurround,false});
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With one row, position 0 is the last row, so the delay knob spans both grid
                // columns.
                if(values.size()-1==position){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(values);
        binding.toolbar.getMenu().findItem(R.id.m_enable).setChecked(diffSurround.isEnabled());
        adapter.listener=(position, args, value) ->{
            if(isInit)return;
            // The processor is updated first and then the config, both with the value truncated:
            // 23.8 ms becomes 23.
            AudioEffectProcessor.getInstance().diffSurround.configure((int)value);
            AudioEffectProcessor.getInstance().config.getDiffSurround().setDelay((int)value);
            AudioEffectProcessor.getInstance().restartTimer();
        };
        // The stored direction is applied before the listener is attached. This listener has no
        // isInit guard, so loading the value does not write it back or call restartTimer.
        binding.checkBox.setChecked(diffSurround.isDirection());
        binding.checkBox.setOnCheckedChangeListener((button,checked)->{
            AudioEffectProcessor.getInstance().config.getDiffSurround().setDirection(checked);
            AudioEffectProcessor.getInstance().restartTimer();
        });
        // ignore knob callbacks fired while the initial values are applied
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The UI thread may see true for up to about a second after the view opens, and
                // knob moves in that time are dropped.
                isInit=false;
                initTimer.cancel();
            }
        },1000);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.s38);
        binding.toolbar.setNavigationOnClickListener((v)->{
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.form_menu);
        binding.toolbar.setOnMenuItemClickListener((m)->{
            if(m.getItemId()==R.id.m_reset){
                reset();
            }else if(m.getItemId()==R.id.m_enable){
                // The handler flips the checkmark itself and then saves it, so the menu and the
                // config stay in step.
                m.setChecked(!m.isChecked());
                AudioEffectProcessor.getInstance().config.getDiffSurround().setEnabled(m.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        return null;
    }

    private void reset(){
        // 20 ms is the same default listed in the delay row's array.
        adapter.setAllValues(20.f);
    }

    @Override
    public DspDifferentSurroundBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_dsp_different_surround, group, false);
        if (attach) {
            group.addView(view);
        }
        // missingId is advanced before each lookup, so a null result makes the exception name the
        // view that was missing.
        int missingId = R.id.direction;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) com.bumptech.glide.e_2.findChildViewById(R.id.direction, view);
        if (checkBox != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, view);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
                if (toolbar != null) {
                    // The root view is cast to LinearLayout, so the layout's root must be one.
                    return new DspDifferentSurroundBinding((LinearLayout) view, checkBox, recyclerView, toolbar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspDifferentSurroundFragment fragment, android.view.View view) {
        fragment.popToBack();
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspDifferentSurroundFragment fragment, android.view.MenuItem item) {
        // Asks the page's own toolbar menu to perform the item with this id. The result reports
        // whether the menu handled it.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void onSliderChanged(DspDifferentSurroundFragment fragment, int row, Object[] data, float value) {
        // Calls the adapter's listener directly, so the startup guard still applies. initViews
        // must have set the listener first, or this throws NullPointerException.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
