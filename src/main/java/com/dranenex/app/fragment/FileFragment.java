/*
 * Shows file entries passed in as a JSON array argument, each marked checked when FolderStore
 * already holds its path. initTitle takes an optional title from the arguments. initViews parses
 * the array, sorts it with FileModelComparator, sets each entry's checked flag from FolderStore
 * and hands the list to a FileListAdapter once. Both methods read getArguments(), so the page is
 * opened with a bundle holding the title and data keys.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.FileModel;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.FileListAdapter;
import databinding.FileBinding;
import folder.FileModelComparator;
import folder.FolderStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Page(name = "选择扫描目录")
public class FileFragment extends BaseBindingFragment<FileBinding> {

    public FileFragment() {

    }

    @Override
    public TitleBar initTitle() {
        // The title key is optional; an empty value keeps the default page title.
        String path = getArguments().getString("title");
        TitleBar titleBar = super.initTitle();
        if (!StringUtils.isEmpty(path)) {
            titleBar.setTitle(path);
        }
        return titleBar;
    }

    @Override
    public void initViews() {
        String data = getArguments().getString("data");
        FileModel[] models = JsonUtil.fromJson(data, FileModel[].class);
        List<FileModel> fileModels;
        // An empty data string or an unparsable array becomes an empty list, so sorting and the
        // adapter always get a non-null list.
        if (StringUtils.isEmpty(data) || models == null) {
            fileModels = new ArrayList<>();
        } else {
            fileModels = CollectionUtils.newArrayList(models);
        }
        RecyclerView recyclerView = binding.recyclerView;
        // The adapter is given this fragment as well as the activity.
        FileListAdapter fileListAdapter = new FileListAdapter(getActivity(), this);
        recyclerView.setAdapter(fileListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        //排序
        Collections.sort(fileModels, new FileModelComparator());
        // 设置选择
        FolderStore folderStore = FolderStore.getInstance();
        // The checked flag is overwritten for every entry from FolderStore, so a flag carried in
        // the JSON has no effect.
        for (FileModel fileModel : fileModels) {
            if (folderStore.isExists(fileModel.getPath())) {
                fileModel.setChecked(true);
            } else {
                fileModel.setChecked(false);
            }
        }
        // update is called once, after sorting and marking, so the list first appears in its final
        // order and state.
        fileListAdapter.update(fileModels);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public FileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FileBinding.inflate(inflater, container, attachToRoot);
    }
}
