/*
 * Shows a list of songs with a loading indicator, and a selection mode in which chosen songs can
 * be added to a sheet or deleted in bulk. initViews wires the adapter, loader, buttons and a
 * message-bus listener, then calls loadData, which queries songs on a CPU thread and updates the
 * list and loader state on the UI thread. multiAdd and multiDelete both read the adapter's current
 * selection, do their work off the UI thread and then leave selection mode. The bus listener
 * registered in initViews is removed in onDestroyView, so those two calls must stay paired.
 */
package com.dranenex.app.fragment.tabs;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.ActionListener;
import app.dialog.SheetPicker;

import app.databinding.SectionBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.song.LoaderBuilder;
import app.ui.list.SongAdapter2;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.fragment.ScanFragment;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import layout.LayoutBuilder;

import java.util.List;

import event.EventTypes;

import loader.Loader;

@Page(anim = CoreAnim.slide)
public class PageOneFragment extends BaseFragment<SectionBinding> {


    /**
     * Created in initViews, or lazily by loadData or searchSong when still null; selection state
     * and the selection-mode flag live here.
     */
    private SongAdapter2 adapter;

    /**
     * Holder wrapped around the recycler view whose numeric state loadData switches between 1, 2
     * and 5.
     */
    private Loader loader;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initViews() {


        // The listener is added before loadData runs, so bus messages arriving during the first
        // load also trigger a reload.
        MessageBus.getInstance();
        MessageBus.addListener(eventBusListener);
        adapter = new SongAdapter2(getActivity(), this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Loader loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.recyclerView);
        // Clicking the loader view opens the scan page, the same action that onScanClick performs.
        loader.clickListener = view -> openNewPage(ScanFragment.class);
        this.loader = loader;
        loadData();


        // Toggling the header checkbox selects or clears every item in the adapter; setManageMode
        // unchecks it when entering selection mode.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> adapter.selectAll(isChecked));


        binding.rightButton.setOnClickListener(view -> multiDelete());


        binding.leftButton.setOnClickListener(view -> multiAdd());


        // Each time the adapter reports a new selection count, the count text is rebuilt from a
        // format string resource, e.g. a count of 3 fills its placeholder with 3.
        adapter.listener = count -> binding.selectedCountText.setText(StringUtils.format(getString(2131886535), count));


        binding.headerLayout.setOnClickListener(view -> setManageMode());

    }

    private MessageListener eventBusListener = new MessageListener() {

        @Override
        public void registerMessage(Message2 message) {
            // Only message types 5 and 23 cause a reload; types 1 and 6 are matched but ignored,
            // and any other type falls through untouched.
            if (EventTypes.isEvent(1, message.what)) {
            } else if (EventTypes.isEvent(5, message.what)) {
                loadData();
            } else if (EventTypes.isEvent(23, message.what)) {
                loadData();
            } else if (EventTypes.isEvent(6, message.what)) {
            }
        }
    };

    /**
     * Adds the selected songs to a sheet chosen in a picker; with nothing selected it only shows a
     * toast.
     */
    public void multiAdd() {
        List<Song> selectedSongs = adapter.getSelectedSongs();
        if (selectedSongs.isEmpty()) {
            ToastUtil.toast(R.string.selectNone);
            return;
        }

        SheetPicker sheetPicker = new SheetPicker(getActivity());
        // Runs once the user picks a sheet: the picker closes first, then the saves happen off the
        // UI thread so the dialog is not blocked.
        sheetPicker.callback = (Sheet sheet) -> {
            sheetPicker.dismiss();
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < selectedSongs.size(); i++) {
                        // Each song is saved against the picked sheet's id, one call per song, in
                        // selection order.
                        e_2.saveSong(selectedSongs.get(i), sheet.id);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the user may already have
                            // left selection mode while the saves ran.
                            if (adapter.selectionMode) {
                                setManageMode();
                            }
                        }
                    });
                }
            });
        };
        sheetPicker.show();
    }


    /**
     * Asks for confirmation in a dialog holding a single checkbox, then deletes the selected songs
     * in the background; an empty selection only shows a toast.
     */
    public void multiDelete() {
        List<Song> finalSelectedSongs = adapter.getSelectedSongs();
        if (finalSelectedSongs.isEmpty()) {
            ToastUtil.toast(R.string.selectNone);
            return;
        }

        AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
        checkBox.setText(R.string.not_tip);
        LinearLayout container = new LinearLayout(getActivity());
        // Lays out the container before it becomes the dialog's custom view.
        LayoutBuilder.applyParams(-1, -2, container, 1);
        // Converts 16dp to pixels for each side, so the padding scales with screen density, e.g.
        // 32 px at a density of 2.0.
        container.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        container.addView(checkBox);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.delete_title);
        dialogBuilder.setView(container);
        dialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < finalSelectedSongs.size(); i++) {
                        // The checkbox is read on the worker thread when each song is deleted, so
                        // it reflects its state at the moment OK was pressed.
                        e_2.deleteSong(finalSelectedSongs.get(i), checkBox.isChecked());
                    }
                    // Called from the worker thread; loadData posts its loader and adapter updates
                    // to the UI thread itself.
                    loadData();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.selectionMode) {
                                setManageMode();
                            }
                        }
                    });
                }
            });
        });
        dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        dialogBuilder.show();
    }

    /**
     * Bridges for PageOneClickListener's action codes.
     */
    public static void onScanClick(PageOneFragment fragment, View view) {
        // Static bridges that forward a fragment and view to the matching instance method, so
        // callers need only the fragment reference.
        fragment.openNewPage(ScanFragment.class);
    }

    public static void onMultiDeleteClick(PageOneFragment fragment, View view) {
        fragment.multiDelete();
    }

    public static void onMultiAddClick(PageOneFragment fragment, View view) {
        fragment.multiAdd();
    }

    public static void onManageModeClick(PageOneFragment fragment, View view) {
        fragment.setManageMode();
    }

    public static void onSelectionCountChanged(PageOneFragment fragment, int count) {
        // Same formatting as the adapter listener set in initViews, applied to the given
        // fragment's binding.
        fragment.binding.selectedCountText.setText(StringUtils.format(fragment.getString(2131886535), count));
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Deletes the chosen songs on the CPU pool, removing the files too when the box is checked.
     */
    public static void onMultiDeleteConfirmed(PageOneFragment fragment, List<Song> finalSelectedSongs, AppCompatCheckBox checkBox, DialogInterface dialog, int which) {
        // Mirrors the OK handler in multiDelete, but takes the fragment, songs and checkbox as
        // arguments instead of capturing them.
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < finalSelectedSongs.size(); i++) {
                    e_2.deleteSong(finalSelectedSongs.get(i), checkBox.isChecked());
                }
                fragment.loadData();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.adapter.selectionMode) {
                            fragment.setManageMode();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onDestroyView() {
        // Unregisters the bus listener before the view is torn down so later messages do not call
        // loadData on a fragment without a view.
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();

    }


    /**
     * Reloads the full list: the loader goes to state 1 first, then songs are fetched on a CPU
     * thread; an empty result sets state 5, otherwise the adapter is reset and the state becomes
     * 2.
     */
    private void loadData() {
        // Guards calls that arrive before initViews has created the adapter, for example from the
        // bus listener.
        if (adapter == null) {
            adapter = new SongAdapter2(getActivity(), this);
            binding.recyclerView.setAdapter(adapter);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.setState(1);
            }
        });
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<List<Song>>() {

            @Override
            public List<Song> doInBackground() throws Throwable {
                // Queries with an empty text, whereas searchSong passes the user's text through
                // the same call.
                return e_2.getSongs(0L, "");
            }

            @Override
            public void onSuccess(List<Song> songs) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (songs.isEmpty()) {
                            // The adapter is left unchanged here, so rows from an earlier load
                            // stay in it.
                            loader.setState(5);
                        } else {
                            adapter.resetSongs(songs);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loader.setState(2);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Filters songs by text on a CPU thread and replaces the adapter contents with setSongs rather
     * than the resetSongs used by loadData.
     */
    public void searchSong(String text) {
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<List<Song>>() {

            @Override
            public List<Song> doInBackground() throws Throwable {
                return e_2.getSongs(0L, text);
            }

            @Override
            public void onSuccess(List<Song> songs) {
                if (adapter == null) {
                    // When neither an adapter nor a view exists, the app is restarted instead of
                    // building a list with nowhere to show it.
                    if (binding == null || binding.recyclerView == null) {
                        AppUtil.restartApp();
                        return;
                    }
                    adapter = new SongAdapter2(getActivity(), PageOneFragment.this);
                    binding.recyclerView.setAdapter(adapter);
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSongs(songs);
                    }
                });
            }
        });
    }

    /**
     * Toggles selection mode on the adapter and shows or hides both action bars to match; used by
     * the header click and after bulk add or delete.
     */
    public void setManageMode() {
        if (adapter.selectionMode) {
            adapter.setSelectionMode(false);
            binding.bottomAppBar.setVisibility(View.GONE);
            binding.topAppBar.setVisibility(View.GONE);
        } else {
            // Unchecked before selection mode starts, so a select-all left over from the last
            // session is not carried over.
            binding.checkBox.setChecked(false);
            adapter.setSelectionMode(true);
            binding.bottomAppBar.setVisibility(View.VISIBLE);
            binding.topAppBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public TitleBar initTitle() {
        // Returns no TitleBar for this fragment.
        return null;
    }

    @Override
    public SectionBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates the SectionBinding layout that supplies the recycler view, buttons and bars
        // used throughout.
        return SectionBinding.inflate(inflater, container, attachToRoot);
    }

}
