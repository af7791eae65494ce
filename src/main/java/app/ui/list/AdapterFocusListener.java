/*
 * When a search row's view gains focus, stores that row's absolute adapter position in its
 * adapter's focusedPosition; losing focus leaves the stored value unchanged.
 */
package app.ui.list;

import android.view.View;

public final class AdapterFocusListener implements View.OnFocusChangeListener {
    public final SearchItemHolder holder;

    public AdapterFocusListener(SearchItemHolder searchItemHolder) {
        this.holder = searchItemHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SearchItemHolder searchItemHolder = this.holder;
            searchItemHolder.adapter.focusedPosition = searchItemHolder.getAbsoluteAdapterPosition();
        }
    }
}
