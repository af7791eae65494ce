package http;

/**
 * Takes the chain object for a call and returns that call's response.
 */
public interface Interceptor {
    Response intercept(FilterCheckedChangeListener chain);
}
