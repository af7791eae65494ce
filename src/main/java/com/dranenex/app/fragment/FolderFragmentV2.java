/*
 * Shows a scrollable file list for the folder given in the "path" argument, with the "name"
 * argument as the toolbar title. viewBindingInflate builds the binding first, then initTitle wires
 * the toolbar and initViews creates the FileBrowserAdapter and loads the folder into it. The
 * toolbar navigation icon and the hardware back key follow the same rule:
 * folderAdapter.navigateUp() is tried first, and the page is popped only when it returns false.
 * The close menu item pops the page at once. Both navigation paths use folderAdapter, so initViews
 * must have run before either is used.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.io.File;
import java.util.ArrayList;

import app.databinding.FragmentFolderV2Binding;

import app.ui.list.FileBrowserAdapter;

@Page(anim = CoreAnim.slide)
public class FolderFragmentV2 extends BaseFragment<FragmentFolderV2Binding> implements View.OnClickListener {
    /**
     * Created in initViews and read by the navigation and back-key handlers; it stays null until
     * initViews runs, so those handlers would throw a NullPointerException before then.
     */
    private FileBrowserAdapter folderAdapter;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // getArguments() must be non-null here; the title comes straight from the "name" argument.
        binding.toolbar.setTitle(getArguments().getString("name"));
        // Group 0, id 1, order 1; onBackMenuItem matches clicks against this id, so the id must
        // stay unique in the toolbar menu.
        MenuItem backItem = binding.toolbar.getMenu().add(0, 1, 1, "back");
        backItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        backItem.setIcon(R.drawable.ic_close_white);

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setOnMenuItemClickListener(menuItem -> onBackMenuItem(backItem, menuItem));
        // No TitleBar is returned; the binding's toolbar is configured directly instead.
        return null;

    }


    /**
     * item is the close entry added in initTitle and item1 the clicked one. Only an id match pops
     * the page, but true is returned for every click, so the toolbar treats each click as handled.
     */
    private boolean onBackMenuItem(MenuItem item, MenuItem item1) {
        if (item1.getItemId() == item.getItemId()) {
            popToBack();
        }
        return true;
    }

    private void onNavigationClick(View view) {
        // A false result from navigateUp means the adapter has nothing to step back to, so the
        // whole page is popped.
        if (!folderAdapter.navigateUp()) {
            popToBack();
        }
    }

    @Override
    public void initViews() {
        FragmentActivity activity = getActivity();
        // The adapter's fields are set directly before it is attached: an empty selection array,
        // an empty file list, the activity as context and this fragment as owner. setAdapter
        // therefore sees an empty list until loadDirectory fills it.
        folderAdapter=new FileBrowserAdapter();
        folderAdapter.selectedItems = new SparseBooleanArray();
        folderAdapter.context = activity;
        folderAdapter.files = new ArrayList<>();
        folderAdapter.fragment = this;

        binding.recyclerView.setAdapter(folderAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        String folder = getArguments().getString("path");
        // new File(null) throws a NullPointerException, so a missing "path" argument fails here; a
        // path that does not exist leaves the list empty.
        File home = new File(folder);
        if (home.exists()) {
            folderAdapter.loadDirectory(home);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public FragmentFolderV2Binding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching and added by hand only when attachToParent is true, so
        // container must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_folder_v2, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id is updated before each lookup so the exception names the first missing view; if
        // selectall_btn is absent, the message ends with that entry. multi_add_btn,
        // multi_delete_btn, multi_edit_view and selectall_btn must exist but are not kept in the
        // binding.
        int id = R.id.multi_add_btn;
        Button button = (Button) e_2.findChildViewById(R.id.multi_add_btn, root);
        if (button != null) {
            id = R.id.multi_delete_btn;
            MaterialButton materialButton = (MaterialButton) e_2.findChildViewById(R.id.multi_delete_btn, root);
            if (materialButton != null) {
                id = R.id.multi_edit_view;
                AppBarLayout appBarLayout = (AppBarLayout) e_2.findChildViewById(R.id.multi_edit_view, root);
                if (appBarLayout != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) e_2.findChildViewById(R.id.recycler_view, root);
                    if (recyclerView != null) {
                        id = R.id.selectall_btn;
                        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) e_2.findChildViewById(R.id.selectall_btn, root);
                        if (appCompatCheckBox != null) {
                            id = R.id.toolbar;
                            MaterialToolbar materialToolbar = (MaterialToolbar) e_2.findChildViewById(R.id.toolbar, root);
                            if (materialToolbar != null) {
                                FragmentFolderV2Binding binding = new FragmentFolderV2Binding((LinearLayout) root, recyclerView, materialToolbar);
                                return binding;
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onClick(View v){
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the toolbar navigation icon and always consumed by returning true;
        // other keys go to the base class.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (!folderAdapter.navigateUp()) {
                popToBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(FolderFragmentV2 fragment, View view) {
        fragment.onNavigationClick(view);
    }

    /** Toolbar menu click of MenuItemClickListener's case for this page (stored item, clicked item). */
    public static boolean onToolbarMenuItemClick(FolderFragmentV2 fragment, MenuItem menuItem, MenuItem item) {
        return fragment.onBackMenuItem(menuItem, item);
    }
}
