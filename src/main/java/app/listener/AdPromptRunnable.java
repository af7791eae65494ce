/*
 * Runs one of three UI actions chosen by kind: kind 0 shows a toast, kind 1 opens the player
 * screen, and any other value builds a confirmation dialog on whatever activity is on top. That
 * dialog's positive button sends this runnable, a fresh flag and the activity to
 * ConfirmActionListener kind 0, which runs the offline or rewarded-ad path.
 */
package app.listener;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranenex.app.activity.PlayActivity;
import com.dranenex.app.utils.ToastUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdPromptRunnable implements Runnable {
   public final int kind;

   public AdPromptRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            ToastUtil.toast(2131886747);
            return;
         case 1:
            ActivityUtils.startActivity(PlayActivity.class);
            return;
         default: {
            Activity topActivity = ActivityUtils.getTopActivity();
            // A new flag is made for each dialog so the positive handler acts on the first press
            // only.
            AtomicBoolean clicked = new AtomicBoolean(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
            builder.setTitle(2131886541);
            builder.setMessage(2131886174);
            builder.setPositiveButton(2131886237, new ConfirmActionListener(this, 0, clicked, topActivity));
            builder.setNegativeButton(2131886228, new DialogClickListener(2));
            builder.show();
            return;
         }
      }
   }
}
