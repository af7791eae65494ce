/*
 * Lists the folders the app holds persisted URI permissions for and lets the user add one through
 * the system folder picker. initViews sets up ScanFolderAdapter (handing it this fragment), builds
 * the loader holder, runs updateFolders once and registers the activity-result launcher. A
 * successful pick takes persistable read and write permission on the returned URI and then calls
 * updateFolders again. updateFolders rebuilds the whole list from getPersistedUriPermissions each
 * time, so the persisted grants are where the list comes from. The toolbar's add item opens the
 * picker and its info item shows a text guide.
 */
package com.dranenex.app.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.ScanFolder;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.ScanFolderAdapter;
import app.databinding.FragmentCustomFolder2Binding;
import app.dialog.ActionListener;
import document.DocumentFileInfo;
import document.DocumentNode;
import guide.GuideCaseHelper;
import loader.Loader;
import app.song.LoaderBuilder;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.slide)
public class CustomFolderFragment2 extends BaseFragment<FragmentCustomFolder2Binding> implements View.OnClickListener {

    private ScanFolderAdapter folderAdapter;

    /**
     * Set to state 5 when no folder is granted, 2 otherwise, and 4 through updateState.
     */
    private Loader loader;

    /**
     * Registered in initViews and launched by selectFolder, so the add item works only after
     * initViews has run.
     */
    private ActivityResultLauncher<Intent> importLauncher;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.menu_title_storage);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // Add gets id 0 and info gets id 1; onMenuItemSelected tells them apart by these ids.
        MenuItem addItem = binding.toolbar.getMenu().add(0, 0,0,  "add");
        addItem.setIcon(R.drawable.ic_add);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem infoItem = binding.toolbar.getMenu().add(0, 1,1,  "info");
        infoItem.setIcon(R.drawable.ic_info);
        infoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        binding.toolbar.setOnMenuItemClickListener((menuItem)-> onMenuItemSelected(addItem,infoItem,menuItem));
        return null;
    }

    private void onNavigationClick(View view) {
        popToBack();
    }

    /**
     * Returns true for every item, so any menu click counts as handled.
     */
    private boolean onMenuItemSelected(MenuItem addItem,MenuItem infoItem,MenuItem menuItem) {

        if(menuItem.getItemId() == addItem.getItemId()) {
            selectFolder();
        }else  if(menuItem.getItemId() == infoItem.getItemId()) {
            showTextGuideView();
        }

        return true;
    }

    @Override
    public void initViews() {
        // setFragment gives the adapter a reference back to this page.
        folderAdapter = new ScanFolderAdapter(getActivity(),binding.recyclerView);
        folderAdapter.setFragment(this);
        binding.recyclerView.setAdapter(folderAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created before updateFolders, which sets its state.
        loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.recyclerView);
        updateFolders();

        importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {

            // Any result code other than RESULT_OK, such as a cancelled picker, leaves the list
            // unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                Uri uri = data.getData();
                ContentResolver contentResolver = getContext().getContentResolver();
                int modeFlags= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // Taking the persistable grant is what makes the folder appear in
                // getPersistedUriPermissions, and so in the list, after this and after later
                // restarts.
                contentResolver.takePersistableUriPermission(uri,modeFlags);
                // Rebuilt right away so the newly granted folder shows up.
                updateFolders();
            }});
    }

    private void updateFolders(){

        // Each persisted grant becomes one row, in the order the resolver returns them.
        List<UriPermission> uriPermissions =  getActivity().getContentResolver().getPersistedUriPermissions();

        List<ScanFolder> folders = new ArrayList<>();

        for (UriPermission permission : uriPermissions) {
            Uri uri = permission.getUri();
            // The row's name comes from the document info, and its URI is stored as a string.
            DocumentFileInfo documentFileInfo = DocumentNode.fromUri(getActivity(),uri);
            ScanFolder scanFolder = new ScanFolder();
            scanFolder.setName(documentFileInfo.getName());
            scanFolder.setUri(uri.toString());
            folders.add(scanFolder);
        }

        // The loader state is set before the adapter gets the new list.
        if(folders.isEmpty()) {
            loader.setState(5);
        } else {
            loader.setState(2);
        }

        folderAdapter.updateHistory(folders);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    private void hideKeyboard(int value, RocoFile file) {
        KeyboardUtils.hideSoftInput(getActivity());
    }

    private void selectFolder(){
        // ACTION_OPEN_DOCUMENT_TREE asks the user to pick a directory; the result comes back
        // through importLauncher.
        Intent intent =  new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);

        Uri initialUri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A");
        // EXTRA_INITIAL_URI gives the picker a starting location.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);

        int modeFlags= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

        // The same read and write flags are requested here that the result handler later persists.
        intent.addFlags(modeFlags);
         importLauncher.launch(intent);
    }

    /**
     * 展现文字引导页
     */
    private void showTextGuideView() {
        // 2.创建GuideCaseBuilder
        GuideCaseBuilder builder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        // The padding is given as 15 dp and converted to pixels for the device; the position,
        // style and gravity values are passed through unchanged.
        builder.text(getString(R.string.tips_help_on_login));
        builder.padding(SizeUtils.dp2px(15));
        builder.position(0);
        builder.style(1);
        builder.gravity(0);
        // 3.构建GuideCaseView
        GuideCaseView tipsView = builder.build();
        // 4.将构建的GuideCaseView添加到辅助类里面，并且展示出来
        GuideCaseHelper helper = new GuideCaseHelper(8);
        helper.attach(tipsView);
        helper.show();
    }

    public void updateState() {
        // Public entry that moves the loader to state 4; it needs initViews to have created the
        // loader.
        loader.setState(4);
    }

    @Override
    public FragmentCustomFolder2Binding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_custom_folder2, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id of the first required view that is missing
        int missingId = R.id.recycler_view;
        // missingId moves from recycler_view to toolbar once the recycler view is found, so the
        // exception names the first view the layout lacks.
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
            if (toolbar != null) {
                return new FragmentCustomFolder2Binding((LinearLayout) root, recyclerView, toolbar);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(CustomFolderFragment2 fragment, View view) {
        // Static route to the navigation handler, which pops the page.
        fragment.onNavigationClick(view);
    }
}
