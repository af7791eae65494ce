package com.dranenex.app;

/**
 * Attribute-id arrays for obtainStyledAttributes, each paired with index constants. Each index
 * constant is the position of its attribute in the matching array, so entries and indices must
 * stay in the same order.
 */
public final class R$styleable {
    /**
     * Thirty-one entries, read through the ArcSeekBar_ indices 0 to 30. Inserting or removing an
     * entry shifts every later index.
     */
    public static final int[] ArcSeekBar = new int[]{2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671};
    public static final int ArcSeekBar_arcAllowableOffsets = 0;
    public static final int ArcSeekBar_arcBlockAngle = 1;
    public static final int ArcSeekBar_arcDuration = 2;
    public static final int ArcSeekBar_arcEnabledDrag = 3;
    public static final int ArcSeekBar_arcEnabledSingle = 4;
    public static final int ArcSeekBar_arcLabelPaddingBottom = 5;
    public static final int ArcSeekBar_arcLabelPaddingLeft = 6;
    public static final int ArcSeekBar_arcLabelPaddingRight = 7;
    public static final int ArcSeekBar_arcLabelPaddingTop = 8;
    public static final int ArcSeekBar_arcLabelText = 9;
    public static final int ArcSeekBar_arcLabelTextColor = 10;
    public static final int ArcSeekBar_arcLabelTextSize = 11;
    public static final int ArcSeekBar_arcMax = 12;
    public static final int ArcSeekBar_arcNormalColor = 13;
    public static final int ArcSeekBar_arcProgress = 14;
    public static final int ArcSeekBar_arcProgressColor = 15;
    public static final int ArcSeekBar_arcShowLabel = 16;
    public static final int ArcSeekBar_arcShowThumb = 17;
    public static final int ArcSeekBar_arcShowTick = 18;
    public static final int ArcSeekBar_arcStartAngle = 19;
    public static final int ArcSeekBar_arcStrokeCap = 20;
    public static final int ArcSeekBar_arcStrokeWidth = 21;
    public static final int ArcSeekBar_arcSweepAngle = 22;
    public static final int ArcSeekBar_arcThumbColor = 23;
    public static final int ArcSeekBar_arcThumbRadius = 24;
    public static final int ArcSeekBar_arcThumbRadiusEnlarges = 25;
    public static final int ArcSeekBar_arcThumbStrokeWidth = 26;
    public static final int ArcSeekBar_arcTickOffsetAngle = 27;
    public static final int ArcSeekBar_arcTickPadding = 28;
    public static final int ArcSeekBar_arcTickSplitAngle = 29;
    public static final int ArcSeekBar_arcTickStrokeWidth = 30;
    /**
     * Indices 0 to 5 into the six-entry BaseVisualizer array declared just below. The index
     * constants may appear before or after their array.
     */
    public static final int BaseVisualizer_avColor = 0;
    public static final int BaseVisualizer_avDensity = 1;
    public static final int BaseVisualizer_avGravity = 2;
    public static final int BaseVisualizer_avSpeed = 3;
    public static final int BaseVisualizer_avType = 4;
    public static final int BaseVisualizer_avWidth = 5;
    public static final int[] BaseVisualizer = new int[]{2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691};
    /**
     * Forty-two entries, matching the Knob_ indices 0 to 41. kMinAngle (28) comes after kMaxAngle
     * (27) because the indices follow the array order, not the pairing of the names.
     */
    public static final int[] Knob = new int[]{2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310};
    public static final int Knob_kAnimation = 0;
    public static final int Knob_kAnimationBounciness = 1;
    public static final int Knob_kAnimationSpeed = 2;
    public static final int Knob_kBalloonValuesAnimation = 3;
    public static final int Knob_kBalloonValuesArray = 4;
    public static final int Knob_kBalloonValuesRelativePosition = 5;
    public static final int Knob_kBalloonValuesSlightlyTransparent = 6;
    public static final int Knob_kBalloonValuesTextSize = 7;
    public static final int Knob_kBalloonValuesTimeToLive = 8;
    public static final int Knob_kBorderColor = 9;
    public static final int Knob_kBorderWidth = 10;
    public static final int Knob_kCircularIndicatorColor = 11;
    public static final int Knob_kCircularIndicatorRelativePosition = 12;
    public static final int Knob_kCircularIndicatorRelativeRadius = 13;
    public static final int Knob_kClickBehaviour = 14;
    public static final int Knob_kDefaultState = 15;
    public static final int Knob_kEnabled = 16;
    public static final int Knob_kFreeRotation = 17;
    public static final int Knob_kIndicatorColor = 18;
    public static final int Knob_kIndicatorRelativeLength = 19;
    public static final int Knob_kIndicatorWidth = 20;
    public static final int Knob_kKnobCenterColor = 21;
    public static final int Knob_kKnobCenterRelativeRadius = 22;
    public static final int Knob_kKnobColor = 23;
    public static final int Knob_kKnobDrawable = 24;
    public static final int Knob_kKnobDrawableRotates = 25;
    public static final int Knob_kKnobRelativeRadius = 26;
    public static final int Knob_kMaxAngle = 27;
    public static final int Knob_kMinAngle = 28;
    public static final int Knob_kNumberOfStates = 29;
    public static final int Knob_kSelectedStateMarkerColor = 30;
    public static final int Knob_kSelectedStateMarkerContinuous = 31;
    public static final int Knob_kShowBalloonValues = 32;
    public static final int Knob_kStateMarkersAccentColor = 33;
    public static final int Knob_kStateMarkersAccentPeriodicity = 34;
    public static final int Knob_kStateMarkersAccentRelativeLength = 35;
    public static final int Knob_kStateMarkersAccentWidth = 36;
    public static final int Knob_kStateMarkersColor = 37;
    public static final int Knob_kStateMarkersRelativeLength = 38;
    public static final int Knob_kStateMarkersWidth = 39;
    public static final int Knob_kSwipe = 40;
    public static final int Knob_kSwipeSensitivityPixels = 41;
    /**
     * Indices 0 to 14 into the fifteen-entry LrcView array below.
     */
    public static final int LrcView_lrcAnimationDuration = 0;
    public static final int LrcView_lrcCurrentTextColor = 1;
    public static final int LrcView_lrcDividerHeight = 2;
    public static final int LrcView_lrcLabel = 3;
    public static final int LrcView_lrcNormalTextColor = 4;
    public static final int LrcView_lrcNormalTextSize = 5;
    public static final int LrcView_lrcPadding = 6;
    public static final int LrcView_lrcPlayDrawable = 7;
    public static final int LrcView_lrcTextGravity = 8;
    public static final int LrcView_lrcTextSize = 9;
    public static final int LrcView_lrcTimeTextColor = 10;
    public static final int LrcView_lrcTimeTextSize = 11;
    public static final int LrcView_lrcTimelineColor = 12;
    public static final int LrcView_lrcTimelineHeight = 13;
    public static final int LrcView_lrcTimelineTextColor = 14;
    public static final int[] LrcView = new int[]{2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438};
    /**
     * Indices 0 to 2 into the three-entry MarqueeTextView array below.
     */
    public static final int MarqueeTextView_mtv_entries = 0;
    public static final int MarqueeTextView_mtv_isAutoDisplay = 1;
    public static final int MarqueeTextView_mtv_isAutoFit = 2;
    public static final int[] MarqueeTextView = new int[]{2130969586, 2130969587, 2130969588};
    /**
     * Indices 0 to 2 into the three-entry StatefulLayout array below.
     */
    public static final int StatefulLayout_stf_animationEnabled = 0;
    public static final int StatefulLayout_stf_inAnimation = 1;
    public static final int StatefulLayout_stf_outAnimation = 2;
    public static final int[] StatefulLayout = new int[]{2130969842, 2130969843, 2130969844};
    /**
     * Indices 0 to 19 into the twenty-entry TitleBar array below.
     */
    public static final int TitleBar_tb_actionPadding = 0;
    public static final int TitleBar_tb_actionTextColor = 1;
    public static final int TitleBar_tb_actionTextSize = 2;
    public static final int TitleBar_tb_barHeight = 3;
    public static final int TitleBar_tb_centerGravity = 4;
    public static final int TitleBar_tb_dividerColor = 5;
    public static final int TitleBar_tb_dividerHeight = 6;
    public static final int TitleBar_tb_immersive = 7;
    public static final int TitleBar_tb_leftImageResource = 8;
    public static final int TitleBar_tb_leftText = 9;
    public static final int TitleBar_tb_sideTextColor = 10;
    public static final int TitleBar_tb_sideTextPadding = 11;
    public static final int TitleBar_tb_sideTextSize = 12;
    public static final int TitleBar_tb_subTitleText = 13;
    public static final int TitleBar_tb_subTitleTextColor = 14;
    public static final int TitleBar_tb_subTitleTextSize = 15;
    public static final int TitleBar_tb_titleText = 16;
    public static final int TitleBar_tb_titleTextColor = 17;
    public static final int TitleBar_tb_titleTextSize = 18;
    public static final int TitleBar_tb_useThemeColor = 19;
    public static final int[] TitleBar = new int[]{2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915};
    /**
     * The theme array holds one attribute, so colorFont is its only valid index.
     */
    public static final int theme_colorFont = 0;
    public static final int[] theme = new int[]{2130968882};

    /**
     * Private so this holder of constants is never instantiated.
     */
    private R$styleable() {
    }
}
