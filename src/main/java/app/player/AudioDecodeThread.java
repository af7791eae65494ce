/*
 * Producer thread for audio. It pulls sample frames from the player's audio grabber and turns the
 * first buffer of integer samples into floats. It passes them through the effect processor and
 * puts each AudioChunk on the player's audio queue for the audio RenderThread. It ends when
 * audioDecoding is cleared, the stream returns null, a grab fails or the put is interrupted. It
 * then clears audioDecoding, so the renderer can detect the end once the queue drains.
 */
package app.player;

import android.os.Process;

import com.blankj.utilcode.util.LogUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

import app.audio.dsp.AudioEffectProcessor;

public final class AudioDecodeThread extends Thread {
    public final MediaPlayer player;

    public AudioDecodeThread(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        while (player.audioDecoding) {
            Frame frame;
            try {
                frame = player.audioGrabber.grabSamples();
                if(frame == null){
                    break;
                }
            } catch (FFmpegFrameGrabber.Exception e) {
                break;
            }
            Buffer[] buffers = frame.samples;
            if (null == buffers)
                continue;
            IntBuffer ib;
            try {
                ib = (IntBuffer) buffers[0];
            } catch (Exception e) {
                break;
            }
            // Dividing by Integer.MAX_VALUE maps the integer range to about -1..1 for the float
            // AudioTrack; 1073741823 becomes about 0.5.
            int[] arrays = new int[ib.limit()];
            ib.get(arrays);
            float[] fs = new float[arrays.length];
            for (int i = 0; i < fs.length; i++) {
                fs[i] = arrays[i] / (float) Integer.MAX_VALUE;
            }

            float[] dealFloats = AudioEffectProcessor.getInstance().process(fs);

            AudioChunk audioChunk = new AudioChunk();
            audioChunk.timestamp = frame.timestamp;
            audioChunk.samples = dealFloats;

            try {
                // put() blocks while the queue is full, which keeps decoding close behind
                // playback; an interrupt from stop() ends the loop here.
                player.audioQueue.put(audioChunk);
            } catch (InterruptedException e) {
                break;
            }
        }
        player.audioDecoding = false;
        if (player.audioGrabber != null) {
            try {
                player.audioGrabber.close();
            } catch (FrameGrabber.Exception ignore) {

            }
        }
        LogUtils.i("audioDecode finish");
    }

}
