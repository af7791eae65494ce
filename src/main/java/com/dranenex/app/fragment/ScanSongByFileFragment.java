/*
 * Lets the user pick folders, run a file-based song scan on a background thread, and watch its
 * progress and result. The running scan thread is kept in a static memory cache under scaningKey,
 * and the start, stop, event, initViews and onDestroy code all look it up. Because of this, a
 * reopened screen can find and stop a scan started earlier. Progress and completion arrive as
 * EventBusUtil events; the listener moves view updates onto the main thread and skips them once
 * binding is null. Full storage access is checked before scanning or browsing, and a title-bar
 * action copies a bundled demo track into app storage and plays it.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.FileModel;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.Storage;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.dranenex.app.utils.UsbUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.ScanFolderAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import databinding.ScanSongByFileBinding;

import store.FolderStore;

/**
 * 通过文件扫描歌曲
 */
@Page(name = "扫描歌曲")
public class ScanSongByFileFragment extends BaseBindingFragment<ScanSongByFileBinding> {

    /**
     * Results of the latest scan. The scan thread clears and refills it, and its size is added to
     * progress counts in the ScanSong handler.
     */
    private List<Song> songs = new ArrayList<>();

    /**
     * Cache key for the running scan thread. startScan stores the thread here, and the thread
     * removes the entry just before it saves results, so a non-null lookup means a scan is still
     * under way.
     */
    public static final String scaningKey = "scaningKey";

    /**
     * Handles three commands: scan progress, a change in the chosen folders, and scan completion.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            // ScanSong data is a Map holding "path" and "count"; Convert.to falls back to "" and 0
            // when an entry is missing.
            if (event.getCommand() == Event.Command.ScanSong) {
                Map d = (Map) event.getData();
                String path = Convert.to(d.get("path"), "");
                int count = Convert.to(d.get("count"), 0);
                // startScan clears songs before scanning and only fills it after scanByFile
                // returns, so during a run this is usually 0 + count. For example, 0 + 37 shows
                // 37.
                int finalCount = songs.size() + count;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can outlive the view, so a late event would otherwise touch a
                        // null binding.
                        if (binding == null) {
                            return;
                        }
                        binding.pathText.setText(path);
                        binding.countText.setText(String.format("已经扫描到%s首歌曲", finalCount));
                    }
                });
            } else if (event.getCommand() == Event.Command.UpdateFolder) {
                // If the folder set changes while a scan runs, the stop button's handler
                // interrupts the cached thread before the list is refreshed.
                Thread thrad = (Thread) CacheMemoryStaticUtils.get(scaningKey);
                if (thrad != null) {
                    // Returning here also skips updateFolders, which needs binding.
                    if (binding == null) {
                        return;
                    }
                    binding.stopScanButton.performClick();
                }
                updateFolders();
            } else if (event.getCommand() == Event.Command.ScanSongFinish) {
                // ScanSongFinish carries the final song total as its data, defaulting to 0. The
                // text is built before posting to the UI thread.
                int count = Convert.to(event.getData(), 0);
                String text = String.format("已经扫描到%s首歌曲", count);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast still appears when the view is gone; only the view updates are
                        // skipped.
                        XToastUtils.toast(R.string.scan_success);
                        if (binding == null) {
                            return;
                        }
                        // Restores the idle state: loading view hidden, start button shown, stop
                        // button hidden.
                        binding.loadingView.dismiss();
                        binding.startScanButton.setVisibility(View.VISIBLE);
                        binding.stopScanButton.setVisibility(View.GONE);
                        binding.countText.setText(text);
                    }
                });

            }
        }
    };

    /**
     * The adapter must exist before updateFolders runs, because updateFolders writes into its
     * items. If a cached scan thread still exists, the scanning state is restored, and the count
     * text shows a placeholder until the next progress event.
     */
    @Override
    public void initViews() {
        binding.stateLayout.showEmpty(R.string.state_layout_empty);
        List<FileModel> items = new ArrayList<>();
        scanFolderByFileAdapter = new ScanFolderAdapter(getContext(), items);
        binding.folderList.setAdapter(scanFolderByFileAdapter);
        updateFolders();
        Thread thrad = (Thread) CacheMemoryStaticUtils.get(scaningKey);
        if (thrad != null) {
            binding.countText.setVisibility(View.VISIBLE);
            binding.pathText.setVisibility(View.VISIBLE);
            binding.startScanButton.setVisibility(View.GONE);
            binding.stopScanButton.setVisibility(View.VISIBLE);
            binding.loadingView.show();
            binding.countText.setText("正在更新元数据...");
        }
    }

    /**
     * Wires the buttons and registers the bus listener; onDestroy unregisters it.
     */
    @Override
    public void initListeners() {
        binding.scanButton.setOnClickListener(this::handleScanClick);

        binding.startScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scan starts only with all-files access. Otherwise an explanation bar and a
                // dialog are shown; the dialog's positive button opens the permission settings
                // page. The scan does not start by itself after the user returns, so start must be
                // tapped again.
                if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    startScan();
                } else {
                    //申请权限
                    CookieBar c = CookieBar.builder(getActivity())
                            .setTitle("存储权限说明")
                            .setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作，本app对音频具有专业处理，由于可能出现对超大音频文件进行解析，或是扫描特殊音频格式，不适合使用SAF缓存至私有存储目录等操作，需要读取音频真实路径，所以必须要此权限")
                            .setDuration(-1)
                            .setBackgroundColor(R.color.primary_color)//设置背景颜色
                            .setActionColor(android.R.color.white)
                            .setTitleColor(android.R.color.white)
                            .create();
                    c.show();
                    e_2.k(new MaterialDialog.Builder(getContext()), R.string.storage_permission, 2131951995, 2131951756, 2131951747)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    XXPermissions.startPermissionActivity(getContext(), Permission.MANAGE_EXTERNAL_STORAGE);
                                }
                            }).dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface di) {
                                    // Ties the explanation bar to the dialog, so it is removed
                                    // whichever way the dialog closes.
                                    c.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

        // Stop only interrupts the cached thread. The runnable in startScan has no check of its
        // own, so once scanByFile returns, the results are still saved and ScanSongFinish is still
        // posted, and that event resets the buttons.
        binding.stopScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread thrad = (Thread) CacheMemoryStaticUtils.get(scaningKey);
                if (thrad != null) {
                    thrad.interrupt();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.toast("停止扫描");
                        }
                    });
                }
            }
        });

        // Registration happens each time initListeners runs; onDestroy removes it.
        EventBusUtil.getEvent().register(eventBusListener);
    }

    private ScanFolderAdapter scanFolderByFileAdapter;

    /**
     * Adds two text actions: one opens the older scan page, and the other asks for confirmation,
     * then imports and plays the demo track.
     */
    @Override
    public TitleBar initTitle() {
        TitleBar t = super.initTitle();
        t.addAction(new TitleBar.TextAction("旧版") {
            @Override
            public void performAction(View view) {
                openNewPage(ScanSongOldFragment.class);
            }
        });

        t.addAction(new TitleBar.TextAction("试听") {
            @Override
            public void performAction(View view) {
                e_2.k(new MaterialDialog.Builder(getContext()), R.string.storage_permission, R.string.demo_music_guide, 2131951756, 2131951747)
                        .onPositive((dialog, which) -> {
                            copySongToFiles();
                        }).show();
            }
        });
        return t;
    }

    /**
     * On a new thread, copies the bundled asset audio/default.mp3 into the app's external files
     * "audio" directory, but only if the file is not already there. It then builds a one-song list
     * for that file and passes it to PlayUtil.clickSongItem at index 0.
     */
    final void copySongToFiles() {
        LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getContext())
                .setIconScale(0.4f)
                .setLoadingSpeed(8);
        loadingDialog.updateMessage("正在导入资源...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getExternalFilesDir points into app-specific storage, so this copy needs no
                // storage permission.
                File audioDir = getContext().getExternalFilesDir("audio");
                File dest = new File(audioDir, "default.mp3");
                if (!dest.exists()) {
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(dest);
                    } catch (FileNotFoundException e) {
                        return;
                    }
                    InputStream is;
                    try {
                        is = getContext().getAssets()
                                .open("audio/default.mp3");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Copies in 4096-byte chunks until read returns -1, writing only the b bytes
                    // actually read. A 10000-byte asset is written as 4096, 4096 and 1808 bytes.
                    byte[] bytes = new byte[4096];
                    int b;
                    try {
                        while (true) {
                            if (!((b = is.read(bytes)) != -1)) break;
                            fos.write(bytes, 0, b);
                        }
                    } catch (Exception e) {
                        // Deleting the partial file keeps the exists check on a later attempt from
                        // treating a truncated copy as complete.
                        dest.delete();
                        loadingDialog.dismiss();
                        return;
                    } finally {
                        // After an error the partial file is already deleted. Both streams are
                        // still flushed and closed here.
                        try {
                            fos.flush();
                            fos.close();
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                }
                loadingDialog.dismiss();
                // The metadata is fixed, not read from the file. Duration is 1000 * 160 = 160000
                // ms, and the size comes from the copied file.
                Song song = new Song();
                song.setTitle("晨光音乐播放器试听曲");
                song.setFileName("晨光音乐播放器试听曲.mp3");
                song.setPath(dest.getAbsolutePath());
                song.setArtist("专业音乐播放器");
                song.setFormat("mp3");
                song.setDuration(1000 * 160);
                song.setSize(dest.length());
                List<Song> s = new ArrayList<>();
                s.add(song);
                PlayUtil.clickSongItem(s, 0, "");
            }
        }).start();
    }

    //申请全部存储权限，成功后打开存储浏览页
    private void getPerm() {
        // Requests all-files access through XXPermissions. On a full grant, it builds the storage
        // roots and opens FileFragment with them as JSON under "data", with an empty "title".
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            RuokeUtil.isFirst();
                            List<FileModel> models = initStore();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "");
                            bundle.putString("data", JsonUtil.toJson(models));
                            openNewPage(FileFragment.class, bundle);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When never is true, the user has blocked further prompts, so the button
                        // leads to the settings page for the denied permissions. Otherwise the
                        // same dialog is shown with an empty button handler.
                        if (never) {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.icon_res)
                                    .title(R.string.storage_permission)
                                    .content(R.string.full_need_storage_permission)
                                    .positiveText(R.string.permission_ok)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            XXPermissions.startPermissionActivity(getContext(), permissions);
                                        }
                                    }).show();
                        } else {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.icon_res)
                                    .title(R.string.storage_permission)
                                    .content(R.string.full_need_storage_permission)
                                    .positiveText(R.string.permission_ok)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {

                                        }
                                    }).show();
                        }
                    }
                });
    }

    /**
     * Builds the storage browser's root entries from the USB volumes UsbUtils reports, with
     * internal shared storage inserted at index 0 so it always comes first. The loop marks every
     * entry as a root, including the USB ones that toFileModels left unmarked.
     */
    private List<FileModel> initStore() {
        List<FileModel> stores = toFileModels(UsbUtils.getUsbStoragesNew(getContext()));
        FileModel root = new FileModel();
        root.setName("内部存储");
        root.setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        root.setFile(false);
        root.setRoot(true);
        stores.add(0, root);
        for (FileModel store : stores) {
            store.setRoot(true);
        }
        return stores;
    }

    /** The storage volumes as file-browser entries (name and path). */
    private static List<FileModel> toFileModels(List<Storage> storages) {
        // Returns a new ArrayList, which initStore relies on when it inserts at index 0.
        List<FileModel> models = new ArrayList<>();
        for (Storage storage : storages) {
            FileModel model = new FileModel();
            model.setName(storage.getName());
            model.setPath(storage.getPath());
            models.add(model);
        }
        return models;
    }

    /**
     * The scan thread is not stopped here. When one is still cached, a toast is shown, and the
     * thread and its cache entry stay in place so a reopened screen picks them up in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
        Thread thrad = (Thread) CacheMemoryStaticUtils.get(scaningKey);
        if (thrad != null) {
            XToastUtils.toast(R.string.music_service_no_pause);
        }
    }

    /**
     * Same explanation flow as the start button, but the positive action calls getPerm for a
     * runtime request instead of opening settings. When access is already granted, getPerm still
     * runs, gets the grant back, and opens the storage browser.
     */
    private void handleScanClick(View v) {
        if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
            getPerm();
        } else {
            //申请权限
            CookieBar c = CookieBar.builder(getActivity())
                    .setTitle("存储权限说明")
                    .setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作，本app对音频具有专业处理，由于可能出现对超大音频文件进行解析，或是扫描特殊音频格式，不适合使用SAF缓存至私有存储目录等操作，需要读取音频真实路径，所以必须要此权限")
                    .setDuration(-1)
                    .setBackgroundColor(R.color.primary_color)//设置背景颜色
                    .setActionColor(android.R.color.white)
                    .setTitleColor(android.R.color.white)
                    .create();
            c.show();
            e_2.k(new MaterialDialog.Builder(getContext()), R.string.storage_permission, 2131951995, 2131951756, 2131951747)
                    .onPositive((dialog, which) -> {
                        getPerm();
                    }).dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface di) {
                            c.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Switches the views to the scanning state on the main thread, then runs MusicUtil.scanByFile
     * on a new thread. The results replace songs, are saved as JSON in MMKV under "singleSongKey",
     * and the total is announced with ScanSongFinish.
     */
    final void startScan() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.countText.setVisibility(View.VISIBLE);
                binding.pathText.setVisibility(View.VISIBLE);
                binding.startScanButton.setVisibility(View.GONE);
                binding.stopScanButton.setVisibility(View.VISIBLE);
                binding.loadingView.show();
            }
        });

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes a rerun replace the previous results instead of adding to
                // them.
                songs.clear();

                List<Song> scanSongs = MusicUtil.scanByFile();
                songs.addAll(scanSongs);

                // The cache entry is removed before the save and the event, so when ScanSongFinish
                // arrives, a lookup of scaningKey already reports no running scan.
                CacheMemoryStaticUtils.remove(scaningKey);

                MMKVUtils.put("singleSongKey", JsonUtil.toJson(songs));

                Event event = new Event();
                event.setCommand(Event.Command.ScanSongFinish);
                event.setData(songs.size());
                EventBusUtil.getEvent().post(event);
            }
        });
        // The thread is stored before start(), so other handlers can see it as soon as it runs.
        CacheMemoryStaticUtils.put(scaningKey, thread);
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the screen comes back, so FolderStore changes made while another
        // page was showing appear here.
        updateFolders();
    }

    /**
     * 刷新已选文件夹列表
     */
    private void updateFolders() {
        // Works on a copy of the store's folders. Start is enabled only when at least one folder
        // is chosen.
        List<FileModel> values = new ArrayList<>(FolderStore.getInstance().folders);
        if (!values.isEmpty()) {
            binding.stateLayout.showContent();
            binding.startScanButton.setEnabled(true);
        } else {
            binding.stateLayout.showEmpty(R.string.state_layout_empty);
            binding.startScanButton.setEnabled(false);
        }
        // Refills the adapter's own items list in place, then notifies it so the view redraws.
        List<FileModel> items = scanFolderByFileAdapter.items;
        items.clear();
        items.addAll(values);
        scanFolderByFileAdapter.notifyDataSetChanged();
    }

    /**
     * Supplies the generated view binding for this layout to BaseBindingFragment.
     */
    @Override
    public ScanSongByFileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return ScanSongByFileBinding.inflate(inflater, container, attachToRoot);
    }
}
