package androidx.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.y0_2;
import androidx.emoji2.text.j_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e0_2;
import androidx.recyclerview.widget.z0_2;
import androidx.recyclerview.widget.z_2;
import androidx.work.impl.foreground.SystemForegroundService;

import app.dialog.AudioInfoTask;
import app.dialog.VerticalDragCallback;
import app.listener.ProgressTimerTask;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.utils.Convert;

import compat.PermissionsResultCallback;
import dispatch.CommandDispatcher;
import font.FontRetrievalCallback;
import tabs.NavigationCallbackWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runnable that runs one of many tasks chosen by the type a; each constructor stores target and
 * data in different fields.
 */
public final class g_2 implements Runnable {

  public int a;
  public final int b;
  public final Object d;
  public final Object c;

  public g_2(Object target, int index, Object data, int type) {
    this.c = target;
    this.d = data;
    this.b = index;
    this.a = type;
  }

  public g_2(Object target, Object data, int index, int type) {
    this.a = type;
    this.c = target;
    this.d = data;
    this.b = index;
  }

  /**
   * Type 7 reverses the usual layout: d holds the target and c the intent.
   */
  public g_2(Object target, Intent intent, int code) {
    this.a = 7;
    this.d = target;
    this.c = intent;
    this.b = code;
  }

  /**
   * Type 5: the list is copied, so later edits to the caller's list do not change who is notified;
   * b holds the load state.
   */
  public g_2(List initCallbacks, int loadState, Throwable throwable) {
    this.a = 5;
    com.bumptech.glide.d_2.e(initCallbacks, "initCallbacks cannot be null");
    this.d = new ArrayList<>(initCallbacks);
    this.b = loadState;
    this.c = throwable;
  }

  public g_2(j_2 initCallback, int loadState) {
    this(Arrays.asList((j_2) com.bumptech.glide.d_2.e(initCallback, "initCallback cannot be null")), loadState, null);
  }

  public g_2(ArrayList list, int i) {
    this(list, i, null);
  }

  @Override
  public void run() {
    // Stays -1 when no stored server has a matching id.
    int modifiedIndex = -1;
    switch (a) {
        case 0:
          androidx.fragment.app.n_2 result = (androidx.fragment.app.n_2) this.d;
          androidx.activity.result.g_2 launcher = (h_2) this.c;
          int requestIndex = this.b;
          String requestKey = (String)launcher.a.get(requestIndex);
          // An index with no registered key means nobody asked for this result; it is dropped.
          if (requestKey == null) {
            return;
          }
          androidx.activity.result.e_2 callbackAndContract = (androidx.activity.result.e_2) launcher.e.get(requestKey);
          // With no live callback the result is parked under its key in f for later delivery.
          if (callbackAndContract == null || callbackAndContract.a == null) {
            launcher.g.remove(requestKey);
            launcher.f.put(requestKey, result.a);
            return;
          }
          androidx.activity.result.b_2 callback = callbackAndContract.a;
          // remove returns true only once per key, so the callback gets the result at most once.
          if (launcher.d.remove(requestKey)) {
            callback.b(result.a);
          }
          return;
        case 1:
          h_2 launcher1 = (h_2) this.c;
          IntentSender.SendIntentException e = (IntentSender.SendIntentException) this.d;
          int requestIndex1 = this.b;
          // The send failure becomes a result with code 0 that carries the exception as an extra.
          launcher1.a(requestIndex1, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e));
          return;
        case 2:
          int requestCode = this.b;
          Bundle bundle = (Bundle) this.d;
          NavigationCallbackWrapper activityCompatHc4 = (NavigationCallbackWrapper) this.c;
          activityCompatHc4.callback.onNavigationEvent(requestCode, bundle);
          return;
        case 3:
          String[] permissions = (String[]) this.d;
          // Reports the current grant state for each permission in the same order; an empty array
          // yields an empty result.
          int[] grantResults = new int[permissions.length];
          Activity activity = (Activity) c;
          PackageManager packageManager = activity.getPackageManager();
          String packageName = activity.getPackageName();
          int permissionCount = permissions.length;
          for (int i = 0; i < permissionCount; i++) {
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
          }
          ((PermissionsResultCallback)activity).onRequestPermissionsResult(b, permissions, grantResults);
          return;
        case 4:
          FontRetrievalCallback typeface = (FontRetrievalCallback) ((y0_2)d).b;
          // A missing callback skips the failure report.
          if (typeface != null) {
            typeface.onFontRetrievalFailed(b);
          }
          return;
        case 5:
          List<j_2> initCallbacks = (List<j_2>) this.d;
          int initCallbacksSize = initCallbacks.size();
          // Load state 1 calls b() on every callback; every other state calls a().
          switch (this.b) {
              case 1:
                  for (int i = 0; i < initCallbacksSize; i++) {
                    ((j_2) initCallbacks.get(i)).b();
                  }
                  break;
              default:
                  for (int i = 0; i < initCallbacksSize; i++) {
                    ((j_2)initCallbacks.get(i)).a();
                  }
          }
          return;
        case 6:
          final e0_2 helper = (e0_2) this.c;
          final RecyclerView recyclerView = helper.p;
          // Polling stops once the RecyclerView is gone or detached.
          if (recyclerView != null && recyclerView.isAttachedToWindow()) {
            z_2 currentList = (z_2) d;
            // No work when p is set or the item no longer has an adapter position.
            if (currentList.p || currentList.f.getAbsoluteAdapterPosition() == -1) {
              return;
            }
            z0_2 animator = recyclerView.getItemAnimator();
            // While the item animator is running, or any tracked holder still lacks t, the check
            // is retried.
            if (animator == null || !animator.f()) {
              boolean pending = false;
              for (int i = 0, size = helper.o.size(); i < size; i++) {
                z_2 viewHolder = (z_2) helper.o.get(i);
                if (!viewHolder.t) {
                  pending = true;
                  break;
                }
              }
              // every running animation has ended: the swipe is done
              if (!pending) {
                Log.i("TouchMoveLyricsLineCallback", "\u89e6\u53d1\u4fa7\u6ed1\u5220\u9664\u6761\u76ee");
                return;
              }
            }
            // Re-posting this same instance repeats the check on a later message-loop turn until
            // it settles.
            recyclerView.post(this);
          }
          return;
        case 7:
          Intent intent = (Intent) this.c;
          int startId = this.b;
          ((CommandDispatcher)d).add(startId, intent);
          return;
        case 8:
          Notification notification = (Notification) d;
          int notificationId = this.b;
          ((SystemForegroundService)this.c).f.notify(notificationId, notification);
          return;
        case 10:
          String totalTime = (String) this.d;
          int totalAmount = this.b;
          VideoActivity activityPlayer = (VideoActivity) this.c;
          activityPlayer.totalTimeView.setText(totalTime);
          activityPlayer.progressBar.setMax(totalAmount);
          return;
        case 11:
          MediaServer server = (MediaServer) d;
          List<MediaServer> servers = androidx.media3.session.v_2.y();
          for (int i = 0; i < servers.size(); i++) {
            MediaServer mediaServer = servers.get(i);
            // Servers match by id; only the first match is updated.
            if (server.id.equals(mediaServer.id)) {
              modifiedIndex = i;
              break;
            }
          }
          // Without a match nothing is saved, but the UI task below still runs.
          if (modifiedIndex >= 0) {
            ((MediaServer)servers.get(modifiedIndex)).setAlias(server.getAlias());
            ((MediaServer)servers.get(modifiedIndex)).setServerUrl(server.getServerUrl());
            ((MediaServer)servers.get(modifiedIndex)).setUsername(server.getUsername());
            ((MediaServer)servers.get(modifiedIndex)).setPassword(server.getPassword());
            // The whole list is stored as JSON under one key, replacing the previous copy.
            SPStaticUtils.put("mediaServerKey", GsonUtils.toJson(servers));
          }
          // UI updates go through the main thread.
          ThreadUtils.runOnUiThread(new i_2(this, 28));
          return;
        case 12:
          String album = (String) this.d;
          int year = this.b;
          AudioInfoTask dialog = (AudioInfoTask) this.c;
          ((TextView)dialog.view.findViewById(2131297036)).setText(Convert.to(Integer.valueOf(year), "0"));
          ((TextView)dialog.view.findViewById(2131296392)).setText(album);
          return;
        case 9:
          String currentTime = (String) this.d;
          int totalTime1 = this.b;
          ProgressTimerTask task = (ProgressTimerTask) this.c;
          VideoActivity activity1 = task.activity;
          // While paused, this tick's time and progress are dropped, not queued.
          if (!activity1.paused) {
            activity1.currentTimeView.setText(currentTime);
            task.activity.progressBar.setProgress(totalTime1);
          }
          return;
        // Type 13 and any other unlisted type land here: d must be a View and c a
        // VerticalDragCallback.
        default:
          View view1 = (View) this.d;
          int modifiedChildTop = this.b;
          // The view's current height is passed along with the new top.
          int i = view1.getHeight();
          ((VerticalDragCallback)c).layout.callback.onDragged(modifiedChildTop, i);
    }

  }
}
