/*
 * A b1.n0_2 built from an immutable list of p0 items, where each list index maps to one window and
 * one period. g and e both report the list size. d and f look up the item, fill the reusable
 * object the caller passes in, and return that same object. c is a shared instance with an empty
 * list.
 */
package androidx.media3.session;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

public final class q0_2 extends b1.n0_2
{
    public final ImmutableList b;
    public static final q0_2 c;
    public static final Object d = new Object();

    static {
        c = new q0_2(ImmutableList.of(), null);
    }

    /**
     * The second argument is not stored, so equality and hashing depend only on the list.
     */
    public q0_2(final ImmutableList items, final p0 timelineItem) {
        this.b = items;
    }

    @Override
    public final b1.l0_2 d(final int index, final b1.l0_2 period) {
        // The item lookup comes first, so an index outside the list throws
        // IndexOutOfBoundsException from the ImmutableList before period is filled.
        this.i(index).getClass();
        period.a(0L, null, index, d1.k_2.b(0L), 0L, b1.b_2.f, false);
        return period;
    }

    @Override
    public final int e() {
        // Returns the same count as g, which is one per list item.
        return this.g();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof q0_2)) {
            return false;
        }
        final q0_2 other = (q0_2)o;
        // Only the lists decide equality; the second term is always true.
        return Objects.equal(this.b, other.b) && Objects.equal(null, null);
    }

    public final p0 i(final int index) {
        return (p0)this.b.get(index);
    }

    @Override
    public final b1.m0_2 f(final int index, final b1.m0_2 window) {
        final p0 item = this.i(index);
        item.getClass();
        // Passes the shared marker object d and this index twice, so window i is filled from item
        // i alone.
        window.a(q0_2.d, null, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, true, false, null, 0L, d1.k_2.b(0L), index, index, 0L);
        return window;
    }

    @Override
    public final int g() {
        return this.b.size() + 0;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.b, null);
    }
}
