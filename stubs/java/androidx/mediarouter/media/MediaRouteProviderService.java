// Stand-in for androidx.mediarouter (the AAR is served but not on the build's class path): a service that
// offers its provider's routes to media routers. When bound with the provider action it creates the
// provider and registers its routes with this process's router.
package androidx.mediarouter.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class MediaRouteProviderService extends Service {
    public static final String SERVICE_INTERFACE = "android.media.MediaRouteProviderService";

    private MediaRouteProvider provider;

    public abstract MediaRouteProvider onCreateMediaRouteProvider();

    public MediaRouteProvider getMediaRouteProvider() {
        return provider;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null || !SERVICE_INTERFACE.equals(intent.getAction())) {
            return null;
        }
        if (provider == null) {
            provider = onCreateMediaRouteProvider();
            if (provider != null) {
                MediaRouter.getInstance(this).addProvider(provider);
            }
        }
        return provider == null ? null : new Binder();
    }

    @Override
    public void onDestroy() {
        if (provider != null) {
            MediaRouter.getInstance(this).removeProvider(provider);
            provider = null;
        }
        super.onDestroy();
    }
}
