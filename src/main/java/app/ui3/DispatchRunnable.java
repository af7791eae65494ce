/*
 * Runs one of three deferred actions chosen by kind. Kind 0 reports arg as a font-retrieval
 * failure to a FontCallback target, kind 1 throws, and any other kind passes target and arg to
 * SideSheetBehavior.b.
 */
package app.ui3;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((FontCallback) this.target).onFontRetrievalFailed(this.arg);
                return;
            case 1:
                // this kind always fails
                throw new NullPointerException();
            default:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.arg);
                return;
        }
    }

    /**
     * The parameter order (arg, kind, target) differs from the field order, so check call sites
     * when adding a kind.
     */
    public DispatchRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
