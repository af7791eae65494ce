/*
 * Drives a RocoKnobLinear. On each angle change it refreshes the value label and reports the value
 * to the knob's change listener. The report happens at once when realChange is set; otherwise it
 * is sent after 500 ms with no further change. A long press opens a dialog for typing a number,
 * whose positive button goes to an InputClickListener that holds this listener and the text field.
 */
package app.dialog;

import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.RocoKnobLinear;

import java.util.Timer;

import app.gesture.AngleChangeListener;
import app.input.OnLongPressListener;
import pro.usura.usuraknob.KnobView;
import layout.LayoutBuilder;
import app.listener.DialogClickListener;

public final class KnobListener implements AngleChangeListener, OnLongPressListener, KnobView.OnAngleChangeListener, KnobView.LongPressCommand {
    public final RocoKnobLinear knob;

    public KnobListener(RocoKnobLinear knob) {
        this.knob = knob;
    }

    @Override
    public final void execute(boolean longPressed) {
        // A disabled knob ignores long presses.
        if (!this.knob.enabled) {
            return;
        }
        AppCompatEditText editText = new AppCompatEditText(this.knob.getContext());
        // 12290 is TYPE_CLASS_NUMBER (2), TYPE_NUMBER_FLAG_SIGNED (4096) and
        // TYPE_NUMBER_FLAG_DECIMAL (8192) together, so the field accepts signed decimals.
        editText.setInputType(12290);
        LinearLayout linearLayout = new LinearLayout(this.knob.getContext());
        LayoutBuilder.applyParams(-1, -2, linearLayout, 1);
        int dp16 = (int) TypedValue.applyDimension(1, 16.0f, this.knob.getResources().getDisplayMetrics());
        linearLayout.setPadding(dp16, dp16, dp16, dp16);
        linearLayout.addView(editText);
        editText.setHint(this.knob.getResources().getString(R.string.set_number_hint));
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.knob.getContext());
        builder.setTitle(R.string.setvalue_dialog_title);
        builder.setView(linearLayout);
        builder.setPositiveButton(this.knob.getContext().getString(R.string.lbcon), new InputClickListener(1, this, editText));
        builder.setNegativeButton(this.knob.getContext().getString(R.string.lbcel), new DialogClickListener(18));
        builder.show();
    }

    /**
     * The knob view's long-press command: the value dialog of execute.
     */
    @Override
    public final void onLongPress(boolean pressed) {
        execute(pressed);
    }

    @Override
    public final void onAngleChanged(float angle) {
        float value = this.knob.getCurrentValue();
        // The label shows the value with scale fraction digits, then a space and the unit. For
        // example, 3.14159 with scale 2 and unit dB becomes "3.14 dB".
        this.knob.valueView.setText(NumberUtils.format(value, this.knob.scale) + " " + this.knob.valueUnit);
        if (this.knob.onChangeValueListener == null) {
            return;
        }
        // Any pending delayed report is cancelled first, so only the latest value can be delivered
        // later.
        Timer timer = this.knob.timer;
        if (timer != null) {
            timer.cancel();
            this.knob.timer.purge();
            this.knob.timer = null;
        }
        if (this.knob.realChange) {
            // While flag is set, no value is reported. The flag stays set while the value is at or
            // beyond a limit and clears on the first value strictly inside the range, which is
            // itself not reported. For example, with min 0 the values 5, 0, 0, 3, 4 report 5, 0
            // and 4.
            if (this.knob.flag) {
                if (value <= this.knob.minValue || value >= this.knob.maxValue) {
                    this.knob.flag = true;
                    return;
                } else {
                    this.knob.flag = false;
                    return;
                }
            }
            this.knob.onChangeValueListener.change(value);
            if (value <= this.knob.minValue || value >= this.knob.maxValue) {
                this.knob.flag = true;
                return;
            }
            return;
        }
        // Debounce: report the value only after it has been stable for 500 ms.
        this.knob.timer = new Timer();
        // A fresh Timer is needed for each change, because a cancelled Timer cannot schedule
        // again.
        this.knob.timer.schedule(new ChangeTask(this, value), 500L);
    }
}
