/*
 * Holds mutable settings for an OkHttp-based client, and the constructor fills in defaults taken
 * from OkHttp's own constants. Every field is public, so callers change a setting by assigning it
 * directly after construction, and nothing here checks the values. Fields the constructor does not
 * touch stay null, such as proxy, proxySelector, cache, sslSocketFactory, trustManager and
 * listener.
 */
package http;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class HttpClientConfig {
    public Dispatcher dispatcher;

    public ConnectionPool connectionPool;

    /**
     * Raw lists that start empty; the references are final, but callers can still add to or remove
     * from their contents.
     */
    public final ArrayList interceptors;

    public final ArrayList networkInterceptors;

    public RouteDatabase listener;

    public EventListener.Factory eventListenerFactory;

    public boolean retryOnConnectionFailure;

    public Authenticator authenticator;

    public boolean followRedirects;

    public boolean followSslRedirects;

    public CookieJar cookieJar;

    public Cache cache;

    public Dns dns;

    public Proxy proxy;

    public ProxySelector proxySelector;

    public Authenticator proxyAuthenticator;

    public SocketFactory socketFactory;

    public SSLSocketFactory sslSocketFactory;

    public List connectionSpecs;

    public List protocols;

    public HostnameVerifier hostnameVerifier;

    public CertificatePinner certificatePinner;

    public X509TrustManager trustManager;

    public int callTimeout;

    public int connectTimeout;

    public int readTimeout;

    public int writeTimeout;

    public int pingInterval;

    public long minWebSocketMessageToCompress;

    /**
     * Both authenticator and proxyAuthenticator get Authenticator.NONE, and redirects, SSL
     * redirects and retry on connection failure all start enabled.
     */
    public HttpClientConfig() {
        this.dispatcher = new Dispatcher();
        this.connectionPool = new ConnectionPool();
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.eventListenerFactory = Util.asFactory(EventListener.NONE);
        this.retryOnConnectionFailure = true;
        Authenticator defaultAuthenticator = Authenticator.NONE;
        this.authenticator = defaultAuthenticator;
        this.followRedirects = true;
        this.followSslRedirects = true;
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        this.cookieJar = CookieJar.NO_COOKIES;
        this.dns = Dns.SYSTEM;
        this.proxyAuthenticator = defaultAuthenticator;
        SocketFactory factory = SocketFactory.getDefault();
        this.socketFactory = factory;
        // Arrays.asList returns fixed-size lists, so adding or removing a protocol or connection
        // spec means assigning a new list rather than changing these. HTTP_2 is listed before
        // HTTP_1_1.
        this.protocols = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);
        this.connectionSpecs = Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);
        this.hostnameVerifier = OkHostnameVerifier.INSTANCE;
        this.certificatePinner = CertificatePinner.DEFAULT;
        // Connect, read and write timeouts start at 10000, while callTimeout and pingInterval keep
        // 0; minWebSocketMessageToCompress starts at 1024.
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
        this.minWebSocketMessageToCompress = 1024L;
    }
}
