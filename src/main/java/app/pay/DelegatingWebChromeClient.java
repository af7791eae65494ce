/*
 * Routes each WebChromeClient callback it overrides through a helper method that forwards to the
 * public delegate field when it is non-null, and otherwise falls back to the WebChromeClient base
 * behaviour. The overrides are thin: each one calls exactly one helper. Each helper reads delegate
 * once, checks it for null, and calls either the delegate's matching method or super. The class
 * itself sets delegate only to null, so the code that owns the instance assigns it, and can swap
 * or clear it between callbacks. Helpers that return a boolean or an object pass the chosen
 * client's result back unchanged.
 */
package app.pay;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * Forwards WebChromeClient callbacks to {@link #delegate} when one is set,
 * otherwise to the default WebChromeClient behaviour.
 */
public abstract class DelegatingWebChromeClient extends WebChromeClient {
    /**
     * Sets delegate to null explicitly. The field has no initializer, so it already defaults to
     * null, and callbacks start out with base-class handling.
     */
    public DelegatingWebChromeClient() {
        delegate = null;
    }

    /**
     * The int argument is never read, and delegate keeps its default null, so this behaves like
     * the no-argument constructor.
     */
    public DelegatingWebChromeClient(int i) {
    }

    /**
     * The returned boolean tells WebView whether a new window will be supplied through resultMsg.
     * A delegate that returns true takes on sending that message.
     */
    public final boolean createWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
        // The field is read once into a local so that the null check and the call use the same
        // reference, even if delegate is reassigned meanwhile.
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            return webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * The result comes from whichever client is chosen, and a null delegate yields the base
     * class's poster.
     */
    public final Bitmap defaultVideoPoster() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    public final void visitedHistory(final ValueCallback valueCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.getVisitedHistory(valueCallback);
        } else {
            super.getVisitedHistory(valueCallback);
        }
    }

    public final View videoLoadingView() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    public final void closeWindow(final WebView view) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onCloseWindow(view);
        } else {
            super.onCloseWindow(view);
        }
    }

    /**
     * All six arguments pass through untouched, so the client that receives quotaUpdater is the
     * one expected to answer it.
     */
    public final void handleExceededDatabaseQuota(final String url, final String databaseIdentifier, final long quota, final long estimatedDatabaseSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    /**
     * This pairs with showCustomView and showCustomViewOriented. All three read delegate at call
     * time, so changing delegate while a custom view is shown sends the hide to a different client
     * than the show.
     */
    public final void hideCustomView() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    /**
     * Show and hide are routed independently. The hide reaches the client that showed the prompt
     * only if delegate is unchanged between the two calls.
     */
    public final void hideGeolocationPrompt() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    public final void showGeolocationPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    // Unlike the other callbacks, the default implementation always runs before the delegate.
    public final void progressChanged(final WebView view, final int newProgress) {
        // With a delegate set, both calls run, so the base class and the delegate each see every
        // progress value. With a null delegate, only the base call happens.
        super.onProgressChanged(view, newProgress);
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(view, newProgress);
        }
    }

    /**
     * This is the target for every forwarded callback, and null means base-class handling. It is
     * public and unsynchronized, and a new value takes effect on the next callback that reads it.
     */
    public WebChromeClient delegate;

    public final void requestFocus(final WebView view) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    public final void receivedIcon(final WebView view, final Bitmap bitmap) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedIcon(view, bitmap);
        } else {
            super.onReceivedIcon(view, bitmap);
        }
    }

    public final void receivedTitle(final WebView view, final String title) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * WebChromeClient declares two onConsoleMessage overloads, and this legacy three-argument form
     * is forwarded to its own counterpart, separately from handleConsoleMessage.
     */
    public final void logConsoleMessage(final String message, final int lineNumber, final String sourceId) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onConsoleMessage(message, lineNumber, sourceId);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceId);
        }
    }

    public final void receivedTouchIconUrl(final WebView view, final String url, final boolean precomposed) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    /**
     * A true result from the chosen client marks the message as handled, and it is returned as is.
     */
    public final boolean handleConsoleMessage(final ConsoleMessage consoleMessage) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    /**
     * A client returning true from any of the js helpers takes on confirming or cancelling the
     * JsResult. With no delegate, the base class makes that choice.
     */
    public final boolean jsAlert(final WebView view, final String url, final String message, final JsResult jsResult) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsAlert(view, url, message, jsResult) : super.onJsAlert(view, url, message, jsResult);
    }

    public final boolean jsBeforeUnload(final WebView view, final String url, final String message, final JsResult jsResult) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsBeforeUnload(view, url, message, jsResult) : super.onJsBeforeUnload(view, url, message, jsResult);
    }

    public final boolean jsConfirm(final WebView view, final String url, final String message, final JsResult jsResult) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsConfirm(view, url, message, jsResult) : super.onJsConfirm(view, url, message, jsResult);
    }

    /**
     * This follows the same contract as jsAlert. defaultValue is passed on so the receiver can
     * prefill the prompt, and it answers through jsPromptResult.
     */
    public final boolean jsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult jsPromptResult) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsPrompt(view, url, message, defaultValue, jsPromptResult) : super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
    }

    /**
     * There are no arguments to forward, and the boolean comes straight from the delegate or the
     * base class.
     */
    public final boolean jsTimeout() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsTimeout() : super.onJsTimeout();
    }

    /**
     * The receiving client grants or denies the request. permissionRequestCanceled routes the
     * matching cancellation through the same delegate check.
     */
    public final void permissionRequest(final PermissionRequest permissionRequest) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequest(permissionRequest);
        } else {
            super.onPermissionRequest(permissionRequest);
        }
    }

    public final void permissionRequestCanceled(final PermissionRequest permissionRequest) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequestCanceled(permissionRequest);
        } else {
            super.onPermissionRequestCanceled(permissionRequest);
        }
    }

    /**
     * This is kept apart from showCustomView so that each overload reaches the delegate's matching
     * onShowCustomView overload.
     */
    public final void showCustomViewOriented(final View view, final int requestedOrientation, final WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, requestedOrientation, customViewCallback);
        } else {
            super.onShowCustomView(view, requestedOrientation, customViewCallback);
        }
    }

    public final void showCustomView(final View view, final WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, customViewCallback);
        } else {
            super.onShowCustomView(view, customViewCallback);
        }
    }

    /**
     * A true result means the receiving client has taken the ValueCallback and delivers the chosen
     * files through it.
     */
    public final boolean showFileChooser(final WebView webView, final ValueCallback valueCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams) : super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    /**
     * From here on, each WebChromeClient override only calls its helper, so routing changes belong
     * in the helpers above.
     */
    @Override
    public final Bitmap getDefaultVideoPoster() {
        return defaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return videoLoadingView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback valueCallback) {
        visitedHistory(valueCallback);
    }

    @Override
    public final void onCloseWindow(WebView view) {
        closeWindow(view);
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
        logConsoleMessage(message, lineNumber, sourceId);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return createWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * This override is not final, so a subclass can replace it. Unless the replacement calls
     * super, quota requests then skip the delegate check.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        handleExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        hideGeolocationPrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        showGeolocationPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult jsResult) {
        return jsBeforeUnload(view, url, message, jsResult);
    }

    /**
     * Non-final like onExceededDatabaseQuota, so a subclass may intercept confirms before the
     * delegate check in jsConfirm runs.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
        return jsConfirm(view, url, message, jsResult);
    }

    /**
     * Final, so timeouts always go through jsTimeout and its delegate check.
     */
    @Override
    public final boolean onJsTimeout() {
        return jsTimeout();
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        permissionRequest(permissionRequest);
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        permissionRequestCanceled(permissionRequest);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap bitmap) {
        receivedIcon(view, bitmap);
    }

    /**
     * Final: subclasses cannot reroute touch-icon URLs; only assigning delegate changes where they
     * go.
     */
    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        receivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public final void onRequestFocus(WebView view) {
        requestFocus(view);
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback) {
        showCustomViewOriented(view, requestedOrientation, customViewCallback);
    }

    /**
     * Overridable, so a subclass can take file chooser requests itself. Calling super keeps the
     * delegate routing.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return showFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return handleConsoleMessage(consoleMessage);
    }

    /**
     * The two-argument form is not final, while the orientation form above is final. Both end in
     * their own helper.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        showCustomView(view, customViewCallback);
    }
}
