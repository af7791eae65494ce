/*
 * Resumable frame for Intrinsics.callSuspend that captures no target of its own. invokeSuspend
 * stores the resumed value, sets the sign bit of label and calls back with a null argument and
 * this frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import coroutines.Intrinsics;

import refs.ValueSlot;

public final class SuspendSource extends ContinuationImpl {
    public ValueHolderCollector collector;
    public Object value;
    public int label;
    public ValueSlot holder;

    public SuspendSource(Continuation continuation) {
        super(continuation);
    }
    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return Intrinsics.callSuspend(null, this);
    }
}
