/*
 * Decodes one song with FFmpeg through JavaCV, runs each block of samples through a chain of
 * effect stages configured from the saved ToneConfig, and writes the result as raw 32-bit
 * little-endian stereo PCM to a temp file in the external cache. run() does the whole job on this
 * thread: it opens the source, builds and configures every stage, then loops grab, convert to
 * float, process and write until the stream ends or cancelled is set. When the loop ends without
 * cancellation, convertToWav has the bundled ffmpeg binary re-encode the temp file and passes both
 * files to a GuideRunnable. progressListener gets percent updates on the UI thread along the way.
 */
package audio.effect;

import app.audio.dsp.Samples;
import app.audio.dsp.DbMath;

import com.dranenex.app.utils.PathUtil;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.viewpager2.widget.q_2;

import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.BiquadFilter;
import app.audio.dsp.Crossfeed;
import app.audio.dsp.CrossoverFilter;
import app.audio.dsp.DynamicsCompressor;
import app.audio.dsp.DynamicsCompressor2;
import app.audio.dsp.EchoEffect;
import app.audio.dsp.FatigueFilter;
import app.audio.dsp.FourPoleFilter;
import app.audio.dsp.Freeverb;
import app.audio.dsp.GraphicEqProcessor;
import app.audio.dsp.LookAheadLimiter;
import app.audio.dsp.PitchShifter;
import app.audio.dsp.RingBuffer;
import app.audio.dsp.ShaperFilter;
import app.audio.dsp.SmoothedParam;
import app.audio.dsp.SoftKneeLimiter;
import app.audio.dsp.StereoBalancer;
import app.audio.dsp.StereoFilter;
import app.audio.dsp.AutoGainStage;
import app.audio.dsp.OutputStage;
import app.audio.dsp.SimpleEffects;
import app.media.ProgressUpdater;
import app.media.view.EqController;
import audio.spatial.SpatialProcessor;
import exciter.Exciter;
import androidx.documentfile.provider.DocumentFile;
import tasks.GuideRunnable;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.CrossFeed;
import com.dranenex.app.model.DiffSurround;
import com.dranenex.app.model.RocoSurround;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.sec.AESUtil;
import com.xuexiang.xpage.utils.GsonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

/**
 * A one-shot worker: set song and, if wanted, progressListener before start(), and set cancelled
 * from another thread to stop early.
 */
public final class DspThread extends Thread {
    public static final int IDLE_STATE = 0;
    // The export mode GuideRunnable's copy step reads (H2).
    public static int mode = IDLE_STATE;
    /**
     * Read once at the start of run(); dtype 0 means getPath() is a file path, and any other value
     * means path holds a content URI string.
     */
    public Song song;
    /**
     * Volatile so a write from another thread is seen here; the loop checks it once per block, and
     * after the loop it decides between convertToWav and deleting the temp file.
     */
    public volatile boolean cancelled = false;
    /**
     * Counts interleaved samples, so both channels count; at 44.1 kHz stereo an int holds about
     * 6.7 hours of audio before it wraps.
     */
    public int processedSamples = 0;
    /**
     * Must be a ProgressUpdater when set, because the progress code casts it to that type.
     */
    public ProgressListener progressListener;

    /**
     * Blocks until ffmpeg exits, then hands the WAV and the raw dump to a GuideRunnable. A WAV with
     * the same song title is deleted and replaced.
     */
    public final void convertToWav(File file) {
        // Builds the path of libffmpeg.so in the app's native library directory; ProcessBuilder
        // runs that file as the ffmpeg executable.
        String path = PathUtil.concat(new StringBuilder(), MyApp.instance.getApplicationInfo().nativeLibraryDir, "/libffmpeg.so");
        File externalCacheDir = MyApp.instance.getExternalCacheDir();
        File file2 = new File(externalCacheDir, "dsp");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // Replacing '/' keeps the title from making subdirectories: a title "A/B" gives
        // "dsp_A_B.wav" inside cache/dsp.
        File file3 = new File(file2, ("dsp_" + song.getTitle() + ".wav").replace('/', '_'));
        if (file3.exists()) {
            file3.delete();
        }
        String absolutePath = file3.getAbsolutePath();
        ProcessBuilder processBuilder = new ProcessBuilder();
        // Re-encode the raw 32-bit PCM dump as a 16-bit WAV with the bundled ffmpeg binary
        processBuilder.command(path, "-f", "s32le", "-ac", "2", "-ar", "44100", "-i", file.getAbsolutePath(), "-c", "pcm_s16le", "-ac", "2", "-ar", "44100", "-f", "wav", "-y", absolutePath);
        try {
            Process start = processBuilder.start();
            try {
                // If the wait is interrupted it ends early and the hand-off below still runs; the
                // exit code is not read.
                start.waitFor();
            } catch (InterruptedException e) {
            }
            // Hands GuideRunnable the new WAV and the raw dump; an IOException from start() skips
            // this, so nothing is handed on.
            new Thread(new GuideRunnable(this, 19, file3, file)).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        FFmpegFrameGrabber fFmpegFrameGrabber;
        boolean opened = false;
        // Set only when FFmpeg reads the content descriptor through its /proc path, so the
        // descriptor is closed after the loop; in the stream path it stays null.
        ParcelFileDescriptor openedFd = null;
        super.run();
        Song song = this.song;
        // File-path songs go straight to FFmpeg; a failed start() returns before anything is
        // created or written.
        if (song.dtype == 0) {
            fFmpegFrameGrabber = new FFmpegFrameGrabber(song.getPath());
            // Every grabber is asked for 44100 Hz, 2 channels and sample format 2; the loop reads
            // samples as an IntBuffer of 32-bit integers, and convertToWav declares the dump as
            // s32le at the same rate and channel count.
            fFmpegFrameGrabber.setSampleRate(44100);
            fFmpegFrameGrabber.setAudioChannels(2);
            fFmpegFrameGrabber.setSampleFormat(2);
            try {
                fFmpegFrameGrabber.start();
                opened = true;
            } catch (FFmpegFrameGrabber.Exception e) {
                e.printStackTrace();
            }
            if (!opened) {
                return;
            }
        } else {
            Uri contentUri = Uri.parse(song.path);
            ParcelFileDescriptor parcelFileDescriptor = null;
            String fdPath;
            try {
                parcelFileDescriptor = MyApp.instance.getContentResolver().openFileDescriptor(contentUri, "r");
                // Naming the open descriptor under /proc/<pid>/fd lets FFmpeg open the content URI
                // as if it were a file path.
                fdPath = "/proc/" + android.os.Process.myPid() + "/fd/" + parcelFileDescriptor.getFd();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fdPath = null;
            } catch (Exception e) {
                fdPath = null;
            }
            if (!(parcelFileDescriptor == null || fdPath == null)) {
                boolean fdOpened = false;
                fFmpegFrameGrabber = new FFmpegFrameGrabber(fdPath);
                fFmpegFrameGrabber.setSampleRate(44100);
                fFmpegFrameGrabber.setAudioChannels(2);
                fFmpegFrameGrabber.setSampleFormat(2);
                try {
                    fFmpegFrameGrabber.start();
                    fdOpened = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fall back to reading the descriptor as a stream for files up to 100 MB
                if (fdOpened || DocumentFile.fromSingleUri(MyApp.instance, contentUri).length() / 1024 > 102400) {
                    // The size test is in kilobytes, so 102400 KB is 100 MiB; a file over that
                    // size whose /proc open failed is not retried, so opened stays false and the
                    // method returns below.
                    opened = fdOpened;
                    openedFd = parcelFileDescriptor;
                } else {
                    // This grabber reads from an AutoCloseInputStream wrapped around the same
                    // descriptor, and openedFd stays null.
                    fFmpegFrameGrabber = new FFmpegFrameGrabber(new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor));
                    fFmpegFrameGrabber.setSampleRate(44100);
                    fFmpegFrameGrabber.setAudioChannels(2);
                    fFmpegFrameGrabber.setSampleFormat(2);
                    try {
                        fFmpegFrameGrabber.start();
                        opened = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Any failed open path closes the descriptor and returns before the temp file is
                // touched.
                if (!opened) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Exception ignored) {
                    }
                    return;
                }
            } else {
                return;
            }
        }
        // One fixed temp name is used, so a leftover dump from an earlier run is deleted first.
        File file = new File(MyApp.instance.getExternalCacheDir(), "dsp.temp");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            // Clearing opened skips the processing loop; with the stream still null, the end of
            // run() deletes the file and does not convert.
            opened = false;
        }
        // JavaCV reports length in microseconds; when it is 0 the format context duration is used,
        // and dividing by 1000 gives milliseconds for the progress math.
        long lengthInTime = fFmpegFrameGrabber.getLengthInTime();
        if (lengthInTime == 0) {
            lengthInTime = fFmpegFrameGrabber.getFormatContext().duration();
        }
        long durationMs = lengthInTime / 1000;
        // The tone settings are stored as JSON under "toneConfigKey"; an empty string or failed
        // parse falls back to a default ToneConfig.
        String string = SPStaticUtils.getString("toneConfigKey", "");
        ToneConfig toneConfig = GsonUtils.fromJson(string, ToneConfig.class);
        if (StringUtils.isEmpty(string) || toneConfig == null) {
            toneConfig = new ToneConfig();
        }
        // This attenuation is applied when the whole tone config is off and when the compressor is
        // off, before fallbackStage.
        float attenuation = DbMath.dbToLinear(-6.0f);
        SimpleEffects simpleEffect = new SimpleEffects();
        RingBuffer buffer = new RingBuffer();
        FourPoleFilter filter = new FourPoleFilter();
        EqController dsp = new EqController(15);
        StereoBalancer panner = new StereoBalancer(1);
        EchoEffect assetEffect = new EchoEffect();
        Freeverb freeverb = new Freeverb();
        RingBuffer buffer1 = new RingBuffer();
        // buffer1 is configured again below with the Haas delay, and that later call sets the
        // delay used in the loop.
        buffer1.available = 44100;
        buffer1.configure(30);
        StereoFilter filter2 = new StereoFilter();
        Crossfeed crossfeed = new Crossfeed();
        EqController dsp2 = new EqController(16);
        EqController dsp3 = new EqController(16);
        EqController eqController3 = new EqController(16);
        EqController eqController4 = new EqController(16);
        StereoBalancer panner2 = new StereoBalancer(0);
        PitchShifter pitchShifter = new PitchShifter();
        CrossoverFilter crossoverFilter = new CrossoverFilter();
        BiquadFilter biquadFilter1 = new BiquadFilter(90.0f, 44100.0f, 0.8f, 0.0f, 0);
        BiquadFilter biquadFilter2 = new BiquadFilter(10000.0f, 44100.0f, 0.6f, 0.0f, 1);
        new BiquadFilter(7500.0f, 44100.0f, 4.3f, 0.0f, 4);
        BiquadFilter biquadFilter3 = new BiquadFilter(20.0f, 44100.0f, 0.707f, 0.0f, 1);
        BiquadFilter biquadFilter4 = new BiquadFilter(20000.0f, 44100.0f, 0.707f, 0.0f, 0);
        SpatialProcessor spatialProcessor = new SpatialProcessor();
        Exciter exciter = new Exciter();
        EqController dsp4 = new EqController(13);
        OutputStage fallbackStage = new OutputStage();
        EqController dsp5 = new EqController(toneConfig.getParametricEQ());
        GraphicEqProcessor equalizerProcessor = new GraphicEqProcessor(toneConfig.getGraphicEQ());
        EqController dsp6 = new EqController(toneConfig.getBmt());
        LookAheadLimiter lookAheadLimiter = new LookAheadLimiter();
        // Forcing enabled here means the limiter check near the end of the chain passes for this
        // export whatever the saved setting is.
        toneConfig.getLimiter().setEnabled(true);
        toneConfig.getLimiter().setGain(toneConfig.getLimiter().getGain());
        EqController dsp7 = new EqController(toneConfig.getAgc());
        DynamicsCompressor2 dynamicsCompressor2 = new DynamicsCompressor2();
        dynamicsCompressor2.setParameter(0, (int) toneConfig.getCompressor().getThreshold());
        dynamicsCompressor2.setParameter(1, (int) toneConfig.getCompressor().getRatio());
        dynamicsCompressor2.setParameter(2, (int) toneConfig.getCompressor().getOutput());
        dynamicsCompressor2.setParameter(3, (int) toneConfig.getCompressor().getAttack());
        dynamicsCompressor2.setParameter(4, (int) toneConfig.getCompressor().getRelease());
        dynamicsCompressor2.setParameter(5, toneConfig.getCompressor().isAutoOutput() ? 1 : 0);
        dynamicsCompressor2.setParameter(6, (int) toneConfig.getCompressor().getKnee());
        dynamicsCompressor2.setParameter(7, toneConfig.getCompressor().isStereo() ? 1 : 0);
        dynamicsCompressor2.setParameter(8, toneConfig.getCompressor().isPeak() ? 1 : 0);
        SoftKneeLimiter softKneeLimiter = new SoftKneeLimiter();
        softKneeLimiter.setParameter(toneConfig.getSustainer().getLevel(), 0);
        softKneeLimiter.setParameter(toneConfig.getSustainer().getSustain(), 1);
        AutoGainStage autoGainStage = new AutoGainStage();
        autoGainStage.setParameter(0, (int) toneConfig.getExpander().getThreshold());
        autoGainStage.setParameter(1, (int) toneConfig.getExpander().getRange());
        autoGainStage.setParameter(2, (int) toneConfig.getExpander().getAttack());
        autoGainStage.setParameter(3, (int) toneConfig.getExpander().getRelease());
        autoGainStage.setParameter(4, (int) toneConfig.getExpander().getHiCut());
        autoGainStage.setParameter(5, (int) toneConfig.getExpander().getLoCut());
        autoGainStage.setParameter(6, (int) toneConfig.getExpander().getLevel());
        DynamicsCompressor dynamicsCompressor = new DynamicsCompressor();
        dynamicsCompressor.setParameter(0, (int) toneConfig.getGate().getThreshold());
        dynamicsCompressor.setParameter(1, (int) toneConfig.getGate().getRange());
        dynamicsCompressor.setParameter(2, (int) toneConfig.getGate().getAttack());
        dynamicsCompressor.setParameter(3, (int) toneConfig.getGate().getRelease());
        dynamicsCompressor.setParameter(4, (int) toneConfig.getGate().getHiCut());
        dynamicsCompressor.setParameter(5, (int) toneConfig.getGate().getLoCut());
        dynamicsCompressor.setParameter(6, (int) toneConfig.getGate().getHold());
        boolean bassSupper = toneConfig.getSimpleEffect().isBassSupper();
        simpleEffect.bassSupperFilter.enabled = bassSupper;
        simpleEffect.bassBoost = toneConfig.getSimpleEffect().isBassBoost();
        boolean bassThickness = toneConfig.getSimpleEffect().isBassThickness();
        simpleEffect.bassThicknessFilter.enabled = bassThickness;
        boolean bassStrengthness = toneConfig.getSimpleEffect().isBassStrengthness();
        simpleEffect.bassStrengthnessFilter.enabled = bassStrengthness;
        boolean voiceThickness = toneConfig.getSimpleEffect().isVoiceThickness();
        simpleEffect.voiceThicknessFilter.enabled = voiceThickness;
        boolean voiceSharp = toneConfig.getSimpleEffect().isVoiceSharp();
        simpleEffect.voiceSharpFilter.enabled = voiceSharp;
        boolean trebleDetail = toneConfig.getSimpleEffect().isTrebleDetail();
        simpleEffect.trebleDetailFilter.enabled = trebleDetail;
        simpleEffect.setTrebleBrightness(toneConfig.getSimpleEffect().isTrebleBrightness());
        simpleEffect.setBassEthereal(toneConfig.getSimpleEffect().isBassEthereal());
        simpleEffect.setTrebleEthereal(toneConfig.getSimpleEffect().isTrebleEthereal());
        assetEffect.enabled = true;
        assetEffect.sampleRate = 44100;
        // Room for 1.2 seconds at 44100 Hz: 52920 samples plus one.
        assetEffect.buffer = new float[((int) (((float) 44100) * 1.2f)) + 1];
        for (int n = 0; n < assetEffect.buffer.length; n++) {
            assetEffect.buffer[n] = 0.0f;
        }
        assetEffect.setDelayMs(assetEffect.delaySeconds);
        assetEffect.setFeedback(toneConfig.getDelayReverb().getFeedback());
        assetEffect.setMix(toneConfig.getDelayReverb().getMix());
        // This call overwrites the delay set from delaySeconds three lines up.
        assetEffect.setDelayMs(toneConfig.getDelayReverb().getDelay());
        freeverb.initialize();
        freeverb.setDampScale(toneConfig.getStereoReverb().getDamp());
        freeverb.setDry(toneConfig.getStereoReverb().getDry());
        freeverb.setWet(toneConfig.getStereoReverb().getWet());
        freeverb.setRoomSize(toneConfig.getStereoReverb().getRoomSize());
        freeverb.setWidth(toneConfig.getStereoReverb().getWidth());
        panner.balance = toneConfig.getStereoWidth().getWidth();
        buffer.configure(toneConfig.getDiffSurround().getDelay());
        buffer.available = 44100;
        pitchShifter.setTempo(toneConfig.getTimeScale().getTempo());
        pitchShifter.setPitchSemitones(toneConfig.getTimeScale().getPitch());
        panner2.balance = toneConfig.getPan().getValue();
        // The Haas delay is raised to at least 5 before buffer1 is configured, so a saved 0 or 2
        // becomes 5.
        int delay = toneConfig.getHaasSurround().getDelay();
        if (delay < 5) {
            delay = 5;
        }
        buffer1.configure(delay);
        buffer1.available = 44100;
        // Balance is clamped to 0.01..0.99, so the left gain (1 - balance) * 1.2 in the loop stays
        // between 0.012 and 1.188 and does not reach zero.
        float balance = toneConfig.getHaasSurround().getBalance();
        if (((double) balance) > 0.99d) {
            balance = 0.99f;
        }
        if (((double) balance) < 0.01d) {
            balance = 0.01f;
        }
        float mix = toneConfig.getHaasSurround().getMix();
        InputStream effectStream;
        try {
            effectStream = MyApp.instance.getAssets().open("sample/hifi4.3.3.30.effect");
        } catch (IOException e) {
            effectStream = null;
        }
        // A missing asset gives an empty array, and a failed decode leaves decodeHifi empty; in
        // both cases dsp2 and dsp3 get no impulse response.
        byte[] effectBytes = effectStream == null ? new byte[0] : SongUtil.loadPcmToByte(effectStream);
        byte[] decodeHifi = new byte[0];
        try {
            decodeHifi = AESUtil.decodeHifi(effectBytes, "YOUR_HIFI_KEY");
        } catch (Exception e) {
        }
        if (decodeHifi.length != 0) {
            // The decoded bytes are read as 16-bit interleaved stereo, split into channels, and
            // turned into one kernel per channel for the left and right convolvers.
            float[] impulse = Samples.fromPcm16(decodeHifi);
            float[] impulseLeft = Samples.left(impulse);
            float[] impulseRight = Samples.right(impulse);
            float[] kernelLeft = Samples.kernel(impulseLeft);
            float[] kernelRight = Samples.kernel(impulseRight);
            dsp2.setImpulseResponse(kernelLeft);
            dsp3.setImpulseResponse(kernelRight);
        }
        // The FIR stage later in the chain uses these per-channel kernels from the config.
        eqController3.setImpulseResponse(toneConfig.getFirFilter().getLeft());
        eqController4.setImpulseResponse(toneConfig.getFirFilter().getRight());
        crossoverFilter.setSmoothing(toneConfig.getDcFilter().getAlpha());
        RocoSurround rocoSurround = toneConfig.getRocoSurround();
        float leftHiCut = rocoSurround.getLeftHiCut();
        float leftLoCut = rocoSurround.getLeftLoCut();
        // The last argument selects the filter type: 0 for the hi-cut values and 1 for the lo-cut
        // values, the same pairing used by biquadFilter3 and biquadFilter4.
        filter2.lowPass150.configure(leftHiCut, 44100, 0.707f, 0.0f, 0);
        filter2.highPass20.configure(leftLoCut, 44100, 0.707f, 0.0f, 1);
        float rightHiCut = rocoSurround.getRightHiCut();
        float rightLoCut = rocoSurround.getRightLoCut();
        filter2.lowPass650.configure(rightHiCut, 44100, 0.707f, 0.0f, 0);
        filter2.highPass150.configure(rightLoCut, 44100, 0.707f, 0.0f, 1);
        filter2.leftAlpha = rocoSurround.getLeftAlpha();
        filter2.rightAlpha = rocoSurround.getRightAlpha();
        filter.cutoff = toneConfig.getFourPole().getCutoff();
        filter.resonance = toneConfig.getFourPole().getResonance();
        float cutoff = toneConfig.getFourPoleVariation().getCutoff();
        ((ShaperFilter) dsp.primary).setPhaseTarget(cutoff);
        ((ShaperFilter) dsp.tertiary).setPhaseTarget(cutoff);
        float resonance = toneConfig.getFourPoleVariation().getResonance();
        ((ShaperFilter) dsp.primary).setResonance(resonance);
        ((ShaperFilter) dsp.tertiary).setResonance(resonance);
        float detune = toneConfig.getFourPoleVariation().getDetune();
        ((ShaperFilter) dsp.primary).setDamping(detune);
        ((ShaperFilter) dsp.tertiary).setDamping(detune);
        // Only one of these three band sets is used per block, chosen by the crossfeed type in the
        // loop.
        crossfeed.setHighBands(toneConfig.getCrossFeed().getNatureHsFreq(), toneConfig.getCrossFeed().getNatureHsGain(), toneConfig.getCrossFeed().getNatureHsPreGain(), toneConfig.getCrossFeed().getNatureLpPreGain());
        crossfeed.setLowBands(toneConfig.getCrossFeed().getMpmFilterSideGain(), toneConfig.getCrossFeed().getMpmFilterPkGain());
        crossfeed.setMidBands(toneConfig.getCrossFeed().getPcmHsGain(), toneConfig.getCrossFeed().getPcmLpPreGain());
        // These flags switch each direction of the spatial processor and its delayed copy on or
        // off.
        spatialProcessor.directMode = toneConfig.getAmbisonic().isEnabledAuto();
        spatialProcessor.headTracking = toneConfig.getAmbisonic().isEnabledSensor();
        spatialProcessor.bassEnabled = toneConfig.getAmbisonic().isEnabledLowpass();
        spatialProcessor.crossfeedEnabled = toneConfig.getAmbisonic().isEnabledBinaural();
        spatialProcessor.frontEnabled = toneConfig.getAmbisonic().isEnabledCenter();
        spatialProcessor.rearEnabled = toneConfig.getAmbisonic().isEnabledBack();
        spatialProcessor.upEnabled = toneConfig.getAmbisonic().isEnabledUp();
        spatialProcessor.downEnabled = toneConfig.getAmbisonic().isEnabledDown();
        spatialProcessor.leftEnabled = toneConfig.getAmbisonic().isEnabledLeft();
        spatialProcessor.rightEnabled = toneConfig.getAmbisonic().isEnabledRight();
        spatialProcessor.upLeftEnabled = toneConfig.getAmbisonic().isEnabledLeftUp();
        spatialProcessor.downLeftEnabled = toneConfig.getAmbisonic().isEnabledLeftDown();
        spatialProcessor.upRightEnabled = toneConfig.getAmbisonic().isEnabledRightUp();
        spatialProcessor.downRightEnabled = toneConfig.getAmbisonic().isEnabledRightDown();
        spatialProcessor.upBackLeftEnabled = toneConfig.getAmbisonic().isEnabledLeftBackUp();
        spatialProcessor.downBackLeftEnabled = toneConfig.getAmbisonic().isEnabledLeftBackDown();
        spatialProcessor.upBackRightEnabled = toneConfig.getAmbisonic().isEnabledRightBackUp();
        spatialProcessor.downBackRightEnabled = toneConfig.getAmbisonic().isEnabledRightBackDown();
        spatialProcessor.frontDelayEnabled = toneConfig.getAmbisonic().isEnabledCenterSurround();
        spatialProcessor.rearDelayEnabled = toneConfig.getAmbisonic().isEnabledBackSurround();
        spatialProcessor.upDelayEnabled = toneConfig.getAmbisonic().isEnabledUpSurround();
        spatialProcessor.downDelayEnabled = toneConfig.getAmbisonic().isEnabledDownSurround();
        spatialProcessor.leftDelayEnabled = toneConfig.getAmbisonic().isEnabledLeftSurround();
        spatialProcessor.rightDelayEnabled = toneConfig.getAmbisonic().isEnabledRightSurround();
        spatialProcessor.upLeftDelayEnabled = toneConfig.getAmbisonic().isEnabledLeftUpSurround();
        spatialProcessor.downLeftDelayEnabled = toneConfig.getAmbisonic().isEnabledLeftDownSurround();
        spatialProcessor.upRightDelayEnabled = toneConfig.getAmbisonic().isEnabledRightUpSurround();
        spatialProcessor.downRightDelayEnabled = toneConfig.getAmbisonic().isEnabledRightDownSurround();
        spatialProcessor.upBackLeftDelayEnabled = toneConfig.getAmbisonic().isEnabledLeftBackUpSurround();
        spatialProcessor.downBackLeftDelayEnabled = toneConfig.getAmbisonic().isEnabledLeftBackDownSurround();
        spatialProcessor.upBackRightDelayEnabled = toneConfig.getAmbisonic().isEnabledRightBackUpSurround();
        spatialProcessor.downBackRightDelayEnabled = toneConfig.getAmbisonic().isEnabledRightBackDownSurround();
        // initBands receives the delay after the gains and flags are set, and masterGain is set
        // afterwards.
        spatialProcessor.dryGain = toneConfig.getAmbisonic().getDry();
        spatialProcessor.wetGain = toneConfig.getAmbisonic().getWet();
        spatialProcessor.dryLevel = toneConfig.getAmbisonic().getReverbDry();
        spatialProcessor.wetLevel = toneConfig.getAmbisonic().getReverbWet();
        spatialProcessor.initBands(toneConfig.getAmbisonic().getDelay());
        spatialProcessor.masterGain = toneConfig.getAmbisonic().getGain();
        float drive = toneConfig.getOverDrive().getDrive();
        ((SmoothedParam) dsp4.primary).setAmount(drive);
        ((SmoothedParam) dsp4.tertiary).setAmount(drive);
        float volume = toneConfig.getExciter().getVolume();
        // The saved exciter volume is doubled to give the output gain, so 0.5 becomes 1.0.
        exciter.output.gain = volume * 2.0f;
        exciter.setLowPass((int) toneConfig.getExciter().getLpf());
        exciter.setHighPass((int) toneConfig.getExciter().getHpf());
        // This only changes the live player's gain and has no effect on the samples written here.
        if (MainActivity.service != null) {
            MediaPlaybackService.player.setGain(AudioEffectProcessor.getInstance().config.getHardware().getGain());
        }
        // Holds the last percent sent, so the UI gets one post per percent rise and not one per
        // block.
        int lastProgress = 0;
        while (opened && !this.cancelled) {
            try {
                Frame frame = fFmpegFrameGrabber.grabSamples();
                // A null frame marks the end of the stream; frames with no sample buffers are
                // skipped without being written.
                if (frame == null) {
                    break;
                }
                Buffer[] sampleArr = frame.samples;
                if (sampleArr != null && sampleArr.length > 0) {
                    int limit;
                    int[] ints;
                    try {
                        // A sample buffer that is not an IntBuffer ends processing at this block,
                        // and what was written so far is still converted.
                        IntBuffer intBuffer = (IntBuffer) sampleArr[0];
                        limit = intBuffer.limit();
                        ints = new int[limit];
                        intBuffer.get(ints);
                    } catch (Exception e) {
                        break;
                    }
                    float[] pcm = new float[ints.length];
                    for (int n = 0; n < pcm.length; n++) {
                        // Dividing by about 2^31 maps a 32-bit sample into roughly -1..1;
                        // 1073741824, for example, becomes about 0.5.
                        pcm[n] = ((float) ints[n]) / 2.1474836E9f;
                    }
                    this.processedSamples += pcm.length;
                    ProgressListener progressListener2 = this.progressListener;
                    if (progressListener2 != null) {
                        // Progress is measured in whole seconds of interleaved stereo at 44.1 kHz
                        int round = Math.round(((float) Math.round(this.processedSamples / 2 / 44100 * 1000)) / durationMs * 100.0f);
                        // The integer divisions truncate to whole seconds first: 441000 samples /
                        // 2 / 44100 = 5 s = 5000 ms, and with durationMs 200000 that gives
                        // Math.round(2.5f) = 3 percent.
                        if (round > lastProgress) {
                            ProgressUpdater updater = (ProgressUpdater) progressListener2;
                            // The updater's type picks which runnable is posted to the UI thread:
                            // 26, 27, or any other value.
                            switch (updater.type) {
                                case 26:
                                    ThreadUtils.runOnUiThread(new q_2(1, 4, updater));
                                    break;
                                case 27:
                                    ThreadUtils.runOnUiThread(new q_2(1, 7, updater));
                                    break;
                                default:
                                    ThreadUtils.runOnUiThread(new q_2(1, 8, updater));
                                    break;
                            }
                            lastProgress = round;
                        }
                    }
                    // With the tone config off, the block is only attenuated and every effect
                    // stage is bypassed.
                    if (!toneConfig.isEnabled()) {
                        float[] left = Samples.left(pcm);
                        float[] right = Samples.right(pcm);
                        Samples.scale(attenuation, left);
                        Samples.scale(attenuation, right);
                        pcm = Samples.interleave(left, right);
                    } else {
                        // The pitch and tempo stage works on the interleaved block before the
                        // split and can change its length, and every later stage uses that new
                        // length.
                        if (toneConfig.getTimeScale().isEnabled()) {
                            pcm = pitchShifter.process(pcm);
                        }
                        float[] left = Samples.left(pcm);
                        float[] right = Samples.right(pcm);
                        // The AGC controller has no enabled check here and runs on every block.
                        dsp7.process(left, right);
                        // The convolution runs only when the simple effect and its hifi option are
                        // both on, and any exception from convolve is swallowed.
                        if (toneConfig.getSimpleEffect().isEnabled() && toneConfig.getSimpleEffect().isHifiEnabled()) {
                            try {
                                dsp2.convolve(left);
                                dsp3.convolve(right);
                            } catch (Exception e) {
                            }
                        }
                        if (toneConfig.getSimpleEffect().isEnabled()) {
                            simpleEffect.process(left, right);
                        }
                        if (toneConfig.getFourPole().isEnabled()) {
                            filter.process(left, right);
                        }
                        if (toneConfig.getFourPoleVariation().isEnabled()) {
                            dsp.process(left, right);
                        }
                        // The parametric EQ, graphic EQ and bmt controllers have no enabled check
                        // here and run on every block.
                        dsp5.process(left, right);
                        equalizerProcessor.process(left, right);
                        dsp6.process(left, right);
                        if (toneConfig.getExciter().isEnabled()) {
                            exciter.process(left, right);
                        }
                        if (toneConfig.getOverDrive().isEnabled()) {
                            dsp4.process(left, right);
                        }
                        boolean isEnabled = toneConfig.getBt().isEnabled();
                        float[] bassLeft = Arrays.copyOf(left, left.length);
                        float[] bassRight = Arrays.copyOf(right, right.length);
                        // The bass and treble filters run on copies on every block, even when the
                        // stage is off, so only the mix below depends on the setting.
                        biquadFilter1.processBlock(bassLeft, bassRight);
                        float bassGain = DbMath.dbToLinear(toneConfig.getBt().getBassGain());
                        float[] trebleLeft = Arrays.copyOf(left, left.length);
                        float[] trebleRight = Arrays.copyOf(right, right.length);
                        biquadFilter2.processBlock(trebleLeft, trebleRight);
                        float trebleGain = DbMath.dbToLinear(toneConfig.getBt().getTrebleGain());
                        // Each band is added on top of the unchanged signal: a linear gain g gives
                        // that band 1 + g times its level, so g = 1 doubles it.
                        for (int n = 0; n < left.length; n++) {
                            if (isEnabled) {
                                left[n] = (bassLeft[n] * bassGain) + left[n];
                                right[n] = (bassRight[n] * bassGain) + right[n];
                                left[n] = (trebleLeft[n] * trebleGain) + left[n];
                                right[n] = (trebleRight[n] * trebleGain) + right[n];
                            }
                        }
                        float reverbGain = 1.0f;
                        if (toneConfig.getHaasSurround().isEnabled()) {
                            for (int n = 0; n < left.length; n++) {
                                // Only the right channel is delayed, mixed by mix; with mix 0.5
                                // and balance 0.5, right becomes 1.2 * (0.5 * delayed + 0.5 *
                                // right) and left becomes 0.6 * left.
                                right[n] = (buffer1.exchange(right[n]) * mix) + ((1.0f - mix) * right[n]);
                                left[n] = left[n] * (1.0f - balance) * 1.2f;
                                right[n] = right[n] * 1.2f;
                            }
                        }
                        if (toneConfig.getStereoReverb().isEnabled()) {
                            // Freeverb writes into a new output pair, which then replaces left and
                            // right, so its dry level sets how much of the input passes through.
                            float[][] input = {left, right};
                            float[][] output = new float[2][left.length];
                            freeverb.processBlock(left.length, output, input);
                            float dry = toneConfig.getStereoReverb().getDry();
                            float wet = toneConfig.getStereoReverb().getWet() + dry;
                            // Gain steps by dry + wet: below 0.2 gives 1.2, 0.2 up to 0.6 gives
                            // 1.1, 0.6 up to 0.8 keeps 1.0, 0.8 up to 1.0 gives 0.95, then 0.85,
                            // 0.7, 0.6 and 0.5 for each next 0.2 step, and 1.8 or more gives 0.4;
                            // for example dry 0.5 plus wet 0.4 is 0.9, giving 0.95.
                            double level = (double) wet;
                            // Scale the reverb output down as the combined dry/wet level rises
                            if (level < 0.2d) {
                                reverbGain = 1.2f;
                            } else {
                                if ((level < 0.2d || level >= 0.4d) && (level < 0.4d || level >= 0.6d)) {
                                    if (level < 0.6d || level >= 0.8d) {
                                        if (level < 0.8d || wet >= 1.0f) {
                                            reverbGain = (level < 1.0d || level >= 1.2d) ? (level < 1.2d || level >= 1.4d) ? (level < 1.4d || level >= 1.6d) ? (level < 1.6d || level >= 1.8d) ? level >= 1.8d ? 0.4f : 0.8f : 0.5f : 0.6f : 0.7f : 0.85f;
                                        } else {
                                            reverbGain = 0.95f;
                                        }
                                    }
                                } else {
                                    reverbGain = 1.1f;
                                }
                            }
                            for (int n = 0; n < left.length; n++) {
                                left[n] = output[0][n];
                                right[n] = output[1][n];
                                left[n] = left[n] * reverbGain;
                                right[n] = right[n] * reverbGain;
                            }
                        }
                        if (toneConfig.getDelayReverb().isEnabled()) {
                            // One EchoEffect instance takes left then right for each frame, so
                            // both channels pass through the same delay state in turn.
                            for (int n = 0; n < left.length; n++) {
                                left[n] = assetEffect.process(left[n]);
                                right[n] = assetEffect.process(right[n]);
                            }
                        }
                        if (toneConfig.getStereoWidth().isEnabled()) {
                            panner.process(left, right);
                        }
                        CrossFeed crossFeed = toneConfig.getCrossFeed();
                        if (crossFeed.isEnabled()) {
                            // Types 1 to 3 use the band sets configured before the loop; type 0
                            // and any unknown type use the plain feedback mix at the saved mix
                            // level.
                            if (crossFeed.getType() == 0) {
                                Crossfeed.mixFeedback(left, right, toneConfig.getCrossFeed().getMix());
                            } else if (crossFeed.getType() == 1) {
                                crossfeed.processHighBands(left, right);
                            } else if (crossFeed.getType() == 2) {
                                crossfeed.processLowBands(left, right);
                            } else if (crossFeed.getType() == 3) {
                                crossfeed.processMidBands(left, right);
                            } else {
                                Crossfeed.mixFeedback(left, right, toneConfig.getCrossFeed().getMix());
                            }
                        }
                        if (toneConfig.getPan().isEnabled()) {
                            panner2.process(left, right);
                        }
                        if (toneConfig.getDiffSurround().isEnabled()) {
                            DiffSurround diffSurround = toneConfig.getDiffSurround();
                            // Both channels are folded to mono; one side gets the delayed mono
                            // from buffer and the other gets the mono at 0.8, and direction picks
                            // which side is delayed.
                            float[] mono = Samples.mono(Samples.interleave(left, right));
                            if (!diffSurround.isDirection()) {
                                for (int n = 0; n < mono.length; n++) {
                                    right[n] = buffer.exchange(mono[n]);
                                    left[n] = mono[n] * 0.8f;
                                }
                            } else {
                                for (int n = 0; n < mono.length; n++) {
                                    left[n] = buffer.exchange(mono[n]);
                                    right[n] = mono[n] * 0.8f;
                                }
                            }
                        }
                        if (toneConfig.getRocoSurround().isEnabled()) {
                            filter2.process(left, right);
                        }
                        if (toneConfig.getFatigue().isEnabled()) {
                            // These filters are static, so their state is shared across runs and
                            // carries over from one export to the next.
                            FatigueFilter.secondary.processBlock(left, right);
                            FatigueFilter.primary.processBlock(left, right);
                        }
                        if (toneConfig.getDcFilter().isEnabled()) {
                            if (toneConfig.getDcFilter().isOnlyBass()) {
                                crossoverFilter.process(left, right);
                            } else {
                                // A one-pole DC blocker, out = in - prevIn + smoothing * prevOut,
                                // with its state kept in crossoverFilter across blocks: a constant
                                // 1 with smoothing 0.99 gives 1, 0.99, 0.98, and so on, decaying
                                // toward 0.
                                for (int n = 0; n < left.length; n++) {
                                    float inLeft = left[n];
                                    float diffLeft = inLeft - crossoverFilter.prevInLeft;
                                    float smoothing = crossoverFilter.smoothing;
                                    float outLeft = (smoothing * crossoverFilter.prevOutLeft) + diffLeft;
                                    crossoverFilter.prevInLeft = inLeft;
                                    crossoverFilter.prevOutLeft = outLeft;
                                    left[n] = outLeft;
                                    float inRight = right[n];
                                    float diffRight = inRight - crossoverFilter.prevInRight;
                                    float smoothing2 = crossoverFilter.smoothing;
                                    float outRight = (smoothing2 * crossoverFilter.prevOutRight) + diffRight;
                                    crossoverFilter.prevInRight = inRight;
                                    crossoverFilter.prevOutRight = outRight;
                                    right[n] = outRight;
                                }
                            }
                        }
                        if (toneConfig.getFirFilter().isEnabled()) {
                            try {
                                // A failed convolve is ignored, and the block continues in
                                // whatever state convolve left it.
                                eqController3.convolve(left);
                                eqController4.convolve(right);
                            } catch (Exception e) {
                            }
                        }
                        if (toneConfig.getAmbisonic().isEnabled()) {
                            spatialProcessor.process(left, right);
                        }
                        // The 20 Hz and 20 kHz filters run on every block whatever the config
                        // says.
                        biquadFilter3.processBlock(left, right);
                        biquadFilter4.processBlock(left, right);
                        if (toneConfig.getPreamp().isEnabled()) {
                            float preampGain = DbMath.dbToLinear(toneConfig.getPreamp().getGain());
                            Samples.scale(preampGain, left);
                            Samples.scale(preampGain, right);
                        }
                        if (toneConfig.getExpander().isEnabled()) {
                            autoGainStage.process(left, right);
                        }
                        if (toneConfig.getSustainer().isEnabled()) {
                            softKneeLimiter.process(left, right);
                        }
                        if (toneConfig.getGate().isEnabled()) {
                            dynamicsCompressor.process(left, right);
                        }
                        // Without the compressor, the block is attenuated and passed through
                        // fallbackStage.
                        if (toneConfig.getCompressor().isEnabled()) {
                            dynamicsCompressor2.process(left, right);
                        } else {
                            Samples.scale(attenuation, left);
                            Samples.scale(attenuation, right);
                            fallbackStage.process(left, right);
                        }
                        if (toneConfig.getLimiter().isEnabled()) {
                            lookAheadLimiter.process(left, right, DbMath.dbToLinear(toneConfig.getLimiter().getGain()));
                        }
                        // The channels are interleaved again so the same write path serves both
                        // the bypass and the full chain.
                        pcm = Samples.interleave(left, right);
                    }
                    // The time stretch can make pcm shorter or longer than the grabbed frame,
                    // so the whole of pcm is written.
                    int[] outInts = new int[pcm.length];
                    // The cast to int clamps at the int limits, so a sample above 1.0 after
                    // processing is stored as Integer.MAX_VALUE and does not wrap.
                    for (int n = 0; n < pcm.length; n++) {
                        outInts[n] = (int) (pcm[n] * 2.1474836E9f);
                    }
                    // Four little-endian bytes per sample match the s32le input that convertToWav
                    // gives ffmpeg: 1024 samples become 4096 bytes.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(pcm.length * 4);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer.asIntBuffer().put(outInts);
                    byte[] bytes = byteBuffer.array();
                    try {
                        // A failed write drops that block and the loop continues.
                        fileOutputStream.write(bytes, 0, bytes.length);
                    } catch (IOException e) {
                    }
                }
            } catch (FFmpegFrameGrabber.Exception e) {
                break;
            }
        }
        try {
            // The grabber is closed whether the loop ended by end of stream, a bad buffer, a grab
            // error or cancellation.
            fFmpegFrameGrabber.close();
        } catch (FrameGrabber.Exception e) {
            e.printStackTrace();
        }
        // Only the /proc descriptor path sets openedFd; after an early return it is never set.
        if (openedFd != null) {
            try {
                openedFd.close();
            } catch (IOException e) {
            }
        }
        try {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (IOException e) {
        }
        // The dump is converted only when the run was not cancelled and the stream was created;
        // otherwise the temp file is deleted below.
        if (!this.cancelled && fileOutputStream != null) {
            convertToWav(file);
            return;
        }
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }
}
