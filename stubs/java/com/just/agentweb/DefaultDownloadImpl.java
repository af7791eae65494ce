// Stand-in for AgentWeb's com.just.agentweb.DefaultDownloadImpl (not served): when a page offers a
// file, it asks the permission interceptor, then hands the file to the system's DownloadManager,
// named from the Content-Disposition header (or the URL) and saved under Downloads.
package com.just.agentweb;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Handles a page's download. It stops if the activity is gone or the permission interceptor
 * returns true. Otherwise it queues the URL with DownloadManager into the public Downloads folder
 * under the guessed file name and passes the user agent.
 */
public class DefaultDownloadImpl implements DownloadListener {
    private final WeakReference<Activity> activityRef;
    private final Context appContext;
    private final PermissionInterceptor permissionInterceptor;
    private final WebView webView;

    protected DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
        this.webView = webView;
        this.permissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, webView, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (activityRef.get() == null) {
            return;
        }
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (permissionInterceptor != null && permissionInterceptor.intercept(webView.getUrl(), permissions, "download")) {
            return;
        }
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimetype)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (userAgent != null) {
            request.addRequestHeader("User-Agent", userAgent);
        }
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(request);
        }
    }
}
