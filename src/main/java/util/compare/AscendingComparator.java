/*
 * Compares Comparable values in natural order through one shared instance, whose reversed() is the
 * DescendingComparator singleton. Both arguments pass Checks.checkParameter first; compare(1, 2)
 * returns 1.compareTo(2), a negative value.
 */
package util.compare;

import runtime.Checks;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
    public static final AscendingComparator ASCENDING = new AscendingComparator();

    public AscendingComparator() {
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        return DescendingComparator.DESCENDING;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        Checks.checkParameter(a, "a");
        Checks.checkParameter(b, "b");
        return a.compareTo(b);
    }
}
