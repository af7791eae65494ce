// Stand-in for XPage's PageOption (com.xuexiang:xpage, not served): a fluent way to open a page,
// in the current activity or in a new container activity.
package com.xuexiang.xpage.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;

public class PageOption {
    private final CoreSwitchBean bean;

    private PageOption(Class<?> pageClass) {
        bean = new CoreSwitchBean(pageClass);
    }

    public static PageOption to(Class<?> pageClass) {
        return new PageOption(pageClass);
    }

    public PageOption setNewActivity(boolean newActivity) {
        bean.setNewActivity(newActivity);
        return this;
    }

    public PageOption setNewActivity(boolean newActivity, Class<? extends Activity> containActivity) {
        bean.setNewActivity(newActivity, containActivity);
        return this;
    }

    public PageOption setAnim(CoreAnim anim) {
        bean.setAnim(anim);
        return this;
    }

    public PageOption setAddToBackStack(boolean addToBackStack) {
        bean.setAddToBackStack(addToBackStack);
        return this;
    }

    public PageOption setBundle(Bundle bundle) {
        bean.setBundle(bundle);
        return this;
    }

    private Bundle bundle() {
        if (bean.bundle == null) {
            bean.bundle = new Bundle();
        }
        return bean.bundle;
    }

    public PageOption putString(String key, String value) {
        bundle().putString(key, value);
        return this;
    }

    public PageOption putBoolean(String key, boolean value) {
        bundle().putBoolean(key, value);
        return this;
    }

    public PageOption putInt(String key, int value) {
        bundle().putInt(key, value);
        return this;
    }

    public PageOption putLong(String key, long value) {
        bundle().putLong(key, value);
        return this;
    }

    public CoreSwitchBean getSwitchBean() {
        return bean;
    }

    public Fragment open(XPageFragment fragment) {
        return fragment.openPage(bean);
    }

    public Fragment open(XPageActivity activity) {
        return activity.openPage(bean);
    }

    /** Opens from any fragment: through its XPage host if it has one, else in a new activity. */
    public Fragment open(Fragment fragment) {
        if (fragment instanceof XPageFragment) {
            return open((XPageFragment) fragment);
        }
        return XPageActivity.openPage(fragment.requireActivity(), bean);
    }
}
