/*
 * An immutable set holder. The constructor copies the given HashSet into an ImmutableSet, so later
 * changes to the source set do not show through. b is a shared empty instance, and equality and
 * hashing follow the set contents.
 */
package androidx.media3.session;

import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Objects;

public final class t0_2
{
    public final ImmutableSet a;
    public static final t0_2 b;

    static {
        b = new t0_2(new HashSet<>());
        final int a = d1.k_2.a;
        Integer.toString(0, 36);
    }

    public t0_2(final HashSet set) {
        // copyOf throws NullPointerException if the set holds a null element.
        this.a = ImmutableSet.copyOf(set);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof t0_2)) {
            return false;
        }
        return this.a.equals(((t0_2)o).a);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.a);
    }
}
