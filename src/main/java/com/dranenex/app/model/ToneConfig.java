/*
 * Gathers one settings object per audio effect into a single root that is stored and read as a
 * whole. Every effect field is built eagerly in its initializer, so a fresh instance never returns
 * null from a getter. Getters hand out the live instance, so callers edit settings in place, while
 * setters swap in a whole new instance. A set of adapter methods at the end lets the older console
 * pages work on the parametric EQ, the bass-mid-treble bands and the graphic EQ by delegating to
 * those same objects, so both sets of pages see one shared state.
 */
package com.dranenex.app.model;

public class ToneConfig {

    /**
     * Unlike the effect objects shown here, whose own flags start false, the root switch starts
     * true.
     */
    private boolean enabled = true;
    /**
     * Each field's initializer runs at construction, in declaration order, alongside the later
     * field group, so every effect exists before any method can be called.
     */
    private ParametricEQ parametricEQ=new ParametricEQ();
    private GraphicEQ graphicEQ=new GraphicEQ();
    private BMT bmt=new BMT();
    private BT bt=new BT();
    private DiffSurround diffSurround=new DiffSurround();
    private StereoWidth stereoWidth=new StereoWidth();
    private DelayReverb delayReverb=new DelayReverb();
    private SimpleEffect simpleEffect=new SimpleEffect();
    private StereoReverb stereoReverb=new StereoReverb();
    private Pan pan=new Pan();
    private Compressor compressor=new Compressor();
    private Expander expander=new Expander();
    private TimeScale timeScale=new TimeScale();
    private HaasSurround haasSurround=new HaasSurround();
    private Preamp preamp=new Preamp();
    private Limiter limiter=new Limiter();
    private CrossFeed crossFeed=new CrossFeed();
    private FirFilter firFilter=new FirFilter();
    private Fatigue fatigue=new Fatigue();
    private AGC agc=new AGC();
    private DCFilter dcFilter=new DCFilter();
    private RocoSurround rocoSurround=new RocoSurround();
    private Sustainer sustainer=new Sustainer();
    private Gate gate=new Gate();
    private Hardware hardware=new Hardware();
    private Ambisonic ambisonic=new Ambisonic();
    private FourPole fourPole=new FourPole();
    private FourPoleVariation fourPoleVariation=new FourPoleVariation();
    private OverDriveV2 overDrive=new OverDriveV2();
    private Exciter exciter=new Exciter();
    /**
     * The older tone page's low percep setting.
     */
    private Percep percep=new Percep();

    /**
     * Each getter returns the stored object itself rather than a copy, so a change made through it
     * shows in every later read and in what is saved.
     */
    public AGC getAgc() {
        return agc;
    }

    public Ambisonic getAmbisonic() {
        return ambisonic;
    }

    public BMT getBmt() {
        return bmt;
    }

    public BT getBt() {
        return bt;
    }

    public Compressor getCompressor() {
        return compressor;
    }

    public CrossFeed getCrossFeed() {
        return crossFeed;
    }

    public DCFilter getDcFilter() {
        return dcFilter;
    }

    public DelayReverb getDelayReverb() {
        return delayReverb;
    }

    public DiffSurround getDiffSurround() {
        return diffSurround;
    }

    public Percep getPercep() {
        return percep;
    }

    public Exciter getExciter() {
        return exciter;
    }

    public Expander getExpander() {
        return expander;
    }

    public Fatigue getFatigue() {
        return fatigue;
    }

    public FirFilter getFirFilter() {
        return firFilter;
    }

    public FourPole getFourPole() {
        return fourPole;
    }

    public FourPoleVariation getFourPoleVariation() {
        return fourPoleVariation;
    }

    public Gate getGate() {
        return gate;
    }

    public GraphicEQ getGraphicEQ() {
        return graphicEQ;
    }

    public HaasSurround getHaasSurround() {
        return haasSurround;
    }

    public Hardware getHardware() {
        return hardware;
    }

    public Limiter getLimiter() {
        return limiter;
    }

    public OverDriveV2 getOverDrive() {
        return overDrive;
    }

    public Pan getPan() {
        return pan;
    }

    public ParametricEQ getParametricEQ() {
        return parametricEQ;
    }

    public Preamp getPreamp() {
        return preamp;
    }

    public RocoSurround getRocoSurround() {
        return rocoSurround;
    }

    public SimpleEffect getSimpleEffect() {
        return simpleEffect;
    }

    public StereoReverb getStereoReverb() {
        return stereoReverb;
    }

    public StereoWidth getStereoWidth() {
        return stereoWidth;
    }

    public Sustainer getSustainer() {
        return sustainer;
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each setter replaces the whole effect object with no null check; a null passed here is what
     * later getters return, and the adapter methods below would then fail when they dereference
     * it.
     */
    public void setAgc(AGC agc) {
        this.agc = agc;
    }

    public void setAmbisonic(Ambisonic ambisonic) {
        this.ambisonic = ambisonic;
    }

    public void setBmt(BMT bmt) {
        this.bmt = bmt;
    }

    public void setBt(BT bt) {
        this.bt = bt;
    }

    public void setCompressor(Compressor compressor) {
        this.compressor = compressor;
    }

    public void setCrossFeed(CrossFeed crossFeed) {
        this.crossFeed = crossFeed;
    }

    public void setDcFilter(DCFilter dcFilter) {
        this.dcFilter = dcFilter;
    }

    public void setDelayReverb(DelayReverb delayReverb) {
        this.delayReverb = delayReverb;
    }

    public void setDiffSurround(DiffSurround diffSurround) {
        this.diffSurround = diffSurround;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExciter(Exciter exciter) {
        this.exciter = exciter;
    }

    public void setExpander(Expander expander) {
        this.expander = expander;
    }

    public void setFatigue(Fatigue fatigue) {
        this.fatigue = fatigue;
    }

    public void setFirFilter(FirFilter firFilter) {
        this.firFilter = firFilter;
    }

    public void setFourPole(FourPole fourPole) {
        this.fourPole = fourPole;
    }

    public void setFourPoleVariation(FourPoleVariation fourPoleVariation) {
        this.fourPoleVariation = fourPoleVariation;
    }

    public void setGate(Gate gate) {
        this.gate = gate;
    }

    public void setGraphicEQ(GraphicEQ graphicEQ) {
        this.graphicEQ = graphicEQ;
    }

    public void setHaasSurround(HaasSurround haasSurround) {
        this.haasSurround = haasSurround;
    }

    public void setHardware(Hardware hardware) {
        this.hardware = hardware;
    }

    public void setLimiter(Limiter limiter) {
        this.limiter = limiter;
    }

    public void setOverDrive(OverDriveV2 overDrive) {
        this.overDrive = overDrive;
    }

    public void setPan(Pan pan) {
        this.pan = pan;
    }

    public void setParametricEQ(ParametricEQ parametricEQ) {
        this.parametricEQ = parametricEQ;
    }

    public void setPreamp(Preamp preamp) {
        this.preamp = preamp;
    }

    public void setRocoSurround(RocoSurround rocoSurround) {
        this.rocoSurround = rocoSurround;
    }

    public void setSimpleEffect(SimpleEffect simpleEffect) {
        this.simpleEffect = simpleEffect;
    }

    public void setStereoReverb(StereoReverb stereoReverb) {
        this.stereoReverb = stereoReverb;
    }

    public void setStereoWidth(StereoWidth stereoWidth) {
        this.stereoWidth = stereoWidth;
    }

    public void setSustainer(Sustainer sustainer) {
        this.sustainer = sustainer;
    }

    public void setTimeScale(TimeScale timeScale) {
        this.timeScale = timeScale;
    }

    /**
     * Settings of the older console's effects, kept with the others so they are saved alike.
     */
    private Tube tube = new Tube();
    /**
     * These fields sit after the methods but are still set up at construction, before the
     * constructor body, exactly like the fields at the top of the class.
     */
    private Tube6N16B tube6N16B = new Tube6N16B();
    private HighLow highLow = new HighLow();
    private Flanger flanger = new Flanger();
    private Phaser phaser = new Phaser();
    private StateVariable stateVariable = new StateVariable();
    private DualStateVariable dualStateVariable = new DualStateVariable();
    private Fullgain fullgain = new Fullgain();
    private StereoPanner stereoPanner = new StereoPanner();

    public Tube getTube() {
        return tube;
    }

    public Tube6N16B getTube6N16B() {
        return tube6N16B;
    }

    public HighLow getHighLow() {
        return highLow;
    }

    public Flanger getFlanger() {
        return flanger;
    }

    public Phaser getPhaser() {
        return phaser;
    }

    public StateVariable getStateVariable() {
        return stateVariable;
    }

    public DualStateVariable getDualStateVariable() {
        return dualStateVariable;
    }

    public Fullgain getFullgain() {
        return fullgain;
    }

    public StereoPanner getStereoPanner() {
        return stereoPanner;
    }

    /**
     * The older console's EQ, tone and graphic EQ pages read the same effects as the current
     * pages: the parametric EQ, the bass-mid-treble bands and the graphic EQ's band lists.
     */
    public java.util.List<Band> getEqFilters() {
        // Reads through the field at call time, so after setParametricEQ the older page sees the
        // new object's band list.
        return parametricEQ.getFilters();
    }

    /**
     * The older page's EQ switch is the parametric EQ's own flag, so toggling it on either page
     * changes both.
     */
    public boolean isEnabledEq() {
        return parametricEQ.isEnabled();
    }

    public void setEnabledEq(boolean enabled) {
        parametricEQ.setEnabled(enabled);
    }

    /**
     * The older tone page's bands are the bass-mid-treble object's list, read live from the bmt
     * field.
     */
    public java.util.List<Band> getToneFilters() {
        return bmt.getFilters();
    }

    /**
     * Reads and writes go straight to the bmt flag, so this switch and the bmt object's flag are
     * one value.
     */
    public boolean isEnabledTone() {
        return bmt.isEnabled();
    }

    public void setEnabledTone(boolean enabled) {
        bmt.setEnabled(enabled);
    }

    /**
     * Each of these three asks the graphic EQ for the list of one fixed mode, regardless of which
     * mode is currently selected, so all three lists stay reachable at once.
     */
    public java.util.List<Band> getGeq10BandsA() {
        return graphicEQ.getFilters(GraphicEQ.GeqMode.band10A);
    }

    public java.util.List<Band> getGeq10BandsB() {
        return graphicEQ.getFilters(GraphicEQ.GeqMode.band10B);
    }

    public java.util.List<Band> getGeq31Bands() {
        return graphicEQ.getFilters(GraphicEQ.GeqMode.band31A);
    }

    /**
     * 0, 1 and 2 stand for the 10-band A, 10-band B and 31-band modes.
     */
    public int getGraphicEqType() {
        // Returns the enum ordinal, so the number follows the declaration order of
        // GraphicEQ.GeqMode; reordering its constants would change what stored numbers mean.
        return graphicEQ.getGeqMode().ordinal();
    }

    public void setGraphicEqType(int type) {
        // Indexes GeqMode.values() with the number, so it is the inverse of getGraphicEqType:
        // getGraphicEqType returning 2 and then setGraphicEqType(2) restores the same mode. A
        // negative number, or one at or above the count of constants, throws
        // ArrayIndexOutOfBoundsException and leaves the mode unchanged.
        graphicEQ.setGeqMode(GraphicEQ.GeqMode.values()[type]);
    }

    /**
     * The graphic EQ switch is its own flag, so both sets of pages share it.
     */
    public boolean isEnabledGraphicEq() {
        return graphicEQ.isEnabled();
    }

    public void setEnabledGraphicEq(boolean enabled) {
        graphicEQ.setEnabled(enabled);
    }
}
