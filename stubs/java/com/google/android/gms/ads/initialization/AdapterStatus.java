// Stand-in for Google Mobile Ads' AdapterStatus (play-services-ads-api is not served): the state
// of one mediation adapter after initialization.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
