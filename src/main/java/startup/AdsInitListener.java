package startup;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

/**
 * Told by MobileAds when the ads SDK has finished starting; it logs the state of each adapter.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Map<String, AdapterStatus> adapters = status.getAdapterStatusMap();
        Log.d("MobileAds", "Initialization complete, adapters: " + adapters.size());
        for (Map.Entry<String, AdapterStatus> entry : adapters.entrySet()) {
            Log.d("MobileAds", entry.getKey() + ": " + entry.getValue().getInitializationState());
        }
    }
}
