package androidx.media3.session;

import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.widget.i4_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.collect.ImmutableList;
import com.dranenex.app.fragment.dsp.DspAmbisonicFragment;
import com.dranenex.app.fragment.dsp.DspDeviceVolumeEnhanceFragment;
import com.dranenex.app.fragment.dsp.DspParametricEqFragment;
import com.dranenex.app.model.Sheet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import app.ui.list.AutoeqListAdapter;
import app.ui.list.FileBrowserAdapter3;
import app.dialog.SheetCallback;
import app.dialog.SheetPicker;
import v6.f1_2;

/**
 * One holder serves many callback interfaces. The int picks branches in a, c, execute and
 * onMenuItemClick. b and c are cast to whatever the chosen branch expects.
 */
public final class t_2 implements d1.e_2, d1.b_2, a0_2, n.j_2, SynchronizationGuard.CriticalSection, SheetCallback, i4_2, OnRefreshListener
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
    public final void a(final Object o) {
        int type = this.a;
        final Object second = this.c;
        // Only 0 skips the holder cast; every other value casts b to c0_2.
        switch (type) {
            default: {
                final androidx.appcompat.widget.c0_2 holder = (androidx.appcompat.widget.c0_2) this.b;
                final Integer value = (Integer)second;
                a0.d_2.y(o);
                ((o0_2)holder.a).b();
                value.getClass();
                throw null;
            }
            case 0: {
                final Integer value = (Integer)second;
                a0.d_2.y(o);
                value.getClass();
                throw null;
            }
        }
    }

    @Override
    public final Object attachCompleter(final n.i_2 completer) {
        final v6.d0_2 deferred = (v6.d0_2) this.b;
        // deferred must be non-null.
        h6.j_2.j(deferred, "$this_asListenableFuture");
        ((f1_2)deferred).B(false, true, new j1.a_2(0, completer, deferred));
        return this.c;
    }

    @Override
    public final void c(final w_2 controller) {
        controller.getClass();
        int type = this.a;
        boolean b = false;
        final Object first = this.b;
        final Object second = this.c;
        switch (type) {
            default: {
                final o0_2 state = (o0_2) first;
                final n0_2 flags = (n0_2)second;
                final int staticValue = b0_2.a;
                // A disconnected controller ignores the update.
                if (!controller.isConnected()) {
                    return;
                }
                final o0_2 h = controller.h;
                // The pending state h and flags i are merged with the incoming pair only when both
                // are present.
                if (h != null) {
                    final n0_2 i = controller.i;
                    if (i != null) {
                        final Pair pair = k_2.E(h, i, state, flags, controller.g);
                        final o0_2 mergedState = (o0_2)pair.first;
                        final n0_2 mergedFlags = (n0_2)pair.second;
                    }
                }
                // Both are cleared together, whether or not a merge happened, so a later update
                // never sees only one of them.
                controller.h = null;
                controller.i = null;
                controller.getClass();
                throw null;
            }
            case 7: {
                final t0_2 commands = (t0_2) first;
                final b1.f0_2 playerCommands = (b1.f0_2)second;
                final int staticValue = b0_2.a;
                // A disconnected controller ignores the update.
                if (!controller.isConnected()) {
                    return;
                }
                boolean b2 = !d1.k_2.a(controller.e, playerCommands);
                final boolean b3 = !d1.k_2.a(controller.d, commands);
                // Nothing changes unless the player commands or the session commands differ from
                // the stored ones.
                if (b2 || b3) {
                    controller.d = commands;
                    if (b2) {
                        controller.e = playerCommands;
                        final b1.f0_2 g = controller.g;
                        // g is recomputed from the new player commands and f, only when the player
                        // commands changed.
                        controller.g = w_2.c(playerCommands, controller.f);
                        // From here b2 means the derived g changed, not just e. A new e that
                        // leaves g unchanged rebuilds the list only if the session commands
                        // changed.
                        b2 = !d1.k_2.a(controller.g, g);
                    }
                    if (b3 || b2) {
                        final ImmutableList c = controller.c;
                        // The list is rebuilt from b, the session commands and g. b records
                        // whether the rebuilt list actually differs from the old one.
                        controller.c = a_2.a(controller.b, commands, controller.g);
                        if (!controller.c.equals(c)) {
                            b = true;
                        }
                    }
                    if (b2) {
                        throw null;
                    }
                    controller.getClass();
                    if (b3) {
                        throw null;
                    }
                    if (b) {
                        throw null;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void d(final Sheet sheet) {
        final FileBrowserAdapter3 fileBrowserAdapter3 = (FileBrowserAdapter3) this.b;
        final SheetPicker sheetPicker = (SheetPicker) this.c;
        fileBrowserAdapter3.getClass();
        // The picker is dismissed first. The adapter work then runs on the CPU pool, not on the
        // calling thread.
        sheetPicker.dismiss();
        ThreadUtils.getCpuPool().execute(new androidx.appcompat.widget.j_2(27, fileBrowserAdapter3, sheet));
    }

    @Override
    public final Object execute() {
        final int type = this.a;
        final Object second = this.c;
        final Uploader uploader = (Uploader) this.b;
        // Value 11 expects an Iterable in c; every other value expects a Map.
        switch (type) {
            default: {
                return Uploader.h(uploader, (Map) second);
            }
            case 11: {
                return Uploader.e(uploader, (Iterable) second);
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int type = this.a;
        final Object second = this.c;
        final Object first = this.b;
        // Value 16 goes to the ambisonic fragment; every other value goes to the volume-enhance
        // fragment.
        switch (type) {
            default: {
                return DspDeviceVolumeEnhanceFragment.onMenuItemClick((DspDeviceVolumeEnhanceFragment)first, (MenuItem)second, menuItem);
            }
            case 16: {
                return DspAmbisonicFragment.onMenuItemSelected((DspAmbisonicFragment)first, (MenuItem)second, menuItem);
            }
        }
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        DspParametricEqFragment.refreshRandomData((DspParametricEqFragment)this.b, (AutoeqListAdapter)this.c, refreshLayout);
    }
}
