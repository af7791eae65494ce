package http;

import androidx.media3.session.s0_2;

import cert.FloatWindowFactory;

import com.dranenex.app.utils.ListenerFactory;

import common.ConnectionPool;

import dispatch.Dispatcher;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import tls.DefaultHostnameVerifier;

import util.SocketUtils;

/**
 * Mutable set of client settings. Every field is public and read directly, so the constructor only
 * fills in defaults and callers overwrite whatever they need.
 */
public final class HttpClientConfig {
    public Dispatcher dispatcher;

    public ConnectionPool connectionPool;

    /**
     * Both interceptor lists are final, so callers add entries to these lists in place rather than
     * replacing them.
     */
    public final ArrayList interceptors;

    public final ArrayList networkInterceptors;

    public s0_2 listener;

    public CustomFilterCheckedChangeListener eventListenerFactory;

    public boolean retryOnConnectionFailure;

    public Authenticator authenticator;

    public boolean followRedirects;

    public boolean followSslRedirects;

    public ListenerFactory cookieJar;

    public FloatWindowFactory cache;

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
     * Fields not set here keep Java defaults: callTimeout and pingInterval are 0, and proxy,
     * proxySelector, cache, listener, sslSocketFactory and trustManager are null.
     */
    public HttpClientConfig() {
        this.dispatcher = new Dispatcher(3);
        this.connectionPool = new ConnectionPool(9);
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.eventListenerFactory = CustomFilterCheckedChangeListener.DEFAULT;
        this.retryOnConnectionFailure = true;
        // One shared default instance serves as both authenticator and proxyAuthenticator, so
        // changing one field does not change the other.
        Authenticator defaultAuthenticator = Authenticator.DEFAULT;
        this.authenticator = defaultAuthenticator;
        this.followRedirects = true;
        this.followSslRedirects = true;
        SplitCancelListener defaultListener = SplitCancelListener.DEFAULT;
        byte[] emptyBytes = SocketUtils.EMPTY_BYTES;
        this.cookieJar = new ListenerFactory(defaultListener);
        this.dns = Dns.DEFAULT;
        this.proxyAuthenticator = defaultAuthenticator;
        SocketFactory factory = SocketFactory.getDefault();
        this.socketFactory = factory;
        this.protocols = FormatChoiceListener.DEFAULT_PROTOCOLS;
        this.connectionSpecs = FormatChoiceListener.DEFAULT_CONNECTION_SPECS;
        this.hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        this.certificatePinner = CertificatePinner.DEFAULT;
        // The connect, read and write timeouts start equal. callTimeout is never set here and
        // stays 0.
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
        this.minWebSocketMessageToCompress = 1024L;
    }
}
