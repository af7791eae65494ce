/*
 * Lists the user's song lists, stored as one JSON array under "songListKey" in MMKV, together with
 * the USB storage devices that UsbUtils reports. initViews looks up the views and starts two
 * background loads, initView for song lists and initUdiskView for USB storage. Both post their
 * adapter and state changes to the UI thread. Tapping a song list opens SongListSongFragment in a
 * new activity with that list's songs as JSON. Tapping a USB device first makes sure
 * MANAGE_EXTERNAL_STORAGE is granted, explaining it if needed, then opens UDiskFragment with the
 * device's name and path. The create dialog appends a list to the stored JSON, and both it and an
 * updateSonglist event re-run initView.
 */
package com.dranenex.app.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.model.ManagerUdiskList;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.IdGeneratorUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.RuokeUtil;
import com.dranenex.app.utils.SongListUtil;
import com.dranenex.app.utils.UsbUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.songlist.SongListAdapter2;
import adapter.UdiskAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import databinding.SongListFragmentBinding;

@Page(name = "我的歌单")
public class SongListFragment extends BaseBindingFragment<SongListFragmentBinding> implements View.OnClickListener {

    /**
     * listView and statefulLayout are assigned in initViews before either background load starts,
     * because the posted UI tasks use them.
     */
    private ListView listView;
    private StatefulLayout statefulLayout;
    /**
     * Both adapters are created lazily on a worker thread on their first load; later loads only
     * swap in new data.
     */
    private SongListAdapter2 managerSongListAdapter;
    private UdiskAdapter udiskListAdapter;

    /**
     * Dialog for naming a new song list. With autoDismiss off, an empty name leaves the dialog
     * open with a warning, and each button must dismiss it explicitly.
     */
    private View.OnClickListener clickListener = (View v) -> {
        new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_edittext_3, true)
                .title("创建歌单")
                .positiveText("确定")
                .negativeText("取消")
                .cancelable(false)
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MaterialEditText edittext = dialog.findViewById(R.id.et_server_name);
                        // Trimming makes a name of only spaces count as empty.
                        String name = edittext.getEditValue().trim();
                        if (StringUtils.isEmpty(name)) {
                            XToastUtils.warning("请填写名称");
                            return;
                        }
                        ManagerSonglist ml = new ManagerSonglist();
                        ml.setName(name);
                        ml.setId(IdGeneratorUtil.getInstance().nextId());
                        // Read-modify-write of the whole stored array: with [A] stored, the list
                        // becomes [A, new] and the full array is written back.
                        String songlistString = MMKVUtils.getString("songListKey", "");
                        ManagerSonglist[] lists = JsonUtil.fromJson(songlistString, ManagerSonglist[].class);
                        List<ManagerSonglist> list;
                        // Both an empty stored string and a failed parse start a fresh list, so
                        // the new entry replaces whatever could not be read.
                        if (StringUtils.isEmpty(songlistString) || lists == null) {
                            list = new ArrayList<ManagerSonglist>();
                        } else {
                            // The parsed array is copied into a mutable ArrayList so that add
                            // works.
                            list = CollectionUtils.newArrayList(lists);
                        }
                        list.add(ml);
                        String json = JsonUtil.toJson(list);
                        MMKVUtils.put("songListKey", json);
                        // Reloads from storage so the new list appears, then closes the dialog by
                        // hand because autoDismiss is off.
                        initView();
                        dialog.dismiss();
                    }
                })
                .show();

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }


    /**
     * Reached from the agree button of the explanation dialog; the dialog and button arguments are
     * not used.
     */
    private void onStoragePermissionConfirmed(final int position, MaterialDialog dialog, DialogAction which) {
        getPerm(position);
        // 申请权限

    }

    /**
     * Used both when the permission is already granted and after the user agrees. Navigation
     * happens only when onGranted reports all permissions granted.
     */
    private void getPerm(int position) {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {

                            RuokeUtil.isFirst();

                            // The clicked row's position picks the device, whose name and path are
                            // passed as "name" and "path" to UDiskFragment in a new activity.
                            ManagerUdiskList managerUdiskList = udiskListAdapter.udiskList.get(position);
                            PageOption.to(UDiskFragment.class   ).setNewActivity(true)
                                    .putString("name",managerUdiskList.getName())
                                    .putString("path",managerUdiskList.getPath())
                                    .open(SongListFragment.this);

                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the denial is permanent, the OK button sends the user to the system
                        // settings page. Otherwise the same message is shown and OK only closes
                        // it.
                        if (never) {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.ic_baseline_priority_high_24)
                                    .title(R.string.reminder)
                                    .content(R.string.vtsroot_perm_na2)
                                    .positiveText(R.string.action_ok)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // 将用户引导至系统设置页面
                                            XXPermissions.startPermissionActivity(getContext(),permissions);
                                        }
                                    })
                                    .show();
                            // 如果是被拒绝就进入权限设置界面
                        } else {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.ic_baseline_priority_high_24)
                                    .title(R.string.reminder)
                                    .content(R.string.vtsroot_perm_na2)
                                    .positiveText(R.string.action_ok)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    })
                                    .show();
                        }
                    }

                });
    }

    /**
     * Used as the dialog's dismiss listener, so the explanation bar, whose duration is unlimited,
     * closes whichever way the dialog closes.
     */
    private static void dismissBar(CookieBar bar, DialogInterface dialogInterface) {
        bar.dismiss();
    }

    /**
     * Builds a broadcast PendingIntent for the app's USB permission action, then walks the devices
     * UsbManager reports.
     */
    private void getPermit() {


        UsbManager usbManager= (UsbManager)getActivity().getSystemService(Context.USB_SERVICE);
        int flag=0;
        // Android 12(API 31)及以上需指定 PendingIntent 可变性标志
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.S){
            // Below API 31 the flag stays 0.
            flag=PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent permissionIntent = PendingIntent.getBroadcast(getContext(), 0,new Intent("com.dranenex.app.USB_PERMISSION"), flag);
        HashMap<String, UsbDevice> usbDeviceList=   usbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> s : usbDeviceList.entrySet()) {
            UsbDevice usbDevice = s.getValue();
        }
    }

    /**
     * Bound to createLayout in initViews.
     */
    private void openCurrentPlayPage(View view) {
        openNewPage(CurrentPlaySongListFragment.class);
    }

    /**
     * Queries USB storage on a new thread, and every view change is posted to the UI thread. With
     * no storage found, both the list and its container are hidden.
     */
    private void initUdiskView() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Map<String, Object>> maps = UsbUtils.getUsbStorages(getActivity());
                if (maps == null || maps.isEmpty()) {
                    ThreadUtils.runOnUiThread(() -> {
                        binding.udiskListView.setVisibility(View.GONE);
                        binding.udiskContainer.setVisibility(View.GONE);
                    });
                } else {
                    ThreadUtils.runOnUiThread(() -> {
                        binding.udiskListView.setVisibility(View.VISIBLE);
                        binding.udiskContainer.setVisibility(View.VISIBLE);
                    });
                    List<ManagerUdiskList> list = new ArrayList<ManagerUdiskList>();
                    // Each storage map's "name" and "path" entries become one ManagerUdiskList
                    // row.
                    for (Map<String, Object> m : maps
                    ) {
                        String name = Convert.to(m.get("name"), "");
                        String path = Convert.to(m.get("path"), "");
                        ManagerUdiskList ml = new ManagerUdiskList();
                        ml.setName(name);
                        ml.setPath(path);
                        list.add(ml);
                    }
                    // Later loads hand the new list to the existing adapter. On the first load the
                    // adapter is constructed on this worker thread, and only attaching it is
                    // posted.
                    if (udiskListAdapter != null) {
                        ThreadUtils.runOnUiThread(() -> {
                            udiskListAdapter.setUdiskList(list);
                        });
                    } else {
                        udiskListAdapter = new UdiskAdapter(getContext(), list);
                        ThreadUtils.runOnUiThread(() -> {
                            binding.udiskListView.setAdapter(udiskListAdapter);
                            udiskListAdapter.notifyDataSetChanged();
                        });

                    }
                }
            }
        }).start();


    }

    /**
     * Reads the same "songListKey" array that the create dialog writes. An empty or unparsable
     * value yields an empty list and the empty state.
     */
    private void initView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String lists = MMKVUtils.getString("songListKey", "");
                ManagerSonglist[] manager = JsonUtil.fromJson(lists, ManagerSonglist[].class);
                List<ManagerSonglist> list;
                if (StringUtils.isEmpty(lists) || manager == null) {
                    list = new ArrayList<ManagerSonglist>();
                } else {
                    list = CollectionUtils.newArrayList(manager);
                }

                if (list.isEmpty()) {
                    // The state switch runs 100 ms later, while the adapter update below is posted
                    // without delay.
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        statefulLayout.showEmpty(R.string.tip_songlist_empty);
                    }, 100);


                } else {
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        statefulLayout.showContent();
                    }, 100);
                }
                if (managerSongListAdapter != null) {

                    ThreadUtils.runOnUiThread(() -> {

                        managerSongListAdapter.setSongLists(list);

                    });

                } else {
                    // First load: the adapter is created here and attached on the UI thread.
                    managerSongListAdapter = new SongListAdapter2(getContext(), list);

                    ThreadUtils.runOnUiThread(() -> {
                        listView.setAdapter(managerSongListAdapter);
                        managerSongListAdapter.notifyDataSetChanged();
                    });

                }
            }

        }).start();


    }


    @Override
    public void initViews() {
        // These lookups must come before initView, whose posted tasks use both views.
        listView = (ListView) findViewById(R.id.listview);
        statefulLayout = (StatefulLayout) findViewById(R.id.stateful_layout);
        initView();
        initUdiskView();
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The clicked list's songs come from SongListUtil and are sent as JSON under "data",
            // with the list's name under "title" and its id under "id".
            List<Song> songs = SongListUtil.getSong(managerSongListAdapter.songLists.get(position));
            Bundle bundle = new Bundle();
            bundle.putString("data", JsonUtil.toJson(songs));
            bundle.putString("title", managerSongListAdapter.songLists.get(position).getName());
            bundle.putLong("id", managerSongListAdapter.songLists.get(position).getId());
            PageOption.to(SongListSongFragment.class).setNewActivity(true).setBundle(bundle).open(this);
        });

        binding.udiskListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Ignores clicks that arrive before the first USB load has created the adapter.
            if (udiskListAdapter == null) {
                return;
            }
            // With the permission already held, no explanation is shown and getPerm goes straight
            // on to open the device.
            if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {

                getPerm(position);

                return;
            }

            CookieBar bar = CookieBar.builder(getActivity()).setTitle("存储权限说明")
                    .setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作，本app对音频具有专业处理，由于可能出现对超大音频文件进行解析，或是扫描特殊音频格式，不适合使用SAF缓存至私有存储目录等操作，需要读取音频真实路径，所以必须要此权限")
                    // 无限时长
                    .setDuration(-1)
                    .setBackgroundColor(R.color.app_blue)
                    .setActionColor(android.R.color.white)
                    .setTitleColor(android.R.color.white)
                    .create();
            // The bar stays on screen alongside the dialog below until dismissBar closes it.
            bar.show();

            // Agree leads to getPerm through onStoragePermissionConfirmed; disagree only closes
            // the dialog.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.reminder)
                    .content(R.string.vtsroot_perm_na8)
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .onPositive((dialog, which) -> onStoragePermissionConfirmed(position, dialog, which))
                    .dismissListener(dialogInterface -> dismissBar(bar, dialogInterface))
                    .show();

        });
        // An updateSonglist event reloads the song lists from storage.
        EventBusUtil.getEvent().register(new EventBusUtil.EventBusListener() {
            @Override
            public void registerMessage(Event event) {
                if (event.getCommand().equals(Event.Command.updateSonglist)) {
                    initView();
                } else if (event.getCommand().equals(Event.Command.updateUDisk)) {
                    // U盘更新事件在此不做处理
                }
            }
        });
        // Tapping createLayout opens the current-play page.
        binding.createLayout.setOnClickListener(v -> openCurrentPlayPage(v));
    }

    @Override
    public SongListFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Supplies the view binding that the base class uses as binding.
        return SongListFragmentBinding.inflate(inflater, container, attachToRoot);
    }
}
