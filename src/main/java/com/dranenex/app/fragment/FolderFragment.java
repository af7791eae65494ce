/*
 * Browses the folder named by the "path" argument in a RecyclerView driven by FileBrowserAdapter3,
 * titled by the "name" argument. A selection mode lets the user tick rows, tracked by position in
 * the adapter's checkedPositions, and then delete them or add them to a playlist. The click
 * handlers are static and take the fragment as their first argument; the listeners built in
 * initTitle and initViews hold the fragment and a case number. The back key and the back
 * navigation handler first ask the adapter to go up one directory, and they pop the page only when
 * it cannot. Two listeners are registered on MessageBus in initViews and removed in onDestroyView.
 */
package com.dranenex.app.fragment;

import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.io.File;
import java.util.ArrayList;

import app.ui.list.FileBrowserAdapter3;
import app.databinding.DetailPanelBinding;
import app.dialog.SheetPicker;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.listener.ConfirmDialogListener;
import app.listener.DialogClickListener;
import app.listener.PlaybackEventListener;
import app.eventbus.MessageTypes;

@Page(anim = CoreAnim.slide)
public class FolderFragment extends BaseFragment<DetailPanelBinding> implements View.OnClickListener {

    /**
     * Lives only between registration in initViews and removal in onDestroyView.
     */
    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 msg) {
            if (MessageTypes.matches(1, msg.what)) {

            } else if (MessageTypes.matches(5, msg.what)) {
            } else if (MessageTypes.matches(6, msg.what)) {
            }
        }
    };
    /**
     * Created in initViews, so it is null until then; every static handler dereferences it.
     */
    private FileBrowserAdapter3 folderAdapter;
    /**
     * Built around the adapter and registered on MessageBus, so bus events reach the adapter while
     * the view exists.
     */
    private PlaybackEventListener playbackListener;

    @Override
    public TitleBar initTitle() {
        // Requires arguments; the folder's display name becomes the toolbar title.
        binding.toolbar.setTitle(getArguments().getString("name"));
        // Item id 1, order 1. The same MenuItem is handed to MenuItemClickListener so that a click
        // can be matched by id in onMenuItemSelected.
        MenuItem menuItemBack = binding.toolbar.getMenu().add(Menu.NONE, 1, 1, "back");
        menuItemBack.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); // 设置菜单项在 Toolbar 中显示
        menuItemBack.setIcon(R.drawable.back); // 使用自定义图标
        binding.toolbar.setNavigationOnClickListener(new FolderClickListener(FolderFragment.this, 5));
        binding.toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this, menuItemBack, 2));
        return null;
    }

    /**
     * Pops the page only when the clicked item has the stored back item's id, yet returns true for
     * every item, so every menu click counts as handled.
     */
    public static boolean onMenuItemSelected(FolderFragment fragment, MenuItem item, MenuItem item1) {
        if (item1.getItemId() == item.getItemId()) {
            fragment.popToBack();
        }
        return true;
    }

    @Override
    public void initViews() {
        MessageBus.getInstance();
        MessageBus.register(eventBusListener);
        FragmentActivity activity = getActivity();
        RecyclerView recyclerView = binding.recyclerView;
        FileBrowserAdapter3 fileAdapter = new FileBrowserAdapter3();
        // The adapter's state starts out defined before it is bound: selection off, position 0,
        // and empty selected and checked position sets.
        fileAdapter.selectionMode = false;
        fileAdapter.lastPosition = 0;
        fileAdapter.selectedPositions = new SparseBooleanArray();
        fileAdapter.checkedPositions = new SparseBooleanArray();
        playbackListener = new PlaybackEventListener(fileAdapter, 2);
        fileAdapter.context = activity;
        fileAdapter.files = new ArrayList<>();
        fileAdapter.recyclerView = recyclerView;
        // Queued with post, so it runs on a later main-thread pass rather than during initViews.
        recyclerView.post(new androidx.appcompat.widget.j_2(26, fileAdapter, recyclerView));
        MessageBus.getInstance();
        MessageBus.register(playbackListener);
        // The scroll listener also holds the adapter.
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.n_2(fileAdapter, 1));
        folderAdapter = fileAdapter;
        binding.recyclerView.setAdapter(folderAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A missing "path" argument makes new File throw a NullPointerException.
        String path = getArguments().getString("path");
        File file = new File(path);
        // A folder that does not exist leaves the file list empty and currentDir unset.
        if (file.exists()) {
            folderAdapter.currentDir = file;
            folderAdapter.loadFiles(file.listFiles());
        }
        // The three holders are each separate instances wrapping this fragment, and they are
        // assigned after the first load.
        folderAdapter.tempFolder = new FolderHolder(this);
        folderAdapter.pendingFolder = new FolderHolder(this);
        folderAdapter.lastFolder = new FolderHolder(this);

        // Each view gets its own FolderClickListener, and the case numbers 0 to 4 tell them apart.
        binding.headerLayout.setOnClickListener(new FolderClickListener(this, 0));
        binding.contentLayout.setOnClickListener(new FolderClickListener(this, 1));
        binding.secondaryButton.setOnClickListener(new FolderClickListener(this, 2));
        binding.checkBox.setOnCheckedChangeListener(new CustomFilterCheckedChangeListener(this, 0));
        binding.primaryButton.setOnClickListener(new FolderClickListener(this, 3));
        binding.actionsLayout.setOnClickListener(new FolderClickListener(this, 4));
    }

    /**
     * Checking ticks every position from 0 to getItemCount()-1. With 3 items, keys 0, 1 and 2
     * become true. Unchecking clears the whole set, and then every row is redrawn.
     */
    public static void onSelectAllChanged(FolderFragment fragment, CompoundButton compoundButton, boolean z) {
        FileBrowserAdapter3 folderAdapter = fragment.folderAdapter;
        SparseBooleanArray selected = folderAdapter.checkedPositions;
        if (z) {
            // Keys rise in order, so append can add each one at the end of the SparseBooleanArray.
            for (int i = 0; i < folderAdapter.getItemCount(); i++) {
                selected.append(i, true);
            }
        } else {
            selected.clear();
        }
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the layout that onEditModeClick uses when selection mode is off (app bar and footer
     * hidden, overlay shown) whatever mode results. It then flips selectionMode and clears the
     * ticks.
     */
    public static void onToggleEditMode(FolderFragment fragment, View view) {
        fragment.binding.appBar.setVisibility(View.GONE);
        fragment.binding.footerLayout.setVisibility(View.GONE);
        fragment.binding.overlayLayout.setVisibility(View.VISIBLE);

        FileBrowserAdapter3 folderAdapter = fragment.folderAdapter;
        if (folderAdapter.selectionMode) {
            folderAdapter.selectionMode = false;
        } else {
            folderAdapter.selectionMode = true;
        }
        // Ticks are cleared on every mode change, so no stale selection carries over.
        folderAdapter.checkedPositions.clear();
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed before the view goes away, so bus messages no longer reach
        // this binding or adapter.
        MessageBus.getInstance().unregister(eventBusListener);
        MessageBus.getInstance().unregister(playbackListener);
        super.onDestroyView();
    }

    private void hideKeyboard(int position, RocoFile file) {
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * goUp reports whether the adapter could move to a parent directory.
     */
    public boolean backToParent() {
        return folderAdapter.goUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: the adapter steps up one folder, or the page pops once it
        // cannot go higher.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!folderAdapter.goUp()) {
                popToBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the same three visibilities as the non-selection layout in onEditModeClick.
     */
    public static void showEditControls(FolderFragment fragment) {
        fragment.binding.appBar.setVisibility(View.GONE);
        fragment.binding.footerLayout.setVisibility(View.GONE);
        fragment.binding.overlayLayout.setVisibility(View.VISIBLE);
    }

    public static void onReloadClick(FolderFragment fragment, View view) {
        FileBrowserAdapter3 folderAdapter = fragment.folderAdapter;
        // The reload is handed to the CPU thread pool, off the UI thread.
        ThreadUtils.getCpuPool().execute(new androidx.activity.i_2(folderAdapter, 26));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Scans positions 0 to files.size()-1 for the first ticked one; absent keys read as false.
     * With 5 files and only position 3 ticked, it stops at i=3 and opens one picker, whatever the
     * number of ticks. With none ticked, the toast is shown.
     */
    public static void onAddToPlaylistClick(FolderFragment fragment, View view) {
        FileBrowserAdapter3 folderAdapter = fragment.folderAdapter;
        for (int i = 0; i < folderAdapter.files.size(); i++) {
            if (folderAdapter.checkedPositions.get(i)) {
                // The picker's callback gets the adapter and the dialog itself.
                SheetPicker dialog = new SheetPicker(folderAdapter.context);
                dialog.callback = new androidx.media3.session.t_2(13, folderAdapter, dialog);
                dialog.show();
                return;
            }
        }
        ToastUtil.toast(R.string.plz_select_recording_first);
    }

    @Override
    public DetailPanelBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Same manual binding: inflate unattached, add only when asked, then require each child
        // view in turn.
        View rootView = inflater.inflate(R.layout.detail_panel, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        int i = R.id.headerLayout;
        LinearLayout headerLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(i, rootView);
        if (headerLayout != null) {
            i = R.id.titleText;
            TextView titleText = (TextView) com.bumptech.glide.e_2.findChildViewById(i, rootView);
            if (titleText != null) {
                i = R.id.overlayLayout;
                RelativeLayout overlayLayout = (RelativeLayout) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                if (overlayLayout != null) {
                    i = R.id.primaryButton;
                    MaterialButton primaryButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                    if (primaryButton != null) {
                        i = R.id.secondaryButton;
                        MaterialButton secondaryButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                        if (secondaryButton != null) {
                            i = R.id.contentLayout;
                            LinearLayout contentLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                            if (contentLayout != null) {
                                i = R.id.appBar;
                                AppBarLayout appBarLayout = (AppBarLayout) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                if (appBarLayout != null) {
                                    i = R.id.footerLayout;
                                    RelativeLayout footerLayout = (RelativeLayout) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                    if (footerLayout != null) {
                                        i = R.id.actionsLayout;
                                        LinearLayout actionsLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                        if (actionsLayout != null) {
                                            i = R.id.recyclerView;
                                            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                            if (recyclerView != null) {
                                                i = R.id.checkBox;
                                                AppCompatCheckBox checkBox = (AppCompatCheckBox) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                                if (checkBox != null) {
                                                    i = R.id.subtitleText;
                                                    TextView subtitleText = (TextView) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                                    if (subtitleText != null) {
                                                        i = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                                                        if (toolbar != null) {
                                                            return new DetailPanelBinding((LinearLayout) rootView, headerLayout, titleText, overlayLayout, primaryButton, secondaryButton, contentLayout, appBarLayout, footerLayout, actionsLayout, recyclerView, checkBox, subtitleText, toolbar);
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
            }
        }
        // `i` holds the id of the first child that was not found, and the exception names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * One confirmation dialog covers all ticked rows; it opens at the first ticked position found.
     * With no row ticked, only the toast appears.
     */
    public static void onDeleteClick(FolderFragment fragment, View view) {
        FileBrowserAdapter3 folderAdapter = fragment.folderAdapter;
        for (int i = 0; i < folderAdapter.files.size(); i++) {
            if (!folderAdapter.checkedPositions.get(i)) {
                continue;
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(folderAdapter.context);
            builder.setTitle(R.string.deleted_file_or_folder);
            // The positive button passes control to ConfirmDialogListener with the adapter.
            builder.setPositiveButton(R.string.confirm, new ConfirmDialogListener(folderAdapter, 1));
            builder.setNegativeButton(R.string.cancel, new DialogClickListener(7));
            builder.show();
            return;
        }
        ToastUtil.toast(R.string.plz_select_recording_first);
    }

    /**
     * Flips selectionMode, clears the ticks, and redraws. Entering selection mode shows the app
     * bar and footer and hides the overlay; leaving it does the reverse.
     */
    public static void onEditModeClick(FolderFragment fragment, View view) {
        FileBrowserAdapter3 folderAdapter = fragment.folderAdapter;
        if (folderAdapter.selectionMode) {
            folderAdapter.selectionMode = false;
        } else {
            folderAdapter.selectionMode = true;
        }
        folderAdapter.checkedPositions.clear();
        folderAdapter.notifyDataSetChanged();
        if (folderAdapter.selectionMode) {
            fragment.binding.appBar.setVisibility(View.VISIBLE);
            fragment.binding.footerLayout.setVisibility(View.VISIBLE);
            fragment.binding.overlayLayout.setVisibility(View.GONE);
        } else {
            fragment.binding.appBar.setVisibility(View.GONE);
            fragment.binding.footerLayout.setVisibility(View.GONE);
            fragment.binding.overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the folder_all string with the count, for example 12. It touches the view directly, so
     * it must be called on the main thread.
     */
    public static void onItemCountChanged(FolderFragment fragment, int length) {
        fragment.binding.titleText.setText(StringUtils.format(fragment.getString(R.string.folder_all), length));
    }

    public void searchSong(String str) {
    }

    /**
     * Wrapped in runOnUiThread, so worker threads may call it; the subtitle is still set on the
     * main thread.
     */
    public static void onSongCountChanged(final FolderFragment fragment, final int length) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.binding.subtitleText.setText(StringUtils.format(fragment.getString(R.string.folder_song), length));
            }
        });
    }

    /**
     * Same rule as the back key: go up one folder if possible, otherwise close the page.
     */
    public static void onBackNavClick(FolderFragment fragment, View view) {
        if (!fragment.folderAdapter.goUp()) {
            fragment.popToBack();
        }
    }

    /** Toolbar menu click of MenuItemClickListener's case for this page (stored item, clicked item). */
    public static boolean onToolbarMenuItemClick(FolderFragment fragment, MenuItem menuItem, MenuItem item) {
        // Forwards to onMenuItemSelected, which pops only for the stored back item and returns
        // true for any item.
        return onMenuItemSelected(fragment, menuItem, item);
    }
}
