package cueparser;

/**
 * A cue sheet that cannot be read or split.
 */
public class CueParseException extends Exception {

    public CueParseException(String message) {
        super(message);
    }

    public CueParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
