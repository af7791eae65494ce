/*
 * Adapts a transformer so that its output passes through a SlotCollector before reaching the
 * downstream collector. Each transform call builds a fresh ResultSlot and SlotCollector around the
 * given collector and the stored sink. The suspended marker is passed back unchanged so the caller
 * suspends. Any other result is replaced by Unit.
 */
package app.coroutine;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import functions.FlowSink;

import actions.FlowSinkImpl;

import refs.ResultSlot;

public final class CombinedFlowTransform implements FlowTransform {

    public final FlowTransform transformer;
    public final FlowSink sink;

    /**
     * Parameters are narrower types than the fields, which store them as FlowTransform and
     * FlowSink.
     */
    public CombinedFlowTransform(FlowTransformCollector transformer,FlowSinkImpl sink) {
        this.transformer = transformer;
        this.sink = sink;
    }

    @Override
    public final Object transform(FlowCollector collector, Continuation suspendTransformer) {
        ResultSlot slot = new ResultSlot();
        SlotCollector slotCollector = new SlotCollector(slot, collector, sink);
        Object result = transformer.transform(slotCollector, suspendTransformer);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
