// Stand-in for androidx.mediarouter (the AAR is served but not on the build's class path): a source of
// routes; its descriptor is what the router shows.
package androidx.mediarouter.media;

import android.content.Context;

public abstract class MediaRouteProvider {
    private final Context context;
    private MediaRouteProviderDescriptor descriptor;

    public MediaRouteProvider(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final MediaRouteProviderDescriptor getDescriptor() {
        return descriptor;
    }

    public final void setDescriptor(MediaRouteProviderDescriptor descriptor) {
        this.descriptor = descriptor;
        MediaRouter.providerChanged(this);
    }

    /** Controls one of this provider's routes; null when the route is unknown. */
    public RouteController onCreateRouteController(String routeId) {
        return null;
    }

    public static class RouteController {
        public void onRelease() {
        }

        public void onSelect() {
        }

        public void onUnselect() {
        }

        public void onSetVolume(int volume) {
        }

        public void onUpdateVolume(int delta) {
        }
    }
}
