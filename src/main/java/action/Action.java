package action;

/**
 * A deferred step: EqController forwards perform to the Action it holds.
 */
public interface Action {
    void perform();
}
