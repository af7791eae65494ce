/*
 * Builds a tree from the segments of each song's path and finds a node's parent by searching down
 * from the root. buildTree reuses matching children and adds placeholder nodes for the rest.
 * getParentNode takes the root-to-node chain from findPath and returns its second-to-last entry.
 */
package com.dranenex.app.model;

import com.dranenex.app.utils.MusicUtil;
import com.xuexiang.xutil.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {
    public static TreeNode buildTree(List<Song> list) {
        TreeNode treeNode = new TreeNode(null);
        for (Song song : list) {
            // Leading or doubled separators produce empty segments, which are skipped. If a path
            // has no non-empty segment, the song is stored on the root itself.
            String[] split = song.getPath().split(File.separator);
            int length = split.length;
            TreeNode treeNode2 = treeNode;
            for (int i = 0; i < length; i++) {
                String str = split[i];
                if (!StringUtils.isEmpty(str)) {
                    TreeNode findChildNode = findChildNode(treeNode2, str);
                    if (findChildNode == null) {
                        // A placeholder takes the segment as its title, an empty path and the
                        // current song's file name. Its directory flag is set unless
                        // MusicUtil.isSong accepts the segment.
                        Song song2 = new Song();
                        song2.setFileName(song.getFileName());
                        song2.setTitle(str);
                        song2.setPath("");
                        findChildNode = new TreeNode(song2);
                        findChildNode.setDirectory(!MusicUtil.isSong(str));
                        treeNode2.addChild(findChildNode);
                    }
                    treeNode2 = findChildNode;
                }
            }
            // Replaces the placeholder's song on the last node, so findChildNode can then match
            // that node by its real path name. If two songs have the same path, the later one
            // overwrites the earlier.
            treeNode2.setSong(song);
        }
        return treeNode;
    }

    /**
     * Returns the first child whose song title or last path segment equals str, or null.
     * Children with a null song never match.
     */
    private static TreeNode findChildNode(TreeNode treeNode, String str) {
        for (TreeNode treeNode2 : treeNode.getChildren()) {
            if (treeNode2.getSong() != null && (treeNode2.getSong().getTitle().equals(str)
                    || new File(treeNode2.getSong().getPath()).getName().equals(str))) {
                return treeNode2;
            }
        }
        return null;
    }

    /**
     * Depth-first identity search. On success the list holds root to target in order, because each
     * ancestor is inserted at index 0 as the recursion unwinds. On failure nothing is added.
     */
    private static boolean findPath(TreeNode treeNode, TreeNode treeNode2, List<TreeNode> list) {
        if (treeNode == treeNode2) {
            list.add(treeNode);
            return true;
        } else {
            for (TreeNode treeNode3 : treeNode.getChildren()) {
                if (findPath(treeNode3, treeNode2, list)) {
                    list.add(0, treeNode);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The first argument is the node, the second the root. Example: the chain [root, sdcard,
     * Music] gives sdcard for Music. Returns null for the root itself or for a node not in the
     * tree.
     */
    public static TreeNode getParentNode(TreeNode treeNode, TreeNode treeNode2) {
        if (treeNode == treeNode2) {
            return null;
        }
        List<TreeNode> arrayList = new ArrayList<>();
        findPath(treeNode2, treeNode, arrayList);
        if (arrayList.size() > 1) {
            return arrayList.get(arrayList.size() - 2);
        }
        return null;
    }
}
