/*
 * Three sizing modes, NONE, AUTO and EXACTLY, with no behaviour attached.
 */
package app.dialog;

public enum SizeMode {
    NONE,
    AUTO,
    EXACTLY
}
