/*
 * Builds the WebParentLayout that hosts a WebView. It picks or creates the WebView, adds it (or
 * the refresh layout around it) together with a ViewStub for the main-frame error view and an
 * optional WebIndicator at the top, and records in LogTags which source supplied the WebView.
 * Callers set the public fields before calling createLayout; afterwards webView holds the view
 * actually used, and indicatorView holds the indicator that was created, if there is one.
 */
package app.web.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;

import webbase.LogTags;

import app.media.view.EqController;

import com.just.agentweb.R;
import com.just.agentweb.widget.AgentWebView;
import com.just.agentweb.widget.WebParentLayout;
import com.just.agentweb.widget.indicator.BaseIndicatorView;
import com.just.agentweb.widget.indicator.WebIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class WebLayoutBuilder {
    public EqController webCreator;
    public Activity activity;
    public ViewGroup container;
    public WebView webView;
    public boolean useIndicator;
    public BaseIndicatorView indicatorView;
    public int indicatorColor;
    public int indicatorHeight;
    public boolean created;
    public FrameLayout contentLayout;

    public final WebParentLayout createLayout() {
        WebParentLayout layout = new WebParentLayout(activity);
        layout.setId(R.id.web_parent_layout_id);
        // -1 is the ARGB value of opaque white.
        layout.setBackgroundColor(-1);

        WebView mWebView = null;
        // Without webCreator, a preset webView is reused (webViewType 3) or a plain WebView is
        // created (webViewType 1), and it is added to the layout directly.
        if (webCreator == null) {
            if ((mWebView = webView) != null) {
                LogTags.webViewType = 3;
            } else {
                String tag = LogTags.TAG;
                mWebView = new WebView(activity);
                LogTags.webViewType = 1;
            }

            webView = mWebView;
        } else if ((mWebView = (WebView) webCreator.secondary) == null) {
            if ((mWebView = webView) != null) {
                LogTags.webViewType = 3;
            } else {
                String tag = LogTags.TAG;
                mWebView = new WebView(activity);
                LogTags.webViewType = 1;
            }

            ((SmartRefreshLayout) webCreator.primary).addView(mWebView, -1, -1);
        } else {
            LogTags.webViewType = 3;
        }

        webView = mWebView;
        // Either the bare WebView or the refresh layout that holds it fills the parent.
        layout.addView(webCreator == null ? mWebView : (SmartRefreshLayout) webCreator.primary, new FrameLayout.LayoutParams(-1, -1));
        mWebView = webView;
        if (layout.f == null) {
            layout.f = mWebView;
        }

        // An AgentWebView overrides whatever type was recorded above and is marked with 2.
        if (mWebView instanceof AgentWebView) {
            LogTags.webViewType = 2;
        }

        // The stub gives the error view a fixed id to inflate into later, and it sits above the
        // web content because it is added after it.
        ViewStub view = new ViewStub(activity);
        view.setId(R.id.mainframe_error_viewsub_id);
        layout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (useIndicator) {
            WebIndicator mIndectorView = new WebIndicator(activity);
            FrameLayout.LayoutParams mIndicatorLp = null;
            int size = indicatorHeight;
            // A positive height is taken in dp: 3 at density 2.0 gives 6.5, truncated to 6 px,
            // with wrap-content width. Otherwise the indicator spans the full width at its class
            // default height.
            if (size > 0) {
                mIndicatorLp = new FrameLayout.LayoutParams(-2, (int) (size * activity.getResources().getDisplayMetrics().density + 0.5F));
            } else {
                mIndicatorLp = new FrameLayout.LayoutParams(-1, WebIndicator.p);
            }

            size = indicatorColor;
            // An indicatorColor of -1 keeps the indicator's default colour.
            if (size != -1) {
                mIndectorView.setColor(size);
            }

            // 48 is Gravity.TOP; the indicator starts GONE (8) until something shows it.
            mIndicatorLp.gravity = 48;
            indicatorView = mIndectorView;
            layout.addView(mIndectorView, mIndicatorLp);
            mIndectorView.setVisibility(8);
        }

        return layout;
    }
}
