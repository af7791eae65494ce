package com.dranenex.app.utils;

import androidx.media3.session.v_2;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.webdavsardine.Sardine;
import com.dranenex.app.webdavsardine.impl.OkHttpSardine;

import http.HttpClient;
import http.HttpClientBuilder;
import http.HttpRequest;
import http.HttpResponse;
import http.RequestBuilder;
import http.SourceResponseBody;

import httputil.SocketUtils;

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
            return mediaServer.getServerUrl();
        }

        return prix + "://"
                + mediaServer.getUsername() + ":"
                + mediaServer.getPassword() + "@"
                + url;
    }

    /**
     * One client shared by every request: connect timeout 30 s, read and write 60 s.
     */
    private static final HttpClient client;
    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout = SocketUtils.toMillis(30L, unit);
        builder.writeTimeout = SocketUtils.toMillis(60L, unit);
        builder.readTimeout = SocketUtils.toMillis(60L, unit);
        client = new HttpClient(builder);
    }

    /**
     * Returns null on a non-success status or an IOException; the caller owns the stream and must
     * close it.
     */
    public static InputStream getWebDav(String path, String username, String password) {

        String upasswd = v_2.d(username, password, StandardCharsets.ISO_8859_1);

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.header("Authorization", upasswd);
        requestBuilder.url(path);
        HttpRequest request = requestBuilder.build();

        InputStream ins = null;
        try {
            HttpResponse response = client.newCall(request).execute();
            if(response.isSuccessful()) {
                ins = ((SourceResponseBody) response.body).source.inputStream();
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
            ins = sardine.get(path);
        } catch (IOException e) {
        }
        return ins;
    }

    /**
     * Same credential parsing as getWebDavBySardine, but the request goes through the shared
     * client.
     */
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

       return getWebDav(path, username, password);
    }
}
