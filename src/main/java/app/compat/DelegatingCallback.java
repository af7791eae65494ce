package app.compat;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.listener.VideoUiTask;
import app.ui.list.PositionCallback;

import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.utils.SongUtil;


/**
 * Shared callback that forwards each interface method to {@code target}, choosing the call by {@code kind}.
 * The app creates it as a position callback (kinds 26 to 28) and as a video-size callback (kind
 * 16). The library callbacks the shrinker had merged in (media router, media3 controller,
 * transport critical sections, IME content, accessibility and canvas operations of material
 * views, loader, back and path animation steps) and the menu and knob roles whose owners now use
 * their own listeners are not kept.
 */
public final class DelegatingCallback implements PositionCallback {

    // Selects which call each callback makes on the target.
    public final int kind;
    /**
     * The object every call is forwarded to. Each method casts it to the type its kind needs, so a
     * kind paired with the wrong target type fails with a ClassCastException only when that
     * callback fires.
     */
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPositionChanged(int id) {
        // Kinds 26 and 27 choose ManageModeFragment and PageOneFragment. Any other kind falls
        // through to PageTwoFragment, so an unlisted kind still casts the target to
        // PageTwoFragment.
        switch (kind) {
            case 26 -> ManageModeFragment.showSelectedCount((ManageModeFragment) target, id);
            case 27 -> PageOneFragment.onSelectionCountChanged((PageOneFragment) target, id);
            default -> PageTwoFragment.onSelectedCountChanged((PageTwoFragment) target, id);
        }
    }

    /**
     * The arguments come as width, then height (MediaPlayer's order). The activity fields are set
     * from them before the surface is resized.
     */
    public void applyVideoSize(int width, int height) {
        VideoActivity videoActivity = (VideoActivity) target;
        videoActivity.videoWidth = width;
        videoActivity.videoHeight = height;
        RelativeLayout.LayoutParams params = videoActivity.videoSurface.createFittedLayoutParams(width, height);
        videoActivity.videoSurface.setLayoutParams(params);
        int duration = videoActivity.audioPlayer.durationMs;
        String prettyTime = SongUtil.formatTime(duration);
        // This is posted to the view, so the time label is updated on the UI thread. The follow-up
        // task runs 1000 ms after the resize.
        videoActivity.totalTimeView.post(new androidx.activity.g_2(videoActivity, prettyTime, duration, 10));
        videoActivity.videoSurface.postDelayed(new VideoUiTask(videoActivity, 3), 1000L);
    }


    /**
     * Passes IME content to the target View as a receive-content payload. Returns true only when
     * performReceiveContent leaves nothing unconsumed, that is, when it returns null.
     */
    public boolean commitContent(androidx.appcompat.app.y0_2 contextCompat, int flags, Bundle bundle) {
        View view = (View) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above with flag bit 0x1 set, permission is requested first. If that
        // throws, the content is refused and false is returned.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoCompat) contextCompat.b).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable inputContentInfo = (Parcelable) ((InputContentInfoCompat) contextCompat.b).unwrap();
            // A null bundle is replaced by a new one and any other is copied, so adding the
            // content-info extra never changes the caller's Bundle.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(((InputContentInfoCompat) contextCompat.b).getDescription(),
                new ClipData.Item(((InputContentInfoCompat) contextCompat.b).getContentUri()));
        // The compat builder picks the platform's own builder on API 31 and above. Both get the
        // same clip and the value 2 (SOURCE_INPUT_METHOD).
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(((InputContentInfoCompat) contextCompat.b).getLinkUri());
        builder.setExtras(bundle);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
