/*
 * Wraps one shared OkHttpClient in static helpers that send blocking GET, POST, PUT, DELETE, form
 * and file requests, plus two asynchronous enqueue variants. Each blocking helper builds a Request
 * and runs it through execute on the calling thread, so callers must stay off the Android UI
 * thread. It returns the body text for a 2xx response and null otherwise (doPost also needs
 * isStateSuccess), and closes the body in finally. The ByToken helpers re-read a bearer token from
 * SharedPreferences under "tokenKey" on every call, so a newly saved token takes effect at once.
 * On IOException most helpers post a toast to the UI thread; uploadFile and doPost just return
 * null.
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HttpUtil {

    /**
     * One client serves every helper, so OkHttp's connection pool and dispatcher are reused across
     * calls.
     */
    private static final OkHttpClient client;
    public static final MediaType JSON;
    public static final MediaType MEDIA_TYPE_MARKDOWN;

    static {
        // Client timeouts: 30 s and 60 s
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.writeTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        client = builder.build();
        // Content type for the JSON string bodies built by post, postByToken and putByToken.
        JSON = MediaType.parse("application/json; charset=utf-8");
        // Content type given to the file body in uploadFile.
        MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    }

    public static String delByToken(String url) {
        // SPStaticUtils reads SharedPreferences and returns the given default when no token is
        // stored.
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", "Bearer " + tokenStr);
        builder.url(url);
        // OkHttp's shared empty body is used because DELETE is sent here with no payload.
        builder.method("DELETE", Util.EMPTY_REQUEST);
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            if (response.isSuccessful()) {
                // string() reads the whole body into memory; the body is still closed by the
                // finally block below.
                return response.body().string();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // The toast is posted to the UI thread because this blocking method runs on a worker
            // thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("Unable to connect to the server, please check your network");
                }
            });
            return null;
        } finally {
            // response is still null when execute threw, so only a received response gets closed.
            if (response != null) {
                response.body().close();
            }
        }
    }

    public static String post(String url, String json) {
        // The JSON string is encoded with the UTF-8 charset named in the media type.
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", requestBody);
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            if (response.isSuccessful()) {
                return response.body().string();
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
                response.body().close();
            }
        }
    }

    /**
     * Same flow as post, plus the bearer token header read from SharedPreferences.
     */
    public static String postByToken(String url, String json) {
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", "Bearer " + tokenStr);
        builder.url(url);
        builder.method("POST", requestBody);
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            if (response.isSuccessful()) {
                return response.body().string();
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
                response.body().close();
            }
        }
    }

    /**
     * Same as postByToken but sent with the PUT method.
     */
    public static String putByToken(String url, String json) {
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", "Bearer " + tokenStr);
        builder.url(url);
        builder.method("PUT", requestBody);
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            if (response.isSuccessful()) {
                return response.body().string();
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
                response.body().close();
            }
        }
    }

    /**
     * The callback runs on an OkHttp dispatcher thread, not the UI thread, and must close the
     * response itself.
     */
    public static void enqueue(Request request, Callback responseCallback) {
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * Fire-and-forget: failures and responses are dropped without notice; a response is only
     * closed.
     */
    public static void enqueue(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the unread response lets its connection return to the pool.
                response.close();
            }
        });
    }

    /**
     * The file is streamed only when the request is written, so a missing file surfaces as an
     * IOException inside execute and yields null with no toast.
     */
    public static String uploadFile(String url, String filepath) {
        File file = new File(filepath);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", RequestBody.create(MEDIA_TYPE_MARKDOWN, file));
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            if (response.isSuccessful()) {
                return response.body().string();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
    }

    public static String doGetByToken(String url) {
        // A null map means no query string is appended.
        return doGetByToken(url, null);
    }

    public static String doGetByToken(String url, Map<String, Object> param) {
        if (param != null) {
            // The query is joined with '?', so url should carry no query of its own; an empty map
            // leaves a bare trailing '?'.
            url = url + "?" + handleParam(param);
        }
        String tokenStr = SPStaticUtils.getString("tokenKey", "");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + tokenStr);
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            if (response.isSuccessful()) {
                return response.body().string();
            }
            return null;
        } catch (IOException e) {
            // Shares the "Network error" toast in error() rather than the connection message the
            // other helpers show.
            error(e);
            return null;
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
    }

    public static String doPost(String url, List<String> param, List<Object> values, Boolean isStateSuccess) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are added only when there is at least one name and no fewer values than names.
        // Extra values are ignored; otherwise an empty form is posted. For example, names [a, b]
        // with values [1, 2, 3] post a=1&b=2.
        if (param != null && values != null && param.size() > 0 && param.size() <= values.size()) {
            int size = param.size();
            for (int i = 0; i < size; i++) {
                String name = param.get(i);
                String value = Convert.to(values.get(i), "");
                // Form-encode name and value
                form.add(name, value);
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", form.build());
        Request request = builder.build();
        Response response = null;
        try {
            response = execute(request);
            // A null or false isStateSuccess makes the call return null even on a 2xx response.
            if (response.isSuccessful() && isStateSuccess != null && isStateSuccess.booleanValue()) {
                return response.body().string();
            }
            return null;
        } catch (IOException ignored) {
            // Network failures are swallowed here with no log or toast.
            return null;
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
    }

    /**
     * Joins entries as key=value using their string forms, separated by '&', in the map's
     * iteration order, then cuts off the final '&'. For example, {a=1, b=x} gives "a=1&b=x", and
     * an empty map gives an empty string.
     */
    private static String handleParam(Map<String, Object> param) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> item : param.entrySet()) {
            sb.append(item.getKey() + '=' + item.getValue());
            sb.append("&");
        }
        String temp = sb.toString();
        int end = temp.lastIndexOf("&");
        return end < 0 ? temp : temp.substring(0, end);
    }

    private static void error(Exception e) {
        // Shows the toast on the UI thread, then logs the stack trace on the calling thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast("Network error, please try again later");
            }
        });
        e.printStackTrace();
    }

    public static Response execute(Request request) throws IOException {
        // Blocks until the response arrives; the caller owns the Response and must close its body,
        // as every helper here does.
        return client.newCall(request).execute();
    }
}
