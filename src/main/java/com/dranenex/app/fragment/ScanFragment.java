/*
 * Lets the user start or stop a media library scan and choose the filters it uses. initViews
 * registers a MessageBus listener, which onDestroyView removes again, and restores five filter
 * checkboxes from SPStaticUtils preferences before attaching their listeners. Clicks go through
 * small listener objects that reach the private handlers by way of the static bridge methods at
 * the end. The scan button shows a rationale dialog and requests the audio and storage
 * permissions; on success it calls startScan, which either stops the running MediaScanner thread
 * or clears default-folder songs and starts a new one. Bus messages of types 1 and 5 report the
 * song count and the current folder back to the screen.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.database.DatabaseHelper;

import databinding.ScanBinding;

import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;

import app.eventbus.MessageTypes;

import guide.GuideCaseHelper;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.media.MediaScanner;

import query.QueryBuilder;

import app.ui.list.TaskRunnable;

@Page(anim = CoreAnim.slide)
public class ScanFragment extends BaseFragment<ScanBinding> {

    /**
     * Views copied from the binding in initViews; they stay null until then, and the bus listener
     * and the scan methods rely on them.
     */
    private TextView scanCountDetail;
    private TextView scanFolderDetail;
    private MaterialCheckBox mediaStoreCheckbox;
    private MaterialCheckBox durationCheckbox;
    private MaterialCheckBox filesizeCheckbox;
    private MaterialCheckBox customCheckbox;
    private MaterialCheckBox videoCheckbox;
    private AppCompatButton scanBtn;
    private AppCompatButton customBtn;
    private LinearLayout scanProgressView;

    /**
     * Type 1 carries scan progress and type 5 the final result; both carry a Map with a String
     * "path" and an integer "count", and any other type is ignored.
     */
    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 msg) {
            if (MessageTypes.matches(1, msg.what)) {
                Map<String, Object> map = (Map<String, Object>) msg.payload;
                String path = (String) map.get("path");
                // Unboxing the payload value throws NullPointerException if "count" is absent from
                // the map.
                int count = (int) map.get("count");
                // ThreadUtils.runOnUiThread runs the text updates on the main thread, so messages
                // sent from the scan thread can still touch the views.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanCountDetail.setText("Add " + count + " Songs");
                        scanFolderDetail.setText(path);
                    }
                });
            } else if (MessageTypes.matches(5, msg.what)) {
                Map<String, Object> map = (Map<String, Object>) msg.payload;
                String path = (String) map.get("path");
                int count = (int) map.get("count");
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanCountDetail.setText("Add " + count + " Songs");
                        scanFolderDetail.setText(path);
                        // This only resets the button label; scanProgressView keeps the visibility
                        // that startScanView gave it.
                        stopScanView();
                    }
                });
            }
        }
    };


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // Uses the layout's own toolbar and returns no TitleBar.
        binding.toolbar.setTitle(R.string.text_start_scan);
        binding.toolbar.setNavigationOnClickListener(new ScanClickListener(this, 0));
        return null;
    }

    @Override
    public void initViews() {
        // Added here and removed in onDestroyView, so each created view has one registration.
        MessageBus.getInstance().addListener(eventBusListener);
        scanCountDetail = binding.scanCountDetail;
        scanFolderDetail = binding.scanFolderDetail;
        mediaStoreCheckbox = (MaterialCheckBox) binding.mediaStoreCheckbox;
        durationCheckbox = (MaterialCheckBox) binding.durationCheckbox;
        filesizeCheckbox = (MaterialCheckBox) binding.filesizeCheckbox;
        videoCheckbox = (MaterialCheckBox) binding.videoCheckbox;
        customCheckbox = (MaterialCheckBox) binding.customCheckbox;
        scanBtn = binding.scanBtn;
        customBtn = binding.customBtn;
        scanProgressView = binding.scanProgressView;

        // If a scan is already running when the page opens, for example after the reopen in
        // onConfigurationChanged, the progress view and the stop label are restored from the
        // MediaScanner singleton.
        if (MediaScanner.getInstance().scanning) {
            startScanView();
        }
        scanBtn.setOnClickListener(new ScanClickListener(this, 1));

        // Defaults when nothing is saved yet: audio, duration and file size filters on; video and
        // custom off.
        boolean durationChecked = SPStaticUtils.getBoolean(GlobalConstans.filterDurationKey, true);
        boolean filesizeChecked = SPStaticUtils.getBoolean(GlobalConstans.filterFileSizeKey, true);
        boolean videoChecked = SPStaticUtils.getBoolean(GlobalConstans.filterVideoKey, false);
        boolean audioChecked = SPStaticUtils.getBoolean(GlobalConstans.filterAudioKey, true);
        boolean customChecked = SPStaticUtils.getBoolean(GlobalConstans.filterCustomKey, false);

        // The checked states are set before the listeners below are attached, so restoring them
        // neither fires a listener nor writes the preferences back.
        mediaStoreCheckbox.setChecked(audioChecked);
        durationCheckbox.setChecked(durationChecked);
        filesizeCheckbox.setChecked(filesizeChecked);
        videoCheckbox.setChecked(videoChecked);
        customCheckbox.setChecked(customChecked);
        // The custom-folder button is shown only while the custom checkbox is checked;
        // saveCustomFilter keeps this in step afterwards.
        if (customChecked) {
            customBtn.setVisibility(View.VISIBLE);
        } else {
            customBtn.setVisibility(View.GONE);
        }

        mediaStoreCheckbox.setOnCheckedChangeListener(new ScanCheckedListener(0));
        durationCheckbox.setOnCheckedChangeListener(new ScanCheckedListener(1));
        filesizeCheckbox.setOnCheckedChangeListener(new ScanCheckedListener(2));
        videoCheckbox.setOnCheckedChangeListener(new ScanCheckedListener(3));
        customCheckbox.setOnCheckedChangeListener(new CheckedChangeRouter(this, 1));
        customBtn.setOnClickListener(new ScanClickListener(this, 2));

        //显示文字向导图
        binding.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtil.isFirstShowGuide("customScanByDocumentFile")) {
                    showTextGuideView();
                }
            }
        }, 500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rather than adapting the current layout, the page pops itself and, once the pop
        // completes, opens a new ScanFragment; scan state and filters come back from MediaScanner
        // and the preferences.
        super.onConfigurationChanged(newConfig);
        popToBackForResult(new XPageFragment.PopCallback() {
            @Override
            public void run() {
                openNewPage(ScanFragment.class);
            }
        });
    }

    /**
     * 初始化用户交互向导图
     */
    private void showTextGuideView() {
        // The guide points at customCheckbox with 15 dp of padding around its text.
        GuideCaseBuilder builder = new GuideCaseBuilder(getActivity());
        builder.text = getString(R.string.guide_text_custom_scan_mode);
        builder.padding = SizeUtils.dp2px(15);
        builder.gravity = 0;
        builder.arrowDirection = 2;
        builder.targetView = customCheckbox;
        GuideCaseView guideView = builder.build();
        GuideCaseHelper helper = new GuideCaseHelper(8);
        helper.setView(guideView);
        helper.show();
    }

    /**
     * Acts as a toggle: the same call either stops a running scan or starts a new one, depending
     * on MediaScanner's flag and thread.
     */
    private void startScan() {
        // A stopped scan whose thread is still winding down counts as running, so another tap
        // cannot start a second scan beside it.
        Thread lastScan = MediaScanner.getInstance().scanThread;
        if (MediaScanner.getInstance().scanning || (lastScan != null && lastScan.isAlive())) {
            // 停止扫描并等待扫描线程结束
            MediaScanner scanner = MediaScanner.getInstance();
            // Only the flag is cleared here; the button label changes later, when stopScanView
            // runs for a type 5 message.
            scanner.scanning = false;
            Thread scanThread = scanner.scanThread;
            if (scanThread != null) {
                // The join runs on a separate thread so the UI thread is not blocked while the
                // scan winds down.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scanThread.join();
                        } catch (InterruptedException e) {
                        }
                        // The field is cleared only if it still holds the thread that was joined,
                        // so a newer scan thread stored meanwhile is kept.
                        if (scanner.scanThread == scanThread) {
                            scanner.scanThread = null;
                        }
                    }
                }).start();
            }
        } else {
            // The stop label and progress view are shown before the database work, so the button
            // already reads as stop while the old rows are deleted.
            startScanView();
            // 扫描音乐时，先清除所有0默认文件夹下歌曲（非用户自定义）
            QueryBuilder sda = DatabaseHelper.obtainSession(MyApp.instance).query(Song.class);
            sda.where("sheetId = ?", 0L);
            sda.delete();
            // 扫描前清除 songInfo 缓存
            SPUtils.getInstance("songInfo").clear();
            // A placeholder until the first type 1 message replaces it with a song count.
            scanCountDetail.setText("Loading...");
            MediaScanner scanner = MediaScanner.getInstance();
            FragmentActivity activity = getActivity();
            // The thread is stored on the singleton before it starts, so a later startScan can
            // find it, check isAlive and join it.
            scanner.scanThread = new Thread(new TaskRunnable(11, scanner, activity));
            scanner.scanThread.start();
        }
    }

    private void startScanView() {
        scanProgressView.setVisibility(View.VISIBLE);
        scanBtn.setText(R.string.text_stop_scanning);
    }

    private void stopScanView() {
        scanBtn.setText(R.string.text_start_scan);
    }

    @Override
    public ScanBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Same manual binding pattern as elsewhere: inflate unattached, add to the container only
        // when attachToRoot is true.
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // id tracks the lookup in progress, so the exception names the first missing view, in the
        // order custom_btn through video_checkbox.
        int id = R.id.custom_btn;
        MaterialButton customButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(R.id.custom_btn, view);
        if (customButton != null) {
            id = R.id.custom_checkbox;
            // The five checkboxes are looked up as plain View; initViews casts them to
            // MaterialCheckBox, so a layout using another type fails there with
            // ClassCastException.
            View customView = com.bumptech.glide.e_2.findChildViewById(R.id.custom_checkbox, view);
            if (customView != null) {
                id = R.id.duration_checkbox;
                View durationView = com.bumptech.glide.e_2.findChildViewById(R.id.duration_checkbox, view);
                if (durationView != null) {
                    id = R.id.filesize_checkbox;
                    View filesizeView = com.bumptech.glide.e_2.findChildViewById(R.id.filesize_checkbox, view);
                    if (filesizeView != null) {
                        id = R.id.media_store_checkbox;
                        View mediaStoreView = com.bumptech.glide.e_2.findChildViewById(R.id.media_store_checkbox, view);
                        if (mediaStoreView != null) {
                            id = R.id.scan_btn;
                            MaterialButton scanButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(R.id.scan_btn, view);
                            if (scanButton != null) {
                                id = R.id.scan_count_detail;
                                TextView countView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.scan_count_detail, view);
                                if (countView != null) {
                                    id = R.id.scan_folder_detail;
                                    TextView folderView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.scan_folder_detail, view);
                                    if (folderView != null) {
                                        id = R.id.scan_progress_view;
                                        LinearLayout progressLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.scan_progress_view, view);
                                        if (progressLayout != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar,
                                                    view);
                                            if (toolbar != null) {
                                                id = R.id.video_checkbox;
                                                View videoView = com.bumptech.glide.e_2.findChildViewById(R.id.video_checkbox, view);
                                                if (videoView != null) {
                                                    return new ScanBinding((LinearLayout) view, customButton, customView,
                                                            durationView, filesizeView, mediaStoreView, scanButton,
                                                            countView, folderView, progressLayout, toolbar, videoView);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removed before super so that no message arriving during teardown reaches the listener.
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * These four savers write only their preference key; the button argument is ignored, and
     * nothing else in the screen changes.
     */
    private static void saveAudioFilter(CompoundButton v, boolean isChecked) {
        SPStaticUtils.put(GlobalConstans.filterAudioKey, isChecked);
    }

    private static void saveDurationFilter(CompoundButton v, boolean isChecked) {
        SPStaticUtils.put(GlobalConstans.filterDurationKey, isChecked);
    }

    private static void saveFileSizeFilter(CompoundButton v, boolean isChecked) {
        SPStaticUtils.put(GlobalConstans.filterFileSizeKey, isChecked);
    }

    private static void saveVideoFilter(CompoundButton v, boolean isChecked) {
        SPStaticUtils.put(GlobalConstans.filterVideoKey, isChecked);
    }

    /**
     * Unlike the other savers it also shows or hides the custom-folder button, which is why it
     * needs the instance.
     */
    private void saveCustomFilter(CompoundButton v, boolean isChecked) {
        SPStaticUtils.put(GlobalConstans.filterCustomKey, isChecked);
        if (isChecked) {
            customBtn.setVisibility(View.VISIBLE);
        } else {
            customBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The scan button always comes here first, even while a scan is running, so stopping a scan
     * also goes through this dialog and the permission request.
     */
    private void getPerm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_external_storage_write_request_title);
        builder.setMessage(R.string.permission_external_storage_write_request_message);
        builder.setPositiveButton(R.string.text_confirm, new ScanDialogListener(this, 1));
        builder.setNegativeButton(R.string.text_cancel, new DialogActionListener(2));
        builder.setOnDismissListener(new MultiDismissListener(4));
        builder.show();
    }

    /**
     * Both permissions are requested together; one denied permission is enough to skip the scan.
     */
    private void requestPermission(DialogInterface dialog, int which) {
        XXPermissions.with(this)
                .permission(PermissionLists.getReadMediaAudioPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> currentGranted, List<IPermission> currentDenied) {
                        // A denial always shows the toast; for permissions marked
                        // do-not-ask-again, the app's permission settings page is also opened 1200
                        // ms later.
                        if (!currentDenied.isEmpty()) {
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(getActivity(), currentDenied);
                            ToastUtil.toast(R.string.message_grant_external_storage_permission);
                            if (doNotAskAgain) {
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The one-shot Timer cancels itself so its thread ends
                                        // after this single run.
                                        timer.cancel();
                                        FragmentActivity activity = getActivity();
                                        // After 1.2 s the fragment may be detached, in which case
                                        // getActivity returns null and the settings page is not
                                        // opened.
                                        if (activity != null) {
                                            XXPermissions.startPermissionActivity(activity, currentDenied);
                                        }
                                    }
                                }, 1200);
                            }
                            return;
                        }
                        // All permissions granted: startScan then starts a scan or stops the one
                        // running, as its own checks decide.
                        startScan();
                    }
                });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Cancel only closes the dialog, and no permission is requested.
        dialog.dismiss();
    }

    /**
     * Dismissing the dialog needs no extra action, so this handler is empty.
     */
    private static void emptyPermDismiss(DialogInterface dialog) {

    }

    /**
     * The same permission flow as getPerm, except that success opens CustomFolderFragment2 instead
     * of starting a scan.
     */
    private void getPermToCustom() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_external_storage_write_request_title);
        builder.setMessage(R.string.permission_external_storage_write_request_message);
        builder.setPositiveButton(R.string.text_confirm, new ScanDialogListener(this, 0));
        builder.setNegativeButton(R.string.text_cancel, new DialogActionListener(1));
        builder.setOnDismissListener(new MultiDismissListener(3));
        builder.show();
    }

    /**
     * Denials are handled exactly as in requestPermission, with the toast and the delayed settings
     * page.
     */
    private void requestCustomPermission(DialogInterface dialog, int which) {
        XXPermissions.with(this)
                .permission(PermissionLists.getReadMediaAudioPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> currentGranted, List<IPermission> currentDenied) {
                        if (!currentDenied.isEmpty()) {
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(getActivity(), currentDenied);
                            ToastUtil.toast(R.string.message_grant_external_storage_permission);
                            if (doNotAskAgain) {
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            XXPermissions.startPermissionActivity(activity, currentDenied);
                                        }
                                    }
                                }, 1200);
                            }
                            return;
                        }
                        // Only reached when nothing was denied.
                        openNewPage(CustomFolderFragment2.class);
                    }
                });
    }

    private static void dismissCustomDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void emptyCustomDismiss(DialogInterface dialog) {

    }

    /**
     * Public static bridges through which the listener objects reach private members; each
     * forwards its arguments unchanged.
     */
    public static void onVideoFilterChangedListener(CompoundButton v, boolean isChecked) { saveVideoFilter(v, isChecked); }

    public static void emptyCustomDismissListener(DialogInterface dialog) { emptyCustomDismiss(dialog); }

    public static void dismissCustomDialogListener(DialogInterface dialog, int which) { dismissCustomDialog(dialog, which); }

    public static void handleScanClickListener(ScanFragment fragment, View v) { fragment.handleScanClick(v); }

    public static void onDurationFilterChangedListener(CompoundButton v, boolean isChecked) { saveDurationFilter(v, isChecked); }

    public static void dismissDialogListener(DialogInterface dialog, int which) { dismissDialog(dialog, which); }

    public static void emptyPermDismissListener(DialogInterface dialog) { emptyPermDismiss(dialog); }

    public static void onBackClickListener(ScanFragment fragment, View v) { fragment.onBackClick(v); }

    public static void onFileSizeFilterChangedListener(CompoundButton v, boolean isChecked) { saveFileSizeFilter(v, isChecked); }

    public static void onAudioFilterChangedListener(CompoundButton v, boolean isChecked) { saveAudioFilter(v, isChecked); }

    public static void requestPermissionListener(ScanFragment fragment, DialogInterface dialog, int which) { fragment.requestPermission(dialog, which); }

    public static void handleCustomClickListener(ScanFragment fragment, View v) { fragment.handleCustomClick(v); }

    public static void saveCustomFilterListener(ScanFragment fragment, CompoundButton v, boolean isChecked) { fragment.saveCustomFilter(v, isChecked); }

    public static void requestCustomPermissionListener(ScanFragment fragment, DialogInterface dialog, int which) { fragment.requestCustomPermission(dialog, which); }

    /**
     * The toolbar's navigation arrow closes this page.
     */
    private void onBackClick(View v) {
        popToBack();
    }

    private void handleScanClick(View v) {
        getPerm();
    }

    /**
     * Static accessors that expose the cached views and the private scan steps to code that holds
     * only a fragment reference.
     */
    public static TextView getScanCountDetail(ScanFragment fragment) { return fragment.scanCountDetail; }

    public static TextView getScanFolderDetail(ScanFragment fragment) { return fragment.scanFolderDetail; }

    public static void showTextGuide(ScanFragment fragment) { fragment.showTextGuideView(); }

    public static void runStartScan(ScanFragment fragment) { fragment.startScan(); }

    public static void runStopScanView(ScanFragment fragment) { fragment.stopScanView(); }

    /**
     * Like handleScanClick, it always goes through the rationale dialog before any permission is
     * requested.
     */
    private void handleCustomClick(View v) {
        getPermToCustom();
    }

    // The names ScanClickListener, ScanCheckedListener, CheckedChangeRouter, ScanDialogListener,
    // DialogActionListener and MultiDismissListener call.
    public static void onNavigationClick(ScanFragment fragment, View v) { onBackClickListener(fragment, v); }

    /**
     * The aliases below forward to the same private handlers as the earlier bridges, so either set
     * of names leads to identical behaviour.
     */
    public static void onScanButtonClick(ScanFragment fragment, View v) { handleScanClickListener(fragment, v); }

    public static void onCustomButtonClick(ScanFragment fragment, View v) { handleCustomClickListener(fragment, v); }

    public static void onAudioFilterChanged(CompoundButton v, boolean isChecked) { saveAudioFilter(v, isChecked); }

    public static void onDurationFilterChanged(CompoundButton v, boolean isChecked) { saveDurationFilter(v, isChecked); }

    public static void onFileSizeFilterChanged(CompoundButton v, boolean isChecked) { saveFileSizeFilter(v, isChecked); }

    public static void onVideoFilterChanged(CompoundButton v, boolean isChecked) { saveVideoFilter(v, isChecked); }

    public static void onCustomFilterChanged(ScanFragment fragment, CompoundButton v, boolean isChecked) { fragment.saveCustomFilter(v, isChecked); }

    /**
     * Both the standard and the custom confirm aliases lead to the same permission pair and differ
     * only in what success opens.
     */
    public static void onPermConfirmed(ScanFragment fragment, DialogInterface dialog, int which) { fragment.requestPermission(dialog, which); }

    public static void onCustomPermConfirmed(ScanFragment fragment, DialogInterface dialog, int which) { fragment.requestCustomPermission(dialog, which); }

    public static void onPermCancelled(DialogInterface dialog, int which) { dismissDialog(dialog, which); }

    public static void onCustomPermCancelled(DialogInterface dialog, int which) { dismissCustomDialog(dialog, which); }

    /**
     * The dismiss aliases end in empty handlers, so closing either dialog has no side effect.
     */
    public static void onStandardPermissionDialogDismissed(DialogInterface dialog) { emptyPermDismiss(dialog); }

    public static void onCustomFolderPermissionDialogDismissed(DialogInterface dialog) { emptyCustomDismiss(dialog); }
}
