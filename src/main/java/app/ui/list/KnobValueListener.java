/*
 * Callback receiving a knob's position, its entry array and the new value.
 */
package app.ui.list;

public interface KnobValueListener {
    void onKnobChanged(int i, Object[] objArr, float f);
}
