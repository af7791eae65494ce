/*
 * Shows a toolbar over a ListView whose FeatureAdapter is given a list that starts out empty. The
 * toolbar's navigation icon is wired through MultiClickListener with case 5, and the handler for
 * that case pops the page. The binding is assembled by hand from the inflated layout and fails
 * fast on a missing view.
 */
package com.dranenex.app.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;

import app.ui.list.FeatureAdapter;
import app.databinding.ToolbarOnlyBinding;

@Page
public class FeatureFragment extends BaseFragment<ToolbarOnlyBinding> {
    private FeatureAdapter featureListAdapter;

    public static void onBackClick(FeatureFragment fragment, View view) {
        fragment.popToBack();
    }

    @Override
    public TitleBar initTitle() {
        // The title goes on the layout's own toolbar; initTitle returns no TitleBar.
        binding.toolbar.setTitle(R.string.feature_intro);
        binding.toolbar.setNavigationOnClickListener(new MultiClickListener(this, 5));
        return null;
    }

    @Override
    public void initViews() {
        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter keeps this same list object, so rows appear only when items are added to it
        // and the adapter is refreshed.
        ArrayList lstFeatures = new ArrayList<>();

        Context context = getContext();
        // Context and list are assigned before setAdapter, so the adapter has both as soon as the
        // ListView first reads from it.
        FeatureAdapter adapter = new FeatureAdapter();
        adapter.context = context;
        adapter.features = lstFeatures;
        featureListAdapter = adapter;
        listView.setAdapter(featureListAdapter);
        initData();
    }

    private void initData() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public ToolbarOnlyBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching; the view is added to the container only when attachToRoot is
        // true.
        View rootView = inflater.inflate(R.layout.feature, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        int i = R.id.listView;
        ListView listView = (ListView) com.bumptech.glide.e_2.findChildViewById(i, rootView);
        if (listView != null) {
            i = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(i, rootView);
            if (toolbar != null) {
                return new ToolbarOnlyBinding((LinearLayout) rootView, toolbar);
            }
        }
        // Names the id left in `i`, the first required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(FeatureFragment fragment, View view) {
        onBackClick(fragment, view);
    }
}
