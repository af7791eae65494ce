/*
 * Base class that puts each DSP test in front of a freshly opened DSP console, reached through
 * MainActivity's drawer. openConsole clears state that outlives a test (the cached processor and
 * the saved configs), binds the playback service, builds MainActivity and keeps the console
 * fragment in console. Every helper depends on that order. Effect rows are located in the
 * console's nested lists, page activities are started from the intents rows record, and pickers
 * and dialogs are answered through Robolectric shadows. Main-thread, background and delayed-save
 * work is let finish by idle, waitUntil and savedConfig.
 */
package com.dranenex.app.fragment.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.RocoConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.audio.dsp.AudioEffectProcessor;
import app.database.DatabaseHelper;
import app.databinding.DrawerBinding;
import app.listener.MainNavigationHandler;
import app.ui.list.DspGroupViewHolder;
import app.ui.list.DspItemHolder;

/** Opens the DSP console from MainActivity's drawer, as a user does; the effect pages open from its rows. */
public abstract class DspHost {
    protected Application app;
    protected MainActivity main;
    /**
     * Set by openConsole; the tests reach its toolbar menu and recycler through binding.
     */
    protected DspFragment console;

    @Before
    public void openConsole() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        // the processor is built once per process from the saved config: start each test from none
        AudioEffectProcessor.instance = null;
        // the database session outlives a test: drop the saved configs of earlier ones
        DatabaseHelper.obtainSession(app).dao(RocoConfig.class).deleteAll();
        // Bound before MainActivity is built, so the service already exists when the activity
        // starts.
        HostSetup.bindPlaybackService(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        new MainNavigationHandler(main).onNavigationItemSelected(
                ((DrawerBinding) main.binding).navigationView.getMenu().findItem(R.id.nav_dsp));
        idle();
        console = find(main, DspFragment.class);
        assertNotNull(console);
    }

    @After
    public void stopTicker() {
        // MainActivity.service is static and can be null if no service came up, so it is checked
        // before the call.
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    protected static void idle() {
        // Runs main-looper tasks due within the next 600 ms of looper time, covering work posted
        // with short delays; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected static <T> T find(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type in the support fragment manager, or null if none
        // is attached; child fragments are not searched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: returns the view itself or the first matching descendant, children in index
        // order, and null when none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the picker the page started with this document. */
    protected void pick(String action, Uri uri) {
        // The picker must be the next activity main started for result; a null or a different
        // action fails before any result is sent.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(action, picker.intent.getAction());
        // Delivers RESULT_OK with the document Uri as data, then idles so the page handles it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Opens the console's saved-config sheet. */
    protected View openSheet() {
        console.binding.toolbar.getMenu().performIdentifierAction(R.id.action_switch_config, 0);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is the newest dialog and must be on screen before its rows are read.
        assertTrue(sheet.isShowing());
        return sheet.getWindow().getDecorView();
    }

    protected static RecyclerView.ViewHolder sheetRow(View sheet, int position) {
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        // Lays the list out at 1080×1500 so visible positions get bound holders; a position beyond
        // what fits still returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the row and picks the item of the menu that pops up (the newest window). */
    @SuppressWarnings("unchecked")
    protected static void rowMenu(View sheet, int position, int item) throws Exception {
        sheetRow(sheet, position).itemView.performLongClick();
        idle();
        // The popup menu is its own window, not a dialog, so ShadowDialog cannot see it.
        // WindowManagerGlobal's list of root views is read by reflection, newest last.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field field = windows.getClass().getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> views = (List<View>) field.get(windows);
        // The last root view is the popup just shown; its ListView holds the menu items.
        ListView list = find(views.get(views.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not position, so the popup's item order does not
            // matter.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("menu item missing");
    }

    /** Types into the newest dialog's field, if given, and confirms it. */
    protected static void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            // The first EditText in the dialog's view tree gets the text; a null text leaves the
            // field as it is and only confirms.
            EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
            field.setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The console row of an effect id (DspFragment.DspItem ids). */
    protected DspItemHolder row(int effectId) {
        // Console rows are nested: the outer list holds group holders, and each has its own inner
        // RecyclerView of effect rows.
        RecyclerView groups = console.binding.recycler;
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            // Each group position is scrolled to and laid out 20000 pixels tall, so the group and
            // all of its effects get bound holders before the search.
            groups.scrollToPosition(g);
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            groups.layout(0, 0, 1080, 20000);
            RecyclerView.ViewHolder holder = groups.findViewHolderForAdapterPosition(g);
            if (holder instanceof DspGroupViewHolder) {
                RecyclerView items = holder.itemView.findViewById(R.id.recycler_view);
                for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                    DspItemHolder item = (DspItemHolder) items.findViewHolderForAdapterPosition(i);
                    // Compares the effect id from the row's adapter at that position; holders not
                    // bound come back null and are skipped.
                    if (item != null && item.adapter.items.get(i).getId() == effectId) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("no console row for effect " + effectId);
    }

    /** Taps an effect's row; its page opens in a new page activity, which is started here. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T open(int effectId, Class<T> page) throws Exception {
        row(effectId).itemView.performClick();
        // The started intent is taken from the application's shadow; null means the tap started
        // nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(page.getSimpleName() + " started", intent);
        Class<? extends Activity> host = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the recorded intent, as
        // a launch would.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(host, intent).setup().get();
        idle();
        T fragment = find(activity, page);
        assertNotNull(page.getSimpleName() + " shown", fragment);
        return fragment;
    }

    /** Waits for work the pages hand to the CPU pool and back to the main thread. */
    protected static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 100 ms sleep plus a 600 ms idle: about 10 s of wall time for
        // background work and 60 s of looper time. The final assert fails if the condition still
        // does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** Waits past the processor's 300 ms save timer and returns the saved JSON. */
    protected static String savedConfig() throws InterruptedException {
        // 700 ms of real time is more than twice the 300 ms timer.
        Thread.sleep(700);
        return SPStaticUtils.getString("toneConfigKey", "");
    }
}
