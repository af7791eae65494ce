/*
 * Shows the audio effect console: a sectioned list of effect modules whose switches mirror and set
 * the enabled flags in AudioEffectProcessor's shared ToneConfig, and tapping a row opens that
 * module's own page. The toolbar menu resets that config, toggles it on or off, loads presets from
 * assets and opens a sheet of saved configs. It also imports or exports single configs as .roco
 * JSON through the system document picker, once storage permission is granted. A .rdb import
 * rewrites the stored RocoConfig rows on a worker thread. Each path that changes the config then
 * calls restartTimer, and the list is rebuilt from the config by getData instead of row by row.
 */
package com.dranenex.app.fragment.dsp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.RocoConfigSe;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.JSONStrFormater;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.dranenex.app.widget.guidview.GuideListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.list.ConfigAdapter;
import app.ui.list.MixedAdapter;
import app.audio.dsp.AudioEffectProcessor;
import app.compat.DelegatingCallback;
import app.database.DatabaseHelper;
import databinding.FragmentDspBinding;
import app.dialog.ActionListener;
import app.dialog.DismissListener;
import dialog.SheetClickListener;
import app.dialog.SheetHolder;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import guide.GuideCaseHelper;
import app.listener.PlaybackEventListener;
import app.song.LoaderBuilder;
import loader.Loader;

/**
 * mAdapter is assigned in initViews and read by onResume, the bus listener, reset and the import
 * worker's main-thread callback, so none of those may run before initViews has built it.
 */
@Page(anim = CoreAnim.slide)
public class DspFragment extends BaseFragment<FragmentDspBinding> {

    /**
     * Holds a flat list that alternates group titles with DspItem lists from getData; each refresh
     * replaces the whole list through setItems rather than changing single rows.
     */
    private MixedAdapter mAdapter;
    /**
     * Registered in initLauncher; its RESULT_OK data goes to handleImport, which reads one .roco
     * file picked with ACTION_GET_CONTENT.
     */
    private ActivityResultLauncher importLauncher;
    /**
     * Registered in initLauncher; its RESULT_OK data carries a folder tree URI that handleExport
     * turns into a name prompt and then a file write.
     */
    private ActivityResultLauncher exportLauncher;

    /**
     * Registered in initLauncher for the .rdb picker opened by importEffectDb; its results go to
     * handleImportDb.
     */
    private ActivityResultLauncher importToneDbLauncher;

    /**
     * Built lazily the first time the config-sheet menu item is chosen and then kept, so later
     * opens reuse the same dialog, list, loader and adapter; the saved-config list inside is read
     * only when the holder is built.
     */
    private SheetHolder toneConfigBottomDialog;

    /**
     * The rebuild is posted with runOnUiThread so setItems runs on the main thread whatever thread
     * posted the message. Added to MessageBus in initViews and removed in onDestroyView.
     */
    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 message2) {
            // Only message code 18 is handled; every other code passes through without effect.
            switch (message2.what) {
                case 18:
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setItems(getData());
                        }
                    });
                    break;
            }
        }
    };

    /**
     * One switch row. id uses the same numbering that setEffectEnabledByIndex and
     * openEffectPageByIndex branch on, for example 26 selects the four-pole module in both, and
     * getData gives each id from 0 to 29 to exactly one row. isChecked is copied from the module's
     * enabled flag when getData builds the row.
     */
    public class DspItem {
        private int id;
        private boolean isChecked;
        private String title;
        /**
         * getData fills summaryOff with a per-module summary and summaryOn mostly with the shared
         * running text.
         */
        private String summaryOff;
        private String summaryOn;
        public DspItem(int id, boolean isChecked, String title, String summaryOff, String summaryOn) {
            this.id = id;
            this.isChecked = isChecked;
            this.title = title;
            this.summaryOff = summaryOff;
            this.summaryOn = summaryOn;
        }
        public int getId() {
            return id;
        }

        public String getSummaryOff() {
            return summaryOff;
        }

        public String getSummaryOn() {
            return summaryOn;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSummaryOff(String summaryOff) {
            this.summaryOff = summaryOff;
        }

        public void setSummaryOn(String summaryOn) {
            this.summaryOn = summaryOn;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Configures the toolbar from the view binding directly and returns null instead of a
     * TitleBar. Navigation pops this page, and a single menu listener handles every menu id; it
     * returns true for all ids, including ones that no branch matches.
     */
    @Override
    public TitleBar initTitle() {

        binding.toolbar.setTitle(R.string.sound_effect);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });

        // initViews later looks up action_switch_sound_effect in this menu and calls setChecked on
        // it, so the menu must already be inflated by then or findItem returns null.
        binding.toolbar.inflateMenu(R.menu.menu_dsp);
        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(item.getItemId() == R.id.action_reset) {

                    reset();

                } else if(item.getItemId() == R.id.action_switch_sound_effect) {

                    // The check mark is flipped first and then read back, so the menu state and
                    // the config's master enabled flag always end up equal; initViews seeds the
                    // check mark from that same flag.
                    item.setChecked(!item.isChecked());
                    AudioEffectProcessor.getInstance().config.setEnabled(item.isChecked());
                    //重启定时器
                    AudioEffectProcessor.getInstance().restartTimer();

                } else if(item.getItemId() == R.id.action_switch_config) {

                    // create bottom sheet
                    if (toneConfigBottomDialog == null) {
                        // 初始化 BottomSheetDialog
                        FragmentActivity activity = getActivity();
                        // SheetHolder keeps the dialog, RecyclerView, loader, adapter and
                        // listeners together; the same holder instance is passed to every listener
                        // built below and is cached in toneConfigBottomDialog once filled.
                        SheetHolder holder = new SheetHolder();
                        holder.eventListener = new PlaybackEventListener(holder, 6);
                        // The sheet height is the screen height divided by 1.6, truncated to int:
                        // a 2400 px screen gives 1500 px and a 2340 px screen gives 1462 px.
                        int height = (int) (ScreenUtils.getScreenHeight() / 1.6f);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                height);
                        final Dialog dialog = new BottomSheetDialog(activity);
                        holder.dialog = (BottomSheetDialog) dialog;
                        View sheetView = LayoutInflater.from(activity).inflate(R.layout.sheet_manage_tone_config, null);
                        // Inflating with a null parent leaves the sheet's root without layout
                        // params of its own, so these explicit params decide its width and height.
                        dialog.setContentView(sheetView, layoutParams);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);

                        RecyclerView recyclerView = sheetView.findViewById(R.id.recycler_view);

                        holder.recyclerView = recyclerView;

                        Loader loader = ActionListener.of(new LoaderBuilder()).createHolder(recyclerView);

                        holder.loader = loader;

                        loader.setMode(1);


                        // The saved configs are fetched once here. Because the holder is cached, a
                        // reopened sheet shows this list unless a listener replaces the adapter's
                        // items. The loader's final mode depends only on whether the list is
                        // empty: 4 when empty, 2 otherwise.
                        ArrayList<RocoConfig> items = com.bumptech.glide.c_2.getConfigs();
                        if (items.isEmpty()) {
                            loader.setMode(4);
                        }
                        else {
                            loader.setMode(2);
                        }

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                                DividerItemDecoration.VERTICAL));
                        recyclerView.setLayoutManager(linearLayoutManager);
                        ConfigAdapter configAdapter = new ConfigAdapter(activity, recyclerView, 0);

                        holder.adapter = configAdapter;

                        recyclerView.setAdapter(configAdapter);

                        configAdapter.setItems(items);

                        configAdapter.listener = new DelegatingCallback(holder, 18);

                        // create
                        LinearLayout llCreateConfig = (LinearLayout) sheetView.findViewById(R.id.ll_create_config);
                        llCreateConfig.setOnClickListener(new SheetClickListener(holder, activity, 0));

                        // import
                        LinearLayout llImportConfig = (LinearLayout) sheetView.findViewById(R.id.ll_import_config);
                        // export
                        LinearLayout llExportConfig = (LinearLayout) sheetView.findViewById(R.id.ll_export_config);
                        llImportConfig.setOnClickListener(new com.google.android.material.datepicker.f_2(holder, 27));
                        llExportConfig.setOnClickListener(new SheetClickListener(holder, activity, 1));



                        dialog.setOnDismissListener(new DismissListener(holder, 2));
                        toneConfigBottomDialog = holder;


                        holder.callback = new DspFragmentCallback(DspFragment.this, 3);

                    }
                    // The bus listener is added on every open, including reopenings of the cached
                    // sheet, not only when the sheet is first built.
                    MessageBus.getInstance().addListener(toneConfigBottomDialog.eventListener);
                    Dialog dialog = toneConfigBottomDialog.dialog;
                    dialog.show();
                    // The dialog window's background is made transparent, so only the inflated
                    // sheet layout's own background is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                else if (item.getItemId() == R.id.action_export_config) {
                    // importOrExport takes 1 for export and 0 for import; getPerm uses the same
                    // codes once permission is granted.
                    importOrExport(1);
                }
                else if (item.getItemId() == R.id.action_import_config) {
                    importOrExport(0);
                }
                else if(item.getItemId() == R.id.action_preset_default) {
                    // Each preset branch reads a JSON asset, parses it into a ToneConfig and hands
                    // it to loadConfig. loadConfig does nothing when the parse result is null, so
                    // such a preset leaves the current config, the timer and the toast untouched.
                    String json = ResourceUtils.readAssets2String("preset/default.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_bass_1) {
                    String json = ResourceUtils.readAssets2String("preset/通用.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_bass_2) {
                    String json = ResourceUtils.readAssets2String("preset/低频环绕.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_bass_4) {
                    String json = ResourceUtils.readAssets2String("preset/专业级别动态.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_0) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_best.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_hifi) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_hifi_best.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_mean) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_mean.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_loudness) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_loudness.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_super_bass) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_super_bass.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_tube) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_tube.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);

                } else if(item.getItemId() == R.id.action_preset_original) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_original.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);

                } else if(item.getItemId() == R.id.action_preset_pdevice) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_pdevice.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_audiophile) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_audiophile.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_freshair) {
                    String json = ResourceUtils.readAssets2String("preset/roco_config_freshair.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_boom) {
                    String json = ResourceUtils.readAssets2String("preset/boom.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_boom_plus) {
                    String json = ResourceUtils.readAssets2String("preset/boom+.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                } else if(item.getItemId() == R.id.action_preset_tube_2) {
                    String json = ResourceUtils.readAssets2String("preset/tube2.roco");
                    ToneConfig config = GsonUtils.fromJson(json, ToneConfig.class);
                    loadConfig(config);
                }

                // Returning true marks every click as consumed, including ids that none of the
                // branches above matched.
                return true;
            }
        });

        return null;
    }

    /**
     * The processor's config is replaced by a newly constructed ToneConfig and applied before the
     * list is rebuilt, so the switches show the defaults. The gain is read from the new config's
     * hardware section and pushed to MediaPlaybackService.player only when MainActivity.service is
     * set. The timer restart and success toast follow in every case.
     */
    private void reset() {
        AudioEffectProcessor.getInstance().config = new ToneConfig();
        AudioEffectProcessor.getInstance().applyConfig();
        mAdapter.setItems(getData());
        if (MainActivity.service != null) {
            float gian = AudioEffectProcessor.getInstance().config.getHardware().getGain();
            MediaPlaybackService.player.setGain(gian);
        }
        //重启定时器
        AudioEffectProcessor.getInstance().restartTimer();
        ToastUtil.toast(R.string.tt_apply_succ);
    }

    /**
     * Only the write-storage permission is checked here. When it is already granted, getPerm runs
     * at once; otherwise a dialog explains the request first, and only its positive button calls
     * getPerm. Declining just dismisses the dialog, so nothing is imported or exported.
     */
    private void importOrExport(final int cmd) {
        if (XXPermissions.isGrantedPermission(getContext(), PermissionLists.getWriteExternalStoragePermission())) {
            getPerm(cmd);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.tt_permission_apply);
            builder.setMessage(R.string.msg_get_permission);
            builder.setPositiveButton(R.string.dig_yes, (dialog, which) -> getPerm(cmd));
            builder.setNegativeButton(R.string.dig_no, (dialog, which) -> dialog.dismiss());
            builder.setOnDismissListener(dialog -> {
            });
            builder.show();
        }


    }

    /**
     * The audio-read and write-storage permissions are requested together. If any of them is
     * denied, the command is dropped after a toast and getPerm has to be called again to retry.
     * Only with an empty denied list does cmd 0 open the import picker and cmd 1 the export
     * picker; any other cmd does nothing.
     */
    private void getPerm(int cmd) {
        XXPermissions.with(DspFragment.this)
                .permission(PermissionLists.getReadMediaAudioPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                        if(!deniedList.isEmpty()) {
                            // The toast appears at once for any denial. Only when every denied
                            // permission is marked do-not-ask-again does the app's permission
                            // settings page follow, 1200 ms later.
                            boolean allPermissionPermanentlyDenied = XXPermissions.isDoNotAskAgainPermissions(getActivity(), deniedList);
                            ToastUtil.toast(R.string.msg_jump_set);
                            if (allPermissionPermanentlyDenied) {
                                // 帮跳转到该应用的设置界面，让用户手动授权
                                Timer timer = new Timer();
                                // java.util.Timer runs the task on its own background thread, and
                                // cancelling the timer inside the task lets that thread end after
                                // the single run. getActivity is checked again because the
                                // fragment may have been detached during the 1.2 s wait.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            XXPermissions.startPermissionActivity(activity,deniedList);
                                        }
                                    }
                                }, 1200);
                            }
                            return;
                        }

                        if (cmd == 0) {
                            importEffectConfig();
                        } else if (cmd == 1) {
                            exportEffectConfig();
                        }

                    }

                });
    }


    //导入配置
    private void importEffectConfig() {

        // The picker opens at the location last saved under effectConfigInitFolderKey.
        // handleImport stores the chosen file's URI and handleExport the chosen tree's URI under
        // that key, and the default string is used until either has run.
        String uriString = SPStaticUtils.getString(GlobalConstans.effectConfigInitFolderKey, "content://com.android.externalstorage.documents/document/primary%3A");

        // Any MIME type is offered; the .roco extension is checked only after selection, in
        // handleImport.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra("android.content.extra.SHOW_ADVANCED",true);

        //不同时多选
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // EXTRA_INITIAL_URI is only a hint to the document UI, and a picker that ignores it opens
        // at its own default location.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uriString));

        //临时可读
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        importLauncher.launch(intent);
    }

    //导入效果器数据库
    private void importEffectDb() {

        // The database import keeps its starting folder under a separate key,
        // toneconfigManageInitUri, which handleImportDb updates, so it never moves the .roco
        // pickers' starting folder.
        String uriString = SPStaticUtils.getString(GlobalConstans.toneconfigManageInitUri, "content://com.android.externalstorage.documents/document/primary%3A");

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra("android.content.extra.SHOW_ADVANCED",true);

        //不同时多选
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uriString));

        //临时可读
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        importToneDbLauncher.launch(intent);
    }

    //导出配置
    private void exportEffectConfig() {

        String uriString = SPStaticUtils.getString(GlobalConstans.effectConfigInitFolderKey, "content://com.android.externalstorage.documents/document/primary%3A");
        // ACTION_OPEN_DOCUMENT_TREE asks for a folder, not a file. The file name is asked for in
        // handleExport, and saveExportedConfigInternal creates the file inside that tree.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uriString));
        //临时可写
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        exportLauncher.launch(intent);
    }

    /**
     * A null result URI does nothing. Otherwise the tree URI becomes the next starting location
     * for both config pickers, and a name dialog appears, prefilled with roco_config_ followed by
     * today's date as eight digits in year, month, day order. Its positive button passes the typed
     * name and this tree URI to saveExportedConfigInternal.
     */
    private void handleExport(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            SPStaticUtils.put(GlobalConstans.effectConfigInitFolderKey, uri.toString());

            // 文件名输入框
            AppCompatEditText editText = new AppCompatEditText(getContext());
            editText.setHint(2131886770);
            editText.setText("roco_config_" + TimeUtils.date2String(new Date(), "yyyyMMdd"));

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            // 16 dp is converted to pixels with the display density, for example 32 px at density
            // 2.0, or 21 px at 1.33, since the cast drops the fraction of 21.28.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(editText);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(2131886673);
            builder.setView(layout);
            builder.setPositiveButton(2131886235, (dialog, which) ->
                    saveExportedConfigInternal(DspFragment.this, editText, uri, dialog, which));
            builder.setNegativeButton(2131886219, (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * The chosen name must end in .roco with exactly that case, so a name ending in .ROCO is
     * refused with a toast. The file's URI is saved as the next starting location before the
     * stream is opened, so even an unreadable file moves the picker. Opening and the size check
     * run on the calling thread, while reading, parsing and applying run on the CPU pool.
     */
    private void handleImport(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), uri);

            if (!documentFile.getName().endsWith(".roco")) {
                ToastUtil.toast("only supports *.roco files");
                return;
            }
            SPStaticUtils.put(GlobalConstans.effectConfigInitFolderKey, documentFile.getUri().toString());

            InputStream inputStream = null;
            int available = 0;
            try {
                inputStream = getActivity().getContentResolver().openInputStream(uri);
                // The size guard uses available(), which is the byte count the stream reports as
                // readable without blocking at this moment.
                available = inputStream.available();
            } catch (FileNotFoundException e) {
                ToastUtil.toast("file not exist");
                return;
            }  catch (IOException e) {
                ToastUtil.toast("file read error");
                return;
            }

            // The limit is 8 × 1024 × 1024 = 8,388,608 bytes, so 8,388,608 passes and 8,388,609 is
            // refused. The stream is closed here because the worker that would otherwise close it
            // never starts.
            if (available > 1024 * 1024 * 8) {
                ToastUtil.toast("file size too large");
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                return;
            }

            // inputStream is reassigned inside the try block, so it is not effectively final; the
            // Runnable can capture only this copy.
            InputStream finalInputStream = inputStream;
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    // inputStreamToString closes its reader, and with it this stream, in its
                    // finally block, so the worker owns the stream from here on.
                    String configStr = inputStreamToString(finalInputStream);
                    ToneConfig config = null;
                    // Malformed JSON makes Gson throw a RuntimeException subclass. It is caught
                    // and treated the same as a null result, which ends in the read-error toast
                    // without touching the current config.
                    try {
                        config = GsonUtils.fromJson(configStr, ToneConfig.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (config == null) {
                        ThreadUtils.runOnUiThread(() -> ToastUtil.toast("file read error"));
                        return;
                    }

                    // The new config is installed, applied and timed on the worker thread; only
                    // the toast and the list rebuild are posted to the main thread.
                    AudioEffectProcessor.getInstance().config = config;
                    AudioEffectProcessor.getInstance().applyConfig();

                    AudioEffectProcessor.getInstance().restartTimer();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(R.string.tt_apply_succ);
                            mAdapter.setItems(getData());
                        }
                    });
                }
            });
        }
    }

    /**
     * The file must end in .rdb, and its URI is saved under toneconfigManageInitUri before any
     * other check. Files larger than 100 × 1024 × 1024 = 104,857,600 bytes, as DocumentFile.length
     * reports, are refused with a toast. The descriptor is opened read-only on the calling thread,
     * and the parsing and table rewrite run on the CPU pool.
     */
    private void handleImportDb(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), uri);

            if (!documentFile.getName().endsWith(".rdb")) {
                ToastUtil.toast("only supports *.rdb files");
                return;
            }
            SPStaticUtils.put(GlobalConstans.toneconfigManageInitUri, documentFile.getUri().toString());

            // 检查文件大小，避免过大的文件
            long fileSize = documentFile.length();
            long maxSize = 100 * 1024 * 1024; // 100 MB

            if (fileSize > maxSize) {
                ToastUtil.toast("file size too large");
                return;
            }

            // 打开文件流读取内容
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");

            } catch (FileNotFoundException e) {
                // A descriptor that cannot be opened only prints the trace and returns before
                // message 22 is posted, so no 21 follows either.
                e.printStackTrace();
                return;
            }

            ParcelFileDescriptor finalParcelFileDescriptor = parcelFileDescriptor;
            // Closing this AutoCloseInputStream, which the BufferedReader below wraps, also closes
            // the descriptor it was built on.
            InputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(finalParcelFileDescriptor);
            // Message 22 is posted on the calling thread before the worker starts. The worker
            // posts 21 once the valid check is done, in both outcomes.
            Message2 message2 = new Message2();
            message2.what = 22;
            MessageBus.getInstance().post(message2);

            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {

                    // InputStreamReader without a charset uses the platform default, which on
                    // Android is UTF-8.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(autoCloseInputStream));

                    String line;
                    // Every line is parsed before any stored RocoConfig row is removed, so the
                    // table afterwards holds only what this file supplied. If reading stops early,
                    // the rows read so far are stored; a malformed line leaves the table untouched.
                    List<RocoConfig> parsed = new ArrayList<>();
                    boolean valid = true;

                    while (true) {
                        try {
                            // A read error ends the loop like end of file, keeping the rows
                            // already read.
                            if (!((line = bufferedReader.readLine()) != null)) break;
                        } catch (IOException e) {
                            break;
                        }

                        // An empty line stops reading exactly as end of file does, so any lines
                        // after a blank one are ignored. A file whose first line is blank leaves
                        // parsed empty while valid stays true, which clears the table and stores
                        // nothing.
                        if (StringUtils.isEmpty(line)) {
                            break;
                        }


                        RocoConfigSe config;
                        try {
                            // Each line must hold one JSON RocoConfigSe object. Its fields are
                            // copied into a RocoConfig that keeps the id from the file, and its
                            // nested tone config is serialized back to a JSON string, since
                            // setToneconfig takes text.
                            config = GsonUtils.fromJson(line, RocoConfigSe.class);
                        } catch (RuntimeException e) {
                            config = null;
                        }
                        // A line that Gson parses to null, such as the JSON literal null, counts
                        // as malformed just like one that throws.
                        if (config == null) {
                            valid = false;
                            break;
                        }
                        RocoConfig rocoConfig = new RocoConfig();
                        rocoConfig.setId(config.getId());
                        rocoConfig.setType(config.getType());
                        rocoConfig.setName(config.getName());
                        rocoConfig.setToneconfig(GsonUtils.toJson(config.getToneconfig()));
                        rocoConfig.setCreateTime(config.getCreateTime());
                        parsed.add(rocoConfig);
                    }

                    // Closing the reader closes the AutoCloseInputStream and with it the
                    // descriptor; the explicit descriptor close below runs either way.
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        finalParcelFileDescriptor.close();
                    } catch (IOException ignored) {
                    }

                    if (valid) {
                        // The delete and the saves both run on this worker thread after the
                        // streams are closed. When valid is false neither runs, and the stored
                        // configs stay as they were.
                        DatabaseHelper.obtainSession(MyApp.instance).dao(RocoConfig.class).deleteAll();
                        for (RocoConfig rocoConfig : parsed) {
                            com.bumptech.glide.c_2.saveConfig(rocoConfig);
                        }
                    }


                    Message2 message2 = new Message2();
                    message2.what = 21;
                    MessageBus.getInstance().post(message2);
                }
            });

        }
    }

    /**
     * A null config is ignored without a toast. Otherwise the processor's config is replaced and
     * applied, the timer is restarted and the update event is sent through PlayUtil; the switch
     * list on this page is not rebuilt here.
     */
    private void loadConfig(ToneConfig config) {
        if (config != null) {
            AudioEffectProcessor.getInstance().config = config;
            AudioEffectProcessor.getInstance().applyConfig();

            AudioEffectProcessor.getInstance().restartTimer();
            ToastUtil.toast(R.string.tt_apply_succ);
            PlayUtil.sendUpdateConfigEvent();
        }
    }

    /**
     * Only itemInGroup selects the module, and groupIndex is accepted but never read. The numbers
     * match the DspItem ids from getData: 24 flips the getHardware section and 20 the
     * getRocoSurround section. Only the enabled flag changes, without applyConfig, and
     * restartTimer runs even for a number that matches no branch.
     */
    private static void setEffectEnabledByIndex(int groupIndex, int itemInGroup, boolean enabled) {

        if(itemInGroup == 0) {
            AudioEffectProcessor.getInstance().config.getSimpleEffect().setEnabled(enabled);
        } else if(itemInGroup == 1) {
            AudioEffectProcessor.getInstance().config.getParametricEQ().setEnabled(enabled);
        } else if(itemInGroup == 2) {
            AudioEffectProcessor.getInstance().config.getGraphicEQ().setEnabled(enabled);
        } else if(itemInGroup == 3) {
            AudioEffectProcessor.getInstance().config.getBmt().setEnabled(enabled);
        } else if(itemInGroup == 4) {
            AudioEffectProcessor.getInstance().config.getBt().setEnabled(enabled);

        } else if(itemInGroup == 5) {
            AudioEffectProcessor.getInstance().config.getDiffSurround().setEnabled(enabled);
        } else if(itemInGroup == 6) {
            AudioEffectProcessor.getInstance().config.getHaasSurround().setEnabled(enabled);
        } else if(itemInGroup == 7) {
            AudioEffectProcessor.getInstance().config.getStereoWidth().setEnabled(enabled);
        } else if(itemInGroup == 8) {
            AudioEffectProcessor.getInstance().config.getStereoReverb().setEnabled(enabled);
        } else if(itemInGroup == 9) {
            AudioEffectProcessor.getInstance().config.getDelayReverb().setEnabled(enabled);
        } else if(itemInGroup == 10) {
            AudioEffectProcessor.getInstance().config.getTimeScale().setEnabled(enabled);
        } else if (itemInGroup == 11) {
            AudioEffectProcessor.getInstance().config.getCrossFeed().setEnabled(enabled);
        } else if (itemInGroup == 12) {
            AudioEffectProcessor.getInstance().config.getFirFilter().setEnabled(enabled);
        } else if (itemInGroup == 13) {
            AudioEffectProcessor.getInstance().config.getPan().setEnabled(enabled);
        }else if (itemInGroup == 14) {
            AudioEffectProcessor.getInstance().config.getDcFilter().setEnabled(enabled);
        } else if (itemInGroup == 15) {
            AudioEffectProcessor.getInstance().config.getAgc().setEnabled(enabled);
        } else if (itemInGroup == 16) {
            AudioEffectProcessor.getInstance().config.getFatigue().setEnabled(enabled);
        }
        else if (itemInGroup == 11) {
        }
        else if(itemInGroup == 17) {
            AudioEffectProcessor.getInstance().config.getPreamp().setEnabled(enabled);
        } else if(itemInGroup == 18) {
            AudioEffectProcessor.getInstance().config.getCompressor().setEnabled(enabled);
        } else if(itemInGroup == 19) {
            AudioEffectProcessor.getInstance().config.getLimiter().setEnabled(enabled);
        } else if(itemInGroup == 20) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setEnabled(enabled);
        } else if (itemInGroup == 21) {
            AudioEffectProcessor.getInstance().config.getExpander().setEnabled(enabled);
        } else if (itemInGroup == 22) {
            AudioEffectProcessor.getInstance().config.getSustainer().setEnabled(enabled);
        } else if (itemInGroup == 23) {
            AudioEffectProcessor.getInstance().config.getGate().setEnabled(enabled);
        } else if (itemInGroup == 24) {
            AudioEffectProcessor.getInstance().config.getHardware().setEnabled(enabled);
        } else if (itemInGroup == 25) {
            AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabled(enabled);
        } else if (itemInGroup == 26) {
            AudioEffectProcessor.getInstance().config.getFourPole().setEnabled(enabled);
        } else if (itemInGroup == 27) {
            AudioEffectProcessor.getInstance().config.getFourPoleVariation().setEnabled(enabled);
        } else if (itemInGroup == 28) {
            AudioEffectProcessor.getInstance().config.getOverDrive().setEnabled(enabled);
        } else if (itemInGroup == 29) {
            AudioEffectProcessor.getInstance().config.getExciter().setEnabled(enabled);
        }

        //重启定时器
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends the platform line separator after every
     * line, the last one included, so "a\r\nb" becomes "a\nb\n" on Android. An I/O error prints
     * its trace and returns what was read before it. The reader, and with it the caller's stream,
     * is closed in every case.
     */
    public static String inputStreamToString(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(System.lineSeparator());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * The typed name is trimmed and must not be empty, or nothing happens. ".roco" is then
     * appended, so "  bass set " becomes "bass set.roco". The tree's listing is searched for an
     * exact, case-sensitive match: with no match, a new file is created and written at once; with
     * a match, the user must confirm before writeConfigToDocument replaces it.
     */
    private static void saveExportedConfigInternal(DspFragment fragment, AppCompatEditText editText, Uri treeUri, DialogInterface dialogInterface, int i) {
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        String name = editable.toString().trim();
        if (StringUtils.isEmpty(name)) {
            return;
        }

        String fileName = name + ".roco";

        boolean found = false;

        DocumentFile documentFile = DocumentFile.fromTreeUri(fragment.getActivity(), treeUri);

        DocumentFile documentFile2 = null;
        for (DocumentFile file : documentFile.listFiles()) {
            if (fileName.equals(file.getName())) {
                found = true;
                documentFile2 = file;
                break;
            }
        }

        if (!found) {
            DocumentFile newFile = documentFile.createFile("application/octet-stream", fileName);

            OutputStream outputStream = null;
            try {
                if (newFile != null) {
                    outputStream = fragment.getActivity().getContentResolver().openOutputStream(newFile.getUri(), "rw");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A null result from createFile and a failed open both leave outputStream null, which
            // ends the export with the write-error toast before any work is scheduled.
            if (outputStream == null) {
                ToastUtil.toast("file write error");
                return;
            }

            // Only a reference to the current ToneConfig is taken here, and the worker serializes
            // that object when it runs, so a config installed afterwards is not the one that gets
            // written.
            ToneConfig config = AudioEffectProcessor.getInstance().config;

            OutputStream finalOutputStream = outputStream;
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {

                    String jsonStr = JSONStrFormater.format(GsonUtils.toJson(config));
                    // 将字符串以 utf-8 编码，转成字节数组
                    byte[] bytes = new byte[0];
                    // The empty default survives only if UTF-8 encoding throws, and the Java
                    // platform rules that out because every implementation must support UTF-8.
                    try {
                        bytes = jsonStr.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        // 字节数据转字节输入流
                        InputStream inputStream = new ByteArrayInputStream(bytes);

                        // 将输入流写入到下放通道中
                        OutputStream outputStream = finalOutputStream;
                        // The bytes are copied in 2048-byte chunks: 5000 bytes are written as
                        // 2048, 2048 and 904, after which read returns -1 and the loop ends.
                        byte[] buffer = new byte[2048];
                        //每次读取的字节数
                        int bytesRead = inputStream.read(buffer);
                        //如果已经读完，bytesRead等于-1
                        while (bytesRead != -1) {
                            //输出流写入给定数组的指定部分。offset开始写入数据的数组中的初始偏移量(这里是0)。bytesRead要写入的字节数
                            outputStream.write(buffer, 0, bytesRead);
                            bytesRead = inputStream.read(buffer);
                        }
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A write error is reported on the main thread and the task returns; the
                        // finally block still closes the output stream first.
                        ThreadUtils.runOnUiThread(() -> ToastUtil.toast("file write error"));
                        return;
                    } finally {
                        try {
                            finalOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(R.string.msg_oper_success);
                        }
                    });
                }
            });

            // The name dialog is dismissed as soon as the write is scheduled, before the write
            // completes; the worker reports the outcome later with a toast.
            dialogInterface.dismiss();
        }
        else {

            // The overwrite prompt has a title but no message. Its positive button passes both the
            // found file and the parent tree, so writeConfigToDocument can fall back to creating a
            // new file in that tree.
            DocumentFile finalDocumentFile2 = documentFile2;
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(R.string.tt_hint);
            builder.setPositiveButton(R.string.dig_yes, (dialog, which) -> writeConfigToDocument(fragment,
                    finalDocumentFile2, documentFile, fileName, dialog, which));
            builder.setNegativeButton(R.string.dig_no, (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * The old file is rewritten in place. Only when it cannot be opened that way is it deleted
     * before createFile so the new document can take the same name. Otherwise the provider may
     * pick a unique variant of it.
     */
    private static void writeConfigToDocument(
            DspFragment dspFragment,DocumentFile documentFile2,
              DocumentFile documentFile, String fileName,
              DialogInterface dialogInterface, int i
    ) {

        OutputStream outputStream1 = null;
        try {
            // Mode "wt" truncates the existing document before writing: an old 3000-byte file
            // rewritten with 2000 bytes ends at 2000 bytes and keeps none of its last 1000 old
            // bytes.
            outputStream1 = dspFragment.getActivity().getContentResolver().openOutputStream(documentFile2.getUri(), "wt");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (outputStream1 == null) {
            documentFile2.delete();
            DocumentFile newFile = documentFile.createFile("application/octet-stream", fileName);

            try {
                if (newFile != null) {
                    outputStream1 = dspFragment.getActivity().getContentResolver().openOutputStream(newFile.getUri(), "rw");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // When neither the in-place open nor the recreated file yields a stream, the write-error
        // toast ends the method before anything is scheduled.
        if (outputStream1 == null) {
            ToastUtil.toast("file write error");
            return;
        }

        ToneConfig config = AudioEffectProcessor.getInstance().config;

        OutputStream finalOutputStream1 = outputStream1;
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {

                String jsonStr = JSONStrFormater.format(GsonUtils.toJson(config));
                // 将字符串以 utf-8 编码，转成字节数组
                byte[] bytes = new byte[0];
                try {
                    bytes = jsonStr.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // 字节数据转字节输入流
                    InputStream inputStream = new ByteArrayInputStream(bytes);

                    // 将输入流写入到下放通道中
                    OutputStream outputStream = finalOutputStream1;
                    byte[] buffer = new byte[2048];
                    //每次读取的字节数
                    int bytesRead = inputStream.read(buffer);
                    //如果已经读完，bytesRead等于-1
                    while (bytesRead != -1) {
                        //输出流写入给定数组的指定部分。offset开始写入数据的数组中的初始偏移量(这里是0)。bytesRead要写入的字节数
                        outputStream.write(buffer, 0, bytesRead);
                        bytesRead = inputStream.read(buffer);
                    }
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        finalOutputStream1.close();
                    } catch (IOException ignored) {
                    }
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(R.string.msg_oper_success);
                    }
                });
            }
        });

        // As in the create path, the prompt closes right after scheduling, before the write
        // completes.
        dialogInterface.dismiss();
    }

    /**
     * Registers the result launchers first, seeds the master switch's check mark from the config's
     * enabled flag and creates the adapter with an empty list. The rows come from getData in
     * onResume and in each later refresh. Switch changes and row taps go to
     * setEffectEnabledByIndex and openEffectPageByIndex, and the bus listener is added last.
     */
    @Override
    public void initViews() {

        initLauncher();

        MenuItem item = binding.toolbar.getMenu().findItem(R.id.action_switch_sound_effect);
        item.setChecked(AudioEffectProcessor.getInstance().config.isEnabled());


        mAdapter = new MixedAdapter();
        // An empty list is set so the adapter has items to report before the first setItems call.
        mAdapter.items = new ArrayList<>();
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recycler.setAdapter(mAdapter);

        // Both callbacks pass groupIndex along, but their targets branch only on itemInGroup,
        // using the DspItem id numbering.
        mAdapter.sectionListener = (groupIndex, itemInGroup) -> openEffectPageByIndex(groupIndex, itemInGroup);
        mAdapter.listener = (groupIndex, itemInGroup, enabled) -> setEffectEnabledByIndex(groupIndex, itemInGroup, enabled);

        // The guide targets mAdapter.headerView, so it is shown after a 500 ms post on the
        // recycler instead of during setup.
        if (AppUtil.isFirstShowGuide("DspFragment")) {
            binding.recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // a console left within the delay has no view to point at
                    if (getView() != null) {
                        showTextGuideView();
                    }
                }
            }, 500);
        }

        MessageBus.getInstance().addListener(eventBusListener);
    }

    /**
     * AndroidX accepts registerForActivityResult only early in the fragment's lifecycle and throws
     * IllegalStateException when it comes too late; until this runs, all three launchers are null.
     * Each callback forwards data only for RESULT_OK, so a cancelled picker changes nothing.
     */
    private void initLauncher() {

        importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        handleImport(result.getData());
                    }
                });
        importToneDbLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        handleImportDb(result.getData());
                    }
                });
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        handleExport(result.getData());
                    }
                });
    }



    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView, so a message 18 that arrives
        // afterwards no longer rebuilds this page's list.
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the switches show flags changed on a module page, or
        // elsewhere, while this page was in the background.
        mAdapter.setItems(getData());
    }

    /**
     * Inflates without attaching, and adds the root to container only when attachToRoot is set.
     * Both required views are looked up by id, and id always holds the one being searched, so the
     * exception names the missing view: R.id.recycler if the list is absent, R.id.toolbar if only
     * the toolbar is.
     */
    @Override
    public FragmentDspBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fragment_dsp, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        int id = R.id.recycler;

        RecyclerView recycler = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(id, rootView);

        if (recycler != null) {
            id = R.id.toolbar;

            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(id, rootView);

            if (toolbar != null) {
                return new FragmentDspBinding((LinearLayout) rootView, recycler, toolbar);
            }
        }

        String format = rootView.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: ".concat(format));
    }

    /**
     * Reads every module's enabled flag from the current config, then builds a flat list of 16
     * entries that alternate a group title String with that group's List<DspItem>, eight groups in
     * all. Row order inside a group is display order and does not follow the ids; the first group
     * holds 0, 1, 2, 26 and 27. It calls getString, so the fragment must be attached, and every
     * caller here runs it on the main thread.
     */
    private List<Object> getData() {

        boolean seChecked = AudioEffectProcessor.getInstance().config.getSimpleEffect().isEnabled();
        boolean petChecked = AudioEffectProcessor.getInstance().config.getParametricEQ().isEnabled();
        boolean geqChecked = AudioEffectProcessor.getInstance().config.getGraphicEQ().isEnabled();
        boolean bmtChecked = AudioEffectProcessor.getInstance().config.getBmt().isEnabled();
        boolean btChecked = AudioEffectProcessor.getInstance().config.getBt().isEnabled();

        boolean hsdChecked = AudioEffectProcessor.getInstance().config.getDiffSurround().isEnabled();
        boolean hrsChecked = AudioEffectProcessor.getInstance().config.getHaasSurround().isEnabled();
        boolean stereoWidthChecked = AudioEffectProcessor.getInstance().config.getStereoWidth().isEnabled();
        boolean stereoReverbChecked = AudioEffectProcessor.getInstance().config.getStereoReverb().isEnabled();
        boolean dArrayReverbChecked = AudioEffectProcessor.getInstance().config.getDelayReverb().isEnabled();
        boolean timeScaleChecked = AudioEffectProcessor.getInstance().config.getTimeScale().isEnabled();
        boolean impulseChecked = AudioEffectProcessor.getInstance().config.getFirFilter().isEnabled();
        boolean panChecked = AudioEffectProcessor.getInstance().config.getPan().isEnabled();
        boolean dcFilterChecked = AudioEffectProcessor.getInstance().config.getDcFilter().isEnabled();
        boolean agcChecked = AudioEffectProcessor.getInstance().config.getAgc().isEnabled();
        boolean fatigueChecked = AudioEffectProcessor.getInstance().config.getFatigue().isEnabled();
        boolean rocoSurroundChecked = AudioEffectProcessor.getInstance().config.getRocoSurround().isEnabled();
        boolean crossFeedChecked = AudioEffectProcessor.getInstance().config.getCrossFeed().isEnabled();

        boolean preampChecked = AudioEffectProcessor.getInstance().config.getPreamp().isEnabled();
        boolean expanderChecked = AudioEffectProcessor.getInstance().config.getExpander().isEnabled();
        boolean sustainerChecked = AudioEffectProcessor.getInstance().config.getSustainer().isEnabled();
        boolean gateChecked = AudioEffectProcessor.getInstance().config.getGate().isEnabled();
        boolean compressorChecked = AudioEffectProcessor.getInstance().config.getCompressor().isEnabled();
        boolean limiterChecked = AudioEffectProcessor.getInstance().config.getLimiter().isEnabled();

        boolean dveChecked = AudioEffectProcessor.getInstance().config.getHardware().isEnabled();

        boolean ambisonicChecked = AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabled();
        boolean fourPoleChecked = AudioEffectProcessor.getInstance().config.getFourPole().isEnabled();
        boolean fourPoleVariationChecked = AudioEffectProcessor.getInstance().config.getFourPoleVariation().isEnabled();

        boolean overDriveChecked = AudioEffectProcessor.getInstance().config.getOverDrive().isEnabled();
        boolean exciterChecked = AudioEffectProcessor.getInstance().config.getExciter().isEnabled();
        // 创建数据源
        List<Object> groups = new ArrayList<>();
        // 第一组：效果增强
        groups.add(getString(R.string.group_effect_enhance));
        List<DspItem> effectChildren = new ArrayList<>();
        effectChildren.add(new DspItem(0, seChecked,
                getString(R.string.act_se),
                getString(R.string.act_se_summary),
                getString(R.string.tt_running)));

        effectChildren.add(new DspItem(1, petChecked,
                getString(R.string.act_parametric_eq),
                getString(R.string.act_parametric_eq_summary),
                getString(R.string.tt_running)));
        effectChildren.add(new DspItem(2, geqChecked,
                getString(R.string.act_graphic_eq),
                getString(R.string.act_graphic_eq_summary),
                getString(R.string.tt_running)));

        effectChildren.add(new DspItem(26, fourPoleChecked,
                getString(R.string.act_four_pole),
                getString(R.string.act_four_pole_summary),
                getString(R.string.tt_running)));

        effectChildren.add(new DspItem(27, fourPoleVariationChecked,
                getString(R.string.act_four_pole_variation),
                getString(R.string.act_four_pole_variation_summary),
                getString(R.string.tt_running)));

        groups.add(effectChildren);

        // 第二组：低频增强
        groups.add(getString(R.string.group_bass_enhance));
        List<DspItem> bassChildren = new ArrayList<>();
        bassChildren.add(new DspItem(3, bmtChecked,
                getString(R.string.act_bmt),
                getString(R.string.act_bmt_summary),
                getString(R.string.tt_running)));
        bassChildren.add(new DspItem(4, btChecked,
                getString(R.string.act_bt),
                getString(R.string.act_bt_summary),
                getString(R.string.tt_running)));
        groups.add(bassChildren);

        // 第三组：环绕增强
        groups.add(getString(R.string.group_surround_enhance));
        List<DspItem> surroundChildren = new ArrayList<>();
        surroundChildren.add(new DspItem(20, rocoSurroundChecked,
                getString(R.string.act_roco_surround),
                getString(R.string.act_roco_surround_summary),
                getString(R.string.tt_running)));
        surroundChildren.add(new DspItem(5, hsdChecked,
                getString(R.string.act_hsd),
                getString(R.string.act_hsd_summary),
                getString(R.string.tt_running)));
        surroundChildren.add(new DspItem(6, hrsChecked,
                getString(R.string.act_hrs),
                getString(R.string.act_hrs_summary),
                getString(R.string.tt_running)));
        // The ambisonic row passes the stop text for both summaries, just as the compressor,
        // limiter and device boost rows pass their single summary twice, so both fields of those
        // rows hold the same text.
        surroundChildren.add(new DspItem(25, ambisonicChecked,
                getString(R.string.act_ambisonic),
                getString(R.string.tt_stop),
                getString(R.string.tt_stop)));
        groups.add(surroundChildren);

        // 第四组：立体声增强
        groups.add(getString(R.string.group_stereo_enhance));
        List<DspItem> stereoChildren = new ArrayList<>();
        stereoChildren.add(new DspItem(7, stereoWidthChecked,
                getString(R.string.act_stereo_width),
                getString(R.string.act_stereo_width_summary),
                getString(R.string.tt_running)));
        stereoChildren.add(new DspItem(8, stereoReverbChecked,
                getString(R.string.act_stereo_reverb),
                getString(R.string.act_stereo_reverb_summary),
                getString(R.string.tt_running)));
        stereoChildren.add(new DspItem(9, dArrayReverbChecked,
                getString(R.string.act_d_array_reverb),
                getString(R.string.act_d_array_reverb_summary),
                getString(R.string.tt_running)));
        stereoChildren.add(new DspItem(11, crossFeedChecked,
                getString(R.string.act_cross_feed),
                getString(R.string.act_cross_feed_summary),
                getString(R.string.tt_running)));

        groups.add(stereoChildren);

        // 第五组：声音修饰
        groups.add(getString(R.string.group_sound_modify));
        List<DspItem> soundChildren = new ArrayList<>();
        soundChildren.add(new DspItem(10, timeScaleChecked,
                getString(R.string.act_time_scale),
                getString(R.string.act_time_scale_summary),
                getString(R.string.tt_running)));
        soundChildren.add(new DspItem(12, impulseChecked,
                getString(R.string.act_impulse),
                getString(R.string.act_impulse_summary),
                getString(R.string.act_impulse_unuse)));
        soundChildren.add(new DspItem(13, panChecked,
                getString(R.string.act_pan),
                getString(R.string.act_pan_summary),
                getString(R.string.tt_running)));
        soundChildren.add(new DspItem(28, overDriveChecked,
                getString(R.string.act_over_drive),
                getString(R.string.act_over_drive_summary),
                getString(R.string.tt_running)));
        soundChildren.add(new DspItem(29, exciterChecked,
                getString(R.string.act_exciter),
                getString(R.string.act_exciter_summary),
                getString(R.string.tt_running)));
        groups.add(soundChildren);

        // 第六组：音量保护
        groups.add(getString(R.string.group_audio_opt));
        List<DspItem> audioOptChildren = new ArrayList<>();
        audioOptChildren.add(new DspItem(14, dcFilterChecked,
                getString(R.string.act_dc_filter),
                getString(R.string.act_dc_filter_summary),
                getString(R.string.tt_running)));
        audioOptChildren.add(new DspItem(15, agcChecked,
                getString(R.string.act_agc),
                getString(R.string.act_agc_summary),
                getString(R.string.act_agc_unuse)));
        audioOptChildren.add(new DspItem(16, fatigueChecked,
                getString(R.string.act_fatigue),
                getString(R.string.act_fatigue_summary),
                getString(R.string.tt_running)));
        groups.add(audioOptChildren);

        // 第七组：动态范围处理
        groups.add(getString(R.string.group_dynamic_range));
        List<DspItem> dynamicRangeChildren = new ArrayList<>();
        dynamicRangeChildren.add(new DspItem(17, preampChecked,
                getString(R.string.act_preamp),
                getString(R.string.act_preamp_summary),
                getString(R.string.tt_running)));
        dynamicRangeChildren.add(new DspItem(22, sustainerChecked,
                getString(R.string.act_sustainer),
                getString(R.string.act_sustainer_summary),
                getString(R.string.tt_running)));
        dynamicRangeChildren.add(new DspItem(23, gateChecked,
                getString(R.string.act_gate),
                getString(R.string.act_gate_summary),
                getString(R.string.tt_running)));
        dynamicRangeChildren.add(new DspItem(21, expanderChecked,
                getString(R.string.act_expander),
                getString(R.string.act_expander_summary),
                getString(R.string.tt_running)));
        dynamicRangeChildren.add(new DspItem(18, compressorChecked,
                getString(R.string.act_compressor),
                getString(R.string.act_compressor_summary),
                getString(R.string.act_compressor_summary)));
        dynamicRangeChildren.add(new DspItem(19, limiterChecked,
                getString(R.string.act_limiter),
                getString(R.string.act_limiter_summary),
                getString(R.string.act_limiter_summary)));
        groups.add(dynamicRangeChildren);

        // 第八组：设备效果
        groups.add(getString(R.string.group_device_effect));
        List<DspItem> deviceChildren = new ArrayList<>();
        deviceChildren.add(new DspItem(24, dveChecked,
                getString(R.string.act_push_boost),
                getString(R.string.act_push_boost_summary),
                getString(R.string.act_push_boost_summary)));
        groups.add(deviceChildren);

        return groups;
    }

    /**
     * Uses the DspItem id numbering shared with setEffectEnabledByIndex, and groupIndex is not
     * read. Ids 15 and 16 open no page, and any number outside 0 to 29 does nothing.
     */
    private void openEffectPageByIndex(int groupIndex, int itemInGroup) {

        if(itemInGroup == 0) {
            openNewPage(DspSeFragment.class);
        } else if(itemInGroup == 1) {
            openNewPage(DspParametricEqFragment.class);
        } else if(itemInGroup == 2) {
            openNewPage(DspGraphicEqFragment.class);
        } else if(itemInGroup == 3) {
            openNewPage(DspBMTFragment.class);
        } else if(itemInGroup == 4) {
            openNewPage(DspBTFragment.class);

        } else if(itemInGroup == 5) {
            openNewPage(DspDifferentSurroundFragment.class);
        } else if(itemInGroup == 6) {
            openNewPage(DspHaasSurroundFragment.class);
        } else if(itemInGroup == 7) {
            openNewPage(DspStereoFieldFragment.class);
        } else if(itemInGroup == 8) {
            openNewPage(DspStereoReverbFragment.class);
        } else if(itemInGroup == 9) {
            openNewPage(DspDelayReverbFragment.class);
        } else if(itemInGroup == 10) {
            openNewPage(DspTimeStrechFragment.class);
        } else if(itemInGroup == 11) {
            openNewPage(DspCrossFeedFragment.class);
        } else if(itemInGroup == 12) {
            openNewPage(DspImpulseFragment.class);
        } else if(itemInGroup == 13) {
            openNewPage(DspPanFragment.class);
        } else if(itemInGroup == 14) {
            openNewPage(DspDCRemoveFragment.class);
        } else if(itemInGroup == 15) {
        }
        else if(itemInGroup == 17) {
            openNewPage(DspPreampFragment.class);
        } else if(itemInGroup == 18) {
            openNewPage(DspCompressorFragment.class);
        } else if(itemInGroup == 19) {
            openNewPage(DspLimiterFragment.class);
        } else if(itemInGroup == 20) {
            openNewPage(DspRocoSurroundFragment.class);
        } else if(itemInGroup == 21) {
            openNewPage(DspExpanderFragment.class);

        }else if(itemInGroup == 22) {
            openNewPage(DspSustainerFragment.class);
        }else if(itemInGroup == 23) {
            openNewPage(DspGateFragment.class);
        } else if(itemInGroup == 24) {
            openNewPage(DspDeviceVolumeEnhanceFragment.class);
        } else if(itemInGroup == 25) {
            openNewPage(DspAmbisonicFragment.class);
        } else if(itemInGroup == 26) {
            openNewPage(DspFourPoleFragment.class);
        } else if(itemInGroup == 27) {
            openNewPage(DspFourPoleVariationFragment.class);
        } else if(itemInGroup == 28) {
            openNewPage(DspOverDriveFragment.class);
        } else if(itemInGroup == 29) {
            openNewPage(DspExciterFragment.class);
        }
    }

    /**
     * Points a single text guide at the adapter's header view. Dismissing it turns the
     * simple-effect module on, restarts the timer, rebuilds the list on the main thread and opens
     * DspSeFragment 500 ms later; skipping it leaves everything as it was.
     */
    private void showTextGuideView() {
        GuideCaseBuilder guideStep1 = new GuideCaseBuilder(getActivity());
        guideStep1.text = getResources().getString(R.string.tt_dsp_guide);
        guideStep1.style = 2; // 文字样式
        guideStep1.gravity = 49; // 文字的位置
        guideStep1.targetView = mAdapter.headerView;
        guideStep1.listener = new GuideListener() {
            @Override
            public void onDismiss(String msg) {

                AudioEffectProcessor.getInstance().config.getSimpleEffect().setEnabled(true);
                AudioEffectProcessor.getInstance().restartTimer();

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setItems(getData());
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openNewPage(DspSeFragment.class);
                            }
                        }, 500);
                    }
                });
            }

            @Override
            public void onSkipped(String msg) {

            }
        }; // 监听
        // The guide view is built on the calling thread, and GuideCaseHelper shows it from a task
        // posted to the main thread.
        GuideCaseView guideStep12 = guideStep1.build();

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuideCaseHelper helper = new GuideCaseHelper(8);
                helper.add(guideStep12);
                helper.show();
            }
        });
    }


    // Bridges for the numbered listener classes (app.listener.DialogClickListener kinds 23 to 25,
    // DialogDismissListener's default kind and ConfirmActionListener kind 6).
    public static void onDialogBtnClick(DialogInterface dialog, int which) {
        // Each of these three handlers only dismisses the dialog it receives; which is not read.
        dialog.dismiss();
    }

    public static void onCancelBtnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onCloseBtnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Accepts a dismissal and does nothing with it.
     */
    public static void ignoreDismiss(DialogInterface dialog) {
    }

    /**
     * Forwards unchanged, so the name rules and tree handling of saveExportedConfigInternal apply
     * here as well.
     */
    public static void onExportConfigConfirmed(DspFragment fragment, AppCompatEditText editText, Uri treeUri, DialogInterface dialog, int which) {
        saveExportedConfigInternal(fragment, editText, treeUri, dialog, which);
    }

    // Bridges for ActionDialogListener (overwrite confirmed), ListActionClickListener (permission
    // retry), DspFragmentCallback (launcher results, menu) and the config sheet's import row.
    public static void exportToDocument(DspFragment fragment, DocumentFile documentFile2, DocumentFile documentFile, String fileName, DialogInterface dialog, int which) {
        // Forwards unchanged to writeConfigToDocument, with its in-place rewrite and
        // delete-and-recreate fallback.
        writeConfigToDocument(fragment, documentFile2, documentFile, fileName, dialog, which);
    }

    /**
     * The dialog and button arguments are ignored; the permission request simply runs again for
     * the same cmd, 0 for import or 1 for export.
     */
    public static void retryPermissionRequest(DspFragment fragment, int cmd, DialogInterface dialog, int which) {
        fragment.getPerm(cmd);
    }

    /**
     * Mirrors the import callback in initLauncher and forwards data only for RESULT_OK.
     */
    public static void onImportResult(DspFragment fragment, androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.handleImport(result.getData());
        }
    }

    /**
     * Mirrors the database-import callback in initLauncher; a cancelled picker does nothing.
     */
    public static void onImportDbResult(DspFragment fragment, androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.handleImportDb(result.getData());
        }
    }

    /**
     * Mirrors the export callback in initLauncher; only RESULT_OK data reaches handleExport.
     */
    public static void onExportResult(DspFragment fragment, androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.handleExport(result.getData());
        }
    }

    /**
     * Sends the item's id through the toolbar's own menu, whose handling reaches the listener
     * installed in initTitle; the return value is the menu's report of whether an action ran.
     */
    public static boolean handleMenuItem(DspFragment fragment, MenuItem item) {
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    /**
     * Within this class, the private importEffectDb is reached only through this bridge; it opens
     * the .rdb picker with its own starting folder.
     */
    public static void importEffectDb(DspFragment fragment) {
        fragment.importEffectDb();
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspFragment fragment, android.view.View view) {
        // The view argument is unused, and the page is popped exactly as the navigation listener
        // in initTitle does.
        fragment.popToBack();
    }
}
