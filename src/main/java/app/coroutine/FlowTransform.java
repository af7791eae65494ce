/*
 * Single-method transform run against a FlowCollector with a Continuation, returning Object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface FlowTransform {
     Object transform(FlowCollector collector, Continuation continuation);
}
