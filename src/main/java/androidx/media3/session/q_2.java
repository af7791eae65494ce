/*
 * A callback holder with a selector a; c branches on a, handling the value 2 separately from every
 * other value.
 */
package androidx.media3.session;

import java.util.Objects;

public final class q_2 implements d1.e_2, a0_2
{
    public final int a;

    public q_2(final int a) {
        this.a = a;
    }

    @Override
    public final void a(final Object o) {
        a0.d_2.y(o);
        throw null;
    }

    @Override
    public final void c(final w_2 controller) {
        // Value 2 only checks controller; any other value also reads b0_2.a first. Neither branch
        // returns normally.
        switch (this.a) {
            default: {
                final int staticValue = b0_2.a;
                controller.getClass();
                Objects.requireNonNull(null);
                throw null;
            }
            case 2: {
                controller.getClass();
                throw null;
            }
        }
    }
}
