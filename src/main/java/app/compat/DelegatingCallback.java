package app.compat;

import android.content.ClipData;
import android.graphics.Canvas;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.accessibility.CommandArguments;
import app.accessibility.ViewCommand;
import app.inputcontent.InputContentInfoImpl;
import app.listener.VideoUiTask;
import app.loader.LoadResult;
import app.loader.LoaderConfig;
import app.loader.SuccessListener;
import app.media.MediaListener;
import app.media.Util;
import app.mediarouter.DynamicRoutesListener;
import app.mediarouter.GlobalRouter;
import app.mediarouter.RouteController;
import app.mediarouter.RouteDescriptor;
import app.navigation.BackListener;
import app.player.PlayerCommands;
import app.ui.list.KnobValueListener;
import app.ui.list.PositionCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;
import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.core.webview.AgentWebActivity;
import com.dranenex.app.fragment.dsp.DspAGCFragment;
import com.dranenex.app.fragment.dsp.DspAmbisonicFragment;
import com.dranenex.app.fragment.dsp.DspDeviceVolumeEnhanceFragment;
import com.dranenex.app.fragment.dsp.DspGraphicEqFragment;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.utils.AnimationBuilder;
import com.dranenex.app.utils.AnimationListener;
import com.dranenex.app.utils.SongUtil;

import java.util.Collection;

/**
 * Shared callback that forwards each interface method to {@code target}, choosing the call by {@code kind}.
 */
public final class DelegatingCallback implements MediaListener, androidx.media3.session.a0_2, DynamicRoutesListener,
        SuccessListener, SynchronizationGuard.CriticalSection, ViewCommand, CanvasCompat.CanvasOperation,
        BackListener, Toolbar.OnMenuItemClickListener, PositionCallback, KnobValueListener, AnimationListener.Update {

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

    /**
     * Ignores kind. The target must be a GlobalRouter, and the route change goes to its callback
     * handler unchanged.
     */
    @Override
    public void onRoutesChanged(RouteController route, RouteDescriptor fromRoute, Collection collection) {
        ((GlobalRouter) target).callbackHandler.notifyRoutesChanged(route, fromRoute, collection);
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

    @Override
    public void c(androidx.media3.session.w_2 controller) {
        controller.getClass();
        switch (kind) {
            case 3 -> {
                int sessionFlag = androidx.media3.session.b0_2.a;
                if (!controller.isConnected()) {
                    return;
                }
                throw null;
            }
            case 4 -> {
                com.bumptech.glide.d_2 source = (com.bumptech.glide.d_2) target;
                int sessionFlag = androidx.media3.session.b0_2.a;
                controller.getClass();
                source.getClass();
                controller.getClass();
                source.getClass();
                controller.d = null;
                source.getClass();
                controller.e = null;
                source.getClass();
                controller.f = null;
                PlayerCommands commands = androidx.media3.session.w_2.c(null, null);
                controller.g = commands;
                source.getClass();
                controller.b = null;
                controller.c = androidx.media3.session.a_2.a(null, controller.d, commands);
                source.getClass();
                controller.a = null;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    source.getClass();
                } catch (RemoteException e) {
                    throw null;
                }
                throw null;
            }
            case 5 -> {
                int sessionFlag = androidx.media3.session.b0_2.a;
                if (controller.isConnected()) {
                    controller.getClass();
                    throw null;
                }
            }
            // Any kind other than 3, 4 or 5 treats the target as the new PlayerCommands. Nothing
            // changes unless the controller is connected and these commands differ from
            // controller.f.
            default -> {
                PlayerCommands commands = (PlayerCommands) target;
                int sessionFlag = androidx.media3.session.b0_2.a;
                if (controller.isConnected() && !Util.areEqual(controller.f, commands)) {
                    controller.f = commands;
                    PlayerCommands previousCommands = controller.g;
                    controller.g = androidx.media3.session.w_2.c(controller.e, commands);
                    // controller.g combines controller.e with the new commands. The layout in
                    // controller.c is rebuilt only when that combined value actually changed.
                    if (!Util.areEqual(controller.g, previousCommands)) {
                        ImmutableList previousLayout = controller.c;
                        controller.c = androidx.media3.session.a_2.a(controller.b, controller.d, controller.g);
                        controller.c.equals(previousLayout);
                        controller.getClass();
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * Only kind 19 pops a page on a BaseActivity. Every other kind finishes the target as an
     * AgentWebActivity.
     */
    @Override
    public void onBack() {
        if (kind != 19) {
            ((AgentWebActivity) target).finish();
        } else {
            ((BaseActivity) target).popPage();
        }
    }

    /**
     * Kind 23 goes to the ambisonic fragment and any other kind goes to the device volume
     * fragment. All three values pass through unchanged.
     */
    @Override
    public void onValueChanged(int args, Object[] context, float c) {
        if (kind != 23) {
            DspDeviceVolumeEnhanceFragment.onSliderChanged((DspDeviceVolumeEnhanceFragment) target, args, context, c);
        } else {
            DspAmbisonicFragment.onParamChanged((DspAmbisonicFragment) target, args, context, c);
        }
    }

    @Override
    public Object execute() {
        // Kinds 9, 10 and 11 select the event cleanup, the metrics load and the uploader step. Any
        // other kind runs the WorkInitializer step, and its result is returned as is.
        return switch (kind) {
            case 9 -> ((EventStore) target).cleanUp();
            case 10 -> ((ClientHealthMetricsStore) target).loadClientMetrics();
            case 11 -> Uploader.c((Uploader) target);
            default -> WorkInitializer.a((WorkInitializer) target);
        };
    }

    /**
     * The arguments come as height, then width, and reach computeLayoutParams in that same order.
     * The activity fields are set from them before the surface is resized.
     */
    public void applyVideoSize(int height, int width) {
        VideoActivity videoActivity = (VideoActivity) target;
        videoActivity.videoWidth = width;
        videoActivity.videoHeight = height;
        RelativeLayout.LayoutParams params = videoActivity.videoSurface.computeLayoutParams(height, width);
        videoActivity.videoSurface.setLayoutParams(params);
        int duration = videoActivity.player.duration;
        String prettyTime = SongUtil.formatTime(duration);
        // This is posted to the view, so the time label is updated on the UI thread. The follow-up
        // task runs 1000 ms after the resize.
        videoActivity.totalTimeView.post(new androidx.activity.g_2(videoActivity, prettyTime, duration, 10));
        videoActivity.videoSurface.postDelayed(new VideoUiTask(videoActivity, 3), 1000L);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Kind 22 belongs to the AGC fragment and every other kind to the graphic EQ fragment.
        if (kind != 22) {
            return DspGraphicEqFragment.onMenuItemClick((DspGraphicEqFragment) target, item);
        }
        return DspAGCFragment.onMenuItemClick((DspAGCFragment) target, item);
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
                ((InputContentInfoImpl) contextCompat.b).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable inputContentInfo = (Parcelable) ((InputContentInfoImpl) contextCompat.b).getInputContentInfo();
            // A null bundle is replaced by a new one and any other is copied, so adding the
            // content-info extra never changes the caller's Bundle.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(((InputContentInfoImpl) contextCompat.b).getDescription(),
                new ClipData.Item(((InputContentInfoImpl) contextCompat.b).getContentUri()));
        // API 31 and above uses one builder and older levels use another. Both get the same clip
        // and the value 2.
        androidx.core.view.e_2 builder = sdkInt >= 31
                ? new androidx.core.view.d_2(clipData, 2)
                : new androidx.core.view.f_2(clipData, 2);
        builder.b(((InputContentInfoImpl) contextCompat.b).getLinkUri());
        builder.setExtras(bundle);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        // Ignores both kind and arguments.
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) target, view);
    }

    @Override
    public void onSuccess(LoadResult result) {
        SuccessListener listener = (SuccessListener) target;
        boolean enabled = LoaderConfig.enabled;
        // Delivery is always posted to the main looper, so the listener runs on the main thread
        // whichever thread reports success.
        new Handler(Looper.getMainLooper()).post(new androidx.appcompat.app.v0_2(9, listener, result));
    }

    @Override
    public void run(Canvas canvas) {
        // Kind 14 draws through MaskableFrameLayout and any other kind through NavigationView.
        switch (kind) {
            case 14 -> MaskableFrameLayout.b((MaskableFrameLayout) target, canvas);
            default -> NavigationView.a((NavigationView) target, canvas);
        }
    }

    @Override
    public void update(View view, float pathPoint) {
        // The target must be a PathMeasure. The view is placed at pathPoint along that path.
        AnimationBuilder.applyPathPosition((PathMeasure) target, view, pathPoint);
    }
}
