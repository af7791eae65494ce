/*
 * Runnable that performs one small UI or playback action chosen by mode (0 to 16, with any other
 * value running a knob animation frame) on a target whose type depends on that mode. The target is
 * cast without checks, so each caller must pass the type its mode expects. Actions include
 * progress steps, list refreshes, toasts, a numeric-input dialog, hiding the lyric timeline,
 * message-bus posts, media-button handling, track-end handling, stream restart, flushing a pending
 * action and knob animation. The knob mode reposts itself every 16 ms until its steps run out.
 */
package app.ui.list;

import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ToastUtil;

import app.audio.AudioRenderThread;
import app.dialog.ActionListener;
import app.dialog.DialogClickListener;
import app.dialog.SheetDialog;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.listener.PlaybackEventListener;
import app.media.MediaSessionHolder;
import app.media.PlayQueue;
import app.media.ProgressUpdater;
import app.player.PlaybackController;
import app.player.PlaybackListener;
import app.player.RenderThread;
import tasks.GuideRunnable;
import layout.LayoutBuilder;
import knob.KnobAnimation;
import popup.PendingAction;

import pro.usura.usuraknob.KnobView;

public final class UiActionRunnable implements Runnable
{
	public final int mode;
	public final Object target;

	public UiActionRunnable(Object target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	public final void run(){
		int mode = this.mode;
		Object target = this.target;
		switch(mode){
			// Modes 0 and 2 are identical: they advance the ProgressUpdater's bar by one.
			case 0:
				((ProgressBar)((ProgressUpdater)target).progressView).incrementProgressBy(1);
				return;
			case 1:
				((SheetAdapter)target).notifyDataSetChanged();
				return;
			case 2:
				((ProgressBar)((ProgressUpdater)target).progressView).incrementProgressBy(1);
				return;
			case 3:
				// The dialog opens only when the ArcSeekBar accepts input and is not currently
				// being dragged.
				ArcSeekBar seekBar = (ArcSeekBar)target;
				if(!seekBar.inputEnabled || seekBar.dragged) return;
				TextView editText = new AppCompatEditText(seekBar.getContext());
				editText.setInputType(12290);
				editText.setHint(2131886718);
				LinearLayout layout = new LinearLayout(seekBar.getContext());
				LayoutBuilder.applyParams(-1, -2, layout, 1);
				// 1 is TypedValue.COMPLEX_UNIT_DIP, so the padding is 16 dp converted to pixels
				// for this display.
				int padding = (int)TypedValue.applyDimension(1, 16, seekBar.getResources().getDisplayMetrics());
				layout.setPadding(padding, padding, padding, padding);
				layout.addView(editText);
				AlertDialog.Builder builder = new AlertDialog.Builder(seekBar.getContext());
				builder.setTitle(2131886541);
				builder.setView(layout);
				// The positive listener receives this runnable and the edit text, so it can reach
				// the seek bar through target.
				builder.setPositiveButton(2131886235, new app.dialog.DialogClickListener(0, this, editText));
				builder.setNegativeButton(2131886219, new app.listener.DialogClickListener(14));
				builder.show();
				return;
			case 4:
				// Edit mode is toggled only while the SongAdapter3 is in selection mode, because
				// toggleEditMode flips the state and would otherwise switch edit mode on.
				SheetDialog dialog = (SheetDialog)((GuideRunnable)target).third;
				boolean selectionMode = ((SongAdapter3)dialog.adapter).selectionMode;
				if(selectionMode)
					dialog.toggleEditMode();
				return;
			case 5:
				ToastUtil.toast(2131886700);
				return;
			case 6:
				// The timeline is hidden only when lyrics are loaded and it is showing; the view
				// then scrolls back to the current line over scrollDuration.
				Log.d("LrcView", "hideTimelineRunnable run");
				LrcView lrcView = (LrcView)target;
				boolean hasLyrics = lrcView.hasLrc();
				if(!hasLyrics) return;
				boolean b = lrcView.timelineVisible;
				if(!b) return;
				lrcView.timelineVisible = false;
				lrcView.scrollToLine(lrcView.currentLine, lrcView.scrollDuration);
				return;
			case 7:
				// Posts a bus message with what = 13.
				Message2 message = new Message2();
				message.what = 13;
				MessageBus.getInstance().post(message);
				return;
			case 8:
				androidx.core.view.f_2 holder = (androidx.core.view.f_2)target;
				ActionListener listener = (ActionListener)holder.f;
				// The stored code is read into action: 1 toggles play and pause, 2 runs the
				// track-completed path, 3 plays the previous track, and any other value does
				// nothing. It is then reset to 0, so a repeated run without a new code does
				// nothing.
				int action = holder.d;
				listener.getClass();
				LogUtils.d(action);
				if(action == 1)
					((MediaSessionHolder)listener.target).service.togglePlayPause();
				else if(action == 2)
					((MediaSessionHolder)listener.target).service.onTrackCompleted();
				else if(action == 3)
					((MediaSessionHolder)listener.target).service.playPrevious();
				holder.d = 0;
				return;
			case 9:
				// Track-end handling. It stops early when the controller has no listener.
				// Otherwise it posts what = 9, releases the service's static wake lock if held,
				// and advances the track, with the second argument true only when the queue's
				// playMode is 1.
				PlaybackController controller = (PlaybackController)((AudioRenderThread)target).target;
				PlaybackListener playbackListener = controller.listener;
				if(playbackListener == null) return;
				MediaPlaybackService service = (MediaPlaybackService)playbackListener;
				service.getClass();
				Message2 message2 = new Message2();
				message2.what = 9;
				MessageBus.getInstance().post(message2);
				PowerManager.WakeLock wakeLock = MediaPlaybackService.wakeLock;
				if(wakeLock != null)
					if(wakeLock.isHeld())
						MediaPlaybackService.wakeLock.release();
				PlayQueue queue = PlayQueue.getInstance();
				queue.getClass();
				int mode_ = queue.playMode;
				boolean gaplessPlayback = false;
				if(mode_ == 1) gaplessPlayback = true;
				service.advanceTrack(true, gaplessPlayback);
				return;
			case 10:
				((RenderThread)target).player.getClass();
				return;
			case 11:
				ToastUtils.showLong("Please grant notification permission, otherwise it will affect normal usage");
				return;
			case 12:
				ToastUtil.toast(2131886467);
				return;
			case 13:
				// Clears the airDsp cache flag, calls the service's streamClient, and queues a
				// mode 12 toast on the UI thread. It then waits 2 s before re-preparing the song.
				// The sleep blocks the calling thread, so this mode must not run on the UI thread;
				// an interrupt only ends the wait early.
				CacheMemoryStaticUtils.put("airDsp", Boolean.FALSE);
				PlaybackEventListener eventListener = (PlaybackEventListener)target;
				((MediaPlaybackService)eventListener.target).getClass();
				MediaPlaybackService.streamClient.b();
				ThreadUtils.runOnUiThread(new UiActionRunnable(this, 12));
				try{
					Thread.sleep(2000L);
				} catch(InterruptedException e){
				}
				((MediaPlaybackService)eventListener.target).prepareSong(true);
				return;
			case 14:
				MediaPlaybackService.notificationHelper.refreshNotification();
				return;
			case 15:
				ToastUtil.toast(2131886467);
				return;
			case 16:
				PendingAction scheduler = (PendingAction) target;
				// Runs the pending action now, first removing every callback and message from its
				// handler so a queued run does not follow. Nothing happens when no action is set.
				if(scheduler.action != null){
					scheduler.handler.removeCallbacksAndMessages(null);
					scheduler.action.run();
				}
				return;
			default:
				// Each frame turns the knob by angleStep and reposts mode 17 after 16 ms. With no
				// steps left, it snaps to targetAngle, clears running and drops the knob
				// reference. Example: 10 steps of 3 from angle 0 reach 30 over ten frames, and the
				// eleventh run, about 160 ms after the first, sets targetAngle exactly.
				KnobAnimation knobAnimation = (KnobAnimation)target;
				int iterations = knobAnimation.remainingSteps;
				if(iterations > 0){
					KnobView knob = knobAnimation.knobView;
					knob.setRotorAngle(knob.getCurrentAngle() + knobAnimation.angleStep);
					knobAnimation.remainingSteps--;
					knobAnimation.handler.postDelayed(new UiActionRunnable(knobAnimation, 17), 16L);
				} else{
					knobAnimation.knobView.setRotorAngle(knobAnimation.targetAngle);
					knobAnimation.running = false;
					knobAnimation.knobView = null;
				}
				return;
		}
	}
}
