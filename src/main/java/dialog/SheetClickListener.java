/*
 * Depending on the kind fixed at construction, either opens a dialog asking for a name or queues a
 * background job. The holder and activity are handed on to the dialog's button listener and to the
 * job.
 */
package dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ThreadUtils;

import app.dialog.DialogClickListener;
import app.dialog.SheetHolder;
import tasks.GuideRunnable;

/**
 * The buttons of the DSP console's config sheet. Kind 0 (create) asks for a name; DialogClickListener
 * kind 4 saves the current config under it and reloads the sheet. Kind 1 (export) writes every saved
 * config, one JSON per line, to Downloads/DraneNex/roco_config.rdb (GuideRunnable kind 18).
 */
public final class SheetClickListener implements View.OnClickListener {
    public final SheetHolder holder;
    public final Activity activity;
    public final int kind;

    public SheetClickListener(SheetHolder holder, Activity activity, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 opens the name dialog; every other kind falls to the default branch.
        switch (kind) {
            case 0: {
                AppCompatEditText editText = new AppCompatEditText(activity);
                LinearLayout layout = new LinearLayout(activity);
                // Unit 1 is dp, so the padding is 16 dp in pixels, e.g. 48 px on a screen of
                // density 3.
                int padding = (int) TypedValue.applyDimension(1, 16, activity.getResources().getDisplayMetrics());
                layout.setPadding(padding, padding, padding, padding);
                // The edit text fills the width (-1) and wraps its height (-2); the same editText
                // is given to the positive button's listener so the typed text reaches it.
                layout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(2131886541);
                builder.setView(layout);
                builder.setPositiveButton(2131886237, new DialogClickListener(4, holder, editText));
                builder.setNegativeButton(2131886228, new app.listener.DialogClickListener(3));
                builder.show();
                return;
            }
            default:
                // The status is set on the calling thread before the job is queued, so it is in
                // place before any of the job's work runs.
                holder.loader.setStatus(1);
                // getConfigs() runs here on the calling thread, and the job on the CPU pool only
                // receives its result.
                ThreadUtils.getCpuPool().execute(new GuideRunnable(activity, com.bumptech.glide.c_2.getConfigs(), holder, 18));
                return;
        }
    }
}
