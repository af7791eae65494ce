package errors;

/**
 * Thrown when a band has no uid, so its live filter cannot be found.
 */
public class InvalidBandException extends RuntimeException {
    public InvalidBandException() {
        super("band has no uid");
    }
}
