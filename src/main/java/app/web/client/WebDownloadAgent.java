/*
 * Web settings subclass that keeps the AgentWeb instance it is bound to and replaces the
 * downloader with the library's default one, tied to the owning fragment's activity and permission
 * interceptor.
 */
package app.web.client;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.PermissionInterceptor;

public final class WebDownloadAgent extends AbsAgentWebSettings {
    public AgentWeb webConfig;
    public final WebFragment fragment;

    public WebDownloadAgent(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * bindAgentWebSupport runs first, so webConfig is set here.
     */
    @Override
    public final AbsAgentWebSettings setDownloader(WebView webView, DownloadListener downloadListener) {
        FragmentActivity activity = fragment.getActivity();
        PermissionInterceptor interceptor = fragment.configHelper;
        // The listener passed in is ignored; the replacement reads getActivity() at the moment of
        // this call, so the fragment has to be attached by then.
        return super.setDownloader(webView, DefaultDownloadImpl.create(activity, webView, interceptor));
    }

    @Override
    protected final void bindAgentWebSupport(AgentWeb agent) {
        // Stored so that this settings object holds on to the AgentWeb instance it was bound to.
        webConfig = agent;
    }
}
