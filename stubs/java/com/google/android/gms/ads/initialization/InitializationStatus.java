// Stand-in for Google Mobile Ads' InitializationStatus (not served): the adapters and their state.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
