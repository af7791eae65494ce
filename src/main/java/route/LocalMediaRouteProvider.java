package route;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaRouteProvider;

import java.util.ArrayList;

/**
 * The provider behind ProviderService's one local route: the app plays the audio itself, so the
 * route takes live audio.
 */
public class LocalMediaRouteProvider extends MediaRouteProvider {
    public static final ArrayList<IntentFilter> CONTROL_FILTERS = new ArrayList<>();

    static {
        IntentFilter filter = new IntentFilter();
        filter.addCategory("android.media.intent.category.LIVE_AUDIO");
        CONTROL_FILTERS.add(filter);
    }

    public final Context context;

    /** metadata is the library's provider metadata; the app always passes null. */
    public LocalMediaRouteProvider(Context context, Object metadata) {
        super(context);
        this.context = context;
    }
}
