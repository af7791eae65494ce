package layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LayoutParams helper for the small linear layouts that wrap dialog inputs, and text joining.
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

    public static void configure(int width, int height, LinearLayout layout, int orientation) {
        applyParams(width, height, layout, orientation);
    }

    public static void setLayout(int width, int height, LinearLayout layout, int orientation) {
        applyParams(width, height, layout, orientation);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
