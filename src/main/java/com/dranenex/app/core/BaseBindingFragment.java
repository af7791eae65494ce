package com.dranenex.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Base of the app's pages that build their view from a binding and use the XUI title bar:
 * viewBindingInflate makes the binding, initTitle the title bar above it (null for none).
 */
public abstract class BaseBindingFragment<VB extends z1.a_2> extends XPageFragment {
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
    protected View createTitleView() {
        return initTitle();
    }
}
