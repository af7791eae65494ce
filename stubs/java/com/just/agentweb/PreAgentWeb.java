// Stand-in for AgentWeb's com.just.agentweb.PreAgentWeb (not served): an AgentWeb that is built but
// not yet set up; ready() sets it up, go(url) loads the first page.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    public AgentWeb get() {
        ready();
        return agentWeb;
    }

    public AgentWeb go(String url) {
        ready();
        agentWeb.getUrlLoader().loadUrl(url);
        return agentWeb;
    }
}
