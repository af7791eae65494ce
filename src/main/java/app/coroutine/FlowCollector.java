/*
 * Single-method sink taking a value plus the caller's Continuation, returning Object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
     Object emit(Object value, Continuation continuation);
}
