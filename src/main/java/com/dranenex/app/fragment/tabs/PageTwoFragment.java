/*
 * A fragment that lists RocoFile entries parsed from e_2.getSongs in one RecyclerView and shows a
 * horizontal RocoFileAdapter strip in a second one; the user can select entries to add them to a
 * sheet or delete them. initViews binds the views to PageTwoClickListener action codes, registers
 * an event bus listener and calls loadData. loadData fetches and parses on a CPU thread, then
 * fills the SongAdapter on the UI thread. Selection lives in the adapter's selectionMode and
 * checkedStates. setManageMode toggles that mode, so the add and delete flows call it only while
 * the mode is on. An event can drop the adapter fields, and loadData then rebuilds them.
 */
package com.dranenex.app.fragment.tabs;

import com.dranenex.app.R;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.media3.session.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ActionListener;
import app.dialog.SheetPicker;
import app.listener.ConfirmActionListener;
import app.databinding.TwoListBinding;
import app.song.LoaderBuilder;
import app.compat.DelegatingCallback;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.ui.list.RocoFileAdapter;
import app.ui.list.SongAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.e_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.fragment.ScanFragment;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.utils.TreeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import layout.LayoutBuilder;

import util.EventTypes;
import util.FileComparator;

import loader.Loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Page(anim = CoreAnim.slide)
public class PageTwoFragment extends BaseFragment<TwoListBinding> {

    /**
     * Song list adapter that owns items, checkedStates and selectionMode; a type 5 event sets it
     * to null until loadData rebuilds it.
     */
    private SongAdapter adapter;
    /**
     * Built in initViews from the first recycler view; it must exist before loadData runs, because
     * loadData calls its showState.
     */
    private Loader loader;
    /**
     * Adapter of the horizontal second recycler view, linked to the song adapter through initRoot.
     */
    private RocoFileAdapter simpleAdapter;

    @Override
    public TitleBar initTitle() {
        return null;
    }
    
    @Override
    public TwoListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching, so the addView below is the only attach step and happens
        // only when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_page_two, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // id of the first required view that is missing
        int id = R.id.cancel_btn;
        // Example: if choose_count is absent, the chain stops with id still R.id.choose_count, and
        // the exception message ends with that view's resource name.
        LinearLayout layout = (LinearLayout) e_2.findChildViewById(R.id.cancel_btn, view);
        if (layout != null) {
            id = R.id.choose_count;
            TextView view1 = (TextView) e_2.findChildViewById(R.id.choose_count, view);
            if (view1 != null) {
                id = R.id.multi_add_btn;
                MaterialButton button = (MaterialButton) e_2.findChildViewById(R.id.multi_add_btn, view);
                if (button != null) {
                    id = R.id.multi_control_view;
                    AppBarLayout layout1 = (AppBarLayout) e_2.findChildViewById(R.id.multi_control_view, view);
                    if (layout1 != null) {
                        id = R.id.multi_delete_btn;
                        MaterialButton button1 = (MaterialButton) e_2.findChildViewById(R.id.multi_delete_btn, view);
                        if (button1 != null) {
                            id = R.id.multi_edit_view;
                            AppBarLayout layout2 = (AppBarLayout) e_2.findChildViewById(R.id.multi_edit_view, view);
                            if (layout2 != null) {
                                id = R.id.multi_mode_view;
                                // multi_mode_view only has to exist; it is checked but not handed
                                // to the binding, so the constructor below receives the root plus
                                // ten views in lookup order.
                                if ((RelativeLayout) e_2.findChildViewById(R.id.multi_mode_view, view) != null) {
                                    id = R.id.path_view;
                                    LinearLayout layout3 = (LinearLayout) e_2.findChildViewById(R.id.path_view, view);
                                    if (layout3 != null) {
                                        id = R.id.recycler_view;
                                        RecyclerView view2 = (RecyclerView) e_2.findChildViewById(R.id.recycler_view, view);
                                        if (view2 != null) {
                                            id = R.id.recycler_view_path;
                                            RecyclerView view3 = (RecyclerView) e_2.findChildViewById(R.id.recycler_view_path, view);
                                            if (view3 != null) {
                                                id = R.id.selectall_btn;
                                                AppCompatCheckBox box = (AppCompatCheckBox) e_2.findChildViewById(R.id.selectall_btn, view);
                                                if (box != null) {
                                                    return new TwoListBinding((LinearLayout) view, layout, view1, button, layout1,
                                                            button1, layout2, layout3, view2, view3, box);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no creation extras for view models obtained through this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Type 1 messages are ignored outright, type 5 drops both adapters and reloads, and type 23
     * re-sorts the current list; registered in initViews and removed in onDestroyView, since it
     * touches the adapter and binding.
     */
    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 msg) {
            if (!EventTypes.isType(1, msg.what)) {
                if (EventTypes.isType(5, msg.what)) {
                    // Nulling both adapters makes loadData build and attach fresh ones before it
                    // fetches.
                    adapter = null;
                    simpleAdapter = null;
                    loadData();
                } else if (EventTypes.isType(23, msg.what)) {
                    // The sort and notify are posted to the UI thread because the adapter is bound
                    // to a recycler view; adapter must be non-null when this runs.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SongAdapter sa = adapter;
                            Collections.sort(sa.items, new FileComparator(sa, 7));
                            sa.notifyDataSetChanged();
                        }
                    });
                } else {
                    EventTypes.isType(6, msg.what);
                }
            }
        }
    };

    /**
     * These static forwarders take the fragment as a parameter so listener objects such as
     * PageTwoClickListener and DialogClickListener can reach the private handlers.
     */
    public static void onManageModeClick(PageTwoFragment fragment, View view) {
        fragment.toggleManageMode(view);
    }

    public static void onSheetPicked(PageTwoFragment fragment, SheetPicker picker, List list, Sheet sheet) {
        fragment.addToSheet(picker, list, sheet);
    }

    public static void onSelectAllChanged(PageTwoFragment fragment, CompoundButton button, boolean checked) {
        fragment.selectAll(button, checked);
    }

    /**
     * Needs no fragment: DialogClickListener's non-zero action calls it to close the delete
     * dialog.
     */
    public static void onDeleteDialogCancel(DialogInterface di, int which) {
        dismissDialog(di, which);
    }

    public static void onDeleteConfirmed(PageTwoFragment fragment, List list, AppCompatCheckBox box, DialogInterface di, int which) {
        fragment.deleteSongs(list, box, di, which);
    }

    public static void onMultiDeleteConfirmed(PageTwoFragment fragment, List list, AppCompatCheckBox box, DialogInterface di, int which) {
        onDeleteConfirmed(fragment, list, box, di, which);
    }

    public static void onMultiDeleteClick(PageTwoFragment fragment, View view) {
        fragment.deleteSelected(view);
    }

    public static void onMultiAddClick(PageTwoFragment fragment, View view) {
        fragment.addSelected(view);
    }

    public static void onScanClick(PageTwoFragment fragment, View view) {
        fragment.openScan(view);
    }

    public static void onSelectedCountChanged(PageTwoFragment fragment, int count) {
        fragment.showSelectedCount(count);
    }

    private void openScan(View view) {
        openNewPage(ScanFragment.class);
    }

    /**
     * Checking marks every position from 0 to items.size() minus 1 as true in checkedStates, so
     * three items give keys 0, 1 and 2; unchecking clears them all. One notify then redraws every
     * row's check state.
     */
    private void selectAll(CompoundButton button, boolean checked) {
        SongAdapter adapter = this.adapter;
        SparseBooleanArray positions = adapter.checkedStates;
        if (checked) {
            for (int i = 0; i < adapter.items.size(); i++) {
                positions.append(i, true);
            }
        } else {
            positions.clear();
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected(View view) {
        multiDelete();
    }

    private void addSelected(View view) {
        multiAdd();
    }

    private void showSelectedCount(int count) {
        // Formats a string resource with the count as its argument and shows the result in
        // countText.
        binding.countText.setText(StringUtils.format(getString(2131886535), Integer.valueOf(count)));
    }

    private void toggleManageMode(View view) {
        setManageMode();
    }

    /**
     * The picker is dismissed before saving starts, so it closes at once; each selected song is
     * saved with sheet.id on a CPU pool thread, and the UI thread is used afterwards to leave
     * manage mode.
     */
    private void addToSheet(SheetPicker picker, List selectedNewList, Sheet sheet) {
        picker.dismiss();
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectedNewList.size(); i++) {
                    e_2.saveSong((Song) selectedNewList.get(i), sheet.id);
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setManageMode toggles, so it is called only while selection mode is on;
                        // otherwise it would switch the mode on.
                        if (adapter.selectionMode) {
                            setManageMode();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the thread that delivers the dialog click; box.isChecked() is read for each song, so
     * every song gets the same flag. loadData afterwards refreshes the list from the source.
     */
    private void deleteSongs(List list, AppCompatCheckBox box, DialogInterface di, int which) {
        for (int i = 0; i < list.size(); i++) {
            e_2.deleteSong((Song) list.get(i), box.isChecked());
        }
        loadData();
        // As in addToSheet, the guard makes the toggle only ever leave manage mode.
        if (adapter.selectionMode) {
            setManageMode();
        }
    }

    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    private void showTextGuideView() {

    }

    @Override
    public void initViews() {
        // 注册EventBus
        MessageBus.getInstance();
        MessageBus.addListener(eventBusListener);

        adapter = new SongAdapter(getActivity(), this);
        binding.firstRecyclerView.setAdapter(adapter);
        binding.firstRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // loader has to be built before the loadData call below, which uses loader.showState.
        loader = ActionListener.of(new LoaderBuilder())
                .createHolder(binding.firstRecyclerView);
        // Action 0 makes a click on the loader open ScanFragment through onScanClick.
        loader.clickListener = new PageTwoClickListener(this, 0);

        // simpleAdapter is still null here, so loadData also takes its branch that builds and
        // attaches a new SongAdapter and RocoFileAdapter.
        loadData();

        binding.checkBox.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 17));
        // Actions 1, 2 and 3 map the right button to delete, the left button to add-to-sheet and
        // the header to the manage mode toggle.
        binding.rightButton.setOnClickListener(new PageTwoClickListener(this, 1));
        binding.leftButton.setOnClickListener(new PageTwoClickListener(this, 2));
        adapter.listener = new DelegatingCallback(this, 28);
        binding.headerLayout.setOnClickListener(new PageTwoClickListener(this, 3));

        simpleAdapter = new RocoFileAdapter(getActivity());
        binding.secondRecyclerView.setAdapter(simpleAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the second list's RocoFileAdapter entries out in a row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.secondRecyclerView.setLayoutManager(manager);

        // initRoot hands the path adapter to the song adapter and runs last, once both adapters
        // exist.
        adapter.initRoot(simpleAdapter);
    }

    private void loadData() {
        // 拿到当前目录下文件
        if (adapter == null || simpleAdapter == null) {
            // Triggered after a type 5 event or by the first call from initViews; both adapters
            // are rebuilt and wired the same way initViews does.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter = new SongAdapter(getActivity(), PageTwoFragment.this);
                    simpleAdapter = new RocoFileAdapter(getActivity());
                    binding.secondRecyclerView.setAdapter(simpleAdapter);
                    adapter.initRoot(simpleAdapter);
                    adapter.listener = new DelegatingCallback(PageTwoFragment.this, 28);
                    binding.firstRecyclerView.setAdapter(adapter);
                }
            });
        }

        // State 1 is set before the background fetch starts and is replaced by state 5 or 2 when
        // the result arrives.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.showState(1);
            }
        });

        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<List<RocoFile>>() {
            @Override
            public List<RocoFile> doInBackground() throws Throwable {
                // Runs on a CPU thread, keeping the song query and TreeUtil.parsePath, which turns
                // songs into RocoFile entries, off the UI thread.
                return TreeUtil.parsePath(e_2.getSongs(0L, ""));
            }

            @Override
            public void onSuccess(List<RocoFile> result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result shows state 5 and hides contentLayout, returning before
                        // items is touched, so the adapter keeps whatever it held before.
                        if (result.isEmpty()) {
                            loader.showState(5);
                            binding.contentLayout.setVisibility(View.GONE);
                            return;
                        }
                        SongAdapter songAdapter = adapter;
                        List list = result;
                        if (list != null) {
                            // Replaces the list outright, with no merge, and redraws every row.
                            songAdapter.items = list;
                            songAdapter.notifyDataSetChanged();
                            // keep the first loaded list as the full list
                            if (songAdapter.pendingItems == null) {
                                songAdapter.pendingItems = list;
                            }
                        }
                        loader.showState(2);
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public void multiAdd() {
        // An empty selection shows a toast and stops; otherwise a SheetPicker is shown whose
        // callback carries this fragment, the picker and the selected list.
        ArrayList selectedList = adapter.getCheckedSongs();
        if (selectedList.isEmpty()) {
            ToastUtil.toast(2131886513);
            return;
        }

        SheetPicker picker = new SheetPicker(getActivity());
        picker.callback = new p_2(this, 11, picker, selectedList);
        picker.show();
    }

    public void multiDelete() {
        ArrayList selectedList = adapter.getCheckedSongs();
        if (selectedList.isEmpty()) {
            ToastUtil.toast(2131886513);
            return;
        }

        // The checkbox is the dialog's only content and is handed to the confirm listener, so its
        // state is read when the positive button is pressed, not now.
        AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
        checkBox.setText(2131886539);

        LinearLayout layout = new LinearLayout(getActivity());
        LayoutBuilder.applyParams(-1, -2, layout, 1);
        // 16 dp converted to pixels with the screen density, e.g. 32 px at density 2.0, applied on
        // all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(checkBox);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(2131886537);
        dialog.setPositiveButton(2131886237, new ConfirmActionListener(this, 9, selectedList, checkBox));
        // Action 1 routes the cancel button through PageTwoFragment.onDeleteDialogCancel, which
        // only dismisses the dialog.
        dialog.setNegativeButton(2131886228, new DialogClickListener(1));
        dialog.setView(layout);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 取消EventBus注册
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * Toggles selection mode on the shared adapter and shows or hides manageBar and manageActions
     * to match.
     */
    public void setManageMode() {
        SongAdapter adapter = this.adapter;
        boolean manageMode = adapter.selectionMode;
        if (manageMode) {
            // leave manage mode and drop the selection
            if (manageMode) {
                adapter.selectionMode = false;
                adapter.notifyDataSetChanged();
                if (!adapter.selectionMode) {
                    adapter.checkedStates.clear();
                }
            }
            binding.manageBar.setVisibility(View.GONE);
            binding.manageActions.setVisibility(View.GONE);
        } else {
            // The select-all checkbox is reset on entry, because the previous session's checks
            // were cleared on exit.
            binding.checkBox.setChecked(false);
            SongAdapter songAdapter = this.adapter;
            if (!songAdapter.selectionMode) {
                songAdapter.selectionMode = true;
                songAdapter.notifyDataSetChanged();
                if (!songAdapter.selectionMode) {
                    songAdapter.checkedStates.clear();
                }
            }
            binding.manageBar.setVisibility(View.VISIBLE);
            binding.manageActions.setVisibility(View.VISIBLE);
        }
    }

    public void searchSong(String keyword) {}
}
