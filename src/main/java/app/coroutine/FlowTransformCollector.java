/*
 * Joins FlowTransform and FlowCollector so one object both transforms and receives emitted values.
 */
package app.coroutine;

public interface FlowTransformCollector extends  FlowTransform, FlowCollector {

}
