package text;

/**
 * String-builder helpers.
 */
public final class EventTypes {

    private EventTypes() {
    }

    /**
     * A builder starting with the indent.
     */
    public static StringBuilder indentOf(String indent) {
        return new StringBuilder(indent);
    }
}
