package math;

/**
 * Shared precomputed tables of the effect stages; none is filled yet, so the table is empty.
 */
public final class LookupTables {
    public static final double[][] table = new double[0][];

    private LookupTables() {
    }
}
