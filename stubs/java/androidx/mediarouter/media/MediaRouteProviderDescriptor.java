// Stand-in for androidx.mediarouter (the AAR is served but not on the build's class path): the routes a
// provider publishes.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteProviderDescriptor {
    private final List<MediaRouteDescriptor> routes;
    private final boolean supportsDynamicGroupRoute;

    public MediaRouteProviderDescriptor(List<MediaRouteDescriptor> routes, boolean supportsDynamicGroupRoute) {
        this.routes = Collections.unmodifiableList(routes);
        this.supportsDynamicGroupRoute = supportsDynamicGroupRoute;
    }

    public List<MediaRouteDescriptor> getRoutes() {
        return routes;
    }

    public boolean supportsDynamicGroupRoute() {
        return supportsDynamicGroupRoute;
    }

    public static final class Builder {
        private final List<MediaRouteDescriptor> routes = new ArrayList<>();
        private boolean supportsDynamicGroupRoute;

        /**
         * A null route is added as is in this stub, unlike androidx, which rejects it with
         * IllegalArgumentException before the duplicate check.
         */
        public Builder addRoute(MediaRouteDescriptor route) {
            if (routes.contains(route)) {
                throw new IllegalArgumentException("route descriptor already added");
            }
            routes.add(route);
            return this;
        }

        public Builder setSupportsDynamicGroupRoute(boolean value) {
            supportsDynamicGroupRoute = value;
            return this;
        }

        public MediaRouteProviderDescriptor build() {
            return new MediaRouteProviderDescriptor(new ArrayList<>(routes), supportsDynamicGroupRoute);
        }
    }
}
