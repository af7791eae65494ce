/*
 * Builds and runs a stereo effects chain for interleaved float audio, with one shared instance
 * created lazily from a JSON tone configuration stored in shared preferences. The constructor
 * builds the fixed stages and then calls applyConfig, which copies every setting from the
 * ToneConfig into the stages and replaces the stages that hold per-session state. process splits
 * each block into left and right arrays and runs them through each stage the config enables, in a
 * fixed order, before interleaving them again. The config object is shared state: process reads
 * its flags on every block, so changes take effect on the next block, but stage parameters change
 * only when applyConfig runs again.
 */
package app.audio.dsp;

import app.media.view.EqController;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.CrossFeed;
import com.dranenex.app.model.DiffSurround;
import com.dranenex.app.model.RocoSurround;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.sec.AESUtil;
import com.xuexiang.xpage.utils.GsonUtils;

import app.listener.PlaybackTimerTask;
import audio.spatial.SpatialProcessor;
import exciter.Exciter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one instance of every stage plus the ToneConfig that drives them; the non-final stages are
 * rebuilt by each applyConfig call, while the final ones are created once and only reconfigured.
 */
public final class AudioEffectProcessor {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built processor.
     */
    public static volatile AudioEffectProcessor instance;
    /**
     * Recreated from the config's AGC settings in applyConfig and run on every enabled block
     * before any other stage.
     */
    public EqController              agc;
    /**
     * Pending delayed task from restartTimer; null when no task has been scheduled or after it was
     * cancelled.
     */
    public Timer                     resetTimer;
    public EqController              parametricEq;
    public GraphicEqProcessor        graphicEq;
    public EqController              bassMidTreble;
    public LookAheadLimiter          limiter;
    public DynamicsCompressor2       compressor;
    public SoftKneeLimiter           sustainer;
    public AutoGainStage             expander;
    public DynamicsCompressor        gate;
    /**
     * Fixed attenuation of -6 dB, converted once by DbMath; it is applied in the bypass path and,
     * when the compressor is off, before the output stage.
     */
    public final float               headroomGain;
    public final SimpleEffects       simpleEffect;
    public final RingBuffer          diffSurround;
    public final FourPoleFilter    fourPole;
    public final EqController        fourPoleVariation;
    public final StereoBalancer      stereoWidth;
    public final EchoEffect          delayReverb;
    public final Freeverb            stereoReverb;
    public final HaasSurroundController haasSurround;
    public final StereoFilter        rocoSurround;
    public final Crossfeed           crossFeed;
    public final EqController        hifiLeft;
    public final EqController        hifiRight;
    public final EqController        firFilterLeft;
    public final EqController        firFilterRight;
    public final StereoBalancer      pan;
    public final PitchShifter        timeScale;
    public final CrossoverFilter     dcFilter;
    public final BiquadFilter        bassFilter;
    public final BiquadFilter        trebleFilter;
    public final BiquadFilter        highPass;
    public final BiquadFilter        lowPass;
    public final SpatialProcessor    ambisonic;
    public final Exciter             exciter;
    public final EqController        overDrive;
    public final OutputStage         outputStage;
    /**
     * Read on every process call for the enable flags, so it must not be null once the constructor
     * has run.
     */
    public ToneConfig                config;

    /**
     * Creates the fixed stages first and assigns config last, because applyConfig reads both the
     * config and these final fields.
     */
    public AudioEffectProcessor(ToneConfig toneConfig) {
        this.headroomGain = DbMath.dbToLinear(-6.0F);
        this.simpleEffect = new SimpleEffects();
        this.diffSurround = new RingBuffer();
        this.fourPole = new FourPoleFilter();
        this.fourPoleVariation = new EqController(15);
        this.stereoWidth = new StereoBalancer(1);
        this.delayReverb = new EchoEffect();
        this.stereoReverb = new Freeverb();
        this.haasSurround = new HaasSurroundController();
        this.rocoSurround = new StereoFilter();
        this.crossFeed = new Crossfeed();
        this.hifiLeft = new EqController(16);
        this.hifiRight = new EqController(16);
        this.firFilterLeft = new EqController(16);
        this.firFilterRight = new EqController(16);
        this.pan = new StereoBalancer(0);
        this.timeScale = new PitchShifter();
        this.dcFilter = new CrossoverFilter();
        // The BiquadFilter constructor takes frequency, sample rate, Q, gain and a type code. This
        // fixed 90 Hz band is the one later added back by the bass control.
        this.bassFilter = new BiquadFilter(90.0F, 44100.0F, 0.8F, 0.0F, 0);
        // Fixed 10 kHz band whose filtered copy is later added back by the treble control.
        this.trebleFilter = new BiquadFilter(10000.0F, 44100.0F, 0.6F, 0.0F, 1);
        new BiquadFilter(7500.0F, 44100.0F, 4.3F, 0.0F, 4);
        // Always-on 20 Hz stage run near the end of the chain; its type code 1 matches the code
        // applyConfig passes for the high-cut side of the roco filters.
        this.highPass = new BiquadFilter(20.0F, 44100.0F, 0.707F, 0.0F, 1);
        this.lowPass = new BiquadFilter(20000.0F, 44100.0F, 0.707F, 0.0F, 0);
        this.ambisonic = new SpatialProcessor();
        this.exciter = new Exciter();
        this.overDrive = new EqController(13);
        this.outputStage = new OutputStage();
        this.config = toneConfig;
        // Must come after config is assigned, because applyConfig dereferences this.config
        // straight away.
        applyConfig();
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls cheap, and the
     * second check inside the lock stops two threads that both saw null from building two
     * processors.
     */
    public static AudioEffectProcessor getInstance() {
        if (instance == null) {
            synchronized(AudioEffectProcessor.class) {
                if (instance == null) {
                    // The saved config is a JSON string under "toneConfigKey"; an empty default is
                    // used when nothing has been saved yet.
                    String str = SPStaticUtils.getString("toneConfigKey", "");
                    ToneConfig param = (ToneConfig) GsonUtils.fromJson(str, ToneConfig.class);
                    // Falls back to a default ToneConfig when the stored string is empty or
                    // parsing gives null, so the constructor never receives a null config.
                    if (StringUtils.isEmpty(str) || param == null) {
                        param = new ToneConfig();
                    }
                    instance = new AudioEffectProcessor(param);
                }
            }
        }

        return instance;
    }

    /**
     * Pushes every setting from config into the stages. Call it again after changing config fields
     * that are not plain enable flags. The EQs, limiter, AGC and dynamics stages are replaced with
     * new objects, which drops their running state. The reverbs, filters and surround stages are
     * reconfigured in place.
     */
    public final void applyConfig() {
        this.parametricEq = new EqController(this.config.getParametricEQ());
        this.graphicEq = new GraphicEqProcessor(this.config.getGraphicEQ());
        this.bassMidTreble = new EqController(this.config.getBmt());
        this.limiter = new LookAheadLimiter();
        // Forces the limiter flag on in the config itself, so unless something clears it later,
        // process always runs the limiter as its last step.
        this.config.getLimiter().setEnabled(true);
        this.config.getLimiter().setGain(this.config.getLimiter().getGain());
        this.agc = new EqController(this.config.getAgc());
        this.compressor = new DynamicsCompressor2();
        // Parameters are passed by index as ints, so fractional threshold, ratio and timing values
        // are truncated; for example, a ratio of 4.7 reaches the compressor as 4. Booleans are
        // sent as 1 or 0.
        this.compressor.setParameter(0, (int)this.config.getCompressor().getThreshold());
        this.compressor.setParameter(1, (int)this.config.getCompressor().getRatio());
        this.compressor.setParameter(2, (int)this.config.getCompressor().getOutput());
        this.compressor.setParameter(3, (int)this.config.getCompressor().getAttack());
        this.compressor.setParameter(4, (int)this.config.getCompressor().getRelease());
        this.compressor.setParameter(5, this.config.getCompressor().isAutoOutput() ? 1 : 0);
        this.compressor.setParameter(6, (int)this.config.getCompressor().getKnee());
        this.compressor.setParameter(7, this.config.getCompressor().isStereo() ? 1 : 0);
        this.compressor.setParameter(8, this.config.getCompressor().isPeak() ? 1 : 0);
        this.sustainer = new SoftKneeLimiter();
        // This stage takes the value first and the index second, the reverse of the argument order
        // used by the compressor, expander and gate.
        this.sustainer.setParameter(this.config.getSustainer().getLevel(), 0);
        this.sustainer.setParameter(this.config.getSustainer().getSustain(), 1);
        this.expander = new AutoGainStage();
        this.expander.setParameter(0, (int)this.config.getExpander().getThreshold());
        this.expander.setParameter(1, (int)this.config.getExpander().getRange());
        this.expander.setParameter(2, (int)this.config.getExpander().getAttack());
        this.expander.setParameter(3, (int)this.config.getExpander().getRelease());
        this.expander.setParameter(4, (int)this.config.getExpander().getHiCut());
        this.expander.setParameter(5, (int)this.config.getExpander().getLoCut());
        this.expander.setParameter(6, (int)this.config.getExpander().getLevel());
        this.gate = new DynamicsCompressor();
        this.gate.setParameter(0, (int)this.config.getGate().getThreshold());
        this.gate.setParameter(1, (int)this.config.getGate().getRange());
        this.gate.setParameter(2, (int)this.config.getGate().getAttack());
        this.gate.setParameter(3, (int)this.config.getGate().getRelease());
        this.gate.setParameter(4, (int)this.config.getGate().getHiCut());
        this.gate.setParameter(5, (int)this.config.getGate().getLoCut());
        this.gate.setParameter(6, (int)this.config.getGate().getHold());
        // Several of these toggles are plain field writes, while the treble brightness and
        // ethereal settings go through setters.
        this.simpleEffect.bassSupperFilter.enabled = this.config.getSimpleEffect().isBassSupper();
        this.simpleEffect.bassBoost = this.config.getSimpleEffect().isBassBoost();
        this.simpleEffect.bassThicknessFilter.enabled = this.config.getSimpleEffect().isBassThickness();
        this.simpleEffect.bassStrengthnessFilter.enabled = this.config.getSimpleEffect().isBassStrengthness();
        this.simpleEffect.voiceThicknessFilter.enabled = this.config.getSimpleEffect().isVoiceThickness();
        this.simpleEffect.voiceSharpFilter.enabled = this.config.getSimpleEffect().isVoiceSharp();
        this.simpleEffect.trebleDetailFilter.enabled = this.config.getSimpleEffect().isTrebleDetail();
        this.simpleEffect.setTrebleBrightness(this.config.getSimpleEffect().isTrebleBrightness());
        this.simpleEffect.setBassEthereal(this.config.getSimpleEffect().isBassEthereal());
        this.simpleEffect.setTrebleEthereal(this.config.getSimpleEffect().isTrebleEthereal());
        this.delayReverb.enabled = true;
        // The echo is sized for a fixed 44100 Hz rate. The buffer holds 1.2 seconds plus one
        // sample: (int)(1.2F * 44100) + 1 = 52920 + 1 = 52921 floats.
        this.delayReverb.sampleRate = 44100;
        float sampleRate = 44100;
        this.delayReverb.buffer = new float[(int) (1.2F * sampleRate) + 1];

        for(int s = 0; s < this.delayReverb.buffer.length; ++s) {
            this.delayReverb.buffer[s] = 0.0F;
        }

        // The delay is first set from the echo's own delaySeconds field and then overwritten by
        // the configured delay a few lines below.
        this.delayReverb.setDelayMs(this.delayReverb.delaySeconds);
        this.delayReverb.setFeedback(this.config.getDelayReverb().getFeedback());
        this.delayReverb.setMix(this.config.getDelayReverb().getMix());
        this.delayReverb.setDelayMs(this.config.getDelayReverb().getDelay());
        // initialize is called before any setter, so the damping, levels, room size and width set
        // next are applied on top of its starting state.
        this.stereoReverb.initialize();
        this.stereoReverb.setDampScale(this.config.getStereoReverb().getDamp());
        this.stereoReverb.setDry(this.config.getStereoReverb().getDry());
        this.stereoReverb.setWet(this.config.getStereoReverb().getWet());
        this.stereoReverb.setRoomSize(this.config.getStereoReverb().getRoomSize());
        this.stereoReverb.setWidth(this.config.getStereoReverb().getWidth());
        this.stereoWidth.balance = this.config.getStereoWidth().getWidth();
        // The delay line is configured with the configured delay, then marked with 44100 available
        // samples.
        this.diffSurround.configure(this.config.getDiffSurround().getDelay());
        this.diffSurround.available = 44100;
        this.timeScale.setTempo(this.config.getTimeScale().getTempo());
        this.timeScale.setPitchSemitones(this.config.getTimeScale().getPitch());
        this.pan.balance = this.config.getPan().getValue();
        int haasDelay = this.config.getHaasSurround().getDelay();
        // The Haas delay never goes below 5
        int delay = haasDelay >= 5 ? haasDelay : 5;
        this.haasSurround.delayLine.configure(delay);
        this.haasSurround.delayLine.available = 44100;
        this.haasSurround.setBalance(this.config.getHaasSurround().getBalance());
        this.haasSurround.mix = this.config.getHaasSurround().getMix();
        // Load and decrypt the bundled hifi effect data
        InputStream inputStream = null;

        try {
            // Reads the bundled hifi effect asset through the application's AssetManager. If the
            // open fails, inputStream stays null and an empty array is used in its place.
            inputStream = MyApp.instance.getAssets().open("sample/hifi4.3.3.30.effect");
        } catch (IOException ignored) {
        }

        byte[] encodedEffect = inputStream == null ? new byte[0] : SongUtil.loadPcmToByte(inputStream);

        byte[] effect = new byte[0];
        try {
            // Any decoding failure leaves effect empty. In that case the check below skips
            // loading, and the hifi impulse responses keep whatever they held before.
            effect = AESUtil.decodeHifi(encodedEffect, "PLACEHOLDER_KEY_");
        } catch (Exception ignored) {
        }

        if (effect.length != 0) {
            // The decoded bytes are treated as interleaved 16-bit PCM. They are split into left
            // and right channels, and each channel is turned into the kernel that the matching
            // hifi convolver uses.
            float[] effectSamples = Samples.fromPcm16(effect);
            float[] effectLeft = Samples.left(effectSamples);
            float[] effectRight = Samples.right(effectSamples);
            float[] hifiLeftData = Samples.kernel(effectLeft);
            float[] hifiRightData = Samples.kernel(effectRight);
            this.hifiLeft.setImpulseResponse(hifiLeftData);
            this.hifiRight.setImpulseResponse(hifiRightData);
        }

        // The FIR kernels come straight from the config arrays and are reloaded on every
        // applyConfig call, even when the FIR stage is disabled.
        float[] firLeft = this.config.getFirFilter().getLeft();
        this.firFilterLeft.setImpulseResponse(firLeft);
        float[] firRight = this.config.getFirFilter().getRight();
        this.firFilterRight.setImpulseResponse(firRight);
        float alpha = this.config.getDcFilter().getAlpha();
        this.dcFilter.setSmoothing(alpha);
        RocoSurround rocoConfig = this.config.getRocoSurround();
        float leftHiCut = rocoConfig.getLeftHiCut();
        float leftLoCut = rocoConfig.getLeftLoCut();
        // Each roco channel gets a band-limiting pair. The left pair uses the left hi and lo cuts
        // and the right pair uses the right ones, all at Q 0.707 and 44100 Hz. Type 0 is the
        // low-cut side and 1 is the high-cut side, the same codes used for lowPass and highPass in
        // the constructor.
        this.rocoSurround.lowPass150.configure(leftHiCut, sampleRate, 0.707F, 0.0F, 0);
        this.rocoSurround.highPass20.configure(leftLoCut, sampleRate, 0.707F, 0.0F, 1);
        float rightHiCut = rocoConfig.getRightHiCut();
        float rightLoCut = rocoConfig.getRightLoCut();
        this.rocoSurround.lowPass650.configure(rightHiCut, sampleRate, 0.707F, 0.0F, 0);
        this.rocoSurround.highPass150.configure(rightLoCut, sampleRate, 0.707F, 0.0F, 1);
        this.rocoSurround.leftAlpha = rocoConfig.getLeftAlpha();
        this.rocoSurround.rightAlpha = rocoConfig.getRightAlpha();
        this.fourPole.cutoff = this.config.getFourPole().getCutoff();
        this.fourPole.resonance = this.config.getFourPole().getResonance();
        // The same cutoff, resonance and detune values go to both the primary and tertiary stages.
        // The casts depend on an EqController built with 15 holding ShaperFilter objects in those
        // slots; any other class there would throw ClassCastException.
        float variationCutoff = this.config.getFourPoleVariation().getCutoff();
        ((ShaperFilter) this.fourPoleVariation.primary).setPhaseTarget(variationCutoff);
        ((ShaperFilter) this.fourPoleVariation.tertiary).setPhaseTarget(variationCutoff);
        float variationResonance = this.config.getFourPoleVariation().getResonance();
        ((ShaperFilter) this.fourPoleVariation.primary).setResonance(variationResonance);
        ((ShaperFilter) this.fourPoleVariation.tertiary).setResonance(variationResonance);
        float detune = this.config.getFourPoleVariation().getDetune();
        ((ShaperFilter) this.fourPoleVariation.primary).setDamping(detune);
        ((ShaperFilter) this.fourPoleVariation.tertiary).setDamping(detune);
        // The crossfeed has three preset band groups, each configured from its own set of config
        // values. process later picks one group by the config's crossfeed type.
        float natureHsFreq = this.config.getCrossFeed().getNatureHsFreq();
        float natureHsGain = this.config.getCrossFeed().getNatureHsGain();
        float natureHsPreGain = this.config.getCrossFeed().getNatureHsPreGain();
        float natureLpPreGain = this.config.getCrossFeed().getNatureLpPreGain();
        this.crossFeed.setHighBands(natureHsFreq, natureHsGain, natureHsPreGain, natureLpPreGain);
        this.crossFeed.setLowBands(this.config.getCrossFeed().getMpmFilterSideGain(), this.config.getCrossFeed().getMpmFilterPkGain());
        this.crossFeed.setMidBands(this.config.getCrossFeed().getPcmHsGain(), this.config.getCrossFeed().getPcmLpPreGain());
        // Copies each direction flag and each per-direction delay flag one by one from the
        // ambisonic config into the spatial processor.
        this.ambisonic.directMode = this.config.getAmbisonic().isEnabledAuto();
        this.ambisonic.headTracking = this.config.getAmbisonic().isEnabledSensor();
        this.ambisonic.bassEnabled = this.config.getAmbisonic().isEnabledLowpass();
        this.ambisonic.crossfeedEnabled = this.config.getAmbisonic().isEnabledBinaural();
        this.ambisonic.frontEnabled = this.config.getAmbisonic().isEnabledCenter();
        this.ambisonic.rearEnabled = this.config.getAmbisonic().isEnabledBack();
        this.ambisonic.upEnabled = this.config.getAmbisonic().isEnabledUp();
        this.ambisonic.downEnabled = this.config.getAmbisonic().isEnabledDown();
        this.ambisonic.leftEnabled = this.config.getAmbisonic().isEnabledLeft();
        this.ambisonic.rightEnabled = this.config.getAmbisonic().isEnabledRight();
        this.ambisonic.upLeftEnabled = this.config.getAmbisonic().isEnabledLeftUp();
        this.ambisonic.downLeftEnabled = this.config.getAmbisonic().isEnabledLeftDown();
        this.ambisonic.upRightEnabled = this.config.getAmbisonic().isEnabledRightUp();
        this.ambisonic.downRightEnabled = this.config.getAmbisonic().isEnabledRightDown();
        this.ambisonic.upBackLeftEnabled = this.config.getAmbisonic().isEnabledLeftBackUp();
        this.ambisonic.downBackLeftEnabled = this.config.getAmbisonic().isEnabledLeftBackDown();
        this.ambisonic.upBackRightEnabled = this.config.getAmbisonic().isEnabledRightBackUp();
        this.ambisonic.downBackRightEnabled = this.config.getAmbisonic().isEnabledRightBackDown();
        this.ambisonic.frontDelayEnabled = this.config.getAmbisonic().isEnabledCenterSurround();
        this.ambisonic.rearDelayEnabled = this.config.getAmbisonic().isEnabledBackSurround();
        this.ambisonic.upDelayEnabled = this.config.getAmbisonic().isEnabledUpSurround();
        this.ambisonic.downDelayEnabled = this.config.getAmbisonic().isEnabledDownSurround();
        this.ambisonic.leftDelayEnabled = this.config.getAmbisonic().isEnabledLeftSurround();
        this.ambisonic.rightDelayEnabled = this.config.getAmbisonic().isEnabledRightSurround();
        this.ambisonic.upLeftDelayEnabled = this.config.getAmbisonic().isEnabledLeftUpSurround();
        this.ambisonic.downLeftDelayEnabled = this.config.getAmbisonic().isEnabledLeftDownSurround();
        this.ambisonic.upRightDelayEnabled = this.config.getAmbisonic().isEnabledRightUpSurround();
        this.ambisonic.downRightDelayEnabled = this.config.getAmbisonic().isEnabledRightDownSurround();
        this.ambisonic.upBackLeftDelayEnabled = this.config.getAmbisonic().isEnabledLeftBackUpSurround();
        this.ambisonic.downBackLeftDelayEnabled = this.config.getAmbisonic().isEnabledLeftBackDownSurround();
        this.ambisonic.upBackRightDelayEnabled = this.config.getAmbisonic().isEnabledRightBackUpSurround();
        this.ambisonic.downBackRightDelayEnabled = this.config.getAmbisonic().isEnabledRightBackDownSurround();
        this.ambisonic.dryGain = this.config.getAmbisonic().getDry();
        this.ambisonic.wetGain = this.config.getAmbisonic().getWet();
        this.ambisonic.dryLevel = this.config.getAmbisonic().getReverbDry();
        this.ambisonic.wetLevel = this.config.getAmbisonic().getReverbWet();
        // initBands receives the configured delay after the gains and flags above have been set.
        this.ambisonic.initBands(this.config.getAmbisonic().getDelay());
        this.ambisonic.masterGain = this.config.getAmbisonic().getGain();
        // Both the primary and tertiary slots of the overdrive controller get the same drive. This
        // relies on an EqController built with 13 holding SmoothedParam objects there.
        float drive = this.config.getOverDrive().getDrive();
        ((SmoothedParam) this.overDrive.primary).setAmount(drive);
        ((SmoothedParam) this.overDrive.tertiary).setAmount(drive);
        float volume = this.config.getExciter().getVolume();
        // The configured volume is doubled before use; for example, a volume of 0.5 gives an
        // exciter output gain of 1.0.
        this.exciter.output.gain = volume * 2.0F;
        // Filter frequencies are truncated to int, so 3500.9 becomes 3500.
        this.exciter.setLowPass((int)this.config.getExciter().getLpf());
        this.exciter.setHighPass((int)this.config.getExciter().getHpf());
        // Hardware gain reaches the player only while the main activity holds a service reference;
        // otherwise this setting is skipped until the next applyConfig call.
        if (MainActivity.service != null) {
            MediaPlaybackService.player.setGain(this.config.getHardware().getGain());
        }

    }

    /**
     * Takes one interleaved stereo block and returns a newly interleaved block. Each stage works
     * in place on left1 and right1, so the order of the steps below is the order in which effects
     * are heard. The time-scale stage runs first because it may return a block of a different
     * length from the input.
     */
    public final float[] process(float[] samples) {
        // With the master switch off, the only processing is the -6 dB headroom scaling. This
        // keeps the bypass level matched to the compressor-off path further down, which applies
        // the same scaling.
        if (!this.config.isEnabled()) {
            float[] left = Samples.left(samples);
            float[] right = Samples.right(samples);
            Samples.scale(this.headroomGain, left);
            Samples.scale(this.headroomGain, right);
            return Samples.interleave(left, right);
        }

        float[] input;
        // The pitch/tempo stage sees the raw interleaved block. Its output replaces the input, and
        // every later stage works on the length it returns.
        if (this.config.getTimeScale().isEnabled()) {
            input = this.timeScale.process(samples);
        } else {
            input = samples;
        }

        float[] left1 = Samples.left(input);
        float[] right1 = Samples.right(input);

        // AGC runs on every enabled block, with no flag check.
        this.agc.process(left1, right1);
        // Hifi convolution needs both the simple-effects switch and its own hifi switch. If the
        // left convolution succeeds and the right one throws, only the left channel is changed for
        // that block.
        if (this.config.getSimpleEffect().isEnabled() && this.config.getSimpleEffect().isHifiEnabled()) {
            try {
                this.hifiLeft.convolve(left1);
                this.hifiRight.convolve(right1);
            } catch (Exception ignored) {
            }
        }

        if (this.config.getSimpleEffect().isEnabled()) {
            this.simpleEffect.process(left1, right1);
        }

        if (this.config.getFourPole().isEnabled()) {
            this.fourPole.process(left1, right1);
        }

        if (this.config.getFourPoleVariation().isEnabled()) {
            this.fourPoleVariation.process(left1, right1);
        }

        // The parametric EQ, graphic EQ and bass-mid-treble stages run on every block, with no
        // flag checks here.
        this.parametricEq.process(left1, right1);
        this.graphicEq.process(left1, right1);
        this.bassMidTreble.process(left1, right1);
        if (this.config.getExciter().isEnabled()) {
            this.exciter.process(left1, right1);
        }

        if (this.config.getOverDrive().isEnabled()) {
            this.overDrive.process(left1, right1);
        }

        // Bass and treble are parallel boosts. Each band is filtered from a copy of the current
        // signal and added onto the unfiltered signal, scaled by its dB gain. This means the dry
        // signal always passes through, and the bands are stacked on top of it. The copies and
        // filters run even when the switch is off, so the filter state keeps updating.
        boolean btEnabled = this.config.getBt().isEnabled();
        float[] bassLeft = Arrays.copyOf(left1, left1.length);
        float[] bassRight = Arrays.copyOf(right1, right1.length);
        this.bassFilter.processBlock(bassLeft, bassRight);
        float bassGain = DbMath.dbToLinear(this.config.getBt().getBassGain());
        float[] trebleLeft = Arrays.copyOf(left1, left1.length);
        float[] trebleRight = Arrays.copyOf(right1, right1.length);
        this.trebleFilter.processBlock(trebleLeft, trebleRight);
        float trebleGain = DbMath.dbToLinear(this.config.getBt().getTrebleGain());

        for(int i = 0; i < left1.length; ++i) {
            if (btEnabled) {
                left1[i] += bassLeft[i] * bassGain;
                right1[i] += bassRight[i] * bassGain;
                left1[i] += trebleLeft[i] * trebleGain;
                right1[i] += trebleRight[i] * trebleGain;
            }
        }

        if (this.config.getHaasSurround().isEnabled()) {
            this.haasSurround.process(left1, right1);
        }

        if (this.config.getStereoReverb().isEnabled()) {
            // The reverb writes into a separate output array, which then replaces the signal
            // completely. The dry part therefore comes only from the reverb's own dry setting, set
            // in applyConfig.
            float[][] reverbInput = {left1, right1};
            float[][] reverbOutput = new float[2][left1.length];
            this.stereoReverb.processBlock(left1.length, reverbOutput, reverbInput);
            float dry = this.config.getStereoReverb().getDry();
            float total = this.config.getStereoReverb().getWet() + dry;
            double level = total;
            // Compensate loudness according to the combined dry and wet level
            float reverbGain;
            // Gain is chosen from dry + wet so that louder mixes are scaled down. Example: dry 0.3
            // with wet 0.2 gives 0.5, so the gain is 1.1. Dry 1.0 with wet 0.5 gives 1.5, so the
            // gain is 0.6. The final else branch applies only when none of the ranges above match.
            if (level < 0.2) {
                reverbGain = 1.2F;
            } else if ((level >= 0.2 && level < 0.4) || (level >= 0.4 && level < 0.6)) {
                reverbGain = 1.1F;
            } else if (level >= 0.6 && level < 0.8) {
                reverbGain = 1.0F;
            } else if (level >= 0.8 && total < 1.0F) {
                reverbGain = 0.95F;
            } else if (level >= 1.0 && level < 1.2) {
                reverbGain = 0.85F;
            } else if (level >= 1.2 && level < 1.4) {
                reverbGain = 0.7F;
            } else if (level >= 1.4 && level < 1.6) {
                reverbGain = 0.6F;
            } else if (level >= 1.6 && level < 1.8) {
                reverbGain = 0.5F;
            } else if (level >= 1.8) {
                reverbGain = 0.4F;
            } else {
                reverbGain = 0.8F;
            }

            for(int i = 0; i < left1.length; ++i) {
                left1[i] = reverbOutput[0][i];
                right1[i] = reverbOutput[1][i];
                left1[i] *= reverbGain;
                right1[i] *= reverbGain;
            }
        }

        if (this.config.getDelayReverb().isEnabled()) {
            // One echo instance is fed left and right samples in turn, so both channels pass
            // through the same delay line, alternating sample by sample.
            EchoEffect echo = this.delayReverb;

            for(int i = 0; i < left1.length; ++i) {
                left1[i] = echo.process(left1[i]);
                right1[i] = echo.process(right1[i]);
            }
        }

        if (this.config.getStereoWidth().isEnabled()) {
            this.stereoWidth.process(left1, right1);
        }

        CrossFeed crossFeedConfig;
        if ((crossFeedConfig = this.config.getCrossFeed()).isEnabled()) {
            // Types 1, 2 and 3 select the high, low and mid band presets. Type 0 and any other
            // value fall back to the simple feedback mix; for example, type 5 uses mixFeedback
            // with the configured mix.
            if (crossFeedConfig.getType() != 0) {
                if (crossFeedConfig.getType() == 1) {
                    this.crossFeed.processHighBands(left1, right1);
                } else if (crossFeedConfig.getType() == 2) {
                    this.crossFeed.processLowBands(left1, right1);
                } else if (crossFeedConfig.getType() == 3) {
                    this.crossFeed.processMidBands(left1, right1);
                } else {
                    float mix = this.config.getCrossFeed().getMix();
                    Crossfeed.mixFeedback(left1, right1, mix);
                }
            } else {
                float mix = this.config.getCrossFeed().getMix();
                Crossfeed.mixFeedback(left1, right1, mix);
            }
        }

        if (this.config.getPan().isEnabled()) {
            this.pan.process(left1, right1);
        }

        if (this.config.getDiffSurround().isEnabled()) {
            DiffSurround diffSettings = this.config.getDiffSurround();
            // Both channels are folded to mono. The delay line output goes to one side and the
            // direct mono signal, scaled by 0.8, goes to the other. When direction is false the
            // delayed signal goes right; when it is true, it goes left.
            float[] mono = Samples.mono(Samples.interleave(left1, right1));

            if (!diffSettings.isDirection()) {
                for(int i = 0; i < mono.length; ++i) {
                    right1[i] = this.diffSurround.InitBuffer(mono[i]);
                    left1[i] = mono[i] * 0.8F;
                }
            } else {
                for(int i = 0; i < mono.length; ++i) {
                    left1[i] = this.diffSurround.InitBuffer(mono[i]);
                    right1[i] = mono[i] * 0.8F;
                }
            }
        }

        if (this.config.getRocoSurround().isEnabled()) {
            this.rocoSurround.process(left1, right1);
        }

        if (this.config.getFatigue().isEnabled()) {
            // The fatigue filter uses static stages shared by all callers. The secondary stage
            // runs before the primary one.
            FatigueFilter.secondary.processBlock(left1, right1);
            FatigueFilter.primary.processBlock(left1, right1);
        }

        if (this.config.getDcFilter().isEnabled()) {
            // With onlyBass set, the filter's own process method is used. Otherwise the loop below
            // runs the first-order form y = x - prevIn + smoothing * prevOut directly on the
            // filter's fields, so its state carries over from one block to the next. Example with
            // smoothing 0.99 and zero state: a constant input of 1.0 gives 1.0, then 0.99, then
            // about 0.98, decaying toward 0.
            if (this.config.getDcFilter().isOnlyBass()) {
                this.dcFilter.process(left1, right1);
            } else {
                CrossoverFilter filter = this.dcFilter;

                for(int i = 0; i < left1.length; ++i) {
                    float outLeft = left1[i] - filter.prevInLeft + filter.prevOutLeft * filter.smoothing;
                    filter.prevInLeft = left1[i];
                    filter.prevOutLeft = outLeft;
                    left1[i] = outLeft;
                    float outRight = right1[i] - filter.prevInRight + filter.prevOutRight * filter.smoothing;
                    filter.prevInRight = right1[i];
                    filter.prevOutRight = outRight;
                    right1[i] = outRight;
                }
            }
        }

        // The FIR kernels were loaded in applyConfig. An exception on the right channel leaves the
        // left channel already filtered for that block.
        if (this.config.getFirFilter().isEnabled()) {
            try {
                this.firFilterLeft.convolve(left1);
                this.firFilterRight.convolve(right1);
            } catch (Exception ignored) {
            }
        }

        if (this.config.getAmbisonic().isEnabled()) {
            this.ambisonic.process(left1, right1);
        }

        // The fixed 20 Hz and 20 kHz filters always run, after all the optional effects and before
        // preamp and dynamics.
        this.highPass.processBlock(left1, right1);
        this.lowPass.processBlock(left1, right1);
        // Preamp gain is set in dB and converted to linear every block.
        if (this.config.getPreamp().isEnabled()) {
            float preampGain = DbMath.dbToLinear(this.config.getPreamp().getGain());
            Samples.scale(preampGain, left1);
            Samples.scale(preampGain, right1);
        }

        if (this.config.getExpander().isEnabled()) {
            this.expander.process(left1, right1);
        }

        if (this.config.getSustainer().isEnabled()) {
            this.sustainer.process(left1, right1);
        }

        if (this.config.getGate().isEnabled()) {
            this.gate.process(left1, right1);
        }

        // The headroom scaling and output stage run only when the compressor is off. With the
        // compressor on, its own output settings set the level instead.
        if (this.config.getCompressor().isEnabled()) {
            this.compressor.process(left1, right1);
        } else {
            Samples.scale(this.headroomGain, left1);
            Samples.scale(this.headroomGain, right1);
            this.outputStage.process(left1, right1);
        }

        if (this.config.getLimiter().isEnabled()) {
            // The limiter runs last, with its ceiling converted from the configured dB value on
            // each block.
            this.limiter.process(left1, right1, DbMath.dbToLinear(this.config.getLimiter().getGain()));
        }

        return Samples.interleave(left1, right1);
    }

    /**
     * Debounces resets. Each call cancels any pending timer and schedules a new PlaybackTimerTask
     * 300 ms later, so a burst of calls fires only once, after the last one.
     */
    public final void restartTimer() {
        if (this.resetTimer != null) {
            this.resetTimer.cancel();
            this.resetTimer.purge();
            this.resetTimer = null;
        }

        this.resetTimer = new Timer();
        // The task receives this processor and the code 4; it runs once, because the schedule has
        // no repeat period.
        TimerTask task = new PlaybackTimerTask(this, 4);
        this.resetTimer.schedule(task, 300L);
    }
}
