/*
 * Continuation frame used by SuspendBlock.invoke; its public fields keep values across a
 * suspension. On resumption, invokeSuspend stores the incoming result, marks label and re-enters
 * block.invoke with a null first argument and this frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import jobs.StateCell;

public final class FlowSuspendContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public int label;
    public Object valueA;
    public Object result;
    public final SuspendBlock block;
    public AtomicStateHolder stateHolder;
    public SuspendBlock lastBlock;
    public StateCell cell;


    public FlowSuspendContinuation(SuspendBlock block, Continuation continuation) {
        super(continuation);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the low bits of label are kept: label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        // Returns whatever block.invoke returns: either the completion value or the suspended marker.
        return this.block.invoke(null, this);
    }
}
