package z1;

import android.view.View;

/**
 * A view binding: the object that holds an inflated layout and hands out its root view.
 */
public interface a_2 {
    View getRoot();
}
