/*
 * Supplies the media router with one local route provider, built on first request and cached in
 * the provider field. The route's descriptor comes from a MediaRouteDescriptorBuilder whose bundle
 * gets fixed volume settings and the provider's control filters, and it is published as the only
 * route in the provider descriptor. onDestroy clears the cache, so the next request builds a fresh
 * provider.
 */
package com.dranenex.app.router;

import android.media.AudioManager;
import android.os.BaseBundle;

import androidx.mediarouter.media.MediaRouteProviderService;

import java.util.ArrayList;

import route.LocalMediaRouteProvider;
import androidx.mediarouter.media.MediaRouteDescriptor;
import routing.MediaRouteDescriptorBuilder;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;

public class ProviderService extends MediaRouteProviderService{
    public LocalMediaRouteProvider provider;
    @Override
    public LocalMediaRouteProvider onCreateMediaRouteProvider() {
        // Only the first call does this work; later calls return the same instance until onDestroy
        // nulls the field.
        if(provider == null){
            LocalMediaRouteProvider localProvider = new LocalMediaRouteProvider(this, null);
            AudioManager audioManager = (AudioManager) localProvider.context.getSystemService("audio");
            getResources();
            // a single local route with a fixed volume range of 0..100
            MediaRouteDescriptorBuilder builder = new MediaRouteDescriptorBuilder("local_route", "\u81ea\u5b9a\u4e49");
            // Values are written straight into the builder's bundle before build, so they must all
            // be set before the build call.
            BaseBundle bundle = builder.bundle;
            bundle.putInt("volumeMax", 100);
            builder.addControlFilters(LocalMediaRouteProvider.CONTROL_FILTERS);
            bundle.putInt("playbackType", 1);
            bundle.putInt("volumeHandling", 0);
            bundle.putInt("deviceType", 0);
            bundle.putInt("volume", 50);
            MediaRouteDescriptor descriptor = builder.build();
            ArrayList<MediaRouteDescriptor> routes = new ArrayList<>();
            if (routes.contains(descriptor)) {
                throw new IllegalArgumentException("route descriptor already added");
            }
            routes.add(descriptor);
            localProvider.setDescriptor(new MediaRouteProviderDescriptor(routes, false));
            provider = localProvider;
        }
        return provider;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference lets a later onCreateMediaRouteProvider call rebuild the
        // provider.
        provider = null;
    }
}
