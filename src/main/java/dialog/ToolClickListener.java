package dialog;

/**
 * Marks GradientColor as one of the tool-menu handlers; it declares nothing of its own.
 */
public interface ToolClickListener {
}
