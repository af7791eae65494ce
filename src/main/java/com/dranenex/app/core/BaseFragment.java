package com.dranenex.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;

/**
 * Base of the app's pages that build their view from a binding: viewBindingInflate makes the
 * binding, initTitle the title bar above it (null when the layout has its own toolbar).
 */
public abstract class BaseFragment<VB extends z1.a_2> extends XPageFragment {
    public VB binding;

    protected abstract VB viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent);

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = viewBindingInflate(inflater, container, false);
        return binding.getRoot();
    }

    /** The page's title bar: the page name with a back button. */
    public TitleBar initTitle() {
        return super.initTitleBar();
    }

    @Override
    public TitleBar initTitleBar() {
        return initTitle();
    }
}
