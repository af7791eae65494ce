/*
 * Runs playback of one source. prepare first reads tags into a MediaInfo through a short-lived
 * grabber. It then opens a second grabber set for 44.1 kHz stereo and starts a DecodeThread that
 * fills the bounded frameQueue. play, pause, seekTo, release and reset drive the fields that the
 * decoder and the AudioRenderThread share, among them decoding, ticking, state, sampleOffset and
 * crossFade. prepare needs path or uri set first. play needs audioTrack assigned, and crossFade
 * too when the crossFadeKey preference is on.
 */
package app.player;

import static org.bytedeco.ffmpeg.global.avutil.AVMEDIA_TYPE_AUDIO;
import static org.bytedeco.ffmpeg.global.avutil.AVMEDIA_TYPE_VIDEO;

import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ChineseUtill;
import com.dranenex.app.utils.Convert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avformat.AVStream;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

import app.audio.AudioRenderThread;
import app.dialog.ActionListener;
import androidx.documentfile.provider.DocumentFile;
import app.audio.dsp.TrackState;
import app.eventbus.Message2;
import app.eventbus.MessageBus;

public final class PlaybackController {
    /**
     * play calls notifyAll on this monitor, so threads waiting on it resume when playback starts.
     */
    public static final Object lock = new Object();
    public TrackState crossFade;
    /**
     * Set to 5 by prepare, 2 by play, 3 by pause and 1 by release and reset. isPlaying treats only
     * 2 as playing.
     */
    public int state;
    public AudioTrack audioTrack;
    /**
     * prepare bounds it to 10 chunks, so the decoder blocks once it runs that far ahead. seekTo
     * and reset clear it.
     */
    public LinkedBlockingQueue frameQueue;
    /**
     * DecodeThread checks decoding before each grab, so clearing it stops the decoder after its
     * current chunk. paused is set only by the plain branch of pause.
     */
    public boolean decoding, paused;
    public boolean fadeInEnabled, fadeOutEnabled;
    public DecodeThread decodeThread;
    public AudioRenderThread progressTicker;
    /**
     * release and reset clear this just before they join progressTicker.
     */
    public boolean ticking;
    public FFmpegFrameGrabber grabber;
    /**
     * Opened only for a content URI. DecodeThread closes it when it exits, and reset closes it as
     * well.
     */
    public ParcelFileDescriptor fd;
    public String path;
    public Uri uri;
    /**
     * Set by seekTo at 88.2 per millisecond of the seek position. release and reset zero it.
     */
    public int sampleOffset;
    /**
     * loadMediaInfo fills this from microsecond lengths divided by 1000.
     */
    public int durationSec;
    public MediaInfo mediaInfo;
    public PlaybackListener listener;
    public PlaybackProgressListener serviceListener;
    public PlaybackErrorListener adapter;
    public LoudnessEnhancer loudness;

    public boolean isPlaying() {
        return audioTrack != null && state == 2;
    }

    /**
     * Opens a grabber of its own, separate from the decoding one. It reads duration, tags, bit
     * rate, sample rate and file details into mediaInfo, then closes that grabber, so mediaInfo
     * must exist before the call. If the source cannot be opened, it returns early and leaves
     * mediaInfo untouched.
     */
    public void loadMediaInfo() {
        String parcelReference = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FFmpegFrameGrabber newGrabber;
        if (this.uri == null) {
            newGrabber = new FFmpegFrameGrabber(this.path);
            newGrabber.setImageWidth(100);
            newGrabber.setImageHeight(100);
            newGrabber.setTimeout(500000);
            try {
                newGrabber.start();
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    newGrabber.release();
                } catch (Exception e) {
                }
                return;
            }
        } else {
            // FFmpeg opens the content URI through the descriptor's /proc path.
            try {
                parcelFileDescriptor = MyApp.instance.getContentResolver().openFileDescriptor(this.uri, "r");
                parcelReference = "/proc/" + android.os.Process.myPid() + "/fd/" + parcelFileDescriptor.getFd();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
            }
            // If either step failed there is nothing to read, so no metadata is loaded.
            if (parcelFileDescriptor == null || parcelReference == null) {
                return;
            }
            newGrabber = new FFmpegFrameGrabber(parcelReference);
            newGrabber.setImageWidth(100);
            newGrabber.setImageHeight(100);
            newGrabber.setTimeout(500000);
            boolean started;
            try {
                newGrabber.start();
                started = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                started = false;
                try {
                    newGrabber.release();
                } catch (Exception e) {
                }
            }

            if (!started) {
                DocumentFile info = DocumentFile.fromSingleUri(MyApp.instance, this.uri);
                System.out.println(info.getName() + "66666");
                // Files up to 100 MB are read through a stream instead.
                if (info.length() / 1024L <= 102400L) {
                    // The stream closes the descriptor when it is itself closed.
                    ParcelFileDescriptor.AutoCloseInputStream decodeStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                    newGrabber = new FFmpegFrameGrabber(decodeStream);
                    newGrabber.setImageWidth(100);
                    newGrabber.setImageHeight(100);
                    newGrabber.setTimeout(500000);
                    try {
                        newGrabber.start();
                        started = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            newGrabber.release();
                            parcelFileDescriptor.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            if (!started) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception ex) {
                }
                return;
            }
        }
        try {
            // getLengthInTime is in microseconds, so dividing by 1000 gives milliseconds:
            // 215,000,000 becomes 215000.
            durationSec = Math.round(newGrabber.getLengthInTime() / 1000L);
        } catch (Exception ex) {

        }
        // A zero length falls back to the container's duration, which is also in microseconds.
        if (this.durationSec == 0) {
            try {
                this.durationSec = Math.round(newGrabber.getFormatContext().duration() / 1000L);
            } catch (Exception ex) {

            }
        }
        Map<String, String> meta = newGrabber.getMetadata();
        Set<String> metaKeys = meta.keySet();
        String metaName = "";
        String metaTitle = "";
        String metaArtist = "";
        String metaArtistKey = "";
        String metaAlbum = "";
        String metaAlbumKey = "";
        String metaLyrics = "";
        String metaLyricsKey = "";
        if (metaKeys != null) {
            // Each key goes to the first bucket it matches, in the order title/name,
            // artist/singer, lyrics/lrc, album. So "album_artist" counts as an artist and
            // "album_name" as a title. A later key in the same bucket overwrites an earlier one.
            // The key itself is kept so the value can be re-read below.
            for (String key : metaKeys) {
                String metaTag = key.toLowerCase();
                if (!metaTag.contains("title") && !metaTag.contains("name")) {
                    if (!metaTag.contains("artist") && !metaTag.contains("singer")) {
                        if (!metaTag.contains("lyrics") && !metaTag.contains("lrc")) {
                            if (metaTag.contains("album")) {
                                metaAlbum = meta.get(key);
                                metaAlbumKey = key;
                            }
                        } else {
                            metaLyricsKey = key;
                            metaLyrics = meta.get(key);
                        }
                    } else {
                        metaArtist = meta.get(key);
                        metaArtistKey = key;
                    }
                } else {
                    metaName = meta.get(key);
                    metaTitle = key;
                }
            }
        }
        // Collects the keys whose values look garbled; only these are re-read as GBK.
        ArrayList<String> keyList = new ArrayList<>();
        if (ChineseUtill.isMessyCode(metaName)) {
            keyList.add(metaTitle);
        }
        if (ChineseUtill.isMessyCode(metaArtist)) {
            keyList.add(metaArtistKey);
        }
        if (ChineseUtill.isMessyCode(metaAlbum)) {
            keyList.add(metaAlbumKey);
        }
        // Lyrics are checked only when they are longer than 20 characters, and then only on their
        // first 19.
        if (metaLyrics.length() > 20) {
            String subStr = metaLyrics.substring(0, 19);
            if (ChineseUtill.isMessyCode(subStr)) {
                keyList.add(metaLyricsKey);
            }
        }

        // Garbled tags are read again as GBK.
        if (!keyList.isEmpty()) {
            newGrabber.setCharset(Charset.forName("gbk"));
            meta = newGrabber.getMetadata();
            // Only the collected keys are replaced. All other values keep their first decoding.
            for (String metaTag : keyList) {
                if (metaTitle.equals(metaTag)) {
                    metaName = meta.get(metaTitle);
                } else if (metaArtistKey.equals(metaTag)) {
                    metaArtist = meta.get(metaArtistKey);
                } else if (metaLyricsKey.equals(metaTag)) {
                    metaLyrics = meta.get(metaLyricsKey);
                } else if (metaAlbumKey.equals(metaTag)) {
                    metaAlbum = meta.get(metaAlbumKey);
                }
            }
        }
        AVFormatContext formatContext = newGrabber.getFormatContext();
        int bitRate = 0;
        if (formatContext != null) {
            int streamCount = formatContext.nb_streams();
            AVStream[] streams = new AVStream[streamCount];
            // Video streams are skipped. An audio stream gives its own bit rate, and any other
            // stream gives the container's. The last such stream wins, so an audio stream followed
            // by a data stream leaves the container rate.
            for (int i = 0; i < streamCount; i++) {
                AVStream stream = new AVStream(formatContext.streams(i));
                streams[i] = stream;
                if (stream.codecpar().codec_type() != AVMEDIA_TYPE_VIDEO) {
                    if (streams[i].codecpar().codec_type() == AVMEDIA_TYPE_AUDIO) {
                        bitRate = Convert.to(Long.valueOf(streams[i].codecpar().bit_rate()), 0);
                    } else {
                        bitRate = Convert.to(Long.valueOf(formatContext.bit_rate()), 0);
                    }
                }
            }
        }
        if (StringUtils.isEmpty(metaArtist)) {
            metaArtist = "Unknown";
        }
        String currentValue;
        long lastModified;
        long fileSize;
        // Both branches give the size in KB.
        if (this.uri == null) {
            File file = new File(this.path);
            currentValue = file.getName();
            lastModified = file.lastModified();
            fileSize = file.length() / 1024L;
        } else {
            DocumentFile fileInfo = DocumentFile.fromSingleUri(MyApp.instance, this.uri);
            currentValue = fileInfo.getName();
            lastModified = fileInfo.lastModified();
            fileSize = fileInfo.length() / 1024L;
        }
        String baseName;
        try {
            // With no dot, lastIndexOf returns -1 and substring throws. The whole name is then
            // kept, and the title is not filled from it.
            baseName = currentValue.substring(0, currentValue.lastIndexOf("."));
            if (StringUtils.isEmpty(metaName)) {
                metaName = baseName;
            }
        } catch (Exception ex) {
            baseName = currentValue;
        }
        String currentPath = "";
        try {
            // With no dot the result stays empty. An empty result falls back to the container's
            // format name.
            currentPath = currentValue.lastIndexOf(".") < 0 ? "" : currentValue.substring(currentValue.lastIndexOf(".") + 1, currentValue.length());
        } catch (Exception ex) {
        }
        String format = currentPath.equals("") ? newGrabber.getFormat() : currentPath;
        this.mediaInfo.setFileName(baseName);
        this.mediaInfo.setTitle(metaName);
        this.mediaInfo.setArtist(metaArtist);
        this.mediaInfo.setAlbum(metaAlbum);
        this.mediaInfo.setDuration(this.durationSec);
        this.mediaInfo.setBitRate(bitRate);
        this.mediaInfo.setSampleRate(newGrabber.getSampleRate());
        this.mediaInfo.setFormat(format);
        this.mediaInfo.setLyrics(metaLyrics);
        this.mediaInfo.setSize(fileSize);
        this.mediaInfo.setUpdateTime(lastModified);

        if (formatContext != null) {
            formatContext.close();
        }
        try {
            newGrabber.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            parcelFileDescriptor.close();
        } catch (Exception ex) {
        }
    }

    /**
     * state becomes 3 in both branches. With shouldQuickStart and the crossFadeKey preference
     * (default true), the track keeps running. In that case crossFade is stamped with the current
     * time, marked inactive and muted, and given an ActionListener built with this controller and
     * code 6 as its clock. Otherwise paused is set and the track pauses at once.
     */
    public synchronized void pause(boolean shouldQuickStart) {
        state = 3;
        boolean quickStartEnabled = SPStaticUtils.getBoolean("crossFadeKey", true);
        if (shouldQuickStart && quickStartEnabled) {
            TrackState cf = this.crossFade;
            ActionListener listener = new ActionListener(this, 6);
            cf.timestampMs = System.currentTimeMillis();
            cf.isActive = false;
            cf.isMuted = true;
            cf.clock = listener;
        } else {
            paused = true;
            audioTrack.pause();
        }
    }

    /**
     * Builds everything for a new source in order: queue, metadata, decoding grabber, then
     * DecodeThread. A failed start throws IOException. The exception is a content URI that exceeds
     * the stream fallback's size limit: prepare then returns quietly with no decoder and state
     * unchanged.
     */
    public synchronized void prepare() throws IOException {
        LogUtils.i("Prepare Start");
        // A fresh queue per source, because reset drops the old one.
        frameQueue = new LinkedBlockingQueue<>(10);

        // loadMediaInfo writes into mediaInfo, so it must be created first. setPath runs
        // afterwards and uses path even for a URI source.
        mediaInfo = new MediaInfo();
        loadMediaInfo();
        mediaInfo.setPath(path);

        if (uri == null) {
            grabber = new FFmpegFrameGrabber(path);
            // DecodeThread reads the first sample buffer as an IntBuffer and stops if that cast
            // fails. Changes to these output settings must keep that buffer type, and seekTo's
            // 88.2 factor relies on 44100 Hz stereo.
            grabber.setSampleRate(44100);
            grabber.setAudioChannels(2);
            grabber.setSampleFormat(2);
            grabber.setImageWidth(100);
            grabber.setImageHeight(100);
            grabber.setTimeout(500000);
            try {
                grabber.start();
            } catch (Exception ex) {
                try {
                    grabber.release();
                } catch (Exception e) {

                }
                throw new IOException(ex.getMessage());
            }
        } else {
            String fdPath;
            try {
                // Kept in the field so that DecodeThread and reset can close it later.
                fd = MyApp.instance.getContentResolver().openFileDescriptor(uri, "r");
                fdPath = "/proc/" + android.os.Process.myPid() + "/fd/" + fd.getFd();
            } catch (Exception ex) {
                throw new IOException(ex.getMessage());
            }
            if (fd == null || fdPath == null) {
                return;
            }
            grabber = new FFmpegFrameGrabber(fdPath);
            grabber.setSampleRate(44100);
            grabber.setAudioChannels(2);
            grabber.setSampleFormat(2);
            grabber.setImageWidth(100);
            grabber.setImageHeight(100);
            grabber.setTimeout(500000);

            boolean success = true;
            try {
                grabber.start();
            } catch (Exception ex) {
                success = false;
                ex.printStackTrace();
            }

            if (!success) {
                DocumentFile info = DocumentFile.fromSingleUri(MyApp.instance, uri);
                long newSize = info.length() / 1024L;
                // Above 102400 KB the stream fallback is skipped, and prepare returns without
                // starting a decoder.
                if (newSize > 102400L) {
                    return;
                }
                ParcelFileDescriptor.AutoCloseInputStream decodeStream = new ParcelFileDescriptor.AutoCloseInputStream(fd);
                grabber = new FFmpegFrameGrabber(decodeStream);
                grabber.setSampleRate(44100);
                grabber.setAudioChannels(2);
                grabber.setSampleFormat(2);
                grabber.setImageWidth(100);
                grabber.setImageHeight(100);
                grabber.setTimeout(500000);
                try {
                    grabber.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        fd.close();
                    } catch (Exception e) {
                    }
                    throw new IOException(ex.getMessage());
                }

            }
        }

        // The decoder starts right away, so the queue fills before play is called.
        decodeThread = new DecodeThread(this, grabber);
        decodeThread.start();
        state = 5;
        // adapter is cast to MediaPlaybackService, so only that type may be stored here. Message 3
        // carries the new mediaInfo on the bus.
        if (adapter != null) {
            MediaPlaybackService service = (MediaPlaybackService) adapter;
            Message2 msg = new Message2();
            msg.what = 3;
            msg.payload = mediaInfo;
            MessageBus.getInstance().post(msg);
            service.refreshNotification();
        }
    }

    /**
     * Releases the track and the loudness effect, then stops the decoder and the ticker by
     * clearing their flags and joining them. Unlike reset, it releases the track and sends no
     * interrupts. It leaves the grabber and descriptor to the exiting DecodeThread, and leaves the
     * queue, path and uri alone.
     */
    public synchronized void release() {
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                // flush only acts on a paused or stopped track, so pause comes first. Flushing
                // before stop keeps stop from playing out what is left in the buffer.
                try {
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.stop();
                } catch (IllegalStateException ex) {
                }
            }
            audioTrack.release();
            audioTrack = null;
        }
        if (loudness != null) {
            try {
                loudness.setEnabled(false);
                loudness.release();
                loudness = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (decodeThread != null) {
            decoding = false;
            try {
                // If the join is interrupted, the reference is kept, so a later release joins
                // again.
                decodeThread.join();
                decodeThread = null;
            } catch (InterruptedException ex) {
            }
        }
        if (progressTicker != null) {
            ticking = false;
            try {
                progressTicker.join();
                progressTicker = null;
            } catch (InterruptedException ex) {
            }
        }
        // Back to the idle state 1, with the position and duration cleared.
        state = 1;
        sampleOffset = 0;
        durationSec = 0;
        paused = false;
    }

    /**
     * Interrupts and joins the decoder before closing the grabber and descriptor it reads, so a
     * blocked queue put returns first and no grab runs on a closed grabber; the ticker is stopped
     * the same way. The track is stopped but not released. path and uri
     * are cleared, so a new source must be set before the next prepare.
     */
    public synchronized void reset() {
        if (decodeThread != null) {
            decoding = false;
            decodeThread.interrupt();
            try {
                decodeThread.join();
                decodeThread = null;
            } catch (InterruptedException ex) {
            }
        }
        if (grabber != null) {
            try {
                grabber.close();
            } catch (FrameGrabber.Exception ignored) {
            }
        }
        if (fd != null) {
            try {
                fd.close();
            } catch (Exception ignored2) {
            }
        }
        if (progressTicker != null) {
            ticking = false;
            progressTicker.interrupt();
            try {
                progressTicker.join();
                progressTicker = null;
            } catch (InterruptedException ex) {
            }
        }
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                try {
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.stop();
                } catch (IllegalStateException ex) {
                }
            }
        }
        // Leftover chunks are dropped along with the queue, and prepare creates a new one.
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }
        state = 1;
        sampleOffset = 0;
        durationSec = 0;
        paused = false;
        path = null;
        uri = null;
        LogUtils.i("Reset Finish");
    }

    /**
     * Treats its argument as milliseconds: sampleOffset uses 88.2 samples per ms, and the grabber
     * timestamp is multiplied by 1000 to get microseconds. For 1000 this gives sampleOffset 88200
     * and a timestamp of 1,000,000. Nothing moves when there is no decode thread or the value is
     * negative, but the service is notified either way.
     */
    public synchronized void seekTo(int positionSec) {
        if (decodeThread != null && positionSec >= 0) {
            // 44.1 kHz stereo gives 88.2 samples per millisecond.
            sampleOffset = Math.round(positionSec * 88.2f);
            DecodeThread activeThread = decodeThread;
            long positionUs = ((long) positionSec) * 1000;
            try {
                // The grabber is moved only while the decoder loop is still running, because the
                // thread closes the grabber once it ends.
                if (activeThread.player.decoding) {
                    FFmpegFrameGrabber seekGrabber = activeThread.grabber;
                    if (seekGrabber != null) {
                        seekGrabber.setTimestamp(positionUs);
                    }
                }
            } catch (FFmpegFrameGrabber.Exception e) {
                e.printStackTrace();
            }
            // Chunks decoded before the seek are discarded so the old position is not played.
            frameQueue.clear();
        }
        if (serviceListener != null) {
            MediaPlaybackService service = (MediaPlaybackService) serviceListener;
            service.onPlaybackStarted(this);
        }
    }

    /**
     * A non-null uri makes prepare and loadMediaInfo open the source through a content descriptor
     * instead of path.
     */
    public synchronized void setUri(Uri mediaUri) {
        this.uri = mediaUri;
    }

    /**
     * LoudnessEnhancer takes its target gain in millibels, so level is in decibels: 1.5 becomes
     * 150. Nothing happens until loudness has been assigned.
     */
    public void setGain(float level) {
        if (loudness == null) {
            return;
        }
        try {
            loudness.setTargetGain(Math.round(level * 100.0f));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets state to 2 and restarts the fade state when crossFadeKey is on. It then starts the
     * track, wakes threads waiting on lock, tells the service, and starts the ticker once.
     */
    public synchronized void play() {
        state = 2;
        if (SPStaticUtils.getBoolean("crossFadeKey", true)) {
            TrackState trackStatus = this.crossFade;
            trackStatus.timestampMs = System.currentTimeMillis();
            trackStatus.isActive = true;
            trackStatus.isMuted = false;
        }
        audioTrack.play();
        // notifyAll needs lock's monitor held, hence the nested block.
        synchronized (lock) {
            lock.notifyAll();
        }
        if (serviceListener != null) {
            MediaPlaybackService service = (MediaPlaybackService) serviceListener;
            service.onPlaybackStarted(this);
        }
        // One ticker per run. release and reset null the reference so the next play starts a new
        // one.
        if (progressTicker == null) {
            progressTicker = new AudioRenderThread(this);
            progressTicker.start();
        }
    }
}
