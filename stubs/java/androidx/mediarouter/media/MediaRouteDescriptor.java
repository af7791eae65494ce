// Stand-in for androidx.mediarouter (the AAR is served but not on the build's class path): one route as a
// provider publishes it: id, name and the values in its bundle.
package androidx.mediarouter.media;

import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MediaRouteDescriptor {
    private final Bundle bundle;
    private final List<IntentFilter> controlFilters;

    MediaRouteDescriptor(Bundle bundle, List<IntentFilter> controlFilters) {
        this.bundle = bundle;
        this.controlFilters = controlFilters;
    }

    public String getId() {
        return bundle.getString("id");
    }

    public String getName() {
        return bundle.getString("name");
    }

    public int getVolume() {
        return bundle.getInt("volume");
    }

    public int getVolumeMax() {
        return bundle.getInt("volumeMax");
    }

    public int getPlaybackType() {
        return bundle.getInt("playbackType", 1);
    }

    public List<IntentFilter> getControlFilters() {
        return controlFilters;
    }

    /**
     * Unlike androidx, whose build() also stores the control filters in the bundle, this bundle
     * never holds them.
     */
    public Bundle asBundle() {
        return bundle;
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();
        private final List<IntentFilter> controlFilters = new ArrayList<>();

        public Builder(String id, String name) {
            bundle.putString("id", id);
            bundle.putString("name", name);
        }

        /**
         * A null collection or a null filter is skipped here. androidx throws
         * IllegalArgumentException for both.
         */
        public Builder addControlFilters(Collection<IntentFilter> filters) {
            if (filters != null) {
                for (IntentFilter filter : filters) {
                    if (filter != null && !controlFilters.contains(filter)) {
                        controlFilters.add(filter);
                    }
                }
            }
            return this;
        }

        public Builder setVolume(int volume) {
            bundle.putInt("volume", volume);
            return this;
        }

        public Builder setVolumeMax(int volumeMax) {
            bundle.putInt("volumeMax", volumeMax);
            return this;
        }

        public Builder setVolumeHandling(int volumeHandling) {
            bundle.putInt("volumeHandling", volumeHandling);
            return this;
        }

        public Builder setPlaybackType(int playbackType) {
            bundle.putInt("playbackType", playbackType);
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            bundle.putInt("deviceType", deviceType);
            return this;
        }

        public MediaRouteDescriptor build() {
            return new MediaRouteDescriptor(bundle, new ArrayList<>(controlFilters));
        }
    }
}
