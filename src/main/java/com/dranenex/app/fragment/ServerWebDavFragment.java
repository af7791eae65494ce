/*
 * Browses the folders of one media server over WebDAV and starts playback of a tapped file. The
 * MediaServer arrives as JSON in the "data" argument, and its credentials go to an OkHttpSardine
 * client that the WebDavAdapter shares. The adapter's pathStack holds the URLs of the opened
 * folders, starting with the server URL. Tapping a folder pushes its URL and the toolbar's back
 * arrow pops one; either way TaskRunnable(2, adapter, url) runs on the CPU pool with the new top
 * URL. A tapped file becomes a Song, reused from SongUtil when one exists, and is played at once
 * through PlayQueue.
 */
package com.dranenex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.webdavsardine.Sardine;
import com.dranenex.app.webdavsardine.impl.OkHttpSardine;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;

import app.ui.list.TaskRunnable;
import app.ui.list.WebDavAdapter;
import app.databinding.FragmentServerWebDavBinding;
import app.dialog.ActionListener;
import loader.Loader;
import app.song.LoaderBuilder;

/**
 * The adapter and loader stay null when the data argument is empty, which is why the back handler
 * checks the adapter for null.
 */
@Page(anim = CoreAnim.slide)
public class ServerWebDavFragment extends BaseFragment<FragmentServerWebDavBinding> implements View.OnClickListener {

    private Sardine sardine = null;
    private WebDavAdapter mediaServerAdapter;

    private Loader loader;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // back navigates up one directory, or leaves the page at the root
        binding.toolbar.setNavigationOnClickListener(view -> {
            // Without an adapter there is no path stack, so back simply leaves the page.
            WebDavAdapter adapter = mediaServerAdapter;
            if (adapter == null) {
                popToBack();
                return;
            }
            ArrayList<String> pathStack = adapter.pathStack;
            // A stack of one holds only the server URL, so back leaves the page instead of popping
            // the root.
            if (pathStack.size() <= 1) {
                popToBack();
            } else {
                // Pops the current folder and runs the task for its parent; for example [root,
                // root/a, root/a/b] becomes [root, root/a], and the task gets root/a.
                pathStack.remove(pathStack.size() - 1);
                String path = pathStack.get(Math.max(pathStack.size() - 1, 0));
                ThreadUtils.getCpuPool().execute(new TaskRunnable(2, adapter, path));
            }
        });
        binding.toolbar.setOnMenuItemClickListener(item -> {
            item.getItemId();
            // Every menu click is reported as handled, with no other effect.
            return true;
        });
        return null;
    }

    @Override
    public void initViews() {
        // The client is created before the argument check, so it exists even when the page shows
        // the error toast.
        sardine = new OkHttpSardine();
        Bundle arguments = getArguments();
        String data = arguments.getString("data", "");
        // Missing or empty "data" shows toast_server_error and returns before the loader and
        // adapter exist; the page then stays empty.
        if (StringUtils.isEmpty(data)) {
            ToastUtil.toast(R.string.toast_server_error);
            return;
        }
        MediaServer mediaServer = GsonUtils.fromJson(data, MediaServer.class);
        binding.toolbar.setTitle(mediaServer.alias);
        // Credentials are set once here, and every request made through the shared client uses
        // them.
        sardine.setCredentials(mediaServer.username, mediaServer.password);

        loader = ActionListener.of(new LoaderBuilder())
                .createHolder(binding.recyclerView);
        loader.setState(1);

        FragmentActivity activity = getActivity();
        RecyclerView recyclerView = binding.recyclerView;
        WebDavAdapter adapter = new WebDavAdapter();
        adapter.context = activity;
        adapter.resources = new ArrayList<>();
        // The stack's bottom entry is the server URL itself, which the back handler never pops.
        ArrayList<String> pathStack = adapter.pathStack = new ArrayList<>();
        adapter.sardine = sardine;
        adapter.mediaServer = mediaServer;
        String serverUrl = mediaServer.getServerUrl();
        adapter.serverUrl = serverUrl;
        pathStack.add(serverUrl);
        // The finally block posts loader state 2 to the UI thread even if the first task throws.
        ThreadUtils.getCpuPool().execute(() -> {
            try {
                new TaskRunnable(2, adapter, serverUrl).run();
            } finally {
                ThreadUtils.runOnUiThread(() -> loader.setState(2));
            }
        });
        if (recyclerView == null) {
            LogUtils.d("recyclerView is null");
        } else {
            recyclerView.addOnScrollListener(new androidx.recyclerview.widget.n_2(adapter, 2));
        }
        mediaServerAdapter = adapter;
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // url is the scheme, host and port from rootOf followed by the resource's path; if rootOf
        // fails and returns an empty string, url is the bare path.
        mediaServerAdapter.onItemClickListener = resource -> {
            // A folder is listed (and pushed for back); an audio file plays from its URL with the
            // server's user:pass@ in it.
            String url = rootOf(adapter.serverUrl) + resource.getPath();
            if (resource.isDirectory()) {
                adapter.pathStack.add(url);
                ThreadUtils.getCpuPool().execute(new TaskRunnable(2, adapter, url));
                return;
            }
            // getPathFull builds the playback URL from url and the server; a Song from getSongMem
            // is reused, otherwise a new one gets that URL as its path and the display name as its
            // title.
            String full = com.dranenex.app.utils.UrlUtil.getPathFull(url, mediaServer);
            com.dranenex.app.model.Song song = com.dranenex.app.utils.SongUtil.getSongMem(full);
            if (song == null) {
                song = new com.dranenex.app.model.Song();
                song.setPath(full);
                song.setTitle(resource.getDisplayName());
            }
            app.media.PlayQueue.getInstance().playSongNow(song);
            // The play event is sent after the queue has switched to the new song.
            com.dranenex.app.utils.PlayUtil.sendPlayEvent();
        };

        // State 2 is set once the first listing task has run.
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public FragmentServerWebDavBinding viewBindingInflate(@NonNull LayoutInflater inflater,@NonNull ViewGroup container,boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_server_web_dav, container, false);
        if (attachToParent) {
            container.addView(root);
        }

        int id = R.id.play_list;
        LinearLayout playList = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.play_list, root);
        if (playList != null) {
            id = R.id.recycler_view;
            RecyclerView localList = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
            if (localList != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
                if (toolbar != null) {
                    return new FragmentServerWebDavBinding((LinearLayout) root, localList, toolbar);
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onClick(View v) {

    }

    /** Scheme, host and port of the server URL, which the listed paths are relative to. */
    private static String rootOf(String serverUrl) {
        // getPort returns -1 when the URL has no explicit port, so the default port is left out;
        // for example, a server URL on port 8080 with a /dav path gives the scheme, host and
        // ":8080" without "/dav". A malformed URL gives an empty string.
        try {
            java.net.URL u = new java.net.URL(serverUrl);
            return u.getProtocol() + "://" + u.getHost() + (u.getPort() < 0 ? "" : ":" + u.getPort());
        } catch (java.net.MalformedURLException e) {
            return "";
        }
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(ServerWebDavFragment fragment, View view) {
        // Forwards to onClick on the given fragment.
        fragment.onClick(view);
    }
}
