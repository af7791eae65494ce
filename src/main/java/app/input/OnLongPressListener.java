package app.input;

/**
 * Told when a long press on a knob starts (true).
 */
public interface OnLongPressListener {
    void execute(boolean longPressed);
}
