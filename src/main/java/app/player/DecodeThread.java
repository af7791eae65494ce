/*
 * Decodes audio on its own urgent-priority thread. It grabs sample frames from the grabber, scales
 * their 32-bit integer samples to floats, runs them through AudioEffectProcessor, and puts each
 * result with its frame timestamp into the player's frameQueue. The loop stops when
 * player.decoding is cleared, a grab throws or returns null, the first buffer is not an IntBuffer,
 * or a put fails. It then clears decoding and closes both the grabber and the player's fd.
 */
package app.player;

import android.os.Process;

import com.blankj.utilcode.util.LogUtils;

import java.nio.IntBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import app.audio.dsp.AudioEffectProcessor;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;

public final class DecodeThread extends Thread {

  public final PlaybackController player;
  public final FFmpegFrameGrabber grabber;

  public DecodeThread(PlaybackController player, FFmpegFrameGrabber grabber) {
    this.player = player;
    this.grabber = grabber;
  }

  @Override
  public void run() {
    super.run();
    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
    setName("DraneNex-Decoder");
    LogUtils.i("DecodeThread-Start");
    // The flag is set here rather than in prepare, so it turns true only once the thread is
    // actually running.
    player.decoding = true;

    while (true) {
      if (!player.decoding) break;
      Frame frame;
      try {
        frame = grabber.grabSamples();
      } catch (Exception ex) {
        break;
      }
      if (frame == null) break;
      if (frame.samples != null && frame.samples.length > 0) {
        IntBuffer rawSamples;
        try {
          rawSamples = (IntBuffer) frame.samples[0];
        } catch (Exception ex) {
          break;
        } finally {
          try {
            frame.close();
          } catch (Exception ex) {
            // 忽略异常
          }
        }
        int len = rawSamples.limit();
        int[] data = new int[len];
        rawSamples.get(data);

        // Scale 32-bit integer samples to floats.
        float div = 2.1474836E9f;
        float[] out = new float[len];
        for (int i = 0; i < len; i++) {
          // Dividing by 2^31 maps the whole int range into -1..1, so 1073741824 becomes 0.5.
          out[i] = data[i] / div;
        }

        float[] processed = AudioEffectProcessor.getInstance().process(out);
        try {
          LinkedBlockingQueue queue = player.frameQueue;
          if (queue != null) {
            AudioChunk chunk = new AudioChunk();
            chunk.timestamp = frame.timestamp;
            chunk.samples = processed;
            // Blocks while the queue holds the 10 chunks that prepare allows. An interrupt from
            // reset throws here and ends the loop.
            queue.put(chunk);
          }
        } catch (Exception ex) {
          break;
        }
      }
    }

    player.decoding = false;
    try {
      grabber.close();
    } catch (Exception io) {
      // 忽略异常
    }
    try {
      player.fd.close();
    } catch (Exception io) {
      // 忽略异常
    }

    LogUtils.i("DecodeThread-Finish");
  }
}
