package app.dialog;

/**
 * Set on a VerticalDragLayout; VerticalDragCallback closes the page it names when the layout is
 * dragged fully down.
 */
public interface DragStateListener {
}
