// Stands in for rebound's OrigamiValueConverter as the shrinker merged it into this class (the name is
// not JTransforms'): a non-zero Origami slider value v becomes (v - origin) * scale + offset, e.g.
// tension a(v, 30, 3.62, 194) and friction a(v, 8, 3, 25); the callers handle zero themselves.
package org.jtransforms.fft;

public final class a_2 {
    private a_2() {
    }

    public static double a(double value, double origin, double scale, double offset) {
        return (value - origin) * scale + offset;
    }
}
