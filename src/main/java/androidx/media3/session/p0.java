/*
 * An empty abstract type, used as the item type in q0_2's list.
 */
package androidx.media3.session;

public abstract class p0 {
}
