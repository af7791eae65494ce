/*
 * Lets the user pick folder trees through the system document picker, keeps read/write access to
 * them and lists them, then scans every kept tree for songs on a background thread. Picked trees
 * are stored only as persisted URI permissions, so updateFolders and startScan both read the
 * folder list from getPersistedUriPermissions rather than from a field. The scan button goes
 * through getPerm first, and only a full permission grant reaches startScan. The scan saves the
 * collected songs as JSON and posts ScanSongFinish. ScanEventListener receives ScanSong progress
 * events and UpdateFolder events on the shared event bus and updates the labels and folder list.
 */
package com.dranenex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import adapter.ScanFolderAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ScanFolder;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.XSeekBar;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;
import com.xuexiang.xui.widget.progress.loading.LoadingViewLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import androidx.documentfile.provider.DocumentFile;

import permission.PermissionListener;
import permission.PermissionRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Page(name = "扫描歌曲")
public class ScanSongByDocumentFragment extends XPageFragment {
    /**
     * Set in onAttach only when the host is a MainActivity; otherwise it stays null.
     */
    private MainActivity mainActivity;
    /**
     * Set to true when startScan begins; getPerm's grant path checks it and pops the page instead
     * of starting a second scan.
     */
    private boolean isScaning = false;
    private boolean isScanAll = true;

    /**
     * Cleared and refilled by the scan thread and read by ScanEventListener to build the running
     * total, so it is shared between the worker thread and event callbacks.
     */
    List<Song> songs = new ArrayList<>();

    private Button addFolder;
    private ListView listView;
    private ScanFolderAdapter scanFolderAdapter;
    private StatefulLayout statefulLayout;

    TextView scanPath;
    TextView scanProgress;
    private Button scanBtn;
    private LoadingViewLayout loadingViewLayout;
    private XSeekBar scanFilter;
    private int filterSecond = 60;

    @Override
    public TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // Adds a text action to the title bar that opens ScanSongFragment as a separate page.
        titleBar.addAction(new TitleBar.TextAction("旧版") {
            @Override
            public void performAction(View view) {
                openPage(ScanSongFragment.class);
            }
        });
        return titleBar;
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.list);
        addFolder = findViewById(R.id.add_folder);
        statefulLayout = findViewById(R.id.state_layout);
        scanProgress = findViewById(R.id.scan_progress);
        scanPath = findViewById(R.id.scan_path);
        scanBtn = findViewById(R.id.scan_btn);
        loadingViewLayout = findViewById(R.id.loading_view_layout);
        loadingViewLayout.updateMessage(2131820841);

        statefulLayout.showEmpty(2131820756);
        // The adapter starts empty; updateFolders fills it, so the adapter must exist and the
        // views must be bound before that call.
        ArrayList<ScanFolder> folders = new ArrayList<>();
        scanFolderAdapter = new ScanFolderAdapter(getContext(), folders);
        listView.setAdapter(scanFolderAdapter);
        updateFolders();
    }

    @Override
    public void initListeners() {
        // Opens the system tree picker; the chosen folder comes back through onActivityResult.
        addFolder.setOnClickListener(this::openDocumentTree);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning never starts directly from the button; it starts only from getPerm's
                // onGranted callback.
                getPerm();
            }
        });

        // Registered here and unregistered in onDestroy, so events reach this page only while it
        // is alive.
        EventBusUtil.getEvent().register(eventBusListener);
    }

    /**
     * Holds the pending delayed show of the permission explanation bar; each path that handles a
     * permission result cancels it, so a result that arrives within 400 ms keeps the bar from
     * appearing.
     */
    private Timer showCookieTimer;
    /**
     * Shows an explanation bar after a short delay, requests the audio and storage permissions,
     * and then either starts a scan or shows a denial dialog.
     */
    final void getPerm() {
        CookieBar.Builder cookieBarBuilder = CookieBar.builder(getActivity())
                .setTitle("存储权限说明")
                .setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作。")
                .setDuration(-1)
                .setBackgroundColor(R.color.colorPrimary)
                .setActionColor(android.R.color.white)
                .setTitleColor(android.R.color.white);
        CookieBar cookieBar = cookieBarBuilder.create();
        // Cancels any timer left from an earlier tap so that repeated presses do not queue several
        // bars.
        if (showCookieTimer != null) {
            showCookieTimer.cancel();
            showCookieTimer.purge();
            showCookieTimer = null;
        }
        showCookieTimer = new Timer();
        showCookieTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so showing the bar is posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cookieBar.show();
                    }
                });
            }
        }, 400);

        PermissionRequest request = new PermissionRequest(getActivity());
        request.addPermission(Manifest.permission.READ_MEDIA_AUDIO);
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.request(new PermissionListener() {
            @Override
            public void onDenied(final List<String> permissions, boolean alwaysDenied) {
                if (showCookieTimer != null) {
                    showCookieTimer.cancel();
                    showCookieTimer.purge();
                    showCookieTimer = null;
                }
                // A permanent denial offers the system settings for the listed permissions; an
                // ordinary denial only closes this page.
                if (alwaysDenied) {
                    new MaterialDialog.Builder(getContext())
                            .iconRes(R.drawable.ic_cold_sweat)
                            .title(R.string.tip)
                            .content("被永久拒绝授权，程序使用将受影响，请手动授予权限")
                            .positiveText(R.string.lab_confirm)
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    cookieBar.dismiss();
                                    PermissionRequest.openSettings(getContext(), permissions);
                                }
                            })
                            .show();
                } else {
                    new MaterialDialog.Builder(getContext())
                            .iconRes(R.drawable.ic_cold_sweat)
                            .title(R.string.tip)
                            .content("您已拒绝授权，程序使用将受影响，请手动授予权限")
                            .positiveText(R.string.lab_confirm)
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

            @Override
            public void onGranted(List<String> permissionsGranted, boolean isAll) {
                if (showCookieTimer != null) {
                    showCookieTimer.cancel();
                    showCookieTimer.purge();
                    showCookieTimer = null;
                }
                // Dismissing here also covers the case where the delayed show already ran.
                cookieBar.dismiss();
                // A partial grant does nothing further, so the scan needs every requested
                // permission.
                if (isAll) {
                    if (isScaning) {
                        popToBack();
                    } else {
                        RuokeUtil.isFirst();
                        startScan();
                    }

                }
            }
        });
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_scan_by_document, null);
    }

    /**
     * Asks for read, write, persistable and prefix grants so that the whole chosen tree can be
     * kept across restarts.
     */
    private void openDocumentTree(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        // Request code 888 is what onActivityResult matches to recognise this picker result.
        startActivityForResult(intent, 888);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // Persisting the read/write grant adds the tree to getPersistedUriPermissions,
                // which is the only folder list that updateFolders and the scan read.
                getContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                updateFolders();
            }
        }
    }

    /**
     * Switches the UI to its busy state, then walks every persisted tree on a new thread and
     * restores the button when done.
     */
    private void startScan() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isScaning = true;
                scanProgress.setVisibility(View.VISIBLE);
                scanPath.setVisibility(View.VISIBLE);
                scanBtn.setText(2131820841);
                scanBtn.setEnabled(false);
                loadingViewLayout.show();
            }
        });
        // Taken on the calling thread before the worker starts; the worker uses only this
        // application context.
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = context.getContentResolver();
                List<UriPermission> perms = contentResolver.getPersistedUriPermissions();
                // Cleared before the walk so that a rescan replaces earlier results instead of
                // adding to them.
                songs.clear();
                for (UriPermission uriPermission : perms) {
                    Uri uri = uriPermission.getUri();
                    DocumentFile node = DocumentFile.fromTreeUri(context, uri);
                    // Each tree root is passed along with its display name, and the songs it
                    // returns are appended after those of earlier trees.
                    List<Song> ss = MusicUtil.scanAllByDocumentTree(context, 0, node, node.getName());
                    songs.addAll(ss);
                }
                // The whole list is stored under "singleSongKey" as one JSON string, replacing any
                // earlier value.
                SPStaticUtils.put("singleSongKey", GsonUtil.toJsonString(songs));

                Event event = new Event();
                // Posted after saving, so a listener that reacts to ScanSongFinish can already
                // read the new list from storage.
                event.setCommand(Event.Command.ScanSongFinish);
                EventBusUtil.getEvent().post(event);

                // The view updates go back to the UI thread because this code runs on the worker
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingViewLayout.dismiss();
                        scanBtn.setText(2131820840);
                        scanBtn.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Holds a reference to this fragment, which is why it must be unregistered in onDestroy.
     */
    private EventBusUtil.EventBusListener eventBusListener = new ScanEventListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Rebuilds the folder list from the persisted URI grants and enables the scan button only when
     * at least one folder exists.
     */
    final void updateFolders() {
        ContentResolver contentResolver = getContext().getContentResolver();
        List<UriPermission> perms = contentResolver.getPersistedUriPermissions();
        List<ScanFolder> folders = new ArrayList<>();
        for (UriPermission uriPermission : perms) {
            Uri uri = uriPermission.getUri();
            DocumentFile node = DocumentFile.fromTreeUri(getContext(), uri);
            ScanFolder sf = new ScanFolder();
            // The display name comes from the DocumentFile of the tree, and the URI is kept as a
            // string.
            sf.setName(node.getName());
            sf.setUri(uri.toString());
            folders.add(sf);
        }

        if (!folders.isEmpty()) {
            statefulLayout.showContent();
            scanBtn.setEnabled(true);
        } else {
            statefulLayout.showEmpty(2131820756);
            scanBtn.setEnabled(false);
        }
        // The adapter's own list is replaced in place rather than swapped for a new list, and then
        // the adapter is told to redraw.
        scanFolderAdapter.items.clear();
        scanFolderAdapter.items.addAll(folders);
        scanFolderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity){
            this.mainActivity = (MainActivity)context;
        }
    }

    /**
     * Bridges event bus commands to this fragment: ScanSong updates the progress labels and
     * UpdateFolder refreshes the list and offers a rescan.
     */
    static class ScanEventListener implements EventBusUtil.EventBusListener {
        final ScanSongByDocumentFragment fragment;

        public ScanEventListener(ScanSongByDocumentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void registerMessage(Event event) {
            // The event data is a map with "path" and "count".
            if (event.getCommand() == Event.Command.ScanSong) {
                Map data = (Map) event.getData();
                String path = Convert.to(data.get("path"), "");
                int count1 = Convert.to(data.get("count"), 0);
                int count2 = fragment.songs.size();
                // The shown total is the count reported in the event plus the songs already
                // collected from earlier trees. For example, 120 collected plus an event count of
                // 35 shows 155.
                final int finalCount = count2 + count1;

                final String text = "已经扫描到%s首歌曲";
                // Events can arrive from the scan thread, so the label update is posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(new ProgressUpdate(this, path, text, finalCount));
                System.gc();
            } else if (event.getCommand() == Event.Command.UpdateFolder) {
                // Refreshes the folder list first, then asks whether to scan again; answering yes
                // goes through the full getPerm flow.
                fragment.updateFolders();
                new MaterialDialog.Builder(fragment.getContext())
                        .title(R.string.tip)
                        .content(2131820836)
                        .positiveText(R.string.lab_yes)
                        .negativeText(R.string.lab_no)
                        .onPositive(this::retryPermission)
                        .show();
            }
        }

        private void retryPermission(MaterialDialog dialog, DialogAction which) {
            fragment.getPerm();
        }

        /**
         * Carries one snapshot of the path and total to the UI thread, so later events cannot
         * change what this update shows.
         */
        static class ProgressUpdate implements Runnable {
            final ScanEventListener outer;

            final String path;
            final String text;
            final int finalCount;


            public ProgressUpdate(
                    ScanEventListener outer,
                    final String path, final String text, final int finalCount) {
                this.outer = outer;
                this.path = path;
                this.text = text;
                this.finalCount = finalCount;
            }

            @Override
            public void run() {
                outer.fragment.scanPath.setText(path);
                // The text uses %s, so String.format shows the int total as its decimal string.
                outer.fragment.scanProgress.setText(String.format(text, finalCount));
            }
        }
    }

}
