package popup;

import android.view.View;
import android.widget.PopupWindow;

/** A knob's value popup and the view it is shown over (DispatchRunnable shows it at a point). */
public class KnobRefresher {
    public PopupWindow popupWindow;
    public View anchorView;

    public KnobRefresher(PopupWindow popupWindow, View anchorView) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    /** A touch on the popup's view closes the popup; the touch itself goes on (the listener returns false). */
    public static void handleTouch(KnobRefresher refresher) {
        if (refresher.popupWindow.isShowing()) {
            refresher.popupWindow.dismiss();
        }
    }
}
