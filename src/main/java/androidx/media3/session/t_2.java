package androidx.media3.session;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Sheet;

import app.ui.list.FileBrowserAdapter3;
import app.dialog.SheetCallback;
import app.dialog.SheetPicker;

/**
 * One holder serves many callback interfaces; b and c are cast to whatever the chosen role
 * expects. The app creates it as a sheet-chooser callback. The media3 controller events, future
 * resolver and transport critical sections that the shrinker had merged in, and the menu and
 * refresh roles whose owners now use their own listeners, are not kept.
 */
public final class t_2 implements MultiCallback
{
    public final int a;
    public final Object c;
    public final Object b;

    public t_2(final int a, final Object b, final Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onSheetChosen(final Sheet sheet) {
        final FileBrowserAdapter3 fileBrowserAdapter3 = (FileBrowserAdapter3) this.b;
        final SheetPicker sheetPicker = (SheetPicker) this.c;
        fileBrowserAdapter3.getClass();
        // The picker is dismissed first. The adapter work then runs on the CPU pool, not on the
        // calling thread.
        sheetPicker.dismiss();
        ThreadUtils.getCpuPool().execute(new androidx.appcompat.widget.j_2(27, fileBrowserAdapter3, sheet));
    }

}
