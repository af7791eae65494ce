package util;

/**
 * A mutable int shared by reference (SwipeLayout's touch state).
 */
public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
