/*
 * Removes a dialog's message-bus listener when the dialog is dismissed, so a closed dialog stops
 * taking part in the bus. Mode 0 removes the SheetDialog adapter's listener, mode 1 a
 * SleepTimerDialog's listener, and any other value a SheetHolder's eventListener. The owner must
 * match the cast for its mode.
 */
package app.dialog;

import android.content.DialogInterface;

import app.ui.list.SongAdapter3;
import app.eventbus.MessageBus;

public final class DismissListener implements DialogInterface.OnDismissListener {
    // Selects which kind of owner is unregistered from the message bus.
    public final int mode;
    public final Object owner;

    public DismissListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                SongAdapter3 adapter = (SongAdapter3) ((SheetDialog) this.owner).adapter;
                MessageBus.getInstance().removeListener(adapter.listener);
                return;
            case 1:
                SleepTimerDialog sleepTimerDialog = (SleepTimerDialog) this.owner;
                MessageBus.getInstance().removeListener(sleepTimerDialog.listener);
                return;
            default:
                SheetHolder sheetHolder = (SheetHolder) this.owner;
                MessageBus.getInstance().removeListener(sheetHolder.eventListener);
                return;
        }
    }
}
