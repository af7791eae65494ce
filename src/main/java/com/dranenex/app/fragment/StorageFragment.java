/*
 * Lists storage locations, starting with the external-storage root labelled as internal space and
 * followed by whatever UsbUtils.getUsbStoragesNew reports. Tapping one shows a dialog; pressing OK
 * requests the audio-read and write-external-storage permissions through XXPermissions. When
 * nothing is denied, FolderFragmentV2 opens with the storage's name and path. A denial shows a
 * toast, and if the denial is marked do-not-ask-again, the system permission page opens after 1200
 * ms. The static methods repeat the dialog and click handlers with the fragment passed in
 * explicitly.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.e_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Storage;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.utils.UsbUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.list.StorageAdapter;
import databinding.StorageBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.eventbus.MessageTypes;

// 用于显示存储设备的Fragment
@Page(anim = CoreAnim.slide)
public class StorageFragment extends BaseFragment<StorageBinding> implements View.OnClickListener {

    /**
     * Created in initViews; its listener sends each tapped storage into the permission flow.
     */
    private StorageAdapter storageAdapter;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    @Override
    public TitleBar initTitle() {
        // No TitleBar is returned, so the toolbar from the binding is the page's only title and
        // back control.
        binding.toolbar.setTitle(R.string.strg_device);
        binding.toolbar.setNavigationOnClickListener(v->{
            popToBack();
        });
        return null;
    }

    /**
     * The storage is captured by the dialog and permission callbacks, so the page that finally
     * opens gets the name and path of the row that was tapped, even though the result arrives
     * later.
     */
    private void getPermToCustom(final Storage storage){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.read_permission);

        builder.setMessage(R.string.read_permission_desc);

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Both permissions go out in one request, and the callback below receives the granted
            // and denied lists from that single request.
            XXPermissions.with(this)
                    .permission(PermissionLists.getReadMediaAudioPermission())
                    .permission(PermissionLists.getWriteExternalStoragePermission())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onResult(List<IPermission> grantedPermissions, List<IPermission> deniedPermissions) {

                            // Only the denied list is checked, so an empty denied list counts as
                            // success whatever the granted list holds.
                            boolean allGranted = deniedPermissions.isEmpty();
                            if (!allGranted){
                                // Computed before the toast so that both the message and the
                                // settings redirect use the same denial.
                                boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(getActivity(), deniedPermissions);
                                ToastUtil.toast(R.string.permission_refused);
                                if (doNotAskAgain) {//不再询问则跳转至权限设置页面
                                    // The Timer runs its task once on its own thread and cancels
                                    // itself there so that thread ends. The activity is fetched
                                    // again inside because the fragment may have detached during
                                    // the 1200 ms wait, in which case nothing opens.
                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            timer.cancel();
                                            // 跳转到系统的权限管理页面
                                            FragmentActivity activity = getActivity();
                                            if (activity != null) {
                                                XXPermissions.startPermissionActivity(activity, deniedPermissions);
                                            }
                                        }
                                    },1200);
                                }
                            }

                            if (allGranted){
                                // While the guide flag for "initMediaStoreData" is first seen,
                                // navigation is posted to the main thread; otherwise it starts right
                                // here. Both paths pass the same name and path.
                                if (AppUtil.isFirstShowGuide("initMediaStoreData")){
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("name",storage.getName());
                                            bundle.putString("path",storage.getPath());
                                            openNewPage(FolderFragmentV2.class,bundle);
                                        }
                                    });
                                }else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name",storage.getName());
                                    bundle.putString("path",storage.getPath());
                                    openNewPage(FolderFragmentV2.class,bundle);
                                }
                            }

                        }

                    });
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.show();
    }

    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 message) {
            if (MessageTypes.matches(1,message.what)){
            }else if (MessageTypes.matches(5,message.what)){

            }else if (MessageTypes.matches(6,message.what)){
            }

        }
    };

    @Override
    public void initViews() {
        // Paired with removal in onDestroyView.
        MessageBus.getInstance().addListener(eventBusListener);
        List<Storage> storages = new ArrayList<>();
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Storage internal = new Storage();
        internal.setName(getString(R.string.space_internal));
        internal.setPath(externalStoragePath);
        // The internal entry is added first, so it is always at position 0, before any USB
        // entries.
        storages.add(internal);

        List<Storage> usbStoragesNew = UsbUtils.getUsbStoragesNew(getActivity());
        // Inserting at index storages.size() appends the USB entries after the internal one; if
        // none are reported, the list holds only the internal entry.
        storages.addAll(storages.size(),usbStoragesNew);
        // The list is passed to the constructor and again through setStorages below; both calls
        // get the same list object.
        storageAdapter = new StorageAdapter(getActivity(),binding.recyclerView,storages);
        binding.recyclerView.setAdapter(storageAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        storageAdapter.setStorages(storages);
        // The position argument is not used; only the tapped storage reaches getPermToCustom.
        storageAdapter.setListener((position, storage) -> {
            getPermToCustom(storage);
        });
    }

    public void searchSong(String query){
        // 存储列表不支持搜索
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public StorageBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Built the same way as SongFragment's binding: inflated detached, attached by hand when
        // asked, and each required child checked in turn, so the first missing id is named in the
        // NullPointerException.
        View root = inflater.inflate(R.layout.storage, container, false);
        if (attachToParent)container.addView(root);
        RecyclerView recyclerView = (RecyclerView) e_2.findChildViewById(R.id.recyclerView, root);
        if (recyclerView != null) {
            MaterialToolbar toolbar = (MaterialToolbar) e_2.findChildViewById(R.id.toolbar, root);
            if (toolbar != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new StorageBinding((LinearLayout) root, recyclerView, toolbar);
            }else {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));

            }
        }else {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.recyclerView)));
        }
    }




    @Override
    public void onDestroyView() {
        // Removed before the view is torn down so the listener does not outlive it.
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    // The names DialogActionListener and MultiDismissListener call.
    public static void dismissDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    public static void onEmptyStoragePermissionDialogDismissed(DialogInterface dialog) {
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(StorageFragment fragment, View view) {
        // Behaves like the toolbar navigation click.
        fragment.popToBack();
    }

    /** The permission dialog's OK button in DialogClickHandler's form (the same request as getPermToCustom). */
    public static void confirmStoragePermission(StorageFragment fragment, Storage storage, DialogInterface dialog, int which) {
        // The same request as getPermToCustom's OK button, with the fragment passed in; a denial
        // returns early, so the navigation code below runs only when nothing was denied.
        XXPermissions.with(fragment)
                .permission(PermissionLists.getReadMediaAudioPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> grantedPermissions, List<IPermission> deniedPermissions) {
                        if (!deniedPermissions.isEmpty()) {
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(fragment.getActivity(), deniedPermissions);
                            ToastUtil.toast(R.string.permission_refused);
                            if (doNotAskAgain) {
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        FragmentActivity activity = fragment.getActivity();
                                        if (activity != null) {
                                            XXPermissions.startPermissionActivity(activity, deniedPermissions);
                                        }
                                    }
                                }, 1200);
                            }
                            // The early return keeps a denied request from opening the folder
                            // page.
                            return;
                        }
                        // The bundle is built once before the branch, and both branches open
                        // FolderFragmentV2 with the same name and path.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", storage.getName());
                        bundle.putString("path", storage.getPath());
                        // While the guide flag for "initMediaStoreData" still counts as a first
                        // showing, the navigation is posted to the UI thread; otherwise it runs in
                        // the callback.
                        if (AppUtil.isFirstShowGuide("initMediaStoreData")) {
                            ThreadUtils.runOnUiThread(() -> fragment.openNewPage(FolderFragmentV2.class, bundle));
                        } else {
                            fragment.openNewPage(FolderFragmentV2.class, bundle);
                        }
                    }
                });
    }
}
