/*
 * Abstract base with six operations; e takes a Runnable, c takes a d1.b_2 callback, and a returns
 * an int.
 */
package androidx.media3.session;

public abstract class n_2
{
    public abstract void e(final Runnable runnable);

    public abstract void b();

    public abstract void d();

    public abstract void f();

    public abstract void c(final d1.b_2 callback);

    public abstract int a();
}
