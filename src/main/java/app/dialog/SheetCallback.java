/*
 * Receives the Sheet chosen in a sheet picker.
 */
package app.dialog;

import com.dranenex.app.model.Sheet;

public interface SheetCallback {
    void onSheetChosen(Sheet sheet);
}
