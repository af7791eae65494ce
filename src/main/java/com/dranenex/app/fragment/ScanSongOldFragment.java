/*
 * Runs a MediaStore song scan on a background thread once storage permission is granted, and shows
 * its progress in this fragment. getPerm requests MANAGE_EXTERNAL_STORAGE and calls startScan only
 * when every requested permission is granted. startScan stores the duration filter in
 * CacheMemoryStaticUtils and starts a worker thread. The worker saves the song list as JSON under
 * "singleSongKey" and posts a ScanSongFinish event. The running Thread is kept in the in-memory
 * cache under scaningKey; initViews, onDestroy and the stop button read it to tell whether a scan
 * is running, and the worker removes it when done. Progress arrives as ScanSong events through a
 * listener registered in initListeners and unregistered in onDestroy.
 */
package com.dranenex.app.fragment;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.XSeekBar;
import com.xuexiang.xui.widget.progress.loading.LoadingViewLayout;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;
import java.util.Map;

import databinding.ScanSongOldBinding;

@Page(name = "传统方式扫描歌曲")
public class ScanSongOldFragment extends BaseBindingFragment<ScanSongOldBinding> {

    /**
     * View references filled in initViews; startScan and the event listener use them, so initViews
     * must run before either of them.
     */
    private LoadingViewLayout loadingViewLayout;
    private TextView scanProgress;
    private TextView scanPath;
    private CheckBox scanAllCheckbox;
    private XSeekBar scanFilter;
    /**
     * Cache key for the running scan Thread; being a static constant, it lets any instance of this
     * fragment find a scan started by another.
     */
    public static final String scaningKey = "scaningOldKey";

    /**
     * Asks for all-files storage access; the scan starts only from onGranted, so every path to a
     * scan goes through this method.
     */
    final void getPerm() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // With a partial grant (all == false) nothing happens: no scan and no
                        // dialog.
                        if (all) {
                            // RuokeUtil.isFirst is called before the scan starts, and only on a
                            // full grant.
                            RuokeUtil.isFirst();
                            startScan();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // never is true when the denial is permanent; the dialog's button then
                        // opens the system permission page for the denied permissions.
                        if (never) {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.warn)
                                    .title(R.string.tips)
                                    .content("被永久拒绝授权，程序使用将受影响，请手动授予权限")
                                    .positiveText(R.string.lab_agree)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(getContext(), permissions);
                                        }
                                    })
                                    .show();
                        } else {
                            // A plain denial shows the same non-cancelable dialog, but its button
                            // has an empty callback, so pressing it only closes the dialog.
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.warn)
                                    .title(R.string.tips)
                                    .content("您已拒绝授权，程序使用将受影响，请手动授予权限")
                                    .positiveText(R.string.lab_agree)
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
     * Handles only ScanSong events; every other command is ignored.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.ScanSong) {
                // Unchecked cast: the event data must be a Map that carries "path" and "count";
                // the values "" and 0 are the defaults passed to Convert.to.
                Map<String, Object> map = (Map<String, Object>) event.getData();
                String path = Convert.to(map.get("path"), "");
                int count = Convert.to(map.get("count"), 0);
                // The text updates are posted to the UI thread because views may only be changed
                // there; e.g. count 120 shows "已经扫描到120首歌曲".
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanPath.setText(path);
                        scanProgress.setText(String.format("已经扫描到%s首歌曲", count));
                    }
                });
                // Requests a garbage collection after each progress event; the JVM treats this
                // only as a hint.
                System.gc();
            }
        }
    };

    /**
     * @desc 进行扫描动作
     */
    private void startScan() {
        // startScan is reached from the permission callback, so the switch to the scanning state
        // (progress visible, start hidden, stop shown) is posted to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanProgress.setVisibility(View.VISIBLE);
                scanPath.setVisibility(View.VISIBLE);
                binding.scanStart.setVisibility(View.GONE);
                binding.scanStop.setVisibility(View.VISIBLE);
                loadingViewLayout.show();
            }
        });
        // With the box checked, the seek bar value is stored (e.g. 60); unchecked stores 0 under
        // the same key.
        if (binding.scanAllCheckbox.isChecked()) CacheMemoryStaticUtils.put("scanFilterSecondsKey", scanFilter.getSelectedNumber());
        else CacheMemoryStaticUtils.put("scanFilterSecondsKey", 0);
        // Worker order: scan, persist the list, clear the running marker, post the finish event
        // with the song count, then restore the buttons on the UI thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                List<Song> scanList = MusicUtil.scanByMediaStore(getContext());
                MMKVUtils.put("singleSongKey", JsonUtil.toJson(scanList));
                // Removing the key before the finish event is posted means a listener reacting to
                // it already sees no scan running.
                CacheMemoryStaticUtils.remove(scaningKey);
                Event event = new Event();
                event.setCommand(Event.Command.ScanSongFinish);
                event.setData(scanList.size());
                EventBusUtil.getEvent().post(event);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If binding is null by the time the scan ends, the loading and button
                        // updates are skipped.
                        if (binding == null) return;
                        loadingViewLayout.dismiss();
                        binding.scanStart.setVisibility(View.VISIBLE);
                        binding.scanStop.setVisibility(View.GONE);
                    }
                });
            }
        });
        t.start();
        // The Thread is cached after start(), so the stop button and a re-created fragment can
        // reach it while it runs.
        CacheMemoryStaticUtils.put(scaningKey, t);
    }

    /**
     * Looks up the views and sets the defaults: box checked, filter 60 of a 300 maximum, with the
     * cached filter value set to the same 60 so it matches the seek bar before any change.
     */
    @Override
    public void initViews() {
        scanProgress = findViewById(R.id.scan_progress);
        scanPath = findViewById(R.id.scan_path);
        loadingViewLayout = findViewById(R.id.loadingLayout);
        loadingViewLayout.updateMessage(R.string.lab_inscaning);
        scanAllCheckbox = findViewById(R.id.scan_all_checkbox);
        scanAllCheckbox.setChecked(true);
        scanFilter = findViewById(R.id.scan_filter);
        scanFilter.setDefaultValue(60);
        CacheMemoryStaticUtils.put("scanFilterSecondsKey", 60);
        scanFilter.setMax(300);
        // The cache outlives this fragment, so a Thread found here belongs to a scan started
        // earlier; the UI opens in the running state with stop visible.
        Thread t = (Thread) CacheMemoryStaticUtils.get(scaningKey);
        if (t != null) {
            binding.scanCacheStatus.setVisibility(View.VISIBLE);
            binding.scanCachePath.setVisibility(View.VISIBLE);
            binding.scanStart.setVisibility(View.GONE);
            binding.scanStop.setVisibility(View.VISIBLE);
            binding.scanCacheProgress.show();
            binding.scanCacheStatus.setText("正在更新元数据...");
        }
    }

    /**
     * Unregisters the event listener; a running scan is not interrupted here, only reported with a
     * toast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
        Thread t = (Thread) CacheMemoryStaticUtils.get(scaningKey);
        if (t != null) {
            XToastUtils.toast(R.string.txt_backgroudruning);

        }
    }

    @Override
    public void initListeners() {
        // The seek bar is shown only while the filter box is checked.
        scanAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) scanFilter.setVisibility(View.VISIBLE);
                else scanFilter.setVisibility(View.GONE);
            }
        });
        // Starting goes through ScanStartClickListener, which handles the permission check before
        // getPerm.
        binding.scanStart.setOnClickListener(new ScanStartClickListener(this));
        // interrupt() only sets the thread's interrupt flag; the key stays cached until the worker
        // itself removes it.
        binding.scanStop.setOnClickListener(v -> {
            Thread t = (Thread) CacheMemoryStaticUtils.get(scaningKey);
            if (t != null) {
                t.interrupt();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XToastUtils.toast("停止扫描");
                    }
                });
            }
        });
        // Each move updates the cached filter and the box label, e.g. 90 gives "不扫描90秒以下的歌曲".
        scanFilter.setOnSeekBarListener(new XSeekBar.OnSeekBarListener() {
            @Override
            public void onValueChanged(XSeekBar xSeekBar, int i) {
                CacheMemoryStaticUtils.put("scanFilterSecondsKey", i);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanAllCheckbox.setText(String.format("不扫描%s秒以下的歌曲", i));
                    }
                });
            }
        });

        // The listener is registered last, after all views and listeners are set up.
        EventBusUtil.getEvent().register(eventBusListener);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty CreationExtras instance.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Inflates the layout, attaches it only when attachToParent is set, then checks each required
     * child in a fixed order.
     */
    @Override
    public ScanSongOldBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_playing_lyrics, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // id of the first required view that is not found, reported in the exception below
        int missingId = R.id.loading_layout;
        LoadingViewLayout loadingLayout = (LoadingViewLayout) com.bumptech.glide.e_2.findChildViewById(R.id.loading_layout, view);
        if (loadingLayout != null) {
            missingId = R.id.check_box;
            CheckBox checkBox = (CheckBox) com.bumptech.glide.e_2.findChildViewById(R.id.check_box, view);
            if (checkBox != null) {
                missingId = R.id.start_button;
                Button startButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.start_button, view);
                if (startButton != null) {
                    missingId = R.id.stop_button;
                    Button stopButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.stop_button, view);
                    if (stopButton != null) {
                        // This child must exist, but it is not passed to the binding.
                        missingId = 2131297304;
                        if (com.bumptech.glide.e_2.findChildViewById(2131297304, view) != null) {
                            missingId = R.id.path_view2;
                            TextView pathView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.path_view2, view);
                            if (pathView != null) {
                                missingId = R.id.progress_view;
                                TextView progressView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.progress_view, view);
                                if (progressView != null) {
                                    // The root view is cast to RelativeLayout, so the layout's
                                    // root must be of that type.
                                    return new ScanSongOldBinding((RelativeLayout) view, loadingLayout, checkBox, startButton, stopButton, pathView, progressView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
