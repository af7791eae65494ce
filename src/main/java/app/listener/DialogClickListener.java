/*
 * Handles dialog buttons for many simple dialogs, keyed by kind, and also has a rename mode used
 * when the four-argument constructor supplies a file. Whenever file is set, onClick renames it and
 * ignores kind. Otherwise most kinds only dismiss the dialog, kinds 0 and 15 exit the app, and
 * kinds 23 to 28 and every unlisted value forward to static fragment handlers.
 */
package app.listener;

import android.content.DialogInterface;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.webview.WebViewInterceptDialog;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.fragment.dsp.DspParametricEqFragment;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;

   public DialogClickListener(int kind) {
      this.kind = kind;
   }

   /** The file row's rename dialog: the typed name replaces the file's, in the same folder. */
   public app.ui.list.FileBrowserAdapter adapter;
   public android.widget.TextView input;
   public java.io.File file;

   public DialogClickListener(app.ui.list.FileBrowserAdapter adapter, int kind, android.widget.TextView input, java.io.File file) {
      this.kind = -kind;
      this.adapter = adapter;
      this.input = input;
      this.file = file;
   }

   /**
    * The new file goes in the same parent folder; an empty name, an existing target or a false
    * renameTo shows a toast and leaves the list untouched. Example: /a/b.txt with input " c.txt "
    * becomes /a/c.txt.
    */
   private void renameFile() {
      String name = input.getText().toString().trim();
      java.io.File renamed = new java.io.File(file.getParentFile(), name);
      if (name.isEmpty() || renamed.exists() || !file.renameTo(renamed)) {
         com.dranenex.app.utils.ToastUtil.toast("Rename failed");
         return;
      }
      // The list entry is replaced in place so only that row rebinds; a file no longer in the list
      // is skipped.
      int index = adapter.files.indexOf(file);
      if (index >= 0) {
         adapter.files.set(index, renamed);
         adapter.notifyItemChanged(index);
      }
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Rename mode comes before any kind.
      if (file != null) {
         renameFile();
         return;
      }
      switch (kind) {
         case 0: {
            MediaPlaybackService service = MainActivity.service;
            AppUtil.exitApp();
            return;
         }
         case 1: {
            MediaPlaybackService service = MainActivity.service;
            return;
         }
         // Kinds 1, 2, 4, 7 and 16 take no action.
         case 2:
            break;
         case 3:
            dialog.dismiss();
            break;
         // Kinds 5, 8 and 17 dismiss and then fall through to the empty return of the kind listed
         // just below them.
         case 5:
            dialog.dismiss();
         case 4:
            return;
         case 6:
            dialog.dismiss();
            return;
         case 8:
            dialog.dismiss();
         case 7:
            return;
         case 9:
            dialog.dismiss();
            return;
         case 10:
            dialog.dismiss();
            return;
         case 11:
            dialog.dismiss();
            return;
         case 12:
            dialog.dismiss();
            return;
         case 13:
            dialog.dismiss();
            return;
         case 14:
            dialog.dismiss();
            return;
         case 15:
            AppUtil.exitApp();
            return;
         case 17:
            dialog.dismiss();
         case 16:
            return;
         case 18:
            dialog.dismiss();
            return;
         case 19:
            dialog.dismiss();
            return;
         case 20:
            dialog.dismiss();
            return;
         case 21:
            dialog.dismiss();
            return;
         case 22: {
            int count = WebViewInterceptDialog.dialogCount;
            dialog.dismiss();
            return;
         }
         // Kinds 23 to 28 pass dialog and which to DSP fragment handlers; any other value not
         // listed goes to ManageModeFragment.
         case 23:
            DspFragment.onDialogBtnClick(dialog, which);
            return;
         case 24:
            DspFragment.onCancelBtnClick(dialog, which);
            return;
         case 25:
            DspFragment.onCloseBtnClick(dialog, which);
            return;
         case 26:
            DspParametricEqFragment.onDismissClick(dialog, which);
            return;
         case 27:
            DspParametricEqFragment.onCancelBtnClick(dialog, which);
            return;
         case 28:
            DspParametricEqFragment.onCloseBtnClick(dialog, which);
            return;
         default:
            ManageModeFragment.dismissDialog(dialog, which);
            return;
      }
   }
}
