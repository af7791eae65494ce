/*
 * Fragment that hosts an AgentWeb browser page. onViewCreated builds the web view into its root
 * layout using the page client, chrome client, download settings and permission interceptor
 * declared here, then loads getUrl(). The page and chrome clients read back the back icon, title
 * bar and title view fields that onViewCreated fills in. onPause, onResume and onDestroyView drive
 * the same WebView through webConfig, so they depend on onViewCreated having run first.
 */
package app.web.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.ActionListener;
import app.media.view.EqController;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.PermissionInterceptor;
import com.dranenex.app.R;

public class WebFragment extends Fragment  {
    public ImageView backIcon;
    public View titleBar;
    public ImageView closeIcon;
    public TextView titleView;
    public static final int DEBUG_LOG_ENABLED = 0;
    public AgentWeb webConfig;

    /**
     * A single listener instance is shared by the back icon, the close icon and the icon view that
     * are wired up in onViewCreated.
     */
    public final androidx.appcompat.app.c_2 clickListener = new androidx.appcompat.app.c_2(this, 4);

    // Nothing is withheld from the page: every permission request goes ahead.
    public final PermissionInterceptor configHelper = (url, permissions, action) -> false;

    /**
     * Both clients keep a reference to this fragment and reach into its view fields, which stay
     * null until onViewCreated assigns them.
     */
    public final ProgressChromeClient chromeClient = new ProgressChromeClient(this);

    public final PageLoadClient pageClient = new PageLoadClient(this);

    public final ActionListener actionListener = new ActionListener(this, 2);

    /**
     * Falls back to the default address whenever the URL argument is missing. With no arguments
     * the empty string is chosen, and with arguments that lack the key getString returns null;
     * TextUtils.isEmpty catches both cases.
     */
    public final String getUrl() {
        String mUrl = null;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(com.dranenex.app.core.webview.AgentWebActivity.KEY_URL);
        } else {
            mUrl = "";
        }

        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "https://profile.example";
        }

        return mUrl;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web_content, container, false);
    }

    @Override
    public final void onDestroyView() {
        // webConfig is only assigned in onViewCreated, so this dereference throws if the view was
        // never fully set up.
        WebView timersView = webConfig.getWebCreator().getWebView();
        if (timersView != null) {
            // WebView timers are shared by every WebView in the process, so they are resumed here
            // in case onPause left them paused.
            timersView.resumeTimers();
        }

        WebView mWebView = timersView;
        // Teardown only runs on the main thread; on any other thread the WebView is left as it is.
        if (mWebView != null && Looper.myLooper() == Looper.getMainLooper()) {
            // Loading a blank page and then stopping ends whatever page was running before the
            // view is detached and destroyed.
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            if (mWebView.getHandler() != null) {
                mWebView.getHandler().removeCallbacksAndMessages(null);
            }

            mWebView.removeAllViews();
            // Android requires a WebView to leave the view hierarchy before destroy() is called,
            // which is why it is removed from its parent here.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }

            // Clearing the clients and the tag drops their references to this fragment before the
            // view is destroyed.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
        }

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Pauses this page and, through pauseTimers, the JavaScript and layout timers of all
        // WebViews in the process; onResume undoes both.
        WebView webView = webConfig.getWebCreator().getWebView();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        WebView webView = webConfig.getWebCreator().getWebView();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = this.getActivity();

        if (activity == null) {
            // Stops with an explicit message when the fragment is not attached to an activity.
            throw new NullPointerException("activity can not be null .");
        }

        // The inflated layout root has to be a LinearLayout or this cast fails; the web view is
        // added to it at full width and height, since -1 is MATCH_PARENT.
        ViewGroup container = (LinearLayout) view;
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
        // WebDownloadAgent receives this fragment so that its downloader can use getActivity() and
        // configHelper.
        WebDownloadAgent webSettings = new WebDownloadAgent(this);
        // The WebView sits inside the refresh layout that EqController inflates.
        EqController webCreator = new EqController(getActivity());
        String url = getUrl();
        // Builds the page and loads it in one chain. The IWebLayout hands AgentWeb webCreator's
        // primary view as the layout and its tertiary view as the WebView, and AgentWebClient adds
        // the handling of the agentweb prefix.
        webConfig = AgentWeb.with(this)
                .setAgentWebParent(container, containerParams)
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(webSettings)
                .setWebViewClient(pageClient)
                .setWebChromeClient(chromeClient)
                .setPermissionInterceptor(configHelper)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.web, -1)
                .setWebLayout(new IWebLayout() {
                    @Override
                    public ViewGroup getLayout() {
                        return (ViewGroup) webCreator.primary;
                    }

                    @Override
                    public WebView getWebView() {
                        return (WebView) webCreator.tertiary;
                    }
                })
                .useMiddlewareWebChrome(new MiddlewareWebChromeBase())
                .useMiddlewareWebClient(new AgentWebClient(null))
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // Adds a styled label at child index 0 of the web parent layout, so it is drawn before the
        // layout's other children, and gives the frame a dark background.
        FrameLayout frame = webConfig.getWebCreator().getWebParentLayout();
        Context frameContext = frame.getContext();
        TextView textView = new TextView(frameContext);
        textView.setText("webapp.example");
        textView.setTextSize(16.0F);
        textView.setTextColor(Color.parseColor("#727779"));
        frame.setBackgroundColor(Color.parseColor("#272b2d"));
        // -2 is WRAP_CONTENT, and gravity 1 is Gravity.CENTER_HORIZONTAL.
        FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(-2, -2);
        flayout.gravity = 1;
        // Converts 15 dp to pixels and rounds the result: at density 2.0 this gives 30.5, which is
        // truncated to 30 px.
        flayout.topMargin = (int) (frame.getContext().getResources().getDisplayMetrics().density * 15.0F + 0.5F);
        frame.addView(textView, 0, flayout);
        // These fields are assigned after go(url); the clients read them when page callbacks
        // arrive.
        this.backIcon = (ImageView) view.findViewById(R.id.back_icon);
        this.titleBar = view.findViewById(R.id.title_bar);
        this.closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        this.titleView = (TextView) view.findViewById(R.id.web_title);
        View back = this.backIcon;
        androidx.appcompat.app.c_2 listener = clickListener;
        back.setOnClickListener(listener);
        this.closeIcon.setOnClickListener(listener);
        ((ImageView) view.findViewById(R.id.icon)).setOnClickListener(listener);
        // Both views start hidden, and PageLoadClient shows them once a page other than getUrl()
        // starts loading.
        this.backIcon.setVisibility(View.GONE);
        this.titleBar.setVisibility(View.GONE);
        // 2 is View.OVER_SCROLL_NEVER, which turns off overscroll effects on the page.
        webConfig.getWebCreator().getWebView().setOverScrollMode(2);
    }

}
