package com.dranenex.app.utils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;

import http.b0_2;
import http.c0_2;
import http.d0_2;
import http.d_2;
import http.e0_2;
import http.e_2;
import http.f0_2;
import http.h0_2;
import http.p_2;
import http.x_2;
import http.y_2;
import http.z_2;

import e7.b_2;

import f6.h_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that send blocking requests through one client, built once in the static
 * initializer. Each helper returns null on failure instead of throwing.
 */
public final class HttpUtil {

    private static final z_2 client;
    public static final x_2 JSON;
    public static final x_2 MEDIA_TYPE_MARKDOWN;

    static {
        // Client timeouts: 30 s and 60 s
        y_2 builder = new y_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.x = b_2.b(30L, unit);
        builder.z = b_2.b(60L, unit);
        builder.y = b_2.b(60L, unit);
        client = new z_2(builder);
        JSON = h_2.p("application/json; charset=utf-8");
        MEDIA_TYPE_MARKDOWN = h_2.p("text/x-markdown; charset=utf-8");
    }

    /**
     * Sends a DELETE with the token stored under "tokenKey". If no token is stored, the header
     * value is just "Bearer ". The result is null for a non-success response or an IOException.
     */
    public static String delByToken(String url) {
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        b0_2 builder = new b0_2();
        builder.a("Bearer " + tokenStr);
        builder.e(url);
        builder.d("DELETE", b_2.d);
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h()) {
                // Java evaluates the return expression before the finally block runs, so the body
                // is read before the close in finally.
                return response.i.b();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // The toast is posted to the UI thread so that this blocking helper can be called from
            // a background thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("Unable to connect to the server, please check your network");
                }
            });
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    /**
     * Same null-on-failure rule as delByToken, but no Bearer token is attached.
     */
    public static String post(String url, String json) {
        e0_2 requestBody = f0_2.c(JSON, json);
        b0_2 builder = new b0_2();
        builder.e(url);
        builder.d("POST", requestBody);
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h()) {
                return response.i.b();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("Unable to connect to the server, please check your network");
                }
            });
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    /**
     * Same null-on-failure rule as delByToken, with the JSON body sent as POST.
     */
    public static String postByToken(String url, String json) {
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        e0_2 requestBody = f0_2.c(JSON, json);
        b0_2 builder = new b0_2();
        builder.a("Bearer " + tokenStr);
        builder.e(url);
        builder.d("POST", requestBody);
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h()) {
                return response.i.b();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("Unable to connect to the server, please check your network");
                }
            });
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    /**
     * Same null-on-failure rule as delByToken, with the JSON body sent as PUT.
     */
    public static String putByToken(String url, String json) {
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        e0_2 requestBody = f0_2.c(JSON, json);
        b0_2 builder = new b0_2();
        builder.a("Bearer " + tokenStr);
        builder.e(url);
        builder.d("PUT", requestBody);
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h()) {
                return response.i.b();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("Unable to connect to the server, please check your network");
                }
            });
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    /**
     * Asynchronous form. The caller's callback handles both outcomes.
     */
    public static void enqueue(c0_2 request, e_2 responseCallback) {
        client.a(request).e(responseCallback);
    }

    /**
     * Fire-and-forget: both callback methods are empty, so failures and responses are dropped
     * without notice.
     */
    public static void enqueue(c0_2 request) {
        client.a(request).e(new e_2() {
            @Override
            public void onFailure(d_2 call, IOException ex) {
            }

            @Override
            public void onResponse(d_2 call, h0_2 response) throws IOException {
            }
        });
    }

    /**
     * Unlike post, this shows no toast on IOException. The failure only reaches the log.
     */
    public static String uploadFile(String url, String filepath) {
        File file = new File(filepath);
        b0_2 builder = new b0_2();
        builder.e(url);
        builder.d("POST", new d0_2(file, MEDIA_TYPE_MARKDOWN));
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h()) {
                return response.i.b();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    public static String doGetByToken(String url) {
        return doGetByToken(url, null);
    }

    /**
     * Query values are appended unencoded. A null map leaves the url unchanged. An empty map
     * leaves a trailing "?".
     */
    public static String doGetByToken(String url, Map<String, Object> param) {
        if (param != null) {
            url = url + "?" + handleParam(param);
        }
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        b0_2 builder = new b0_2();
        builder.e(url);
        builder.a("Bearer " + tokenStr);
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h()) {
                return response.i.b();
            }
            return null;
        } catch (IOException e) {
            // Goes through error(), so the toast text differs from the other helpers.
            error(e);
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    /**
     * param.get(i) is paired with values.get(i), and any extra values are ignored. If param is
     * null, empty or longer than values, an empty form is sent. The body is returned only when
     * isStateSuccess is TRUE; null or FALSE always yields null. IOException is swallowed without a
     * toast.
     */
    public static String doPost(String url, List<String> param, List<Object> values, Boolean isStateSuccess) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        if (param != null && values != null && param.size() > 0 && param.size() <= values.size()) {
            int size = param.size();
            for (int i = 0; i < size; i++) {
                String name = param.get(i);
                String value = Convert.to(values.get(i), "");
                // Form-encode name and value
                arrayList.add(h_2.c(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
                arrayList2.add(h_2.c(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            }
        }
        b0_2 builder = new b0_2();
        builder.e(url);
        builder.d("POST", new p_2(arrayList, arrayList2));
        c0_2 request = builder.b();
        h0_2 response = null;
        try {
            response = execute(request);
            if (response.h() && isStateSuccess != null && isStateSuccess.booleanValue()) {
                return response.i.b();
            }
            return null;
        } catch (IOException ignored) {
            return null;
        } finally {
            if (response != null) {
                response.i.close();
            }
        }
    }

    /**
     * Joins entries in the map's iteration order, e.g. {a=1, b=x} gives "a=1&b=x". A null value
     * becomes "null", and an empty map gives "".
     */
    private static String handleParam(Map<String, Object> param) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> item : param.entrySet()) {
            sb.append(item.getKey() + '=' + item.getValue());
            sb.append("&");
        }
        String temp = sb.toString();
        int end = temp.lastIndexOf("&");
        // Cuts off the "&" added after the last entry.
        return end < 0 ? temp : temp.substring(0, end);
    }

    private static void error(Exception e) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast("Network error, please try again later");
            }
        });
        e.printStackTrace();
    }

    /**
     * Blocking call that lets IOException reach the caller. The caller must close the response.
     */
    public static h0_2 execute(c0_2 request) throws IOException {
        return client.a(request).f();
    }
}
