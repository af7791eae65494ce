/*
 * Shows one knob for the stored hardware gain and a toolbar with reset, enable and info actions,
 * all tied to the configuration held by AudioEffectProcessor. initViews builds the knob row from
 * the current Hardware values and lays it full width in a two-column grid. It then installs a
 * listener that saves each change to the config and, when the playback service reference is set,
 * also pushes it to the player. A one-second timer keeps that listener silent while the adapter
 * applies the starting value. Cached flags decide whether a not-supported panel replaces the
 * usable knob, or whether a toast warns about AirDsp mode.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Hardware;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import guide.GuideCaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.DspDeviceVolumeEnhanceBinding;
import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;

@Page(anim = CoreAnim.slide)
public class DspDeviceVolumeEnhanceFragment extends BaseFragment<DspDeviceVolumeEnhanceBinding> {

    private KnobAdapter adapter;
    /**
     * The Timer thread writes this and the UI thread reads it, so it is volatile. While it is
     * true, the knob listener returns at once.
     */
    private volatile boolean isInit=true;
    @Override
    public void initViews() {
        // The adapter reads each row as an Object[] by position. The sixth entry, 0.f, is the
        // value reset() restores, and the seventh is the gain currently in the config.
        List<Object> values = new ArrayList<>();
        Hardware hardware=AudioEffectProcessor.getInstance().config.getHardware();
        values.add(new Object []{"Volume","db",0,12,1,0.f,hardware.getGain(),hardware,true});
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the last row spans both columns. With this single row, position 0 equals
                // size-1, so the knob fills the width instead of half of it.
                if(values.size()-1==position){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(values);
        // The toggle starts from the stored enabled flag, so it matches the config before any tap.
        binding.toolbar.getMenu().findItem(R.id.m_enable).setChecked(hardware.isEnabled());
        // A missing cache entry counts as supported because the default is true. Only an explicit
        // false shows the panel and disables the knob.
        boolean support=CacheMemoryStaticUtils.get("loudnessEnhancerSupport",true);
        if(!support){
            binding.layout.setVisibility(View.VISIBLE);
            adapter.enabled=false;
            // Rebinds the rows already shown, so the disabled state applies to them as well.
            adapter.notifyDataSetChanged();
        }
        adapter.listener=  (position, args, value) ->{
                if(isInit)return;
                AudioEffectProcessor.getInstance().config.getHardware().setGain(value);
                // The config always gets the value. The live player is updated only when the
                // service reference is non-null, so with no service only the stored setting
                // changes.
                if(MainActivity.service!=null){
                    MediaPlaybackService.player.setGain(value);
                }
                AudioEffectProcessor.getInstance().restartTimer();
        };
        // ignore knob callbacks fired while the initial values are applied
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task stops this Timer after its single run.
                isInit=false;
                initTimer.cancel();
            }
        },1000);
        boolean is_airdsp=CacheMemoryStaticUtils.get("airDsp",false);
        // This is only a warning: the knob stays active in this mode.
        if(is_airdsp){
            ToastUtils.showLong("Not supported in AirDsp mode");
        }
    }

    @Override
    public TitleBar initTitle() {
        // This item is added before the form menu is inflated and has no resource id. The click
        // handler below matches it against mm's own item id.
        MenuItem mm= binding.toolbar.getMenu().add("info");
        mm.setIcon(R.drawable.info_24px);
        mm.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        binding.toolbar.setTitle(R.string.s40);
        binding.toolbar.setNavigationOnClickListener((v)->{
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.form_menu);
        // The enable item starts disabled on this page, while its checkmark still shows the stored
        // state.
        binding.toolbar.getMenu().findItem(R.id.m_enable).setEnabled(false);
        binding.toolbar.setOnMenuItemClickListener((m)->{
            if(m.getItemId()==R.id.m_reset){
                reset();
            }else if(m.getItemId()==R.id.m_enable){
                // The handler flips the checkmark itself and then saves the new state, so the menu
                // and the config agree.
                m.setChecked(!m.isChecked());
                AudioEffectProcessor.getInstance().config.getHardware().setEnabled(m.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            }else if(m.getItemId()==mm.getItemId()){
                showTextGuideView();
            }
            return true;
        });
        return null;
    }

    private void reset(){
        // Puts row 0 back to 0 dB, the same default carried in that row's array.
        adapter.setValue(0.f,0);
    }

    private void showTextGuideView() {
        // The top activity is the context here. The helper is given a single guide view, which it
        // then shows.
        GuideCaseBuilder builder=new GuideCaseBuilder(ActivityUtils.getTopActivity());
        builder.title=getString(R.string.t109);
        builder.titleSize=SizeUtils.dp2px(15);
        builder.animationDuration=0;
        builder.focusShape=1;
        builder.backgroundColor=0;
        GuideCaseView mm=builder.build();
        GuideCaseHelper helper=new GuideCaseHelper(8);
        helper.add(mm);
        helper.show();
    }

    @Override
    public DspDeviceVolumeEnhanceBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_dsp_device_volume_enhance, group, false);
        if (attach) {
            group.addView(view);
        }
        // missingId moves forward before each lookup. When a lookup returns null, the exception
        // names exactly the view that was absent, and later lookups are skipped.
        int missingId = R.id.not_support_view;
        LinearLayout layout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.not_support_view, view);
        if (layout != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, view);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
                if (toolbar != null) {
                    // The root is cast to LinearLayout, so the layout file's root must be one.
                    return new DspDeviceVolumeEnhanceBinding((LinearLayout) view, layout, recyclerView, toolbar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspDeviceVolumeEnhanceFragment fragment, android.view.View view) {
        // Does the same as the toolbar's navigation listener set in initTitle.
        fragment.popToBack();
    }
}
