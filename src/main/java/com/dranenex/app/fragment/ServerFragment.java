/*
 * Shows the saved media servers in a list, lets the user add one through a dialog, and opens a
 * server's browsing page when one is tapped. initViews builds the loader holder and a
 * MediaServerAdapter, fills the adapter from v_2.y(), and sets the loader to state 4 when that
 * list is null or empty and to state 2 otherwise. Adding a server checks four text fields on the
 * UI thread. It then appends the new MediaServer to the JSON array stored under the preference key
 * "mediaServerKey" on a CPU pool thread, and refills the adapter back on the UI thread. The static
 * methods at the end take the fragment as an argument and forward to its navigation or adapter.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.utils.IdGeneratorUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.MediaServerAdapter;
import app.databinding.FragmentServerBinding;
import app.dialog.ActionListener;
import loader.Loader;
import app.song.LoaderBuilder;

/**
 * The adapter and loader are created only in initViews, so they are null until it runs;
 * refreshServerState checks the adapter for null for that reason.
 */
@Page(anim = CoreAnim.slide)
public class ServerFragment extends BaseFragment<FragmentServerBinding> implements View.OnClickListener {

    /**
     * Shared between initViews and the UI-thread callback of the background insert, which refills
     * this adapter's servers list in place rather than replacing the adapter.
     */
    private MediaServerAdapter mediaServerAdapter;
    private Loader loader;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models made with the default factory get no creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // The binding's toolbar carries the title, menu and back arrow; the method returns null
        // rather than a TitleBar.
        binding.toolbar.setTitle(R.string.tab_web_dav);
        binding.toolbar.inflateMenu(R.menu.menu_media_server);
        binding.toolbar.setNavigationOnClickListener(view -> popToBack());
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_add) {
                insertSheet();
            }
            // Every menu click is reported as handled, including items other than action_add.
            return true;
        });
        return null;
    }


    @Override
    public void initViews() {
        // The loader holder wraps the recycler view; its click listener opens ScanFragment, and it
        // starts in state 1 before any servers are read.
        loader = ActionListener.of(new LoaderBuilder())
                .createHolder(binding.recyclerView);
        loader.clickListener = view -> openNewPage(ScanFragment.class);
        loader.setState(1);

        FragmentActivity activity = getActivity();
        MediaServerAdapter adapter = new MediaServerAdapter();
        adapter.context = activity;
        adapter.servers = new ArrayList<>();
        mediaServerAdapter = adapter;
        // The adapter's fragment field holds a ServerMenuListener bound to this fragment, not the
        // fragment itself.
        adapter.fragment = new ServerMenuListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The result may be null; the adapter then keeps its empty list, and the state check below
        // treats null the same as an empty list.
        List<MediaServer> mediaServers = androidx.media3.session.v_2.y();
        if (mediaServers != null) {
            adapter.servers.clear();
            adapter.servers.addAll(mediaServers);
            adapter.notifyDataSetChanged();
        }
        // The tapped server is passed as Gson JSON under "data", which ServerWebDavFragment parses
        // back into a MediaServer.
        adapter.onItemClickListener = server -> {
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtils.toJson(server));
            openNewPage(ServerWebDavFragment.class, bundle);
        };
        // This re-reads the stored list on every change instead of using adapter.servers, so the
        // loader state follows what is stored.
        adapter.onChangeListener = server -> {
            if (androidx.media3.session.v_2.y().isEmpty()) {
                loader.setState(4);
            } else {
                loader.setState(2);
            }
        };
        // Initial state: null or empty gives 4, anything else gives 2; later changes go through
        // onChangeListener above.
        if (mediaServers == null || mediaServers.isEmpty()) {
            loader.setState(4);
        } else {
            loader.setState(2);
        }
    }

    /**
     * Builds and shows the add-server dialog from layout_add_server; the toolbar's action_add item
     * calls it.
     */
    public void insertSheet() {
        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_server, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setTitle(R.string.add);
        alertDialogBuilder.setView(root);
        // the positive button gets its own click handler below so that invalid input keeps the dialog open
        alertDialogBuilder.setPositiveButton(
                R.string.ok,
                (dialog, which) -> {
                }
        );
        alertDialogBuilder.setNegativeButton(
                R.string.cancel,
                (dialog, which) -> dialog.dismiss()
        );
        // Not cancelable, so a tap outside or the back key does not close it; only the buttons do.
        alertDialogBuilder.setCancelable(false);
        AlertDialog show = alertDialogBuilder.show();
        // AlertDialog creates its buttons during show(), so the positive button can only be
        // fetched and given its own listener after this call.
        Button button = show.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatEditText aliasText = root.findViewById(R.id.edit_alias);
                AppCompatEditText urlText = root.findViewById(R.id.edit_server_url);
                AppCompatEditText usernameText = root.findViewById(R.id.edit_username);
                AppCompatEditText passwordText = root.findViewById(R.id.edit_password);
                // Fields are checked in the order alias, URL, username, password; the first one
                // whose text is null or zero length shows a toast and returns, leaving the dialog
                // open with what was typed. Text made only of spaces passes.
                if (StringUtils.isEmpty(aliasText.getText())) {
                    ToastUtils.showLong("alias is empty");
                    return;
                }
                if (StringUtils.isEmpty(urlText.getText())) {
                    ToastUtils.showLong("url is empty");
                    return;
                }
                if (StringUtils.isEmpty(usernameText.getText())) {
                    ToastUtils.showLong("username is empty");
                    return;
                }
                if (StringUtils.isEmpty(passwordText.getText())) {
                    ToastUtils.showLong("password is empty");
                    return;
                }

                MediaServer mediaServer = new MediaServer();
                // The id is the long from IdGeneratorUtil's nextId, stored as its decimal string.
                long id = IdGeneratorUtil.getInstance().nextId();
                mediaServer.setId(String.valueOf(id));
                mediaServer.setAlias(aliasText.getText().toString());
                mediaServer.setServerUrl(urlText.getText().toString());
                mediaServer.setUsername(usernameText.getText().toString());
                mediaServer.setPassword(passwordText.getText().toString());

                final MediaServer server = mediaServer;
                // The read-append-write of the stored array runs on a CPU pool thread, and the
                // adapter update is posted back to the UI thread afterwards.
                ThreadUtils.getCpuPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 原来的数据
                        MediaServer[] storedServers = GsonUtils.fromJson(SPStaticUtils.getString("mediaServerKey"),
                                MediaServer[].class);
                        List<MediaServer> servers;
                        // With nothing stored under the key, parsing yields null and the new
                        // server starts a fresh list.
                        if (storedServers == null) {
                            servers = new ArrayList<>();
                        } else {
                            // CollectionUtils.newArrayList returns an ArrayList, which the add
                            // below needs, since a fixed-size array view would not accept it.
                            servers = CollectionUtils.newArrayList(storedServers);
                        }
                        servers.add(server);
                        // The whole list is written back as one JSON array; with two servers
                        // already stored, the new array holds three.
                        String value = GsonUtils.toJson(servers);
                        SPStaticUtils.put("mediaServerKey", value);
                        // The list for the adapter is fetched on the worker thread after the put,
                        // then handed to the UI thread as a final local.
                        final List<MediaServer> mediaServers = androidx.media3.session.v_2.y();
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MediaServerAdapter adapter = mediaServerAdapter;
                                if (mediaServers != null) {
                                    adapter.servers.clear();
                                    adapter.servers.addAll(mediaServers);
                                    adapter.notifyDataSetChanged();
                                }
                                // State 2 is set even when the fetched list is null.
                                loader.setState(2);
                            }
                        });

                    }
                });

                // The dialog closes at once, while the background write may still be running.
                show.dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public FragmentServerBinding viewBindingInflate(@NonNull LayoutInflater inflater,@NonNull ViewGroup container,boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_server, container, false);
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
                    // The root view is cast to LinearLayout, so the layout's root must be one.
                    return new FragmentServerBinding((LinearLayout) root, localList, toolbar);
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onClick(View v) {

    }

    // The names DialogActionListener calls.
    public static void cancelSheetDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    /**
     * Dismisses the dialog whatever button index is passed, exactly as cancelSheetDialog does.
     */
    public static void dismissSheetDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    // The name ActionHandler calls after a server was edited or deleted: runs the adapter's
    // onChangeListener, which sets the loader state from the stored list.
    public static void refreshServerState(ServerFragment fragment, MediaServer server) {
        MediaServerAdapter adapter = fragment.mediaServerAdapter;
        // Does nothing before initViews has created the adapter or when no change listener has
        // been set.
        if (adapter != null && adapter.onChangeListener != null) {
            adapter.onChangeListener.onChange(server);
        }
    }

    /** Clicks of ServerClickListener: the empty list's scan button and the toolbar's back arrow. */
    public static void openScanPage(ServerFragment fragment, View view) {
        // Opens the same ScanFragment page as the loader's own click listener in initViews.
        fragment.openNewPage(ScanFragment.class);
    }

    public static void onNavigationClick(ServerFragment fragment, View view) {
        // Same effect as the toolbar's navigation listener set in initTitle.
        fragment.popToBack();
    }
}
