/*
 * Test page with an arc seek bar whose range and starting progress are set in initViews.
 * viewBindingInflate checks that the layout has both the arc seek bar and a plain SeekBar before
 * it builds the binding. Only the arc seek bar is kept in the binding. Its change listener reads
 * the float progress when a drag ends, and nothing else in the page reacts to it.
 */
package com.dranenex.app.fragment;


import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.BaseBindingFragment;
import com.xuexiang.xpage.annotation.Page;

import databinding.TestBinding;

@Page(name = "测试页面")
public class TestFragment extends BaseBindingFragment<TestBinding> implements View.OnClickListener {

    @Override
    public TestBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated detached and added to the container only when attachToRoot is true.
        View view = inflater.inflate(R.layout.fragment_service_protocol, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // 逐个检查布局中必需的子视图，缺失时抛出异常
        int id = R.id.seek_bar;
        // id tracks the view being checked, so the exception below names the first missing one.
        ArcSeekBar arcSeekBar = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(R.id.seek_bar, view);
        if (arcSeekBar != null) {
            id = 2131297584;
            // This SeekBar must exist for the binding to be built, but it is not passed into the
            // binding.
            if ((SeekBar) com.bumptech.glide.e_2.findChildViewById(2131297584, view) != null) {
                return new TestBinding((LinearLayout) view, arcSeekBar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initViews() {
        // Sets up the arc seek bar with no percent text and the max, scale, rounding and starting
        // float progress values given to ArcSeekBar.
        binding.arcSeekBar.setShowPercentText(false);
        binding.arcSeekBar.setMax(800);
        binding.arcSeekBar.setScale(10000);
        binding.arcSeekBar.setRound(4);
        binding.arcSeekBar.setProgressByFloat(0.008f);
        binding.arcSeekBar.setOnChangeListener(new ArcSeekBar.OnArcSeekBarChangeListener() {
            @Override
            public void onProgressChanged(View view, float arg2, float arg3, boolean arg4) {

            }

            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onStartTrackingTouch(View view, boolean arg1) {

            }

            @Override
            public void onStopTrackingTouch(View view, boolean arg1) {
               // The progress is read here, but the value is not stored or passed on.
               binding.arcSeekBar.getProgressByFloat();
            }
        });
    }

    @Override
    public void initListeners() {

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
