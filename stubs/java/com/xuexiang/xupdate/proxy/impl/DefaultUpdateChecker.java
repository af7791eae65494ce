// Stand-in for XUpdate's DefaultUpdateChecker (com.xuexiang:xupdate, not served): the steps of an
// update check; subclasses hook before/after the check and the "no new version" answer.
package com.xuexiang.xupdate.proxy.impl;

public class DefaultUpdateChecker {
    public void onBeforeCheck() {
    }

    public void onAfterCheck() {
    }

    /** No newer version (throwable says why, or is null when the app is current). */
    public void noNewVersion(Throwable throwable) {
    }
}
