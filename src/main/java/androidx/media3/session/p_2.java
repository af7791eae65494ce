package androidx.media3.session;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.model.Sheet;

import java.util.List;

import app.dialog.SheetCallback;
import app.dialog.SheetDialog;
import app.dialog.SheetPicker;
import tasks.GuideRunnable;

/**
 * One holder serves many callback interfaces. Each method casts b, c and d to the types its
 * creator stored, so a holder built for one interface fails with ClassCastException if called
 * through another. Only the sheet-chooser role is still created by the app; the library callbacks
 * the shrinker had merged in (media3 listener events, a transport critical section, permission
 * fragment steps) and the menu and sheet roles whose owners now use their own listeners are not
 * kept.
 */
public final class p_2 implements SheetCallback
{
    /**
     * Only onSheetChosen(Sheet) reads this to pick a branch.
     */
    public final int a;
    public final Object c;
    public final Object d;
    public final Object b;

    public p_2(final Object b, final int a, final Object c, final Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void onSheetChosen(final Sheet sheet) {
        int type = this.a;
        final Object third = this.d;
        final Object second = this.c;
        final Object first = this.b;
        // Values 6 and 9 have their own branches; every other value goes to the PageTwoFragment
        // handler.
        switch (type) {
            default: {
                PageTwoFragment.onSheetPicked((PageTwoFragment)first, (SheetPicker)second, (List)third, sheet);
                break;
            }
            case 9: {
                ManageModeFragment.multiAddConfirm((ManageModeFragment)first, (SheetPicker)second, (List)third, sheet);
                break;
            }
            case 6: {
                final SheetDialog sheetDialog = (SheetDialog)first;
                final SheetPicker sheetPicker = (SheetPicker)second;
                final List list = (List)third;
                sheetDialog.getClass();
                // The picker is dismissed first, so it closes before the queued list work starts.
                sheetPicker.dismiss();
                // The list work runs on the CPU pool, not on the calling thread.
                ThreadUtils.getCpuPool().execute(new GuideRunnable(sheetDialog, 17, (List)list, sheet));
                break;
            }
        }
    }

}
