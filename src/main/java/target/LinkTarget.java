package target;

/**
 * The target end that EqController variant 20 links from a LinkSource.
 */
public interface LinkTarget {
}
