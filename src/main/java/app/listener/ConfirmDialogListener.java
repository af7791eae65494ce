/*
 * Handles a dialog's positive button in one of two ways chosen by kind. Kind 0 requests the
 * notification permission for the main activity, with the outcome going to an
 * InstallReferrerHandler. Any other kind deletes every checked file in a file-list adapter, then
 * leaves selection mode and refreshes the folder page's edit controls.
 */
package app.listener;

import android.content.DialogInterface;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.fragment.FolderFragment;
import com.dranenex.app.fragment.FolderHolder;
import com.dranenex.app.service.MediaPlaybackService;
import app.ui.list.FileBrowserAdapter3;

import java.io.File;
import java.util.ArrayList;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public ConfirmDialogListener(final Object target, final int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0: {
            MainActivity activity = (MainActivity) target;
            MediaPlaybackService service = MainActivity.service;
            XXPermissions.with(activity).permission(PermissionLists.getPostNotificationsPermission())
                    .request(new InstallReferrerHandler(activity));
            return;
         }
         default: {
            FileBrowserAdapter3 adapter = (FileBrowserAdapter3) target;
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // files under the shared Android folder are never deleted
            String absolutePath = new File(externalStorageDirectory, "Android").getAbsolutePath();
            ArrayList files = adapter.files;
            // walk backwards so removals don't shift positions still to be checked
            for (int index = files.size() - 1; index >= 0; index--) {
               // Only positions flagged in checkedPositions are considered, using the same index
               // as the files list.
               if (adapter.checkedPositions.get(index)) {
                  File file = (File) files.get(index);
                  if (!file.getAbsolutePath().startsWith(absolutePath)) {
                     // Directories are emptied first, since File.delete fails on a directory that
                     // still has entries.
                     if (file.isDirectory()) {
                        FileUtils.deleteAllInDir(file);
                     }
                     // A row is removed only when its delete succeeded, so a file that could not
                     // be deleted stays listed.
                     if (file.delete()) {
                        files.remove(index);
                        adapter.notifyItemRemoved(index);
                     }
                  }
               }
            }
            // Selection mode is left even when some deletes failed.
            adapter.setSelectionMode(false);
            FolderHolder listener = adapter.tempFolder;
            // The folder page updates its edit controls only when its holder is attached.
            if (listener != null) {
               FolderFragment.showEditControls(listener.owner);
            }
            return;
         }
      }
   }
}
