/*
 * An event callback holding a player o0_2, an Integer c and a selector a. The value of a picks
 * which player field is read: 0 reads i, 1 reads c, and any other value reads s.
 */
package androidx.media3.session;

public final class r_2 implements d1.e_2
{
    public final int a;
    public final o0_2 b;
    public final Integer c;

    public r_2(final o0_2 b, final Integer c, final int a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void a(final Object o) {
        final int type = this.a;
        final Integer value = this.c;
        final o0_2 player = this.b;
        // The event argument is passed to a0.d_2.y before the switch, whatever a is.
        a0.d_2.y(o);
        switch (type) {
            default: {
                final boolean s = player.s;
                // c must be non-null in every branch, otherwise getClass throws
                // NullPointerException.
                value.getClass();
                throw null;
            }
            case 1: {
                final b1.g0_2 c = player.c;
                value.getClass();
                throw null;
            }
            case 0: {
                final b1.n0_2 i = player.i;
                value.getClass();
                throw null;
            }
        }
    }
}
