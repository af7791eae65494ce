/*
 * An event callback that reads one field of the o0_2 player it holds, chosen by the selector a.
 * Values 0 to 19 each map to one field, and any other value reads x. It keeps no state beyond its
 * two final fields.
 */
package androidx.media3.session;

import com.google.common.collect.ImmutableList;

public final class s_2 implements d1.e_2
{
    public final int a;
    public final o0_2 b;

    public s_2(final o0_2 b, final int a) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void a(final Object o) {
        final int type = this.a;
        final o0_2 player = this.b;
        // The event argument is passed to a0.d_2.y before the switch, whatever a is.
        a0.d_2.y(o);
        // The mapping is 0 w, 1 u, 2 f, 3 g, 4 h, 5 l, 6 m, 7 n, 8 the list inside o, 9 o itself,
        // 10 p, 11 q, 12 k, 13 z, 14 A, 15 B, 16 D, 17 C, 18 y, 19 v. Cases 5 and 18 read
        // different fields of the same type b1.a0_2. No branch returns normally.
        switch (type) {
            default: {
                final int x = player.x;
                throw null;
            }
            case 19: {
                final boolean v = player.v;
                throw null;
            }
            case 18: {
                final b1.a0_2 y = player.y;
                throw null;
            }
            case 17: {
                final b1.v0_2 c = player.C;
                throw null;
            }
            case 16: {
                final b1.t0_2 d = player.D;
                throw null;
            }
            case 15: {
                final long b = player.B;
                throw null;
            }
            case 14: {
                final long a = player.A;
                throw null;
            }
            case 13: {
                final long z = player.z;
                throw null;
            }
            case 12: {
                final b1.w0_2 k = player.k;
                throw null;
            }
            case 11: {
                final int q = player.q;
                throw null;
            }
            case 10: {
                final b1.g_2 p = player.p;
                throw null;
            }
            case 9: {
                final c1.b_2 group = player.o;
                throw null;
            }
            // This dereferences o, so a null o throws NullPointerException here, while case 9 only
            // reads the reference.
            case 8: {
                final ImmutableList list = player.o.a;
                throw null;
            }
            case 7: {
                final b1.d_2 n = player.n;
                throw null;
            }
            case 6: {
                final float m = player.m;
                throw null;
            }
            case 5: {
                final b1.a0_2 l = player.l;
                throw null;
            }
            case 4: {
                final boolean h = player.h;
                throw null;
            }
            case 3: {
                final int g = player.g;
                throw null;
            }
            case 2: {
                final b1.e0_2 f = player.f;
                throw null;
            }
            case 1: {
                final boolean u = player.u;
                throw null;
            }
            case 0: {
                final int w = player.w;
                throw null;
            }
        }
    }
}
