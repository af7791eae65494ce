/*
 * Handles clicks on playback controls, with the action chosen by kind and sent to the shared
 * service held in MainActivity.service. Kind 0 opens the player screen when ClickUtils allows the
 * click. Kinds 1 and 3 toggle play and pause, kind 4 plays the previous track, and kind 2 and any
 * other kind call onTrackCompleted. Each service action is skipped while that reference is null.
 */
package app.listener;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.activity.PlayActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ClickUtils;

public final class PlaybackClickListener implements View.OnClickListener {
   public final int kind;

   public PlaybackClickListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0: {
            MediaPlaybackService service = MainActivity.service;
            // Kind 0 does not use the service; only the click gate decides whether the player
            // screen opens.
            if (ClickUtils.isClickable()) {
               ActivityUtils.startActivity(PlayActivity.class);
            }
            return;
         }
         case 1: {
            MediaPlaybackService service = MainActivity.service;
            if (service != null) {
               service.togglePlayPause();
            }
            return;
         }
         case 2: {
            MediaPlaybackService service = MainActivity.service;
            if (service != null) {
               service.onTrackCompleted();
            }
            return;
         }
         case 3: {
            MediaPlaybackService service = MainActivity.service;
            if (service != null) {
               service.togglePlayPause();
            }
            return;
         }
         case 4: {
            MediaPlaybackService service = MainActivity.service;
            if (service != null) {
               service.playPrevious();
            }
            return;
         }
         default: {
            MediaPlaybackService service = MainActivity.service;
            if (service != null) {
               service.onTrackCompleted();
            }
            return;
         }
      }
   }
}
