package androidx.work;

/**
 * String-building helpers.
 */
public final class w_2 {

    private w_2() {
    }

    /**
     * A builder holding the five parts in order.
     */
    public static StringBuilder r(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /**
     * One step from current towards target: (target - current) * rate + base.
     */
    public static float b(float target, float current, float rate, float base) {
        return (target - current) * rate + base;
    }
}
