package source;

/**
 * The source end that EqController variant 20 links to a LinkTarget.
 */
public interface LinkSource {
}
