/*
 * Handles a dialog's positive button for several unrelated confirm actions chosen by kind,
 * carrying three untyped payloads whose cast types depend on kind. Kind 0 runs the offline-quota
 * or rewarded-ad path, kind 1 renames a file, and kinds 2 and 3 stop playback and start a DSP job
 * two seconds later through DelayedTask. Kind 4 removes selected songs from the play queue, and
 * every other kind forwards to a static handler on a fragment. A caller must pass payloads of
 * exactly the types its kind casts, or onClick throws ClassCastException.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dranenex.app.activity.MainActivity;
import audio.effect.DspThread;
import app.dialog.SheetDialog;
import com.dranenex.app.fragment.SongFragment;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import app.license.RewardedAdCallback;
import app.license.TrialManager;
import app.media.PlayQueue;
import app.media.ProgressUpdater;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import app.media.view.EqController;
import app.ui.list.FileBrowserAdapter;
import app.ui.list.SongAdapter;
import app.ui.list.SongAdapter3;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * The first payload comes before kind in the argument list, then the second and third payloads.
    */
   public ConfirmActionListener(final Object first, final int kind, final Object second, final Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
      int kind = this.kind;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            AdPromptRunnable runnable = (AdPromptRunnable) first;
            AtomicBoolean clicked = (AtomicBoolean) second;
            Activity activity = (Activity) third;
            // Only the first press per dialog goes on; later presses find the flag set and simply
            // return.
            if (!clicked.get()) {
               clicked.set(true);
               TrialManager trialManager = TrialManager.getInstance();
               EqController action = new EqController(runnable, dialog, 6);
               // Labelled block: a confirmed connection breaks straight out to the ad load, and a
               // spent offline quota also falls out of the block to it.
               online: {
                  try {
                     if (NetworkUtils.isConnected()) {
                        break online;
                     }
                  } catch (Exception e) {
                     // a failed connectivity check is treated as offline
                  }
                  // The offline counter is kept in shared preferences; below 3, each press adds
                  // one, toasts, writes the current time under TrialStartDate and returns without
                  // an ad. Example: stored 2 gives newCount 3, so this use is still granted and
                  // networkCountDateKey records when the quota ran out; the next offline press
                  // reads 3 and goes on to the ad.
                  int offlineCount = SPStaticUtils.getInt("networkCountKey", 0);
                  if (offlineCount < 3) {
                     int newCount = offlineCount + 1;
                     SPStaticUtils.put("networkCountKey", newCount);
                     ToastUtil.toast("Offline Use");
                     SPStaticUtils.put("TrialStartDate", new Date().getTime());
                     if (newCount >= 3) {
                        SPStaticUtils.put("networkCountDateKey", new Date().getTime());
                     }
                     return;
                  }
                  // With the quota spent, the user is told and control reaches the ad load below.
                  ToastUtil.toast("You are offline and can continue offline after watching the advertisement");
               }
               // Both the online path and the spent-quota path end here; RewardedAdCallback gets
               // the trial manager, the action built above and the activity.
               RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                       new AdRequest.Builder().build(), new RewardedAdCallback(trialManager, action, activity));
            }
            return;
         }
         case 1: {
            FileBrowserAdapter adapter = (FileBrowserAdapter) first;
            AppCompatEditText input = (AppCompatEditText) second;
            File file = (File) third;
            // A null text or a blank trimmed name does nothing and leaves the dialog open.
            Editable text = input.getText();
            if (text != null) {
               String name = text.toString().trim();
               if (!StringUtils.isEmpty(name)) {
                  try {
                     // If the rename or the reload throws, the error is printed and the dialog is
                     // still dismissed; the reload only runs after a rename that did not throw.
                     FileUtils.rename(file, name);
                     adapter.loadDirectory(adapter.currentDir);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  dialog.dismiss();
               }
            }
            return;
         }
         case 2: {
            SongAdapter adapter = (SongAdapter) first;
            DspThread thread = (DspThread) second;
            ProgressBar bar = (ProgressBar) third;
            // With a null service, neither the listener nor the job is set up; otherwise any
            // current playback is paused and the player released first.
            if (MainActivity.service != null) {
               if (MediaPlaybackService.player.isPlaying()) {
                  MainActivity.service.pausePlayback();
                  MediaPlaybackService.player.release();
               }
               // The progress listener is attached before the job is scheduled, and DelayedTask
               // hands the thread to the CPU pool 2000 ms later.
               thread.progressListener = new ProgressUpdater(adapter, 26, bar, dialog);
               new Timer().schedule(new DelayedTask(1, adapter, thread), 2000L);
            }
            return;
         }
         // Same steps as kind 2 for the SongAdapter3 list, with progress kind 27 and DelayedTask
         // kind 2.
         case 3: {
            SongAdapter3 adapter = (SongAdapter3) first;
            DspThread thread = (DspThread) second;
            ProgressBar bar = (ProgressBar) third;
            if (MainActivity.service != null) {
               if (MediaPlaybackService.player.isPlaying()) {
                  MainActivity.service.pausePlayback();
                  MediaPlaybackService.player.release();
               }
               thread.progressListener = new ProgressUpdater(adapter, 27, bar, dialog);
               new Timer().schedule(new DelayedTask(2, adapter, thread), 2000L);
            }
            return;
         }
         case 4: {
            SheetDialog sheet = (SheetDialog) first;
            List list = (List) second;
            CompoundButton button = (AppCompatCheckBox) third;
            // The live queue list is held, so its size after the removals below is the new count.
            ArrayList songs = PlayQueue.getInstance().playQueue;
            ArrayList positions = new ArrayList<>();
            // Each selected song's queue index is collected; indexOf yields -1 for a song that is
            // not in the queue.
            for (int index = 0; index < list.size(); index++) {
               Song song = (Song) list.get(index);
               positions.add(Integer.valueOf(songs.indexOf(song)));
               if (button.isChecked()) {
                  com.bumptech.glide.e_2.deleteSong(song, button.isChecked());
               }
            }
            // Removing from the highest index down keeps the lower indices valid: for positions 2
            // and 5, removing 5 first leaves 2 still pointing at the same song.
            Collections.sort(positions, Collections.reverseOrder());
            int index = 0;
            Object adapter;
            while (true) {
               int size = positions.size();
               adapter = sheet.adapter;
               if (index >= size) {
                  break;
               }
               Integer position = (Integer) positions.get(index);
               // Entries of -1, for songs not in the queue, are skipped.
               if (position >= 0) {
                  PlayQueue.getInstance().removeSongAt(position);
                  ((SongAdapter3) adapter).notifyItemRemoved(position);
               }
               index++;
            }
            PlayUtil.sendUpdateDatabaseEvent();
            // The count label is formatted from a string resource with the queue size after the
            // removals.
            int size = songs.size();
            ((TextView) sheet.countText)
                    .setText(StringUtils.format(((Context) sheet.activity).getString(2131886717), Integer.valueOf(size)));
            // Selection mode is closed only if the adapter is still in it.
            if (((SongAdapter3) adapter).selectionMode) {
               sheet.closeSelectMode();
            }
            return;
         }
         case 5:
            // Kinds 5 to 8 and any unlisted kind pass the three payloads plus dialog and which to
            // a static handler on the owning fragment.
            SongFragment.onMultiDeleteConfirmed((SongFragment) first, (List) second, (AppCompatCheckBox) third, dialog, which);
            return;
         case 6:
            DspFragment.onExportConfigConfirmed((DspFragment) first, (AppCompatEditText) second, (Uri) third, dialog, which);
            return;
         case 7:
            ManageModeFragment.onMultiDeleteConfirmed((ManageModeFragment) first, (List) second, (AppCompatCheckBox) third, dialog, which);
            return;
         case 8:
            PageOneFragment.onMultiDeleteConfirmed((PageOneFragment) first, (List) second, (AppCompatCheckBox) third, dialog, which);
            return;
         default:
            PageTwoFragment.onMultiDeleteConfirmed((PageTwoFragment) first, (List) second, (AppCompatCheckBox) third, dialog, which);
            return;
      }
   }
}
