package com.dranenex.app.core;

import android.view.View;

import com.xuexiang.xpage.utils.TitleBar;

/**
 * Base of the app's pages that build their view from a binding (as BaseBindingFragment) under the
 * XPage title bar: initTitle makes the title bar above it (null when the layout has its own toolbar).
 */
public abstract class BaseFragment<VB extends z1.a_2> extends BaseBindingFragment<VB> {

    /** The page's title bar: the page name with a back button. */
    @Override
    public TitleBar initTitle() {
        return super.initTitleBar();
    }

    @Override
    public TitleBar initTitleBar() {
        return initTitle();
    }

    @Override
    protected View createTitleView() {
        return initTitleBar();
    }
}
