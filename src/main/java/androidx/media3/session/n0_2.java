/*
 * An immutable pair of two booleans with value equality; c is a shared instance that holds false
 * for both.
 */
package androidx.media3.session;

import com.google.common.base.Objects;

public final class n0_2
{
    public final boolean a;
    public final boolean b;
    public static final n0_2 c;

    static {
        c = new n0_2(false, false);
        final int version = d1.k_2.a;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public n0_2(final boolean a, final boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof n0_2)) {
            return false;
        }
        final n0_2 that = (n0_2) other;
        // Both flags must match, and hashCode combines the same two fields, so equal objects
        // always hash alike.
        return this.a == that.a && this.b == that.b;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.a, this.b);
    }
}
