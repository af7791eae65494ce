/*
 * Plain pair of a bottom-sheet dialog and its InstallReferrerResult host.
 */
package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.callback.InstallReferrerResult;

public final class SheetHolder2 {
    public InstallReferrerResult host;
    public BottomSheetDialog dialog;
}
