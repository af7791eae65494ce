/*
 * Dialog button handler that marks a DspThread as cancelled and then dismisses the dialog. The
 * which value given at construction picks the branch.
 */
package app.ui.list;

import android.content.DialogInterface;

import audio.effect.DspThread;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final DspThread state;
    public final int which;


    public DialogClickListener2(DspThread dspThread, int i) {
        this.which = i;
        this.state = dspThread;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The switch reads the stored which, not the button index i that the dialog passes in.
        switch (this.which) {
            case 0:
                this.state.cancelled = true;
                dialogInterface.dismiss();
                return;
            case 1:
                this.state.cancelled = true;
                dialogInterface.dismiss();
                return;
            default:
                this.state.cancelled = true;
                dialogInterface.dismiss();
                return;
        }
    }
}
