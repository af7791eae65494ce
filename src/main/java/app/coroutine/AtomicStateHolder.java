package app.coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowinternal.StateHolderBase;

public final class AtomicStateHolder extends StateHolderBase {

    /**
     * The name and Object type must match the field exactly, or newUpdater throws when the class
     * initializes.
     */
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state$volatile");

    // Accessed through stateUpdater, which looks this field up by name
    private volatile Object _state$volatile;
}
