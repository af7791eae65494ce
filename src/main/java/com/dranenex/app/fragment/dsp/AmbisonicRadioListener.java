/*
 * Passes each selection change of a radio group to DspAmbisonicFragment.onSensorModeChanged, with
 * the group and the id of the newly checked button.
 */
package com.dranenex.app.fragment.dsp;

import android.widget.RadioGroup;

public final class AmbisonicRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        DspAmbisonicFragment.onSensorModeChanged(group, checkedId);
    }
}
