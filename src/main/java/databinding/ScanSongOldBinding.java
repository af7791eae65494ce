package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.progress.loading.LoadingViewLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ScanSongOldBinding implements z1.a_2 {
    public final LoadingViewLayout scanCacheProgress;
    public final CheckBox scanAllCheckbox;
    public final Button scanStart;
    public final Button scanStop;
    public final TextView scanCachePath;
    public final TextView scanCacheStatus;
    public final RelativeLayout root;

    public ScanSongOldBinding(RelativeLayout rootView, LoadingViewLayout scanCacheProgress,
                              CheckBox scanAllCheckbox, Button scanStart, Button scanStop,
                              TextView scanCachePath, TextView scanCacheStatus) {
        this.root = rootView;
        this.scanCacheProgress = scanCacheProgress;
        this.scanAllCheckbox = scanAllCheckbox;
        this.scanStart = scanStart;
        this.scanStop = scanStop;
        this.scanCachePath = scanCachePath;
        this.scanCacheStatus = scanCacheStatus;
    }

    @Override
    public final View getRoot() { return root; }
}
