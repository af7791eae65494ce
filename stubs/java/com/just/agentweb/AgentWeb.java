// Stand-in for AgentWeb's com.just.agentweb.AgentWeb (io.github.justson:agentweb-core, not served):
// builds a WebView inside a WebParentLayout (or the app's own IWebLayout) in the given parent, with
// an optional top progress bar, the app's settings, WebViewClient and WebChromeClient behind any
// middleware clients, JavaScript objects, unknown-scheme interception and a main-frame error
// view, and loads URLs into it.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.widget.AgentWebView;
import com.just.agentweb.widget.WebParentLayout;
import com.just.agentweb.widget.indicator.WebIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams parentLayoutParams;
    private final boolean useIndicator;
    private final int indicatorColor;
    private final int indicatorHeightDp;
    private final WebViewClient webViewClient;
    private final WebChromeClient webChromeClient;
    private final AbsAgentWebSettings settings;
    private final PermissionInterceptor permissionInterceptor;
    private final SecurityType securityType;
    private final IWebLayout webLayout;
    private final int errorLayoutRes;
    private final int reloadViewId;
    private final List<MiddlewareWebClientBase> webClientMiddlewares;
    private final List<MiddlewareWebChromeBase> webChromeMiddlewares;
    private final boolean interceptUnknownUrl;
    private final Map<String, Object> javaObjects;

    private WebParentLayout parentLayout;
    private WebView webView;
    private WebIndicator indicator;

    private AgentWeb(CommonBuilder b) {
        this.activity = b.activity;
        this.parent = b.parent;
        this.parentLayoutParams = b.layoutParams;
        this.useIndicator = b.useIndicator;
        this.indicatorColor = b.indicatorColor;
        this.indicatorHeightDp = b.indicatorHeightDp;
        this.webViewClient = b.webViewClient;
        this.webChromeClient = b.webChromeClient;
        this.settings = b.settings;
        this.permissionInterceptor = b.permissionInterceptor;
        this.securityType = b.securityType;
        this.webLayout = b.webLayout;
        this.errorLayoutRes = b.errorLayoutRes;
        this.reloadViewId = b.reloadViewId;
        this.webClientMiddlewares = b.webClientMiddlewares;
        this.webChromeMiddlewares = b.webChromeMiddlewares;
        this.interceptUnknownUrl = b.interceptUnknownUrl;
        this.javaObjects = b.javaObjects;
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }
        return new AgentBuilder(activity);
    }

    /** Builds the views and connects settings, clients and JavaScript objects. */
    void ready() {
        parentLayout = new WebParentLayout(activity);
        parentLayout.setBackgroundColor(0xffffffff);
        if (webLayout != null && webLayout.getWebView() != null) {
            webView = webLayout.getWebView();
            parentLayout.addView(webLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
        } else {
            webView = new AgentWebView(activity);
            parentLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        }
        parentLayout.bindWebView(webView);
        parentLayout.setErrorLayoutRes(errorLayoutRes, reloadViewId);
        if (useIndicator) {
            indicator = new WebIndicator(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            int height = (int) ((indicatorHeightDp > 0 ? indicatorHeightDp : WebIndicator.DEFAULT_HEIGHT_DP) * density + 0.5f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, height);
            lp.gravity = android.view.Gravity.TOP;
            if (indicatorColor != -1) {
                indicator.setColor(indicatorColor);
            }
            parentLayout.addView(indicator, lp);
            indicator.setVisibility(android.view.View.GONE);
        }
        if (parent == null) {
            activity.setContentView(parentLayout);
        } else {
            parent.addView(parentLayout, parentLayoutParams != null ? parentLayoutParams
                    : new ViewGroup.LayoutParams(-1, -1));
        }

        AbsAgentWebSettings webSettings = settings != null ? settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        webSettings.bind(this);
        webSettings.toSetting(webView);
        webSettings.setDownloader(webView, DefaultDownloadImpl.create(activity, webView, permissionInterceptor));

        webView.setWebViewClient(chainClients());
        webView.setWebChromeClient(chainChromes());
        if (securityType == SecurityType.STRICT_CHECK) {
            // Only objects marked for JavaScript are reachable from the page.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        getJsInterfaceHolder().addJavaObjects(javaObjects);
    }

    private WebViewClient chainClients() {
        WebViewClient tail = new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return handleUnknownScheme(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, request)) {
                    return true;
                }
                return handleUnknownScheme(String.valueOf(request.getUrl()));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (parentLayout != null) {
                    parentLayout.hideErrorLayout();
                }
                if (webViewClient != null) {
                    webViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewClient != null) {
                    webViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && parentLayout != null) {
                    parentLayout.showPageMainFrameError();
                }
                if (webViewClient != null) {
                    webViewClient.onReceivedError(view, request, error);
                }
            }
        };
        WebViewClient next = tail;
        for (int i = webClientMiddlewares.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = webClientMiddlewares.get(i);
            middleware.setDelegate(next);
            next = middleware;
        }
        return next;
    }

    private WebChromeClient chainChromes() {
        WebChromeClient tail = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    if (newProgress == 0) {
                        indicator.reset();
                    } else if (newProgress < 100) {
                        indicator.show();
                    }
                    indicator.setProgress(newProgress);
                }
                if (webChromeClient != null) {
                    webChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webChromeClient != null) {
                    webChromeClient.onReceivedTitle(view, title);
                }
            }
        };
        WebChromeClient next = tail;
        for (int i = webChromeMiddlewares.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = webChromeMiddlewares.get(i);
            middleware.setDelegate(next);
            next = middleware;
        }
        return next;
    }

    /** Non-web schemes open in the app that handles them, when intercepting is on. */
    private boolean handleUnknownScheme(String url) {
        if (url == null || url.startsWith("http:") || url.startsWith("https:") || url.startsWith("about:")
                || url.startsWith("file:") || url.startsWith("data:") || url.startsWith("javascript:")) {
            return false;
        }
        if (!interceptUnknownUrl) {
            return false;
        }
        try {
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            // nothing can open it; the page stays
        }
        return true;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }

            @Override
            public FrameLayout getWebParentLayout() {
                return parentLayout;
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            @SuppressWarnings("AddJavascriptInterface")
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                if (webView != null) {
                    webView.addJavascriptInterface(object, name);
                }
                return this;
            }

            @Override
            public JsInterfaceHolder addJavaObjects(Map<String, Object> objects) {
                for (Map.Entry<String, Object> entry : objects.entrySet()) {
                    addJavaObject(entry.getKey(), entry.getValue());
                }
                return this;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                loadUrl(url, null);
            }

            @Override
            public void loadUrl(String url, Map<String, String> headers) {
                Runnable load = () -> {
                    if (headers == null || headers.isEmpty()) {
                        webView.loadUrl(url);
                    } else {
                        webView.loadUrl(url, headers);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    load.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(load);
                }
            }

            @Override
            public void reload() {
                webView.reload();
            }

            @Override
            public void stopLoading() {
                webView.stopLoading();
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.resumeTimers();
                webView.loadUrl("about:blank");
                webView.stopLoading();
                ViewGroup p = (ViewGroup) webView.getParent();
                if (p != null) {
                    p.removeView(webView);
                }
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
            }
        };
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            return useDefaultIndicator(-1, -1);
        }

        /** color -1 keeps the default colour; height is in dp. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.useIndicator = true;
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }

        public CommonBuilder closeIndicator() {
            builder.useIndicator = false;
            return builder;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        int indicatorColor = -1;
        int indicatorHeightDp = -1;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        AbsAgentWebSettings settings;
        PermissionInterceptor permissionInterceptor;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        IWebLayout webLayout;
        int errorLayoutRes = -1;
        int reloadViewId = -1;
        final List<MiddlewareWebClientBase> webClientMiddlewares = new ArrayList<>();
        final List<MiddlewareWebChromeBase> webChromeMiddlewares = new ArrayList<>();
        boolean interceptUnknownUrl;
        final Map<String, Object> javaObjects = new LinkedHashMap<>();

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout layout) {
            this.webLayout = layout;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int reloadViewId) {
            this.errorLayoutRes = layoutRes;
            this.reloadViewId = reloadViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            webClientMiddlewares.add(middleware);
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            webChromeMiddlewares.add(middleware);
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
