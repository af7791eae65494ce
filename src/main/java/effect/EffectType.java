package effect;

/**
 * Which effect a change notice is about.
 */
public enum EffectType {
    compressor, crossfeed, delayReverb, diffsurround, dualStateVariable, exciter, firFilter, flanger,
    fullgain, graphicEq, haasSurround, highlow, limiter, overDrive, pan, percep, phaser, seEffect,
    stateVariable, stereoPanner, stereoReverb, stereoWidth, timescale, tube, tube6n16b
}
