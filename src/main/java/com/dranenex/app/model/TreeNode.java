/*
 * One tree node, holding a song (null on the root built by TreeBuilder) and its children.
 */
package com.dranenex.app.model;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private List<TreeNode> children;
    private boolean isDirectory;
    private Song song;

    public TreeNode(Song song) {
        this.song = song;
        // Never null after construction unless setChildren passes null.
        this.children = new ArrayList<>();
    }

    public void addChild(TreeNode treeNode) {
        this.children.add(treeNode);
    }

    /**
     * Returns the live list, so changes made through it alter the tree.
     */
    public List<TreeNode> getChildren() {
        return this.children;
    }

    public Song getSong() {
        return this.song;
    }

    /**
     * False until set.
     */
    public boolean isDirectory() {
        return this.isDirectory;
    }

    public void setChildren(List<TreeNode> list) {
        this.children = list;
    }

    public void setDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public void setSong(Song song) {
        this.song = song;
    }
}
