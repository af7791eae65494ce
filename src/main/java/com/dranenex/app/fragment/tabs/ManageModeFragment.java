/*
 * Lists songs fetched with an empty query in a recycler view that can switch into a selection
 * mode, where selected songs can be added to a chosen sheet or deleted. Songs are fetched on a CPU
 * thread and handed to the adapter on the UI thread, while the loader shows a status code for
 * loading, empty or filled. initViews must run first, because it registers the message-bus
 * listener and creates the adapter and loader that the other methods read; onDestroyView removes
 * the listener again. The public static methods take the fragment as first argument and forward to
 * fields or private handlers.
 */
package com.dranenex.app.fragment.tabs;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.media3.session.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.fragment.ScanFragment;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.compat.DelegatingCallback;
import app.databinding.SectionBinding;
import event.EventTypes;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import layout.LayoutBuilder;
import app.ui.list.SongAdapter2;
import app.dialog.ActionListener;
import app.listener.ConfirmActionListener;
import app.listener.DialogClickListener;
import loader.Loader;
import app.song.LoaderBuilder;
import app.dialog.SheetPicker;
import androidx.lifecycle.viewmodel.CreationExtras;

@Page(anim = CoreAnim.slide)
public class ManageModeFragment extends BaseFragment<SectionBinding> {

    /**
     * Created in initViews and recreated by loadData or searchSong when null. Its selectionMode
     * flag is what setManageMode flips, and what decides whether the app bars are shown.
     */
    private SongAdapter2 adapter;

    /**
     * Status holder wrapped around the recycler view. loadData calls showStatus on it without a
     * null check, so initViews must set it before any load.
     */
    private Loader loader;

    /**
     * Reloads the list on bus messages matching type 5 or 23. Type 1 is tested first, so a message
     * matching it skips the reload even if it would also match one of those.
     */
    private MessageListener eventBusListener = new MessageListener() {


        @Override
        public void registerMessage(Message2 eventMessage) {
            if (!EventTypes.matches(1, eventMessage.what)) {
                if (EventTypes.matches(5, eventMessage.what)) {
                    ManageModeFragment.reloadData(ManageModeFragment.this);
                } else if (EventTypes.matches(23, eventMessage.what)) {
                    ManageModeFragment.reloadData(ManageModeFragment.this);
                } else {
                    EventTypes.matches(6, eventMessage.what);
                }
            }
        }
    };

    private static void onDismissClick( DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }

    /**
     * Closes the picker at once, then saves each selected song under the chosen sheet's id on a
     * CPU-pool thread, keeping the loop off the UI thread. This list is not reloaded afterwards.
     */
    private void onMultiAddConfirmed( SheetPicker sheetPicker, List list, Sheet sheet) {

        sheetPicker.dismiss();
        ThreadUtils.getCpuPool().execute(new Runnable() {

            @Override
            public void run() {

                for (int i = 0; i < list.size(); i++) {
                    e_2.saveSong((Song) list.get(i), sheet.id);
                }
            }
        });
    }

    /**
     * Deletes each selected song, passing the dialog checkbox's state as read at click time. It
     * then reloads the list and leaves selection mode if it is still on.
     */
    private void onMultiDeleteConfirmed( List list, AppCompatCheckBox appCompatCheckBox, DialogInterface dialogInterface, int i) {

        for (int i2 = 0; i2 < list.size(); i2++) {
            e_2.deleteSong((Song) list.get(i2), appCompatCheckBox.isChecked());
        }
        loadData();
        if (adapter.selectionMode) {
            setManageMode();
        }
    }

    private void onMultiAddClick( View view) {

        multiAdd();
    }

    private void onMultiDeleteClick( View view) {

        multiDelete();
    }

    private void onOpenScanClick( View view) {

        openNewPage(ScanFragment.class);
    }

    private void onPopBackClick( View view) {

        popToBack();
    }

    /**
     * Passes the select-all box's new state to adapter.selectAll.
     */
    private void onSelectAllToggled( CompoundButton compoundButton, boolean z) {

        adapter.selectAll(z);
    }

    /**
     * Writes the selection count into the title by using it as the argument of a string-resource
     * format; a count of 3 is substituted as that argument.
     */
    private void onSelectedCountChanged( int i) {

        ((SectionBinding) binding).titleText.setText(StringUtils.format(getString(2131886535), Integer.valueOf(i)));
    }

    /**
     * Static bridges that take the fragment explicitly and reach a private field or method. The
     * anonymous classes in this file use getAdapter, getLoader, setAdapter and reloadData this
     * way.
     */
    public static SongAdapter2 getAdapter( ManageModeFragment manageModeFragment) {

        return manageModeFragment.adapter;
    }

    public static Loader getLoader( ManageModeFragment manageModeFragment) {

        return manageModeFragment.loader;
    }

    public static void multiAddClick( ManageModeFragment manageModeFragment, View view) {

        manageModeFragment.onMultiAddClick(view);
    }

    public static void multiDeleteClick( ManageModeFragment manageModeFragment, View view) {

        manageModeFragment.onMultiDeleteClick(view);
    }

    public static void openScanClick( ManageModeFragment manageModeFragment, View view) {

        manageModeFragment.onOpenScanClick(view);
    }

    public static void popBackClick( ManageModeFragment manageModeFragment, View view) {

        manageModeFragment.onPopBackClick(view);
    }

    public static void reloadData( ManageModeFragment manageModeFragment) {

        manageModeFragment.loadData();
    }

    public static void onManageModeToggled( ManageModeFragment manageModeFragment, CompoundButton compoundButton, boolean z) {

        manageModeFragment.onSelectAllToggled(compoundButton, z);
    }

    public static void multiAddConfirm( ManageModeFragment manageModeFragment, SheetPicker sheetPicker, List list, Sheet sheet) {

        manageModeFragment.onMultiAddConfirmed(sheetPicker, list, sheet);
    }

    /**
     * Two public names lead to the same delete handler; this one only forwards to
     * multiDeleteConfirm.
     */
    public static void onMultiDeleteConfirmed(ManageModeFragment manageModeFragment, List list, AppCompatCheckBox appCompatCheckBox, DialogInterface dialogInterface, int i) {
        multiDeleteConfirm(manageModeFragment, list, appCompatCheckBox, dialogInterface, i);
    }

    public static void multiDeleteConfirm( ManageModeFragment manageModeFragment, List list, AppCompatCheckBox appCompatCheckBox, DialogInterface dialogInterface, int i) {

        manageModeFragment.onMultiDeleteConfirmed(list, appCompatCheckBox, dialogInterface, i);
    }

    public static void setAdapter( ManageModeFragment manageModeFragment, SongAdapter2 songAdapter2) {

        manageModeFragment.adapter = songAdapter2;
    }

    public static void dismissDialog( DialogInterface dialogInterface, int i) {

        onDismissClick(dialogInterface, i);
    }

    public static void showSelectedCount( ManageModeFragment manageModeFragment, int i) {

        manageModeFragment.onSelectedCountChanged(i);
    }

    /**
     * Returns the shared empty CreationExtras instance instead of the inherited default.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {

        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Refreshes the list. It makes sure an adapter exists, posts loading status 1 to the UI
     * thread, then fetches songs with an empty query on a CPU thread. Back on the UI thread, an
     * empty result shows status 4 and leaves the adapter's old rows as they were; a non-empty one
     * replaces the rows with resetSongs and shows status 2.
     */
    private void loadData() {

        // Covers calls made after the adapter was dropped: a new adapter is attached to the
        // recycler view before any result is delivered to it.
        if (adapter == null) {
            SongAdapter2 songAdapter2 = new SongAdapter2(getActivity(), this);
            adapter = songAdapter2;
            ((SectionBinding) binding).recyclerView.setAdapter(songAdapter2);
        }
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                ManageModeFragment.getLoader(ManageModeFragment.this).showStatus(1);
            }
        });
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<List<Song>>() {

            @Override
            public void onSuccess(List<Song> list) {

                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (list.isEmpty()) {
                            ManageModeFragment.getLoader(ManageModeFragment.this).showStatus(4);
                        } else {
                            ManageModeFragment.getAdapter(ManageModeFragment.this).resetSongs(list);
                            ManageModeFragment.getLoader(ManageModeFragment.this).showStatus(2);
                        }
                    }
                });
            }

            @Override
            public List<Song> doInBackground() throws Throwable {

                return e_2.getSongs(0L, "");
            }
        });
    }

    /**
     * Order matters here. The adapter and loader are built before loadData, which reads both, and
     * setManageMode runs last because it reads adapter.selectionMode and the bound app bars.
     */
    @Override
    public void initViews() {

        MessageBus.getInstance();
        MessageBus.addListener(eventBusListener);
        SongAdapter2 songAdapter2 = new SongAdapter2(getActivity(), this);
        adapter = songAdapter2;
        ((SectionBinding) binding).recyclerView.setAdapter(songAdapter2);
        ((SectionBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Loader newLoader = ActionListener.of(new LoaderBuilder()).createHolder(((SectionBinding) binding).recyclerView);
        loader = newLoader;
        // The integer passed to each ManageModeClickListener tells apart the loader, right button,
        // left button and header clicks.
        newLoader.clickListener = new ManageModeClickListener(this, 0);
        loadData();
        ((SectionBinding) binding).checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 15));
        ((SectionBinding) binding).rightButton.setOnClickListener(new ManageModeClickListener(this, 1));
        ((SectionBinding) binding).leftButton.setOnClickListener(new ManageModeClickListener(this, 2));
        adapter.listener = new DelegatingCallback(this, 26);
        ((SectionBinding) binding).headerLayout.setOnClickListener(new ManageModeClickListener(this, 3));
        // Flips the fresh adapter's selection mode and shows or hides both app bars to match.
        setManageMode();
    }

    /**
     * Needs at least one selected song; with none it shows a toast and returns without opening the
     * picker. Otherwise a SheetPicker is shown whose callback is built with this fragment, the
     * picker and the selected list.
     */
    public void multiAdd() {

        ArrayList selectedSongs = adapter.getSelectedSongs();
        if (selectedSongs.isEmpty()) {
            ToastUtil.toast(2131886513);
            return;
        }
        SheetPicker sheetPicker = new SheetPicker(getActivity());
        sheetPicker.callback = new p_2(this, 9, sheetPicker, selectedSongs);
        sheetPicker.show();
    }

    /**
     * Asks before deleting: with no selection it only shows a toast. Otherwise it shows a dialog
     * holding a checkbox, and the positive-button listener receives both the selected list and
     * that checkbox, so its state is read only when the button is pressed.
     */
    public void multiDelete() {

        ArrayList selectedSongs = adapter.getSelectedSongs();
        if (selectedSongs.isEmpty()) {
            ToastUtil.toast(2131886513);
            return;
        }
        AppCompatCheckBox compatCheckBox = new AppCompatCheckBox(getActivity());
        compatCheckBox.setText(2131886539);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutBuilder.applyParams(-1, -2, linearLayout, 1);
        // Converts 16 dp to pixels for the padding, unit 1 being TypedValue.COMPLEX_UNIT_DIP. At a
        // display density of 2.0 this gives 32 px on every side.
        int iApplyDimension = (int) TypedValue.applyDimension(1, 16.0f, getResources().getDisplayMetrics());
        linearLayout.setPadding(iApplyDimension, iApplyDimension, iApplyDimension, iApplyDimension);
        linearLayout.addView(compatCheckBox);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(2131886537);
        builder.setView(linearLayout);
        builder.setPositiveButton(2131886237, new ConfirmActionListener(this, 7, selectedSongs, compatCheckBox));
        builder.setNegativeButton(2131886228, new DialogClickListener(29));
        builder.show();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Removing the listener here keeps bus messages from calling loadData once the view and
     * binding are gone; it pairs with the addListener call in initViews.
     */
    @Override
    public void onDestroyView() {

        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * Runs a song query with the given text on a CPU thread and puts the result into the adapter
     * with setSongs. Unlike loadData, it never changes the loader status, and an empty result is
     * still passed to the adapter.
     */
    public void searchSong( String str) {

        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<List<Song>>() {

            @Override
            public void onSuccess(List<Song> list) {

                // If the adapter is gone, it is recreated only while the binding and recycler view
                // still exist. Otherwise the app is restarted and the query result is dropped.
                if (getAdapter(ManageModeFragment.this) == null) {
                    if (binding == null || binding.recyclerView == null) {
                        AppUtil.restartApp();
                        return;
                    }
                    ManageModeFragment.setAdapter(ManageModeFragment.this, new SongAdapter2(getActivity(), ManageModeFragment.this));
                    ((SectionBinding) binding).recyclerView.setAdapter(getAdapter(ManageModeFragment.this));
                }
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        ManageModeFragment.getAdapter(ManageModeFragment.this).setSongs(list);
                    }
                });
            }

            @Override
            public List<Song> doInBackground() throws Throwable {

                return e_2.getSongs(0L, str);
            }
        });
    }

    /**
     * Toggles selection mode. Leaving it hides both app bars (8 is View.GONE). Entering it first
     * unchecks the select-all box, then turns selection on and shows the bars (0 is View.VISIBLE).
     */
    public void setManageMode() {

        if (adapter.selectionMode) {
            adapter.setSelectionMode(false);
            ((SectionBinding) binding).bottomAppBar.setVisibility(8);
            ((SectionBinding) binding).topAppBar.setVisibility(8);
        } else {
            ((SectionBinding) binding).checkBox.setChecked(false);
            adapter.setSelectionMode(true);
            ((SectionBinding) binding).bottomAppBar.setVisibility(0);
            ((SectionBinding) binding).topAppBar.setVisibility(0);
        }
    }

    /**
     * Inflates the SectionBinding layout this fragment's views come from; the boolean goes
     * straight through as the attach-to-parent flag.
     */
    @Override
    public SectionBinding viewBindingInflate( LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {

        return SectionBinding.inflate(layoutInflater, viewGroup, z);
    }

    /**
     * Returns null, so this fragment supplies no TitleBar.
     */
    @Override
    public TitleBar initTitle() {

        return null;
    }
}
