package adapter;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * One level up in the older folder view: the parent's children are gathered off the main thread,
 * then shown (the tree's top level when the parent is the root or unknown).
 */
public class ParentNodeLoadTask extends ThreadUtils.SimpleTask<List<TreeNode>> {
    public final FolderListAdapter adapter;
    public final TreeNode parentNode;

    public ParentNodeLoadTask(FolderListAdapter adapter, TreeNode parentNode) {
        this.adapter = adapter;
        this.parentNode = parentNode;
    }

    @Override
    public List<TreeNode> doInBackground() {
        TreeNode node = parentNode == null ? adapter.rootNode : parentNode;
        return node == null ? new ArrayList<>() : new ArrayList<>(node.getChildren());
    }

    @Override
    public void onSuccess(List<TreeNode> result) {
        adapter.nodes.clear();
        adapter.nodes.addAll(result);
        adapter.notifyDataSetChanged();
        adapter.statefulLayout.showContent();
    }
}
