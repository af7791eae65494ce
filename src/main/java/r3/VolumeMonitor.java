/*
 * Registers a dynamic receiver for the system volume-change broadcast and turns each change of the
 * music stream into a callback carrying the current index and its fraction of the maximum. At most
 * one receiver is registered at a time: startMonitoring replaces the previous one, and
 * stopMonitoring removes it.
 */
package r3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports changes of the music stream volume (the system's VOLUME_CHANGED broadcast) as the new
 * index and its share of the maximum.
 */
public class VolumeMonitor {
    public interface VolumeListener {
        void onVolumeChanged(int volume, float volumePercent);
    }

    private final Context context;
    private final AudioManager audioManager;
    private BroadcastReceiver receiver;

    public VolumeMonitor(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void startMonitoring(VolumeListener listener) {
        // Unregistering first means a second start does not leave the earlier receiver active;
        // only the newest listener is called.
        stopMonitoring();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The broadcast is sent for every stream, so other streams are ignored, and so is
                // an intent without the extra (read as -1).
                if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != AudioManager.STREAM_MUSIC) {
                    return;
                }
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // For example, index 6 of a maximum of 15 gives 0.4. A maximum of 0 reports 0
                // instead of dividing by zero.
                listener.onVolumeChanged(volume, max > 0 ? (float) volume / max : 0f);
            }
        };
        context.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public void stopMonitoring() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a repeated stopMonitoring a no-op instead of a second
            // unregister.
            receiver = null;
        }
    }
}
