/*
 * Callback interface that receives a new angle value as a float.
 */
package app.gesture;

public interface AngleChangeListener {
    void onAngleChanged(float newAngle);
}
