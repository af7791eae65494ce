package androidx.media3.session;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.i4_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.core.OnPermissionFragmentCallback;
import com.dranenex.app.fragment.CustomFolderFragment2;
import com.dranenex.app.fragment.SongFragment;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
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
 * through another.
 */
public final class p_2 implements d1.e_2, d1.b_2, d0.d_2, SynchronizationGuard.CriticalSection, OnPermissionFragmentCallback, SheetCallback, i4_2
{
    /**
     * Only d(Sheet) reads this to pick a branch; every other method ignores it.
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
    public final void a(final Object o) {
        final androidx.appcompat.widget.c0_2 first = (androidx.appcompat.widget.c0_2) this.b;
        final androidx.appcompat.widget.c0_2 second = (androidx.appcompat.widget.c0_2) this.c;
        final Integer value = (Integer) this.d;
        a0.d_2.y(o);
        final b1.g0_2 firstState = ((o0_2) first.a).b.a;
        final b1.g0_2 secondState = ((o0_2) second.a).b.a;
        value.getClass();
        throw null;
    }

    @Override
    public final void b() {
        final Runnable runnable = (Runnable) this.b;
        final androidx.transition.z_2 cancellable = (androidx.transition.z_2) this.c;
        final Runnable runnable2 = (Runnable) this.d;
        // With no b runnable, c is cancelled and then d runs. Otherwise only b runs, and c is left
        // uncancelled.
        if (runnable == null) {
            cancellable.cancel();
            runnable2.run();
        }
        else {
            runnable.run();
        }
    }

    @Override
    public final void d(final Sheet sheet) {
        int type = this.a;
        final Object third = this.d;
        final Object second = this.c;
        final Object first = this.b;
        // Values 6, 8, 9 and 10 have their own branches; every other value, 7 included, goes to
        // the PageTwoFragment handler.
        switch (type) {
            default: {
                PageTwoFragment.onMultiAddConfirmed((PageTwoFragment)first, (SheetPicker)second, (List)third, sheet);
                break;
            }
            case 10: {
                PageOneFragment.onSheetChosen((PageOneFragment)first, (SheetPicker)second, (List)third, sheet);
                break;
            }
            case 9: {
                ManageModeFragment.multiAddConfirm((ManageModeFragment)first, (SheetPicker)second, (List)third, sheet);
                break;
            }
            case 8: {
                SongFragment.addSongsToSheet((SongFragment)first, (SheetPicker)second, (List)third, sheet);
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

    @Override
    public final Object execute() {
        // Runs the scheduler step inside the synchronization guard's critical section and returns
        // its result unchanged.
        return DefaultScheduler.a((DefaultScheduler) this.b, (TransportContext) this.c, (EventInternal)this.d);
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        return CustomFolderFragment2.onMenuItemSelected((CustomFolderFragment2)this.b, (MenuItem)this.c, (MenuItem)this.d, menuItem);
    }

    @Override
    public final void onRequestPermissionAnomaly() {
        com.hjq.permissions.core.a_2.a(this);
    }

    @Override
    public final void onRequestPermissionFinish() {
        // Once the permission request finishes, the activity, permission list and callback go to
        // XXPermissions.
        XXPermissions.c((Activity) this.b, (List) this.c, (OnPermissionCallback) this.d);
    }

    @Override
    public final void onRequestPermissionNow() {
        com.hjq.permissions.core.a_2.b(this);
    }
}
