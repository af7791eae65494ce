/*
 * Enumerates fifteen drag directions: DEFAULT, four sides, three AUTO_ modes, seven RESULT_
 * values.
 */
package app.model;

public enum DragDirection {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, AUTO_HORIZONTAL, AUTO_VERTICAL, AUTO_SIDE,
    RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM,
    RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE
}
