package listener;

/**
 * Listener a SwipeLayout accepts for being swiped closed.
 */
public interface OnCloseListener {
}
