package app.media.view;

/**
 * Marks EqController for the places that take it as a dialog action listener; it declares no
 * method of its own.
 */
public interface DialogActionListener {
}
