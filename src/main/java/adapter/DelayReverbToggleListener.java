package adapter;

import android.widget.CompoundButton;

/**
 * The U-disk page's delete dialog: its "also delete the file" check box (which 1). The tick stays
 * on the check box; the dialog's delete action (DeleteSongsListener which 1) reads it with
 * isPromptCheckBoxChecked() when the deletion is confirmed, so a change needs no work of its own.
 * (listeners.DelayReverbToggleListener is the delay-reverb page's switch, which 3.)
 */
public final class DelayReverbToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;

    public DelayReverbToggleListener(int which) {
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // read when the deletion is confirmed
    }
}
