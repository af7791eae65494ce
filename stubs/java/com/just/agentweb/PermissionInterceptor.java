// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): asked before the page gets a permission (camera,
// location, storage for downloads); true keeps it from the page.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
