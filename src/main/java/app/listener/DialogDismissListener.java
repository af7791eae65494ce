/*
 * Handles a dialog's dismissal by kind: kind 0 shows a toast, kind 1 does nothing, and any other
 * value hands the dialog to DspFragment.ignoreDismiss.
 */
package app.listener;

import android.content.DialogInterface;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ToastUtil;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final int kind;

   public DialogDismissListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch (kind) {
         case 0: {
            MediaPlaybackService service = MainActivity.service;
            ToastUtil.toast(2131886481);
            return;
         }
         case 1:
            break;
         // Every value other than 0 and 1 ends up here, negatives included.
         default:
            DspFragment.ignoreDismiss(dialog);
            break;
      }
   }
}
