/*
 * Builds WebDAV URLs with credentials in them and opens remote files as input streams, either
 * through one shared OkHttp client with a Basic Authorization header or through a fresh
 * OkHttpSardine. Both URL-only readers take the user name and password from between "://" and the
 * first "@". The readers return null when the request fails with an IOException or, for the OkHttp
 * path, a non-success status.
 */
package com.dranenex.app.utils;


import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.webdavsardine.Sardine;
import com.dranenex.app.webdavsardine.impl.OkHttpSardine;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class UrlUtil {
    public static String getPathFull(String path, MediaServer mediaServer) {
        String[] s = path.split("://");
        String prix = s[0];
        String url = s[1];

        if(StringUtils.isEmpty(mediaServer.getUsername())) {
            return path;
        }

        return prix + "://"
                + mediaServer.getUsername() + ":"
                + mediaServer.getPassword() + "@"
                + url;
    }

    /**
     * Shared by every getWebDav call, with 30-second connect and 60-second read and write
     * timeouts.
     */
    private static final OkHttpClient client;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.writeTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        client = builder.build();
    }

    public static InputStream getWebDav(String path, String username, String password) {

        String upasswd = Credentials.basic(username, password, StandardCharsets.ISO_8859_1);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("Authorization", upasswd);
        requestBuilder.url(path);
        Request request = requestBuilder.build();

        InputStream ins = null;
        try {
            Response response = client.newCall(request).execute();
            if(response.isSuccessful()) {
                // The caller owns this stream and must close it to release the response; a
                // non-success status closes the response and returns null.
                ins = response.body().byteStream();
            } else {
                response.close();
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return ins;
    }

    public static InputStream getWebDavBySardine(String path) {
        String username = "";
        String password = "";

        int startUrl = path.indexOf("://");
        int endUrl = path.indexOf("@");
        // A path lacking either marker returns null before any request is made.
        if(startUrl<0 || endUrl<0) {
            return null;
        }

        try {
            String upwd = path.substring(startUrl + 3, endUrl);
            String[] upwdBox = upwd.split(":");
            username = upwdBox[0];
            password = upwdBox[1];
        }catch (Exception ex) {
        }

        Sardine sardine = new OkHttpSardine();
        sardine.setCredentials(username, password);
        InputStream ins = null;
        try {
            // The full URL, credentials still inside it, is passed to sardine as it is.
            ins = sardine.get(path);
        } catch (IOException e) {
        }
        return ins;
    }

    public static InputStream getWebDav(String path) {
        String username = "";
        String password = "";

        int startUrl = path.indexOf("://");
        int endUrl = path.indexOf("@");
        if(startUrl<0 || endUrl<0) {
            return null;
        }

        try {
            String upwd = path.substring(startUrl + 3, endUrl);
            String[] upwdBox = upwd.split(":");
            username = upwdBox[0];
            password = upwdBox[1];
        }catch (Exception ex) {
        }

       // Same parsing as getWebDavBySardine; the request then goes through the shared client with
       // a Basic header.
       return getWebDav(path, username, password);
    }
}
