/*
 * Runnable whose run picks one task by the type a, reading its target from c, its data from d and
 * an int from b. Type 10 shows a video's total time and sets the progress bar maximum. Type 9
 * shows the current time and progress, unless the activity is paused. Type 11 copies an edited
 * server into the stored server list and then posts a UI task. Type 12 fills two dialog text
 * views. Any other type settles a dragged view.
 */
package androidx.activity;

import com.dranenex.app.R;
import android.view.View;
import android.widget.TextView;

import app.dialog.AudioInfoTask;
import app.dialog.VerticalDragCallback;
import app.listener.ProgressTimerTask;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.utils.Convert;

import java.util.List;

/**
 * Runnable that runs one of many tasks chosen by the type a; each constructor stores target and
 * data in different fields. The app posts types 9 to 13; the library tasks the shrinker had merged
 * in (types 0 to 8: activity results, emoji initialisation, recycler and work-manager steps) run
 * in their own libraries and are not kept here.
 */
public final class g_2 implements Runnable {

  /**
   * Not final, unlike the other fields, so it can be reassigned after construction.
   */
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

  /**
   * Stores the same four fields as the other constructor but takes the index and data in the
   * opposite order, so callers can pass them either way.
   */
  public g_2(Object target, Object data, int index, int type) {
    this.a = type;
    this.c = target;
    this.d = data;
    this.b = index;
  }

  @Override
  public void run() {
    // Stays -1 when no stored server has a matching id. In that case nothing is written, but the
    // UI task is still posted.
    int modifiedIndex = -1;
    switch (a) {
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
            // The loop stops at the first match, so only one entry is updated even when ids
            // repeat. A null id on the given server throws NullPointerException.
            if (server.id.equals(mediaServer.id)) {
              modifiedIndex = i;
              break;
            }
          }
          if (modifiedIndex >= 0) {
            ((MediaServer)servers.get(modifiedIndex)).setAlias(server.getAlias());
            ((MediaServer)servers.get(modifiedIndex)).setServerUrl(server.getServerUrl());
            ((MediaServer)servers.get(modifiedIndex)).setUsername(server.getUsername());
            ((MediaServer)servers.get(modifiedIndex)).setPassword(server.getPassword());
            // The whole list is serialized again and replaces the stored value under this key.
            SPStaticUtils.put("mediaServerKey", GsonUtils.toJson(servers));
          }
          // Posted whether or not a match was found.
          ThreadUtils.runOnUiThread(new i_2(this, 28));
          return;
        case 12:
          String album = (String) this.d;
          int year = this.b;
          AudioInfoTask dialog = (AudioInfoTask) this.c;
          ((TextView)dialog.view.findViewById(R.id.samplerate)).setText(Convert.to(Integer.valueOf(year), "0"));
          ((TextView)dialog.view.findViewById(R.id.bitrate)).setText(album);
          return;
        case 9:
          String currentTime = (String) this.d;
          int totalTime1 = this.b;
          ProgressTimerTask task = (ProgressTimerTask) this.c;
          VideoActivity activity1 = task.activity;
          // While paused, the new time and progress are discarded, not queued.
          if (!activity1.paused) {
            activity1.currentTimeView.setText(currentTime);
            task.activity.progressBar.setProgress(totalTime1);
          }
          return;
        default:
          View view1 = (View) this.d;
          int modifiedChildTop = this.b;
          // b and the view's height are passed as the two target coordinates of
          // settleCapturedViewAt.
          int i = view1.getHeight();
          ((VerticalDragCallback)c).layout.dragHelper.settleCapturedViewAt(modifiedChildTop, i);
    }

  }
}
