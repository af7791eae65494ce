/*
 * Browses files starting from the external storage root and from each USB storage path. initViews
 * registers a bus listener, puts FileBrowserAdapter2 on the recycler view and loads the root
 * folders. The toolbar navigation button and the hardware back key first ask the adapter to goUp,
 * and they pop the page only when goUp returns false; the toolbar's "back" menu item pops it
 * directly. The bus listener matches types 1, 5 and 6 but acts on none of them.
 */
package com.dranenex.app.fragment;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Storage;
import com.dranenex.app.utils.UsbUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.FileBrowserAdapter2;
import app.databinding.FragmentCustomFolderBinding;
import app.eventbus.MessageTypes;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;

import java.io.File;
import java.util.List;

@Page(anim = CoreAnim.slide)
public class CustomFolderFragment extends BaseFragment<FragmentCustomFolderBinding> implements View.OnClickListener {

    /**
     * Created in initViews; backToParent, searchSong and the back handlers use it without a null
     * check, so they need initViews to have run.
     */
    private FileBrowserAdapter2 folderAdapter;

    /**
     * Returns goUp's result without ever popping the page, leaving the caller to decide what to do
     * at the top level.
     */
    public boolean backToParent(){
        return folderAdapter.goUp();
    }

    @Override
    public TitleBar initTitle() {

        // Needs arguments carrying a "name" string, which becomes the toolbar title.
        binding.toolbar.setTitle(getArguments().getString("name"));
        // Added with id 1 and order 1; onMenuItemSelected compares against this id.
        MenuItem backItem = binding.toolbar.getMenu().add(0, 1, 1, "back");
        backItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        backItem.setIcon(R.drawable.ic_arrow_back);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The lambda captures backItem so the handler can compare ids without keeping the item in
        // a field.
        binding.toolbar.setOnMenuItemClickListener((menuItem)-> onMenuItemSelected(backItem,menuItem));
        return null;
    }

    private void onNavigationClick(View view) {
        // goUp returning false is taken to mean the browser is already at its top level, so the
        // page is left.
        if(!folderAdapter.goUp()){
            popToBack();
        }
    }

    /**
     * Returns true for every item, so any menu click counts as handled even when it is not the
     * back item.
     */
    private boolean onMenuItemSelected(MenuItem backItem,MenuItem menuItem) {
        if(menuItem.getItemId() == backItem.getItemId()) {
            popToBack();
        }
        return true;
    }

    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 msg) {

            if(MessageTypes.matches(1,msg.what)
                    || MessageTypes.matches(5,msg.what)){

            }else if(MessageTypes.matches(6,msg.what)) {

            }
        }
    };


    @Override
    public void initViews() {
        MessageBus.getInstance().addListener(eventBusListener);
        folderAdapter =  new FileBrowserAdapter2(getActivity(),binding.recyclerView);
        binding.recyclerView.setAdapter(folderAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Slot 0 of the array holds the external storage root and USB storages fill slots 1..n in
        // list order; with two USB storages, for example, the array has 3 entries.
        File rootFile = Environment.getExternalStorageDirectory();


        List<Storage> usbStorages = UsbUtils.getUsbStoragesNew(getActivity());
        File files[] = new File[usbStorages.size() + 1];
        files[0] =  rootFile;

        for (int i=0;i<usbStorages.size();i++){
            Storage st = usbStorages.get(i);
            files[i+1] = new File(st.getPath());
        }

        folderAdapter.loadFiles(files);
        // Item clicks only hide the soft keyboard here; the int and the RocoFile passed in are
        // ignored.
        folderAdapter.setOnItemClickListener(this::hideKeyboard);
    }

    @Override
    public void onDestroyView() {
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    private void hideKeyboard(int value, RocoFile file) {
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed whether the adapter moved up or the page was popped; every other key
        // goes to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!folderAdapter.goUp()){
                popToBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void searchSong(String query) {
        // Filtering is left entirely to the adapter.
        folderAdapter.search(query);
    }

    @Override
    public FragmentCustomFolderBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_custom_folder, container, false);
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
                return new FragmentCustomFolderBinding((LinearLayout) root, recyclerView, toolbar);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(CustomFolderFragment fragment, View view) {
        // Static route to the navigation handler, so it also tries goUp before popping.
        fragment.onNavigationClick(view);
    }

    /** Toolbar menu click of MenuItemClickListener's case for this page (stored item, clicked item). */
    public static boolean onToolbarMenuItemClick(CustomFolderFragment fragment, MenuItem menuItem, MenuItem item) {
        // The stored back item comes first and the clicked item second, matching
        // onMenuItemSelected's argument order.
        return fragment.onMenuItemSelected(menuItem, item);
    }
}
