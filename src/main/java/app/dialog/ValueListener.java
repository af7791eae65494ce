/*
 * A callback with one method that receives a changed float value.
 */
package app.dialog;

public interface ValueListener {
    void change(float value);
}
