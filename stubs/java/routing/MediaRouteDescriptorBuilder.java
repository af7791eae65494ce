// Stand-in for androidx.mediarouter's MediaRouteDescriptor.Builder in the form the shrinker left it in
// the app: the route's values are put straight into its public bundle, then build() makes the
// descriptor (through the mediarouter stand-in's Builder).
package routing;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MediaRouteDescriptorBuilder {
    public final Bundle bundle = new Bundle();
    private final List<IntentFilter> controlFilters = new ArrayList<>();

    public MediaRouteDescriptorBuilder(String id, String name) {
        bundle.putString("id", id);
        bundle.putString("name", name);
    }

    public MediaRouteDescriptorBuilder addControlFilters(Collection<IntentFilter> filters) {
        if (filters != null) {
            controlFilters.addAll(filters);
        }
        return this;
    }

    public MediaRouteDescriptor build() {
        MediaRouteDescriptor.Builder builder = new MediaRouteDescriptor.Builder(bundle.getString("id"), bundle.getString("name"));
        if (bundle.containsKey("volumeMax")) {
            builder.setVolumeMax(bundle.getInt("volumeMax"));
        }
        if (bundle.containsKey("volume")) {
            builder.setVolume(bundle.getInt("volume"));
        }
        if (bundle.containsKey("volumeHandling")) {
            builder.setVolumeHandling(bundle.getInt("volumeHandling"));
        }
        if (bundle.containsKey("playbackType")) {
            builder.setPlaybackType(bundle.getInt("playbackType"));
        }
        if (bundle.containsKey("deviceType")) {
            builder.setDeviceType(bundle.getInt("deviceType"));
        }
        return builder.addControlFilters(controlFilters).build();
    }
}
