/*
 * Shows a page whose layout must contain a toolbar; initTitle sets the toolbar title from a string
 * resource id and makes the navigation icon pop the page. initViews and initListeners do nothing,
 * so no other view is touched from code.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.bumptech.glide.e_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.TitleBar;

import app.databinding.ToolbarFrameBinding;

@Page
public class OpenSourceFragment extends BaseFragment<ToolbarFrameBinding> {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886710);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return null;
    }

    /**
     * Pops the page on every navigation click, with no check first.
     */
    private void onNavigationClick(View view) {
        popToBack();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {

    }
    @Override
    public ToolbarFrameBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching and added by hand only when attachToParent is true; a layout
        // without the toolbar id throws a NullPointerException whose message names that id.
        View root = inflater.inflate(R.layout.fragment_opensource, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        int id = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) e_2.findChildViewById(R.id.toolbar, root);
        if (toolbar != null) {
            ToolbarFrameBinding binding = new ToolbarFrameBinding((LinearLayout) root, toolbar);
            return binding;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The toolbar's navigation click, for MultiClickListener kind 7. */
    public static void onViewClick(OpenSourceFragment fragment, View view) {
        fragment.onNavigationClick(view);
    }
}
