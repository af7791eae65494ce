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

import androidx.appcompat.widget.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import agent.PermissionInterceptor;
import agent.SecurityType;
import agent.WebAgent;

import app.dialog.ActionListener;
import app.media.view.EqController;
import app.web.ui.ProgressIndicator;
import app.web.ui.WebLayoutBuilder;

import bridge.JsBridge;

import collection.KeyedMap;

import common.NoOpUpdater;

import download.DownloadHandler;

import holder.InstallReferrerResult;

import loader.UrlLoader;

import middleware.ChromeMiddleware;

import app.audio.dsp.PreparedAgent;

import webbase.LogTags;

import com.just.agentweb.widget.WebParentLayout;
import com.dranenex.app.R;

import java.lang.ref.WeakReference;

/**
 * Hosts one WebView page with a title bar; webConfig is set at the end of onViewCreated and the
 * lifecycle methods read it.
 */
public class WebFragment extends Fragment  {
    public ImageView backIcon;
    public View titleBar;
    public ImageView closeIcon;
    public TextView titleView;
    public static final int DEBUG_LOG_ENABLED = 0;
    public WebAgent webConfig;
    public c0_2 webAgentBuilder;

    public final androidx.appcompat.app.c_2 clickListener = new androidx.appcompat.app.c_2(this, 4);

    public final PermissionInterceptor configHelper = new PermissionInterceptor(this);

    public final DownloadHandler downloadListener = new DownloadHandler(this, 1);

    public final ProgressChromeClient chromeClient = new ProgressChromeClient(this);

    public final PageLoadClient pageClient = new PageLoadClient(this);

    public final ActionListener actionListener = new ActionListener(this, 2);

    /**
     * Falls back to the default URL when there are no arguments or the key is missing or empty, so
     * the result is never empty.
     */
    public final String getUrl() {
        String mUrl = null;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("com.example.webdemo.base.webview.key_url");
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
        return inflater.inflate(R.layout.fragment_web_content, container, false);
    }

    @Override
    public final void onDestroyView() {
        InstallReferrerResult holder = webConfig.webViewHolder;
        // Timers are resumed before destroying because pauseTimers in onPause halts timers for
        // every WebView in the process, not just this one.
        WebView timersView = (WebView) holder.value;
        if (timersView != null) {
            timersView.resumeTimers();
        }

        WebView mWebView = (WebView) holder.value;
        // WebView calls must happen on the thread that created it, so teardown is skipped off the
        // main thread.
        if (mWebView != null && Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            if (mWebView.getHandler() != null) {
                mWebView.getHandler().removeCallbacksAndMessages(null);
            }

            mWebView.removeAllViews();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                // The WebView is detached from its parent before destroy, which needs it out of
                // the view hierarchy.
                parent.removeView(mWebView);
            }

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
        InstallReferrerResult holder = webConfig.webViewHolder;
        WebView webView = (WebView) holder.value;
        if (webView != null) {
            // pauseTimers affects all WebViews in the process; onResume and onDestroyView resume
            // them.
            webView.onPause();
            ((WebView) holder.value).pauseTimers();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        InstallReferrerResult holder = webConfig.webViewHolder;
        WebView webView = (WebView) holder.value;
        if (webView != null) {
            webView.onResume();
            ((WebView) holder.value).resumeTimers();
        }

        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = this.getActivity();

        // Building the layout needs an activity, so a detached fragment fails fast here.
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }

        SecurityType defaultSecurity = SecurityType.DEFAULT_CHECK;
        // The inflated root must be a LinearLayout, or this cast throws.
        ViewGroup container = (LinearLayout) view;
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
        WebDownloadAgent webSettings = new WebDownloadAgent(this);
        PageLoadClient pageClient = this.pageClient;
        ProgressChromeClient chromeClient = this.chromeClient;
        ChromeMiddleware chromeMiddleware = new ChromeMiddleware(this);
        AgentWebClient webClientMiddleware = new AgentWebClient(null);
        PermissionInterceptor configHelper = this.configHelper;
        SecurityType strictSecurity = SecurityType.STRICT_CHECK;
        FragmentActivity uiActivity = getActivity();
        WebUiController uiController = new WebUiController();
        new WeakReference<>(uiActivity);
        FragmentActivity creatorActivity = getActivity();
        EqController webCreator = new EqController(creatorActivity);
        WebAgent agent = new WebAgent();
        KeyedMap javaObjects = agent.javaObjects = new KeyedMap();
        agent.updater = null;
        agent.securityType = defaultSecurity;
        agent.securityController = null;
        agent.urlLoader = null;
        agent.eventHandler = null;
        agent.clientHelperEnabled = true;
        agent.interceptUnknownUrl = false;
        agent.openPageMode = -1;
        agent.downloadCallback = null;
        agent.activity = activity;
        agent.errorLayout = null;
        WebLayoutBuilder layoutBuilder = new WebLayoutBuilder();
        layoutBuilder.created = false;
        layoutBuilder.contentLayout = null;
        layoutBuilder.activity = activity;
        layoutBuilder.useIndicator = true;
        layoutBuilder.indicatorColor = -1;
        layoutBuilder.indicatorHeight = 3;
        layoutBuilder.webView = null;
        layoutBuilder.webCreator = webCreator;
        agent.layoutBuilder = layoutBuilder;
        agent.indicatorHolder = null;
        agent.chromeClient = chromeClient;
        agent.webViewClient = pageClient;
        agent.webSettings = webSettings;
        // The interceptor is wrapped, not shared, and stays null when there is none.
        agent.permissionInterceptor = configHelper == null ? null : new PermissionInterceptor(configHelper, 0);
        agent.securityType = strictSecurity;
        // The created flag makes sure the layout is built and attached only once.
        if (!layoutBuilder.created) {
            layoutBuilder.created = true;
            if (container == null) {
                activity.setContentView(layoutBuilder.contentLayout = layoutBuilder.createLayout());
            } else {
                container.addView(layoutBuilder.contentLayout = layoutBuilder.createLayout(), containerParams);
            }
        }

        WebView loaderWebView = layoutBuilder.webView;
        agent.urlLoader = new UrlLoader(loaderWebView);
        FrameLayout contentLayout = layoutBuilder.contentLayout;
        if (contentLayout instanceof WebParentLayout) {
            WebParentLayout layout = (WebParentLayout) contentLayout;
            layout.a = uiController;
            Activity layoutActivity = (Activity) layout.getContext();
            // Binding happens at most once per controller, even if several layouts try it at the
            // same moment.
            synchronized (uiController) {
                if (!uiController.bound) {
                    uiController.bound = true;
                    uiController.bind(layout, layoutActivity);
                }
            }
            layout.c = -1;
            layout.b = 2131492920;
            layout.setErrorView(null);
        }

        WebView holderWebView = layoutBuilder.webView;
        // onPause, onResume and onDestroyView reach the WebView only through this holder.
        agent.webViewHolder = new InstallReferrerResult(holderWebView, 25);
        agent.clientHelperEnabled = true;
        // Overrides the false value set earlier in the builder.
        agent.interceptUnknownUrl = true;
        agent.webClientMiddleware = webClientMiddleware;
        agent.chromeMiddleware = chromeMiddleware;
        JsBridge bridge = new JsBridge();
        bridge.agentRef = null;
        bridge.activityRef = null;
        // The bridge keeps only weak references, so it does not keep the agent or activity alive.
        bridge.agentRef = new WeakReference<>(agent);
        bridge.activityRef = new WeakReference<>(activity);
        // Must be registered before prepare, which receives the populated javaObjects map.
        javaObjects.put("agentWeb", bridge);
        if (agent.updater == null) {
            // A no-op updater is supplied so the agent never carries a null updater.
            agent.updater = new NoOpUpdater(0, 0);
        }

        if (!javaObjects.isEmpty()) {
            String tag = LogTags.TAG;
        }

        PreparedAgent preparedAgent = new PreparedAgent(0);
        preparedAgent.ready = false;
        preparedAgent.agent = agent;
        // prepare is called a second time below if the agent still reports not ready.
        preparedAgent.prepare();
        String url = getUrl();
        if (!preparedAgent.ready) {
            preparedAgent.prepare();
        }

        WebAgent readyAgent = (WebAgent) preparedAgent.agent;
        readyAgent.urlLoader.loadUrl(url, null);
        // getUrl never returns empty, so in practice this only guards against a missing indicator.
        if (!TextUtils.isEmpty(url)) {
            InstallReferrerResult indicatorHolder = readyAgent.indicatorHolder;
            if (indicatorHolder != null) {
                ProgressIndicator indicator = (ProgressIndicator) indicatorHolder.value;
                if (indicator != null) {
                    indicator.show();
                }
            }
        }

        // The lifecycle methods read webConfig, so nothing that uses it may run before this
        // assignment.
        webConfig = readyAgent;
        FrameLayout frame = readyAgent.layoutBuilder.contentLayout;
        Context frameContext = frame.getContext();
        TextView textView = new TextView(frameContext);
        textView.setText("webapp.example");
        textView.setTextSize(16.0F);
        textView.setTextColor(Color.parseColor("#727779"));
        frame.setBackgroundColor(Color.parseColor("#272b2d"));
        FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(-2, -2);
        // 1 is Gravity.CENTER_HORIZONTAL.
        flayout.gravity = 1;
        // 15 dp to px with rounding: at density 3.0 this is 45 + 0.5 = 45.5, truncated to 45.
        flayout.topMargin = (int) (frame.getContext().getResources().getDisplayMetrics().density * 15.0F + 0.5F);
        // Index 0 puts the label under the web content, so it shows only where the page does not
        // cover it.
        frame.addView(textView, 0, flayout);
        this.backIcon = (ImageView) view.findViewById(R.id.back_icon);
        this.titleBar = view.findViewById(R.id.title_bar);
        this.closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        this.titleView = (TextView) view.findViewById(R.id.web_title);
        View back = this.backIcon;
        androidx.appcompat.app.c_2 listener = clickListener;
        back.setOnClickListener(listener);
        this.closeIcon.setOnClickListener(listener);
        ((ImageView) view.findViewById(R.id.icon)).setOnClickListener(listener);
        // Hidden until PageLoadClient sees a page other than the start URL.
        this.backIcon.setVisibility(View.GONE);
        this.titleBar.setVisibility(View.GONE);
        // 2 is View.OVER_SCROLL_NEVER.
        webConfig.layoutBuilder.webView.setOverScrollMode(2);
    }

}
