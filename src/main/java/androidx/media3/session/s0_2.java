/*
 * A set of d7.k0_2 routes kept in insertion order; a passes the route to h6.j_2.j and then removes
 * it while holding the object's lock.
 */
package androidx.media3.session;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class s0_2
{
    public final HashSet<d7.k0_2> a;

    public s0_2() {
        this.a = new LinkedHashSet<>();
    }

    public final synchronized void a(final d7.k0_2 route) {
        h6.j_2.j(route, "route");
        this.a.remove(route);
    }
}
