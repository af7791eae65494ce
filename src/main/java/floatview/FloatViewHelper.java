package floatview;

import com.lzf.easyfloat.EasyFloat;

/**
 * Closes one of the older settings page's floating windows ("control", "lyrics") by its tag; the
 * two flags of the old call (animation, force) have no counterpart and are ignored.
 */
public final class FloatViewHelper {

    private FloatViewHelper() {
    }

    public static void dismiss(String tag, boolean animate, boolean force) {
        EasyFloat.dismiss(tag);
    }
}
