package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.utils.Convert;

/**
 * Confirm button of a value-input dialog; kind 1 sets the typed number on the knob of a
 * KnobListener. Blank input leaves the dialog open.
 */
public final class InputClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final AppCompatEditText input;

    public InputClickListener(int kind, Object owner, AppCompatEditText input) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                if (input.getText() == null) {
                    return;
                }
                String text = input.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    return;
                }
                // Out-of-range values leave the knob where it is (RocoKnobLinear.applyValue).
                ((KnobListener) owner).knob.setCurrentValue(Convert.to(text, 0.0f));
                dialog.dismiss();
                return;
            }
            default:
                throw new IllegalArgumentException("InputClickListener kind " + kind);
        }
    }
}
