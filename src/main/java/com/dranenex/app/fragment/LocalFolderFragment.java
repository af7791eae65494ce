/*
 * Shows the song library as a folder tree in a RecyclerView. updateAdapterData builds the tree
 * from all songs off the main thread and hands it to FolderListAdapter. documentFiles caches the
 * last tree, and treeVersion counts invalidations, so a build that started before a rescan, a
 * deletion or a new folder pick is not cached. The event listener, onActivityResult and initViews
 * all lead into updateAdapterData, and the back button moves the adapter up one level through
 * TreeBuilder and ParentNodeLoadTask. The listener is registered in initListeners and removed in
 * onDestroy.
 */
package com.dranenex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ParentNodeLoadTask;
import adapter.FolderListAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.TreeNode;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.TreeBuilder;
import com.dranenex.app.model.TreeNode;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.SongUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaRelativeLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Page(name = "文件夹")
public class LocalFolderFragment extends XPageFragment {
    /**
     * Tree from the last finished build, or null when no valid tree is cached; read and written
     * only while holding this fragment's monitor.
     */
    private TreeNode documentFiles;
    /**
     * Counts cache invalidations; a background build stores its tree only if this count has not
     * changed since the build began.
     */
    private int treeVersion;
    /**
     * Set in onAttach only when the host is MainActivity, otherwise left null; used as the context
     * for the layout manager, the divider and the adapter.
     */
    private MainActivity mainActivity;

    private RecyclerView listView;
    private StatefulLayout statefulLayout;
    private FolderListAdapter folderListAdapter;
    private XUIAlphaRelativeLayout backToParent;


    /**
     * Both handled commands do the same thing: drop the cached tree, then post a reload to the
     * main looper, so the StatefulLayout calls in updateAdapterData run on the main thread
     * whatever thread delivers the event.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event e) {
            if (e.getCommand() == Event.Command.ScanSongFinish) {
                clearTreeCache();
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapterData();
                    }
                });
            }else if (e.getCommand() == Event.Command.deleteSong) {
                clearTreeCache();
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapterData();
                    }
                });
            }
        }

    };

    public LocalFolderFragment() {
        // Required empty public constructor
    }

    /**
     * Synchronized with the checks in updateAdapterData, so a running build sees the nulling of
     * the cache and the version bump together.
     */
    private synchronized void clearTreeCache() {
        documentFiles = null;
        treeVersion++;
    }

    @Override
    public TitleBar initTitleBar() {
        return null;
    }

    @Override
    public void initViews() {

        listView = findViewById(R.id.list_view);
        statefulLayout = findViewById(R.id.stateful);
        backToParent = findViewById(R.id.backToParent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity);
        listView.setLayoutManager(linearLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new ListDividerDecoration(mainActivity, SizeUtils.dp2px(1), getResources().getColor(R.color.black_20)));


        // An adapter left from an earlier initViews on this instance keeps its data and only
        // switches to the newly found StatefulLayout.
        List<TreeNode> nodes = new ArrayList<>();
        if(folderListAdapter == null){
            folderListAdapter = new FolderListAdapter(mainActivity,nodes,statefulLayout);
        } else {
            folderListAdapter.statefulLayout = statefulLayout;
        }

        listView.setAdapter(folderListAdapter);


        // Posted rather than called directly, so the first load starts after initViews and the
        // rest of the current main-thread work have finished.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAdapterData();
            }
        });
    }

    /**
     * Back-button handler: a null current node, or one without a song, counts as the root, and the
     * handler only shows a toast.
     */
    private void navigateToParent(View view) {
        FolderListAdapter folderListAdapter1 = (FolderListAdapter) listView.getAdapter();
        TreeNode currentNode = folderListAdapter1.currentNode;

        if(currentNode == null){
            XToastUtils.toast("已经到根目录啦");
            return;
        }

        if(currentNode.getSong() == null){
            XToastUtils.toast("已经到根目录啦");
            return;
        }

        // The adapter's current node moves to the parent before the load task runs, so a second
        // tap starts from the parent even while the first load is still running.
        TreeNode parentNode = TreeBuilder.getParentNode(currentNode, folderListAdapter1.rootNode);

        folderListAdapter1.currentNode = parentNode;
        folderListAdapter1.statefulLayout.showLoading();
        ParentNodeLoadTask parentNodeLoadTask = new ParentNodeLoadTask(folderListAdapter1, parentNode);
        ThreadUtils.executeByCpu(parentNodeLoadTask);

    }

    @Override
    public void initListeners() {
        // Paired with the unregister in onDestroy.
        EventBusUtil.getEvent().register(eventBusListener);

        backToParent.setOnClickListener(this::navigateToParent);
    }

    private List<TreeNode> loadFolderData() {
        List<Song> dbSongList = SongUtil.getAllSong();

        TreeBuilder treeBuilder = new TreeBuilder();
        TreeNode rootNode = treeBuilder.buildTree(dbSongList);
        List<TreeNode> children = rootNode.getChildren();
        for (TreeNode folder : children) {
            List<TreeNode> children1 = folder.getChildren();
            for (TreeNode child : children1) {
                System.out.println(child.getSong().getTitle());
            }
        }

        return null;

    }


    // 启动系统文件选择器
    private void toChoosefolder() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // 配置可选项
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, 888);
        return;
    }

    /**
     * Shows the loading state, then resolves the tree on a CPU pool thread with no delay and
     * applies it in onSuccess on the main thread.
     */
    private void updateAdapterData() {
        statefulLayout.showLoading();
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<TreeNode>() {
            @Override
            public TreeNode doInBackground() {

                // The cache check and the version capture share one lock, so an invalidation
                // cannot fall between them; the slow database read and tree build below run
                // outside the lock.
                int version;
                synchronized (LocalFolderFragment.this) {
                    if (documentFiles != null) {
                        return documentFiles;
                    }
                    version = treeVersion;
                }
                List<Song> allSong = SongUtil.getAllSong();
                TreeNode treeNode = TreeBuilder.buildTree(allSong);
                // Example: a build captures version 3, and meanwhile a ScanSongFinish event bumps
                // it to 4; because 3 != 4 the stale tree is not cached, but it is still returned
                // and shown until the posted reload replaces it.
                synchronized (LocalFolderFragment.this) {
                    if (version == treeVersion) {
                        documentFiles = treeNode;
                    }
                }
                return treeNode;
            }

            @Override
            public void onSuccess(TreeNode result) {

                // A root with a null child list counts as empty; a non-null but empty list still
                // goes to showContent.
                if (result == null || result.getChildren() == null) {
                    statefulLayout.showEmpty(R.string.tip_list_empty);
                } else {
                    statefulLayout.showContent();
                    FolderListAdapter folderListAdapter1 = (FolderListAdapter) listView.getAdapter();
                    folderListAdapter1.setData(result);

                }

            }

        }, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local_folder, null);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 888 is the request code that toChoosefolder uses. On success, the picked tree URI string
        // is stored under treeUriKey, the cached tree is dropped and the list is rebuilt.
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                SPStaticUtils.put("treeUriKey", uri.toString());
                clearTreeCache();
                updateAdapterData();
            }

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Redraws the current list without rebuilding the tree; the adapter exists only after
     * initViews has run.
     */
    public void updateView() {
        folderListAdapter.notifyDataSetChanged();
    }
}
