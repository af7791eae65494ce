/*
 * Handles a dialog button click in one of two ways, picked by the action code given at
 * construction; the four Object fields are cast to types that depend on that code. Code 0 starts a
 * DSP job once. It sets a shared flag, pauses playback if the player is playing, attaches a
 * ProgressUpdater to the DspThread and schedules a DelayedTask two seconds later. Any other code
 * passes the fields, dialog and button index to DspFragment.exportToDocument.
 */
package app.ui.list;

import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.service.MediaPlaybackService;
import app.media.ProgressUpdater;
import androidx.documentfile.provider.DocumentFile;
import app.listener.DelayedTask;
import audio.effect.DspThread;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * host, state, holder and text are cast per action: for 0 a SongAdapter2, AtomicBoolean,
     * DspThread and ProgressBar, for any other code a DspFragment, two DocumentFiles and a String.
     */
    public final Object host;
    public final Object state;
    public final Object holder;
    public final Object text;


    public ActionDialogListener(Object host, Object state, Object holder, Object text, int action) {
        this.action = action;
        this.host = host;
        this.state = state;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                SongAdapter2 songAdapter2 = (SongAdapter2) this.host;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.state;
                DspThread dspThread = (DspThread) this.holder;
                ProgressBar progressBar = (ProgressBar) this.text;
                songAdapter2.getClass();
                // The flag is set before the service check, so when MainActivity.service is null
                // this click does nothing and every later click sharing the same flag is ignored
                // too.
                if (!Boolean.valueOf(atomicBoolean.get()).booleanValue()) {
                    atomicBoolean.set(true);
                    if (MainActivity.service != null) {
                        if (MediaPlaybackService.player.isPlaying()) {
                            MainActivity.service.pausePlayback();
                            MainActivity.service.startAirDspIfEnabled();
                        }
                        ProgressUpdater progressUpdater = new ProgressUpdater(songAdapter2, 28, progressBar, dialog);
                        // The updater is attached to the DspThread before the task is scheduled,
                        // so it is in place when the DelayedTask runs 2000 ms later.
                        dspThread.progressListener = progressUpdater;
                        Timer timer = new Timer();
                        timer.schedule(new DelayedTask(3, songAdapter2, dspThread), 2000L);
                        return;
                    }
                    return;
                }
                return;
            }

            default: {
                DspFragment.exportToDocument((DspFragment) this.host, (DocumentFile) this.state, (DocumentFile) this.holder, (String) this.text, dialog, which);
                return;
            }
        }
    }
}
