/*
 * Continuation frame for SlotCollector.emit. invokeSuspend saves the resumed value in lastValue,
 * sets the sign bit of label (1 becomes -2147483647) and calls emit again with a null value and
 * this frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
    public SlotCollector owner;
    public int label;
    public Object firstValue;
    public Object lastValue;
    public final SlotCollector collector;

    public CollectContinuation(SlotCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.lastValue = value;
        this.label |= Integer.MIN_VALUE;
        // Re-enter emit with this continuation
        return collector.emit(null, this);
    }
}
