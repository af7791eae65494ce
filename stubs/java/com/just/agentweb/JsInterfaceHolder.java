// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): adds Java objects to the page's JavaScript.
package com.just.agentweb;

import java.util.Map;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);

    JsInterfaceHolder addJavaObjects(Map<String, Object> objects);
}
