package app.dialog;

import com.dranenex.app.R;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;

import app.listener.PlaybackEventListener;

/**
 * The sleep-timer bottom sheet (dialog_timer) that MainNavigationHandler builds from the drawer.
 * idleView holds the duration buttons, activeView the running countdown with its stop button.
 * The ten to sixty minute buttons, in five-minute steps, and the custom duration start the
 * service's countdown; the sheet then switches to the countdown view and closes.
 */
public final class SleepTimerDialog implements View.OnClickListener {
    public PlaybackEventListener listener;
    public MainActivity activity;
    public BottomSheetDialog dialog;
    public LinearLayout idleView;
    public LinearLayout activeView;
    public TextView infoText;

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.timer_custom_btn) {
            // Custom duration in minutes, read by DialogClickListener kind 3.
            AppCompatEditText editText = new AppCompatEditText(activity);
            editText.setInputType(8194);
            LinearLayout layout = new LinearLayout(activity);
            int padding = (int) TypedValue.applyDimension(1, 16, activity.getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(2131886541);
            builder.setView(layout);
            builder.setPositiveButton(2131886237, new DialogClickListener(3, this, editText));
            builder.setNegativeButton(2131886228, new app.listener.DialogClickListener(3));
            builder.show();
            return;
        }
        if (id >= R.id.timer_10_btn && id <= R.id.timer_60_btn) {
            // timer_10_btn ... timer_60_btn are consecutive ids.
            long minutes = 10 + 5L * (id - R.id.timer_10_btn);
            MediaPlaybackService service = MainActivity.service;
            if (service != null) {
                service.scheduleProgressTask(minutes * 60000L, true);
                idleView.setVisibility(View.GONE);
                activeView.setVisibility(View.VISIBLE);
            }
            dialog.dismiss();
        }
    }

    /**
     * The stop button: cancels the countdown and shows the duration buttons again.
     */
    public final void stop() {
        MediaPlaybackService service = MainActivity.service;
        if (service != null) {
            service.scheduleProgressTask(0L, false);
        }
        idleView.setVisibility(View.VISIBLE);
        activeView.setVisibility(View.GONE);
    }

    /**
     * Shows the time left, given in seconds, as minutes and seconds.
     */
    public final void showRemaining(int seconds) {
        infoText.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
