package androidx.transition;

/**
 * Effect-change notice: b is the EffectType that changed. Posted on the pages' event buses.
 */
public final class v_2 {
    public final int a;
    public final int c;
    public Object b;

    public v_2(int a, int c) {
        this.a = a;
        this.c = c;
    }
}
