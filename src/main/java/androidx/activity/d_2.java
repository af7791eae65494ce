package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.i0_2;
import androidx.media3.session.MediaSessionService;

import app.databinding.DrawerBinding;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.hjq.permissions.core.PermissionChannelImpl;
import com.hjq.permissions.core.PermissionChannelImplByRequestPermissions;
import com.hjq.permissions.core.PermissionChannelImplByStartActivityForResult;
import com.hjq.permissions.core.PermissionRequestMainLogic;
import com.lzf.easyfloat.permission.PermissionFragment;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.service.MediaPlaybackService;

import floating.FloatBuilder;
import future.FutureFlags;
import future.SuccessCallback;
import holder.ValueHolder;
import tracking.PositionTracker;

/**
 * One Runnable class serves many posted tasks: the type a picks which cast is applied to b, so a
 * type paired with the wrong target fails with ClassCastException.
 */
public final class d_2 implements Runnable {

  public final int a;
  public final Object b;

  public d_2(Object target, int type) {
    this.a = type;
    this.b = target;
  }


  @Override
  public final void run() {
    switch (a) {
      case 0:
        ((ComponentActivity)b).invalidateMenu();
        break;
      case 1:
        // The pending task runs at most once; clearing it afterwards makes a repeated post a
        // no-op.
        m_2 runnableHolder = (m_2) b;
        Runnable pending = runnableHolder.b;
        if (pending != null) {
          pending.run();
          runnableHolder.b = null;
        }
        break;
      case 2:
        o_2.a((o_2) b);
        break;
      case 5:
        i0_2 lifecycleOwner = (i0_2) b;
        i0_2 instance = i0_2.n;
        // ON_PAUSE fires only while b is zero; ON_STOP also needs a at zero and c set, so a stop
        // is never sent without a pause first.
        if (lifecycleOwner.b == 0) {
          lifecycleOwner.c = true;
          lifecycleOwner.g.e(androidx.lifecycle.m_2.ON_PAUSE);
        }
        if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
          lifecycleOwner.g.e(androidx.lifecycle.m_2.ON_STOP);
          lifecycleOwner.d = true;
        }
        break;
      case 6:
        androidx.media3.session.w_2 session = (androidx.media3.session.w_2) b;
        // always ends in a NullPointerException
        throw null;
      case 7:
        synchronized (((MediaSessionService)b).a) {
          // only waits for the service lock
        }
        break;
      case 8:
        ((androidx.media3.session.v_2)b).I();
        break;
      case 9:
        ((PositionTracker)b).pendingPosition = -1;
        break;
      case 10:
        SuccessCallback callback = (SuccessCallback) b;
        boolean enabled = FutureFlags.enabled;
        callback.onSuccess(new ValueHolder((Object) null));
        break;
      case 11:
        WorkInitializer.b((WorkInitializer)b);
        break;
      case 12:
        CarouselLayoutManager.d((CarouselLayoutManager)b);
        break;
      case 14:
        ((MaterialBackOrchestrator)b).startListeningForBackCallbacksWithPriorityOverlay();
        break;
      case 15:
        ((PermissionChannelImpl)b).handlerPermissionCallback();
        break;
      case 16:
        ((PermissionChannelImplByRequestPermissions)b).handlerPermissionCallback();
        break;
      case 17:
        PermissionChannelImplByStartActivityForResult.a((PermissionChannelImplByStartActivityForResult)b);
        break;
      case 18:
        PermissionRequestMainLogic.b((PermissionRequestMainLogic)b);
        break;
      case 19:
        // The whole block is skipped when the fragment has no activity, leaving the static
        // callback in place.
        PermissionFragment fragment = (PermissionFragment) b;
        FloatBuilder previous = PermissionFragment.a;
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
          boolean granted = com.bumptech.glide.e_2.g(hostActivity);
          String message = h6.j_2.J(granted, "PermissionFragment onActivityResult: ");
          FloatBuilder result = PermissionFragment.a;
          if (result != null) {
            if (granted) {
              result.onGranted();
            } else {
              result.onDenied("No permission exception. You need to turn on overlay permissions.");
            }
          }
          // The callback is cleared after one use so a later result cannot reach it; removal
          // allows state loss since this can run after state is saved.
          PermissionFragment.a = null;
          fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        break;
      case 20:
        EditText editText = (EditText) b;
        // Nothing is shown if the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.showSoftInput(editText, 0);
        }
        break;
      // Types 3, 4, 13 and any value not listed above land here, so b must be a MainActivity.
      default:
        BaseActivity mainActivity = (MainActivity) b;
        MediaPlaybackService service = MainActivity.playbackService;
        // play/pause icon follows the playback state
        if (MediaPlaybackService.playback.isPlaying()) {
          ((AppCompatImageView) ((DrawerBinding) mainActivity.binding).playerBar.playPause).setImageResource(2131231288);
        } else {
          ((AppCompatImageView) ((DrawerBinding) mainActivity.binding).playerBar.playPause).setImageResource(2131231290);
        }
        break;
    }

  }
}
