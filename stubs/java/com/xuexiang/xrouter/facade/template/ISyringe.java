// Stand-in for XRouter's ISyringe (com.xuexiang:xrouter, not served): fills a target's @AutoWired fields.
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
