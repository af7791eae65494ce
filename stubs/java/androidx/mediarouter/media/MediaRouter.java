// Stand-in for androidx.mediarouter (the AAR is served but not on the build's class path): the routes this
// process knows: the system's default route (the device's own speaker or headset, named as the
// platform names it) and the routes of the providers added to it.
package androidx.mediarouter.media;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    private static MediaRouter instance;

    private final RouteInfo defaultRoute;
    private final List<MediaRouteProvider> providers = new ArrayList<>();
    private final List<RouteInfo> routes = new ArrayList<>();

    private MediaRouter(Context context) {
        CharSequence name = null;
        int id = Resources.getSystem().getIdentifier("default_audio_route_name", "string", "android");
        if (id != 0) {
            name = Resources.getSystem().getText(id);
        }
        defaultRoute = new RouteInfo("DEFAULT_ROUTE", name == null ? "Phone" : name.toString(), null);
        routes.add(defaultRoute);
    }

    /** The router of this process; like the library, it must be asked for on the main thread. */
    public static synchronized MediaRouter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
        }
        if (instance == null) {
            instance = new MediaRouter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(routes);
    }

    /**
     * Unlike androidx, which requires the main thread and rejects a null provider with
     * IllegalArgumentException, this stub checks neither. It only rebuilds its own route list from
     * the providers' descriptors.
     */
    public synchronized void addProvider(MediaRouteProvider provider) {
        if (!providers.contains(provider)) {
            providers.add(provider);
            rebuild();
        }
    }

    public synchronized void removeProvider(MediaRouteProvider provider) {
        if (providers.remove(provider)) {
            rebuild();
        }
    }

    static synchronized void providerChanged(MediaRouteProvider provider) {
        if (instance != null && instance.providers.contains(provider)) {
            instance.rebuild();
        }
    }

    private void rebuild() {
        routes.clear();
        routes.add(defaultRoute);
        for (MediaRouteProvider provider : providers) {
            MediaRouteProviderDescriptor descriptor = provider.getDescriptor();
            if (descriptor == null) {
                continue;
            }
            for (MediaRouteDescriptor route : descriptor.getRoutes()) {
                routes.add(new RouteInfo(route.getId(), route.getName(), provider));
            }
        }
    }

    public static final class RouteInfo {
        private final String id;
        private final String name;
        private final MediaRouteProvider provider;

        RouteInfo(String id, String name, MediaRouteProvider provider) {
            this.id = id;
            this.name = name;
            this.provider = provider;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public MediaRouteProvider getProvider() {
            return provider;
        }

        public boolean isDefault() {
            return provider == null;
        }

        @Override
        public String toString() {
            return "MediaRouter.RouteInfo{ id=" + id + ", name=" + name + " }";
        }
    }
}
