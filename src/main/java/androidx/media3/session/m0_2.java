/*
 * Wraps an h_2 so that two wrappers are equal, and hash alike, when their wrapped objects return
 * the same binder from asBinder.
 */
package androidx.media3.session;

import java.util.Objects;

public final class m0_2
{
    public final h_2 a;

    public m0_2(h_2 a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != m0_2.class) {
            return false;
        }
        m0_2 that = (m0_2) other;
        // The comparison uses the binders, not the h_2 objects, so two different h_2 instances
        // that share one binder count as equal.
        return d1.k_2.a(this.a.asBinder(), that.a.asBinder());
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.a.asBinder());
    }
}
