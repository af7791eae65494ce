/*
 * Click listener for the floating windows' root views. Every mode runs the same check, k_2.x on
 * the view captured at construction, and opens MainActivity when it returns true. ViewBinder
 * assigns 0 to the control bar, 1 to the visualizer and 2 to the lyrics strip, but the mode does
 * not change the behavior.
 */
package app.media;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranenex.app.activity.MainActivity;

public final class ViewNavigationListener implements View.OnClickListener {
    public final int mode;
    public final View view;

    public ViewNavigationListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (androidx.media3.session.k_2.x(this.view)) {
                    ActivityUtils.startActivity(MainActivity.class);
                    return;
                }
                return;
            case 1:
                if (androidx.media3.session.k_2.x(this.view)) {
                    ActivityUtils.startActivity(MainActivity.class);
                    return;
                }
                return;
            default:
                if (androidx.media3.session.k_2.x(this.view)) {
                    ActivityUtils.startActivity(MainActivity.class);
                    return;
                }
                return;
        }
    }
}
