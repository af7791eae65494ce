/*
 * Builds ProviderService with the media-route provider action, binds it, and reads the route
 * descriptor its provider publishes. It then looks the route up through the app's MediaRouter. The
 * provider must publish exactly one route with a fixed id, name, maximum volume and current
 * volume, and the router must list that route with this same provider as its owner.
 */
package com.dranenex.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProviderService;
import androidx.mediarouter.media.MediaRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bound by a media router, the provider service publishes its one local route. */
@RunWith(RobolectricTestRunner.class)
public class ProviderServiceTest {

    @Test
    public void publishesTheLocalRoute() {
        // The intent carries the action a media router binds with, and bind() is called after
        // create().
        ProviderService service = Robolectric.buildService(ProviderService.class,
                new Intent(MediaRouteProviderService.SERVICE_INTERFACE)).create().bind().get();
        MediaRouteDescriptor route = service.provider.getDescriptor().getRoutes().get(0);
        assertEquals(1, service.provider.getDescriptor().getRoutes().size());
        assertEquals("local_route", route.getId());
        // The expected name is a fixed string written as Unicode escapes.
        assertEquals("\u81ea\u5b9a\u4e49", route.getName());
        assertEquals(100, route.getVolumeMax());
        assertEquals(50, route.getVolume());
        MediaRouter.RouteInfo published = null;
        // The router's list is not limited to this provider's routes, so the route is found by id
        // rather than by position.
        for (MediaRouter.RouteInfo info : MediaRouter.getInstance(RuntimeEnvironment.getApplication()).getRoutes()) {
            if ("local_route".equals(info.getId())) {
                published = info;
            }
        }
        assertNotNull("the router lists the route", published);
        assertEquals(service.provider, published.getProvider());
    }
}
