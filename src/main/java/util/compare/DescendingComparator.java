/*
 * Mirror of AscendingComparator that swaps the operands, so compare(1, 2) returns 2.compareTo(1),
 * a positive value, and 2 sorts ahead of 1. reversed() returns the ascending singleton, so
 * reversing twice gives back descending order.
 */
package util.compare;

import runtime.Checks;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public static final DescendingComparator DESCENDING = new DescendingComparator();

    public DescendingComparator() {
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        return AscendingComparator.ASCENDING;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        Checks.checkParameter(a, "a");
        Checks.checkParameter(b, "b");
        return b.compareTo(a);
    }
}
