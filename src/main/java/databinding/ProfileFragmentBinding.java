/*
 * Binds a profile screen whose root is a SmartRefreshLayout, not a linear layout, and whose seven
 * action entries are all SuperTextView fields. Each field is final and set once.
 */
package databinding;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ProfileFragmentBinding implements z1.a_2 {
    /**
     * All seven entries share the type SuperTextView, so each field is told apart only by the
     * argument position it received.
     */
    public final SuperTextView autoCloseBtn;
    public final SuperTextView aboutBtn;
    public final SuperTextView accountBtn;
    public final SuperTextView aboutExt;
    public final SuperTextView feedbackBtn;
    public final SuperTextView scanBtn;
    public final SuperTextView settingsBtn;
    public final SmartRefreshLayout root;

    /**
     * Seven same-typed parameters follow rootView; any reordering at the call site compiles and
     * silently rebinds the entries.
     */
    public ProfileFragmentBinding(SmartRefreshLayout rootView, SuperTextView autoCloseBtn,
                                  SuperTextView aboutBtn, SuperTextView accountBtn,
                                  SuperTextView aboutExt, SuperTextView feedbackBtn,
                                  SuperTextView scanBtn, SuperTextView settingsBtn) {
        this.root = rootView;
        this.autoCloseBtn = autoCloseBtn;
        this.aboutBtn = aboutBtn;
        this.accountBtn = accountBtn;
        this.aboutExt = aboutExt;
        this.feedbackBtn = feedbackBtn;
        this.scanBtn = scanBtn;
        this.settingsBtn = settingsBtn;
    }

    /**
     * Returns the SmartRefreshLayout root.
     */
    @Override
    public final View getRoot() { return root; }
}
