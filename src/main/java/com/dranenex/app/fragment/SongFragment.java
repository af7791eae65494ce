/*
 * Shows the songs for the list whose id and name arrive as fragment arguments, fetching them
 * through e_2.getSongs and handing them to a SongAdapter2 while a Loader shows a numbered state
 * before and after the fetch. A toolbar menu and search view feed sort choices and query text back
 * into that same fetch. A manage mode, toggled by setManageMode, shows the top and bottom bars so
 * selected songs can be added to another list (multiAdd) or deleted (multiDelete). The message-bus
 * listener is registered in initViews and removed in onDestroyView, and onStart reloads the list
 * each time the page starts. The public static methods at the end repeat the instance handlers
 * with the fragment passed in as the first parameter.
 */
package com.dranenex.app.fragment;

import android.widget.CompoundButton;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.e_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.model.ScanFolder;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.SongAdapter2;
import app.audio.dsp.AudioEffectProcessor;
import app.databinding.MainListBinding;
import app.dialog.ActionListener;
import app.dialog.SheetPicker;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.eventbus.MessageTypes;
import guide.GuideCaseHelper;
import loader.Loader;
import app.song.LoaderBuilder;
import layout.LayoutBuilder;

// 歌单详情
@Page(anim = CoreAnim.slide)
public class SongFragment extends BaseFragment<MainListBinding> {

    /**
     * Holder built in initViews around the RecyclerView; loadData and the message listener switch
     * its state (1, 2, 4 or 5), and its click opens a page chosen by the "fragment" argument.
     */
    private Loader loader;
    /**
     * Owns the displayed songs, the selection flag (selectionMode) and the selected-count
     * callback; created in initViews, so every handler that touches it needs initViews to have run
     * first.
     */
    private SongAdapter2 adapter;
    private boolean increment = true;
    private MenuItem add;
    private SearchView searchView;
    private List<ScanFolder> folders = new ArrayList<>();

    private boolean isSearch = false;
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Reloads the full list by passing an empty query to e_2.getSongs for the "id" argument, or -1
     * if that key is absent. The state changes are posted to the UI thread, while the fetch runs
     * on whichever thread called loadData, here onStart or a dialog click.
     */
    private void loadData(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 1 is set before the fetch, so it shows while the list is being loaded.
                loader.showState(1);
            }
        });
        final List<Song> songs = e_2.getSongs(getArguments().getLong("id",-1),"");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty result only switches the loader to state 5 and leaves the adapter's old
                // songs in place; a non-empty one replaces them and switches to state 2.
                if (songs.isEmpty()){
                    loader.showState(5);
                }else {
                    adapter.setSongs(songs);
                    loader.showState(2);
                }

            }
        });

    }

    /**
     * Fetches with the given query, which may be null when it comes from a sort item, and replaces
     * the adapter's songs. The loader state is not changed, so an empty result shows an empty list
     * rather than state 5.
     */
    private void searchSong(String query){
        final List<Song> songs = e_2.getSongs(getArguments().getLong("id",-1),query);
        updateSong(songs);
    }

    @Override
    public TitleBar initTitle() {
        // The menu comes from R.menu.more_action plus one extra item built here with id 10 and
        // order 10, always shown as an icon, which opens ManageModeFragment.
        binding.toolbar.inflateMenu(R.menu.more_action);
        MenuItem addItem = binding.toolbar.getMenu().add(Menu.NONE, 10, 10, "add");
        addItem.setIcon(R.drawable.rs_ic_add_v2);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returns true for every item, so each click counts as handled, including ids that match
        // no branch.
        binding.toolbar.setOnMenuItemClickListener(m->{
            if (m.getItemId() == R.id.action_search){

            }else if (m.getItemId() == addItem.getItemId()){
                this.openNewPage(ManageModeFragment.class);
            }else if (m.getItemId() == R.id.action_bluetooth_sw){
                // The checked flag is flipped first so that the isChecked call on the next line
                // reads the new value, which is then applied to the Bluetooth config before
                // restartTimer is called.
                m.setChecked(!m.isChecked());
                AudioEffectProcessor.getInstance().config.getBt().setEnabled(m.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            }else if (m.getItemId() == R.id.action_date_added){
                // Each sort item stores its number under "sortType" (date added 0, alphabet 1,
                // duration 2, size 3), then refetches through searchSong(null) so the list is
                // rebuilt straight away.
                SPStaticUtils.put("sortType",0);
                searchSong(null);
            }else if (m.getItemId() == R.id.action_alphabet){
                SPStaticUtils.put("sortType",1);
                searchSong(null);
            }else if (m.getItemId() == R.id.action_duration){
                SPStaticUtils.put("sortType",2);
                searchSong(null);
            }else if (m.getItemId() == R.id.action_size){
                SPStaticUtils.put("sortType",3);
                searchSong(null);
            }


            return true;
        });
        MenuItem searchItem = binding.toolbar.getMenu().findItem(R.id.action_search);
        // The search item must declare a SearchView action view in the menu resource, or this cast
        // fails. initViews sets the same listener again on the same item later.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.search_airplane));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke triggers a fresh fetch. Returning false here leaves the
                // SearchView's default handling in place, while submit returns true to mark the
                // query as consumed.
                searchSong(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchSong(query);
                return true;
            }
        });
        binding.toolbar.setNavigationOnClickListener(v->{
            popToBack();
        });

        String name = getArguments().getString("name","");

        // The toolbar's own title is cleared and the "name" argument (empty if absent) goes into
        // subtitleText instead. Returning null means no separate TitleBar is created.
        binding.toolbar.setTitle("");
        binding.subtitleText.setText(name);
        return null;
    }

    @Override
    public MainListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching so the binding can be built from the detached root; when
        // attachToParent is true it is added by hand, which needs a non-null container.
        View root = inflater.inflate(R.layout.main_list, container, false);
        if (attachToParent)container.addView(root);
        // Each required child is looked up in turn, and the first one that is missing throws a
        // NullPointerException naming its resource. For example, a layout without subtitleText
        // fails only after the other ten have been found.
        LinearLayout leftPanel = (LinearLayout) e_2.findChildViewById(R.id.leftPanel, root);
        if (leftPanel != null) {
            TextView titleText = (TextView) e_2.findChildViewById(R.id.titleText, root);
            if (titleText != null) {
                MaterialButton leftButton = (MaterialButton) e_2.findChildViewById(R.id.leftButton, root);
                if (leftButton != null) {
                    AppBarLayout topBar = (AppBarLayout) e_2.findChildViewById(R.id.topBar, root);
                    if (topBar != null) {
                        MaterialButton rightButton = (MaterialButton) e_2.findChildViewById(R.id.rightButton, root);
                        if (rightButton != null) {
                            AppBarLayout bottomBar = (AppBarLayout) e_2.findChildViewById(R.id.bottomBar, root);
                            if (bottomBar != null) {
                                RelativeLayout buttonBar = (RelativeLayout) e_2.findChildViewById(R.id.buttonBar, root);
                                if (buttonBar != null) {
                                    RecyclerView recyclerView = (RecyclerView) e_2.findChildViewById(R.id.recyclerView, root);
                                    if (recyclerView != null) {
                                        AppCompatCheckBox selectAllCheckBox = (AppCompatCheckBox) e_2.findChildViewById(R.id.selectAllCheckBox, root);
                                        if (selectAllCheckBox != null) {
                                            Toolbar toolbar = (Toolbar) e_2.findChildViewById(R.id.toolbar, root);
                                            if (toolbar != null) {
                                                TextView subtitleText = (TextView) e_2.findChildViewById(R.id.subtitleText, root);
                                                if (subtitleText != null) {
                                                    // The root must be a LinearLayout, or this cast
                                                    // throws ClassCastException.
                                                    return new MainListBinding((LinearLayout) root, leftPanel, titleText, leftButton, topBar, rightButton, bottomBar, recyclerView, selectAllCheckBox, toolbar, subtitleText);
                                                }else {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.subtitleText)));

                                                }
                                            }else throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));

                                        }else throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.selectAllCheckBox)));

                                    }else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.recyclerView)));

                                    }
                                }else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.buttonBar)));

                                }
                            }else {
                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.bottomBar)));

                            }
                        }else {
                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rightButton)));

                        }
                    }else {
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.topBar)));

                    }
                }else {
                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.leftButton)));

                }
            }else {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.titleText)));
            }
        }else {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.leftPanel)));
        }
    }


    @Override
    public void initViews() {
        Bundle args = getArguments();
        // A null arguments bundle or a missing key gives "", which takes the else branch, so the
        // loader's click opens ScanFragment; only "sheet" sends it to ManageModeFragment.
        String fragment = args != null ? args.getString("fragment","") : "";
        if (fragment.equals("sheet")){
            loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.recyclerView);
            loader.clickListener = v->{
                openNewPage(ManageModeFragment.class);
            };
        }else {
            loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.recyclerView);
            loader.clickListener = v->{
                openNewPage(ScanFragment.class);
            };
        }
        // Registered here and removed in onDestroyView, so the listener lives only as long as the
        // view.
        MessageBus.getInstance().addListener(eventBusListener);
        adapter  = new SongAdapter2(getActivity(),this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Checking or unchecking the header box selects or clears every row; setManageMode also
        // clears it when entering manage mode, which fires this listener only if it was checked.
        binding.selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            adapter.selectAll(isChecked);
        });
        binding.rightButton.setOnClickListener(v->{
            setManageMode();
        });

        binding.leftButton.setOnClickListener(v->{
            multiDelete();
        });

        // The adapter reports the current selection size, which fills the selected_count format
        // string. For example, a total of 3 is formatted into that string as the number 3.
        adapter.listener = total->{
            binding.titleText.setText(StringUtils.format(getString(R.string.selected_count),total));
        };
        binding.leftPanel.setOnClickListener(v->{
            multiAdd();
        });

        MenuItem searchItem = binding.toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.search_airplane));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                searchSong(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchSong(query);
                return true;
            }
        });

    }

    /**
     * Works only on a non-empty selection; the list is taken when the button is pressed, so rows
     * selected after the picker opens are not included.
     */
    public void multiAdd(){
        ArrayList<Song> list = adapter.getSelectedSongs();
        if (list.isEmpty()){
            ToastUtil.toast(R.string.no_song_selected);
            return;
        }

        SheetPicker sheetPicker = new SheetPicker(getActivity());
        // The picker is dismissed first, and then the songs are saved to the picked sheet's id one
        // at a time on the CPU pool, keeping the UI thread free. Manage mode is left on the UI
        // thread afterwards; this page's list is not reloaded, since the songs stay where they
        // are.
        sheetPicker.callback = sheet -> {
            sheetPicker.dismiss();
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        e_2.saveSong(list.get(i),sheet.id);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check matters because the user may have left manage mode while
                            // the save was running, and setManageMode toggles, so calling it
                            // without the check would switch manage mode back on.
                            if (adapter.selectionMode){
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
     * Asks for confirmation in a dialog whose only extra view is a "delete file" checkbox. The
     * checkbox's state at the moment OK is pressed decides the second argument passed to
     * e_2.deleteSong for every selected song.
     */
    public void multiDelete(){
        ArrayList<Song> list = adapter.getSelectedSongs();
        if (list.isEmpty()){
            ToastUtil.toast(R.string.no_song_selected);
            return;
        }
        AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
        checkBox.setText(R.string.delete_file);

        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutBuilder.applyParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, linearLayout, LinearLayout.VERTICAL);

        // 16 dp is converted to pixels for the current screen; at a density of 2.0 this gives 32
        // px of padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.addView(checkBox);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_single_attr);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs on the UI thread: every song is deleted before loadData refetches the list,
                // and manage mode is then left only if it is still on.
                for (int j = 0; j < list.size(); j++) {
                    e_2.deleteSong(list.get(j),checkBox.isChecked());
                }
                loadData();
                if (adapter.selectionMode){
                    setManageMode();
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setView(linearLayout);
        builder.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 message) {
            // Only type 5 does any work. It refetches the whole list with an empty query on the
            // thread that delivered the message and posts the result to the UI thread.
            if (MessageTypes.matches(1,message.what)){
            }else if (MessageTypes.matches(5,message.what)){
                final  List<Song> songs = e_2.getSongs(getArguments().getLong("id",-1),"");
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在UI线程中更新UI
                        adapter.setSongs(songs);
                        // Unlike loadData, an empty result here still replaces the adapter's songs
                        // and uses state 4 rather than 5.
                        if (songs.isEmpty()){
                            loader.showState(4);
                        }else {
                            loader.showState(2);
                        }
                    }
                });

            }else if (MessageTypes.matches(6,message.what)){
            }

        }
    };

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView so that no message reaches the listener after the
        // view and binding are gone.
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this page after adding or deleting songs elsewhere
        // shows the current list.
        loadData();
    }

    /**
     * Toggles manage mode: leaving it hides both bars; entering it first clears the select-all box
     * and then shows the bars with selection enabled.
     */
    public void setManageMode(){
        if (adapter.selectionMode){
            adapter.setSelectionMode(false);
            binding.bottomBar.setVisibility(View.GONE);
            binding.topBar.setVisibility(View.GONE);
        }else {
            // The box is cleared before selection mode is turned on, so any selectAll(false) it
            // triggers runs while the adapter is still outside selection mode.
            binding.selectAllCheckBox.setChecked(false);
            adapter.setSelectionMode(true);
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.topBar.setVisibility(View.VISIBLE);
        }

    }

    public void updateSong(List<Song> songs){
        adapter.setSongs(songs);
    }

    private void showTextGuideView() {
        View view = findViewById(add.getItemId());
        GuideCaseBuilder builder = new GuideCaseBuilder(getActivity());
        builder.title = "测试";
        builder.style = 1;
        builder.focusView = view;
        GuideCaseView build = builder.build();
        GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
        guideCaseHelper.add(build);
        guideCaseHelper.show();
    }

    /**
     * Same as the one-argument form but also records whether the songs came from a search.
     */
    public void updateSong(List<Song> songs,boolean isSearch){
        this.isSearch = isSearch;
        adapter.setSongs(songs);
    }

    // The names CheckedChangeRouter and DialogActionListener call.
    public static void onSelectAllChanged(SongFragment fragment, CompoundButton v, boolean isChecked) { fragment.adapter.selectAll(isChecked); }

    /**
     * Closes the dialog in the form of a dialog click handler; the which argument is not read.
     */
    public static void dismissDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    // Bridge for ConfirmActionListener kind 5: the same deletion as multiDelete's OK button.
    public static void onMultiDeleteConfirmed(SongFragment fragment, List list, AppCompatCheckBox checkBox, DialogInterface dialog, int which) {
        // Each element is cast to Song, so the raw list must hold only songs. This repeats
        // multiDelete's OK branch step by step, including the reload and the manage-mode check.
        for (int j = 0; j < list.size(); j++) {
            e_2.deleteSong((Song) list.get(j), checkBox.isChecked());
        }
        fragment.loadData();
        if (fragment.adapter.selectionMode) {
            fragment.setManageMode();
        }
    }

    /** Toolbar menu click of MenuItemClickListener's case for this page (stored item, clicked item). */
    public static boolean onToolbarMenuItemClick(SongFragment fragment, MenuItem menuItem, MenuItem item) {
        // The page handles its toolbar items in the listener it set; the item is run through it.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    /** Clicks of SongButtonClickListener: back arrow, the empty list's two buttons, and the manage bar. */
    public static void onBackClick(SongFragment fragment, View view) {
        // Same as the toolbar navigation arrow.
        fragment.popToBack();
    }

    public static void onManageModeClick(SongFragment fragment, View view) {
        // Same page as the toolbar's add item and as the loader click on a page opened with
        // "fragment" set to "sheet".
        fragment.openNewPage(ManageModeFragment.class);
    }

    public static void onScanFolderClick(SongFragment fragment, View view) {
        // Same page as the loader click for any other "fragment" value.
        fragment.openNewPage(ScanFragment.class);
    }

    public static void onMultiDeleteClick(SongFragment fragment, View view) {
        // Opens the same confirmation as the bottom bar's left button.
        fragment.multiDelete();
    }

    public static void onMultiAddClick(SongFragment fragment, View view) {
        // Same as a click on leftPanel; shows a toast and stops when nothing is selected.
        fragment.multiAdd();
    }

    /**
     * Toggles manage mode, as the right button does.
     */
    public static void onSetManageModeClick(SongFragment fragment, View view) {
        fragment.setManageMode();
    }
}
