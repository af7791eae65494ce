/*
 * Single-method callback that takes the SearchItemHolder of the row involved.
 */
package app.ui.list;

public interface ItemDragCallback {
    void drag(SearchItemHolder searchItemHolder);
}
