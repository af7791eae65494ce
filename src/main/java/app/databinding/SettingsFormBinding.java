/*
 * Holds thirty-seven views passed to the constructor: thirty-one CheckBoxes, two
 * AppCompatRadioButtons and a RadioGroup, a RecyclerView, a MaterialToolbar and the root
 * LinearLayout, which getRoot returns. It only stores references; it neither looks views up nor
 * checks them, and nothing here links the radio buttons to the group or the checkboxes to each
 * other.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Fields are declared in no numeric order; only the constructor order matters to callers, and
 * there optionOne through optionThirty run in number order.
 */
public final class SettingsFormBinding implements z1.a_2 {
    /**
     * headerCheckBox is the second constructor argument, ahead of the radio controls and every
     * numbered option.
     */
    public final CheckBox headerCheckBox;
    public final CheckBox optionNine;
    public final CheckBox optionFive;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;
    public final CheckBox optionTwentyThree;
    public final CheckBox optionSeventeen;
    public final CheckBox optionThirteen;
    public final CheckBox optionTwentyNine;
    public final CheckBox optionOne;
    public final CheckBox optionEighteen;
    public final CheckBox optionSeven;
    public final CheckBox optionFourteen;
    public final CheckBox optionTwentyFive;
    public final CheckBox optionTwentyTwo;
    public final CheckBox optionTwentyFour;
    public final CheckBox optionSixteen;
    public final AppCompatRadioButton secondRadio;
    public final CheckBox optionNineteen;
    public final CheckBox optionTen;
    public final CheckBox optionEight;
    public final AppCompatRadioButton firstRadio;
    /**
     * Stored alongside firstRadio and secondRadio as a separate reference; this class keeps no
     * record of which button is checked.
     */
    public final RadioGroup radioGroup;
    public final CheckBox optionSix;
    public final CheckBox optionTwentyOne;
    public final CheckBox optionFour;
    public final CheckBox optionThirty;
    public final CheckBox optionTwenty;
    public final CheckBox optionEleven;
    public final CheckBox optionThree;
    public final CheckBox optionTwelve;
    public final CheckBox optionTwo;
    public final CheckBox optionFifteen;
    public final CheckBox optionTwentySix;
    public final CheckBox optionTwentySeven;
    public final CheckBox optionTwentyEight;
    public final LinearLayout root;

    /**
     * Thirty-one CheckBox parameters mean the compiler cannot catch a swap among them: passing
     * optionTwo's view first and optionOne's second compiles and binds each to the other's field.
     * recyclerView sits after optionEighteen and toolbar after optionTwentyEight, so the option
     * run is split into three blocks in the argument list.
     */
    public SettingsFormBinding(LinearLayout rootView, CheckBox headerCheckBox,
                               AppCompatRadioButton firstRadio, AppCompatRadioButton secondRadio,
                               RadioGroup radioGroup, CheckBox optionOne, CheckBox optionTwo,
                               CheckBox optionThree, CheckBox optionFour, CheckBox optionFive,
                               CheckBox optionSix, CheckBox optionSeven, CheckBox optionEight,
                               CheckBox optionNine, CheckBox optionTen, CheckBox optionEleven,
                               CheckBox optionTwelve, CheckBox optionThirteen, CheckBox optionFourteen,
                               CheckBox optionFifteen, CheckBox optionSixteen, CheckBox optionSeventeen,
                               CheckBox optionEighteen, RecyclerView recyclerView, CheckBox optionNineteen,
                               CheckBox optionTwenty, CheckBox optionTwentyOne, CheckBox optionTwentyTwo,
                               CheckBox optionTwentyThree, CheckBox optionTwentyFour,
                               CheckBox optionTwentyFive, CheckBox optionTwentySix,
                               CheckBox optionTwentySeven, CheckBox optionTwentyEight,
                               MaterialToolbar toolbar, CheckBox optionTwentyNine,
                               CheckBox optionThirty) {
        // Assignments mirror the parameters one to one; each of the thirty-seven final fields is
        // set exactly once here, and a null argument is kept as is.
        this.root = rootView;
        this.headerCheckBox = headerCheckBox;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.radioGroup = radioGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.optionSeven = optionSeven;
        this.optionEight = optionEight;
        this.optionNine = optionNine;
        this.optionTen = optionTen;
        this.optionEleven = optionEleven;
        this.optionTwelve = optionTwelve;
        this.optionThirteen = optionThirteen;
        this.optionFourteen = optionFourteen;
        this.optionFifteen = optionFifteen;
        this.optionSixteen = optionSixteen;
        this.optionSeventeen = optionSeventeen;
        this.optionEighteen = optionEighteen;
        this.recyclerView = recyclerView;
        this.optionNineteen = optionNineteen;
        this.optionTwenty = optionTwenty;
        this.optionTwentyOne = optionTwentyOne;
        this.optionTwentyTwo = optionTwentyTwo;
        this.optionTwentyThree = optionTwentyThree;
        this.optionTwentyFour = optionTwentyFour;
        this.optionTwentyFive = optionTwentyFive;
        this.optionTwentySix = optionTwentySix;
        this.optionTwentySeven = optionTwentySeven;
        this.optionTwentyEight = optionTwentyEight;
        this.toolbar = toolbar;
        this.optionTwentyNine = optionTwentyNine;
        this.optionThirty = optionThirty;
    }

    @Override
    public final View getRoot() { return root; }
}
