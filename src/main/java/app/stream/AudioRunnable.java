/*
 * Runs one of two jobs, chosen by mode. Mode 0 shows a toast, naming client.b, saying the server
 * connection failed and will be retried. Any other mode runs a playback loop for as long as
 * client.a stays true. Each pass takes a chunk from the static AudioStreamHandler.buffer, passes
 * it through k_2.f, AudioEffectProcessor and k_2.n, and writes the result to the static
 * AudioStreamHandler.audioTrack.
 */
package app.stream;

import android.media.AudioTrack;

import androidx.emoji2.text.r_2;
import androidx.media3.session.k_2;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.utils.ToastUtil;

import app.audio.dsp.AudioEffectProcessor;

public final class AudioRunnable implements Runnable {
    public final int mode;
    public final r_2 client;

    public AudioRunnable(r_2 client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                ToastUtil.toast(StringUtils.format("Failed to connect to server %s:%s. Will retry connection in 5 seconds!", (String) client.b, Integer.valueOf(19212)));
                return;
            default:
                // A negative value raises this thread's scheduling priority above the default, so
                // playback keeps pace with incoming data.
                android.os.Process.setThreadPriority(-19);
                while (client.a) {
                    // The field is reread on every pass because initBuffer can swap in a new
                    // buffer; a null buffer only waits 10 ms.
                    RingBuffer ringBuffer = AudioStreamHandler.buffer;
                    if (ringBuffer != null) {
                        byte[] read;
                        try {
                            read = ringBuffer.read();
                        } catch (Exception ignored) {
                            // A failed read retries at once, without the 10 ms sleep.
                            continue;
                        }
                        if (read == null || read.length == 0) {
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException ignored) {
                            }
                        } else {
                            float[] samples = k_2.f(read);
                            byte[] output = k_2.n(AudioEffectProcessor.getInstance().process(samples));
                            // Chunks that fail these checks are discarded rather than kept, so the
                            // loop keeps draining the ring buffer while no usable track exists.
                            AudioTrack audioTrack = AudioStreamHandler.audioTrack;
                            if (audioTrack != null && audioTrack.getState() == 1 && AudioStreamHandler.audioTrack.getPlayState() != 1) {
                                AudioStreamHandler.audioTrack.write(output, 0, output.length, 0);
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                return;
        }
    }
}
