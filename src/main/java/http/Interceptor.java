/*
 * Declares one method that takes an OkHttp chain and returns a Response.
 */
package http;

import okhttp3.Response;

public interface Interceptor {
    Response intercept(okhttp3.Interceptor.Chain chain);
}
