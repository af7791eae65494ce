// Stand-in for XUpdate's EasyUpdate (com.xuexiang:xupdate, not served): checks an update JSON
// ({"VersionCode":n,"VersionName":..,"ModifyContent":..,"DownloadUrl":..}) against the app's version
// code and, when newer, offers to open the download in the browser.
package com.xuexiang.xupdate.easy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class EasyUpdate {
    private final Context context;
    private final String url;
    private int themeColor;
    private DefaultUpdateChecker checker = new DefaultUpdateChecker();

    private EasyUpdate(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static EasyUpdate create(Context context, String url) {
        return new EasyUpdate(context, url);
    }

    /**
     * The colour is only stored and never reaches the dialog built in prompt; in XUpdate this call
     * sets the theme colour of the update prompt.
     */
    public EasyUpdate promptThemeColor(int color) {
        this.themeColor = color;
        return this;
    }

    public EasyUpdate updateChecker(DefaultUpdateChecker checker) {
        this.checker = checker;
        return this;
    }

    /** Runs the check: onBeforeCheck, the request off the main thread, then the answer and onAfterCheck. */
    public void update() {
        Handler main = new Handler(Looper.getMainLooper());
        checker.onBeforeCheck();
        new Thread(() -> {
            JsonObject result = null;
            Throwable error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    result = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = e;
            }
            JsonObject json = result;
            Throwable failure = error;
            main.post(() -> {
                checker.onAfterCheck();
                if (json != null && json.has("VersionCode")
                        && json.get("VersionCode").getAsInt() > AppUtils.getAppVersionCode()) {
                    prompt(json);
                } else {
                    checker.noNewVersion(failure);
                }
            });
        }, "EasyUpdate").start();
    }

    /**
     * Confirming only hands DownloadUrl to an ACTION_VIEW intent, leaving the download to whatever
     * app opens the link; XUpdate itself downloads the package and starts its install.
     */
    private void prompt(JsonObject json) {
        String name = json.has("VersionName") ? json.get("VersionName").getAsString() : "";
        String content = json.has("ModifyContent") ? json.get("ModifyContent").getAsString() : null;
        String download = json.has("DownloadUrl") ? json.get("DownloadUrl").getAsString() : null;
        new MaterialDialog.Builder(context)
                .title("New version " + name)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> {
                    if (download != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
