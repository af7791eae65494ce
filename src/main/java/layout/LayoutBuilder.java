package layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LayoutParams helper for the small linear layouts that wrap dialog inputs.
 */
public final class LayoutBuilder {

    private LayoutBuilder() {
    }

    /**
     * Gives the layout these width/height params and this orientation.
     */
    public static void applyParams(int width, int height, LinearLayout layout, int orientation) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        layout.setOrientation(orientation);
    }
}
