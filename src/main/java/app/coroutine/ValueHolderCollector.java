/*
 * Collector that records a value and then stops collection by throwing.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import refs.ValueSlot;

import flowinternal.SuspendSignal;

public final class ValueHolderCollector implements FlowCollector {

    public final ValueSlot holder;

    public ValueHolderCollector(ValueSlot holder) {
        this.holder = holder;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        this.holder.value = value;
        throw new SuspendSignal(this);
    }
}
