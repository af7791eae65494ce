// Stand-in for the Alipay SDK's com.alipay.sdk.app.H5PayCallback (its one callback interface, for
// the result of a payment started from a web page). The code implements it but nothing calls a
// member of it, so it holds none.
package com.alipay.sdk.app;

public interface H5PayCallback {
}
