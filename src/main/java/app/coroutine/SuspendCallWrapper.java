package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import actions.SuspendAction;

import flowinternal.SuspendOwner;

/**
 * Resuming stores the result, marks the state as resumed, and re-enters target with this same
 * continuation.
 */
public final class SuspendCallWrapper extends ContinuationImpl {
    public Object resultValue;
    public int resultState;
    public final SuspendAction target;
    public SuspendOwner wrapperOwner;

    public SuspendCallWrapper(SuspendAction action, Continuation completion) {
        super(completion);
        this.target = action;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result from the previous suspend point
        this.resultValue = result;

        // Set the flag indicating we are in the resume path
        this.resultState |= Integer.MIN_VALUE;

        // Resume the execution of the target suspend action
        return target.invoke(null, this);
    }
}
