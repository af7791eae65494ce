/*
 * Single-method callback that receives an int position.
 */
package app.ui.list;

public interface PositionCallback {
    void onPositionChanged(int i);
}
