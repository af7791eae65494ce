/*
 * Scans the device for songs after a storage permission request and shows the scan's progress.
 * Pressing the scan button calls getPerm, which asks for audio-read and external-write permissions
 * while a delayed explanatory bar appears. Once every permission is granted, startScan locks the
 * controls and runs MusicUtil.scanSong on a worker thread, using the current checkbox and seek bar
 * settings. Progress arrives as ScanSong events through the registered bus listener. The finished
 * list is written as JSON through SPStaticUtils before a ScanSongFinish event is posted. The
 * listeners set in initListeners need the views that initViews looks up.
 */
package com.dranenex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.XSeekBar;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;
import com.xuexiang.xui.widget.progress.loading.LoadingViewLayout;

import androidx.lifecycle.viewmodel.CreationExtras;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 传统扫描方式
 */
@Page(name = "传统方式扫描歌曲")
public class ScanSongFragment extends XPageFragment {

    private TextView scanProgress, scanPath;
    private Button scanBtn;
    private CheckBox scanAllCheckbox;
    private XSeekBar scanFilter;
    /**
     * Set to true when a scan starts and never reset in this class. After the first scan, a later
     * button press that gets every permission leaves the page instead of scanning again.
     */
    private boolean isScaning = false;
    /**
     * True while the duration checkbox is unchecked. It is passed together with filterSecond to
     * MusicUtil.scanSong.
     */
    private boolean isScanAll = true;
    /**
     * Minimum song length in seconds. It is the seek bar's default value and is updated from the
     * seek bar, whose max is 300.
     */
    private int filterSecond = 60;
    private LoadingViewLayout loadingViewLayout;
    // 显示CookieBar
    private Timer showCookieTimer;
    /**
     * Set only in onAttach, and only when the host is a MainActivity; otherwise it stays null.
     */
    private MainActivity mainActivity;

    /**
     * 获取权限
     */
    private void getPerm() {
        // Built once per request so that the timer task and both permission callbacks act on the
        // same bar.
        final CookieBar cookieBar = CookieBar.builder(getActivity())
                .setTitle("存储权限说明")
                .setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作。")
                .setDuration(-1)
                .setBackgroundColor(R.color.colorMask)
                .setActionColor(android.R.color.white)
                .setTitleColor(android.R.color.white)
                .create();
        //延迟显示
        if (showCookieTimer != null) {
            // Cancels a timer left over from an earlier press, so only one delayed show is ever
            // pending.
            showCookieTimer.cancel();
            showCookieTimer.purge();
            showCookieTimer = null;
        }
        showCookieTimer = new Timer();
        // Shows the bar after 400 ms. If onGranted runs before then, it cancels this timer and the
        // bar never appears.
        showCookieTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so the show is posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cookieBar.show();
                    }
                });
            }
        }, 400L);
        XXPermissions request = XXPermissions.with(getActivity());
        request.permission(Manifest.permission.READ_MEDIA_AUDIO);
        request.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions go in one request. The all flag in onGranted decides whether anything
        // further happens.
        request.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        //取消延迟调用
                        if (showCookieTimer != null) {
                            showCookieTimer.cancel();
                            showCookieTimer.purge();
                            showCookieTimer = null;
                        }
                        // Dismissed whether or not the timer had already shown the bar.
                        cookieBar.dismiss();
                        // A partial grant only dismisses the bar here.
                        if (all) {
                            // Once a scan has been started, a later full grant closes the page
                            // instead of scanning again.
                            if (isScaning) {
                                popToBack();
                            } else {//没有扫描
                                RuokeUtil.isFirst();
                                pickDirectory();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // When never is true, the non-cancelable dialog's only button opens the
                        // system permission screen for the denied list.
                        if (never) {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.ic_storage)
                                    .title(R.string.perm_summary)
                                    .content("被永久拒绝授权，程序使用将受影响，请手动授予权限")
                                    .positiveText(R.string.lab_sure)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            cookieBar.dismiss();
                                            XXPermissions.startPermissionActivity(getContext(), denied);
                                        }
                                    })
                                    .show();
                        } else {
                            // On an ordinary denial, the dialog's only button also leaves this
                            // page.
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.ic_storage)
                                    .title(R.string.perm_summary)
                                    .content("您已拒绝授权，程序使用将受影响，请手动授予权限")
                                    .positiveText(R.string.lab_sure)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            cookieBar.dismiss();
                                            popToBack();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }


    /**
     * Starts the scan right away, without a folder choice. The tree-URI route runs through
     * onActivityResult instead.
     */
    private void pickDirectory() {
        startScan();
    }

    private void startScan() {
        // The UI lock is posted, so the worker thread below may start before these views change.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isScaning = true;
                scanProgress.setVisibility(View.VISIBLE);
                scanPath.setVisibility(View.VISIBLE);
                scanBtn.setText(R.string.stop_scan);
                scanBtn.setEnabled(false);
                scanAllCheckbox.setEnabled(false);
                loadingViewLayout.show();
            }

        });
        //新建线程扫描
        new Thread(new Runnable() {
            @Override
            public void run() {
                //扫描歌曲并保存到SP
                SPStaticUtils.put("singleSongKey", GsonUtil.toJsonString(MusicUtil.scanSong(getContext(), isScanAll, filterSecond)));
                // Posted only after the list is saved, so receivers of ScanSongFinish can read
                // singleSongKey.
                Event event = new Event();
                event.setCommand(Event.Command.ScanSongFinish);
                EventBusUtil.getEvent().post(event);
                // Only the loading view and the button are restored. The checkbox stays disabled
                // and the progress labels stay visible.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingViewLayout.dismiss();
                        scanBtn.setText(R.string.lab_continue);
                        scanBtn.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_scan_song, null);
    }

    @Override
    public void initListeners() {
        //是否扫描全部
        scanAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means short songs are skipped: isScanAll becomes false and the seek bar
                // is shown. Unchecking hides the bar and scans every song again.
                isScanAll = !isChecked;
                if (isChecked) {
                    scanFilter.setVisibility(View.VISIBLE);
                } else {
                    scanFilter.setVisibility(View.GONE);
                }
            }
        });
        //扫描
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every press goes through the permission request, which then decides between
                // scanning and leaving the page.
                getPerm();
            }
        });
        //过滤长度
        scanFilter.setOnSeekBarListener(new XSeekBar.OnSeekBarListener() {
            @Override
            public void onValueChanged(XSeekBar seekBar, int value) {
                // Example: sliding to 90 sets filterSecond to 90 and changes the checkbox label to
                // say that songs under 90 seconds are not scanned.
                filterSecond = value;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanAllCheckbox.setText(String.format("不扫描%s秒以下的歌曲", filterSecond));
                    }
                });
            }
        });
        //事件接收
        EventBusUtil.getEvent().register(eventBusListener);
    }

    @Override
    public void initViews() {
        scanProgress = findViewById(R.id.scan_progress);
        scanPath = findViewById(R.id.scan_path);
        scanBtn = findViewById(R.id.scan_btn);
        loadingViewLayout = findViewById(R.id.loading_view);
        // The loading message uses the same stop_scan string as the button shows during a scan.
        loadingViewLayout.updateMessage(R.string.stop_scan);
        scanAllCheckbox = findViewById(R.id.scan_all_checkbox);
        scanFilter = findViewById(R.id.scan_filter);
        // Hidden until the checkbox is checked, which matches isScanAll starting as true.
        scanFilter.setVisibility(View.GONE);
        scanFilter.setDefaultValue(filterSecond);
        scanFilter.setMax(300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for request 888, the tree URI is saved as a string under treeUriKey. A
        // persistable read and write grant is then taken so access outlasts this session, and the
        // scan starts.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            //保存到SP
            SPStaticUtils.put("treeUriKey", treeUri.toString());
            //持久保存
            getContext().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            //开始扫描
            startScan();
        }
    }

    /**
     * Handles only ScanSong events, whose data is read as a Map with path and count keys.
     * Convert.to is given fallback values for missing entries.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event msgText) {
            if (msgText.getCommand() == Event.Command.ScanSong) {
                Map msgMap = (Map) msgText.getData();
                final String path = Convert.to(msgMap.get("path"), "");
                final int count = Convert.to(msgMap.get("count"), 0);
                // Events may arrive off the UI thread, so the text updates are posted.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanPath.setText(path);
                        // Example: a count of 12 shows that 12 songs have been scanned so far.
                        scanProgress.setText(String.format("已经扫描到%s首歌曲", count));
                    }
                });
                System.gc();
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from calling into this fragment's views after it is destroyed.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }
}
