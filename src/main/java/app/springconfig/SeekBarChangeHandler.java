/*
 * Handles seek bar changes for one of two targets, chosen by mode: mode 0 drives a
 * SpringConfiguratorView, and any other mode drives a VideoActivity. In mode 0, the bars g and i
 * are mapped to the spring config's tension and friction and echoed in two labels. In the video
 * mode, touching the bar sets paused, progress changes update the time label while paused, and
 * release restarts the activity's UI timer and seeks the audio player.
 */
package app.springconfig;

import android.view.KeyEvent;
import android.widget.SeekBar;

import app.springconfig.SpringConfiguratorView;
import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.utils.SongUtil;

import java.util.Timer;

import app.player.MediaPlayer;
import app.listener.PlaybackTimerTask;
import com.facebook.rebound.SpringConfig;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public int mode;
    public final KeyEvent.Callback target;

    /**
     * The one-argument form uses mode 0, the spring configurator branch.
     */
    public SeekBarChangeHandler(SpringConfiguratorView springConfiguratorView) {
        this(springConfiguratorView, 0);
    }

    public SeekBarChangeHandler(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double a;
        switch (this.mode) {
            case 0:
                SpringConfiguratorView springConfiguratorView = (SpringConfiguratorView) this.target;
                if (seekBar == springConfiguratorView.g) {
                    // Tension scale: progress times 200 over 100000, so progress 100000 gives
                    // 200.0 and 25000 gives 50.0.
                    double value = ((((float) progress) * 200.0f) / 100000.0f) + 0.0f;
                    SpringConfig springConfig = springConfiguratorView.p;
                    // A zero value bypasses the a_2.a conversion and stores exactly 0 as tension.
                    if (value == 0.0d) {
                        a = 0.0d;
                    } else {
                        a = org.jtransforms.fft.a_2.a(value, 30.0d, 3.62d, 194.0d);
                    }
                    springConfig.tension = a;
                    // The label shows the scaled slider value, not the converted tension stored in
                    // the config.
                    String text = SpringConfiguratorView.t.format(value);
                    springConfiguratorView.o.setText("T:" + text);
                }
                if (seekBar == springConfiguratorView.i) {
                    // Friction uses the same scheme with 50 in place of 200, so progress 100000
                    // gives 50.0.
                    double value = ((((float) progress) * 50.0f) / 100000.0f) + 0.0f;
                    SpringConfig springConfig = springConfiguratorView.p;
                    a = value != 0.0d ? org.jtransforms.fft.a_2.a(value, 8.0d, 3.0d, 25.0d) : 0.0d;
                    springConfig.friction = a;
                    String text = SpringConfiguratorView.t.format(value);
                    springConfiguratorView.n.setText("F:" + text);
                    return;
                }
                return;
            default:
                VideoActivity mainActivity = (VideoActivity) this.target;
                // paused is set by onStartTrackingTouch, so the time label follows the bar only
                // while the user is dragging.
                if (mainActivity.paused) {
                    mainActivity.currentTimeView.setText(SongUtil.formatTime(progress));
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ((VideoActivity) this.target).paused = true;
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                VideoActivity mainActivity = (VideoActivity) this.target;
                // The previous timer is cancelled and purged before being replaced, so its pending
                // tasks are dropped before the new timer exists.
                if (mainActivity.uiTimer != null) {
                    mainActivity.uiTimer.cancel();
                    mainActivity.uiTimer.purge();
                    mainActivity.uiTimer = null;
                }
                mainActivity.uiTimer = new Timer();
                // PlaybackTimerTask gets this handler and code 2 and runs once, 200 ms later; the
                // seek below happens right away, before that task.
                mainActivity.uiTimer.schedule(new PlaybackTimerTask(this, 2), 200);
                MediaPlayer mediaPlayer = mainActivity.audioPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
                break;
        }
    }
}
