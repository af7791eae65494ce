package e0;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranenex.app.R;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;

import app.ui.list.TaskRunnable;

/**
 * Posted guide step of the scan-folder rows (kind 13, FolderViewHolder, first time only): it
 * points the custom-scan guide at the folder row (second) once it is laid out.
 */
public final class a_2 implements Runnable {
    public final Object third;
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(Object third, int kind, Object first, Object second) {
        this.third = third;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        View view = (View) second;
        GuideCaseBuilder builder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        builder.title = view.getContext().getString(R.string.guide_text_custom_scan_mode);
        builder.style = 2;
        builder.target = view;
        GuideCaseView guideCaseView = builder.build();
        view.post(new TaskRunnable(4, first, guideCaseView));
    }
}
