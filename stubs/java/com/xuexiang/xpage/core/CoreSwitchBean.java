// Stand-in for XPage's CoreSwitchBean (com.xuexiang:xpage, not served): the description of one page
// switch (which page, its arguments, whether in a new activity, its animation).
package com.xuexiang.xpage.core;

import android.app.Activity;
import android.os.Bundle;

import com.xuexiang.xpage.R;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

public class CoreSwitchBean {
    Class<?> pageClass;
    String pageName;
    Bundle bundle;
    boolean newActivity;
    Class<? extends Activity> containActivity;
    boolean addToBackStack = true;
    CoreAnim anim;

    public CoreSwitchBean(Class<?> pageClass) {
        this.pageClass = pageClass;
    }

    public CoreSwitchBean(String pageName) {
        this.pageName = pageName;
    }

    public CoreSwitchBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public CoreSwitchBean setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
        return this;
    }

    public CoreSwitchBean setNewActivity(boolean newActivity, Class<? extends Activity> containActivity) {
        this.newActivity = newActivity;
        this.containActivity = containActivity;
        return this;
    }

    public CoreSwitchBean setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public CoreSwitchBean setAnim(CoreAnim anim) {
        this.anim = anim;
        return this;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    public Class<? extends Activity> getContainActivity() {
        return containActivity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean isNewActivity() {
        return newActivity;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    /** The animation: the one set here, else the page's @Page anim, else slide. */
    public CoreAnim getAnim() {
        if (anim != null) {
            return anim;
        }
        if (pageClass != null) {
            Page page = pageClass.getAnnotation(Page.class);
            if (page != null) {
                return page.anim();
            }
        }
        return CoreAnim.slide;
    }

    /**
     * Animation resources for a page switch: {enter, exit, popEnter, popExit}; 0 means none.
     */
    public static int[] convertAnimations(CoreAnim anim) {
        if (anim == null) {
            return new int[]{0, 0, 0, 0};
        }
        switch (anim) {
            case present:
                return new int[]{R.anim.xpage_push_in_bottom, R.anim.xpage_stay, R.anim.xpage_stay, R.anim.xpage_push_out_bottom};
            case slide:
                return new int[]{R.anim.xpage_slide_in_right, R.anim.xpage_slide_out_left, R.anim.xpage_slide_in_left, R.anim.xpage_slide_out_right};
            case fade:
                return new int[]{R.anim.xpage_fade_in, R.anim.xpage_fade_out, R.anim.xpage_fade_in, R.anim.xpage_fade_out};
            case none:
            default:
                return new int[]{0, 0, 0, 0};
        }
    }
}
