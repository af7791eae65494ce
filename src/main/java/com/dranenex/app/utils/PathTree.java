/*
 * Builds a prefix tree from slash-separated paths, merging shared leading segments into one node,
 * and prints it with one extra space of indent per depth; main runs it on sample paths.
 */
package com.dranenex.app.utils;

import java.util.ArrayList;
import java.util.List;

public class PathTree {
    public static class TreeNode {
        String name;
        List<TreeNode> children;

        public TreeNode(String name) {
            this.name = name;
            this.children = new ArrayList<>();
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static void addPathToTree(TreeNode node, String[] parts, int index) {
        if (index >= parts.length) {
            return;
        }

        String part = parts[index];
        // Children are found by a linear scan over names, so each segment name appears once per
        // parent.
        TreeNode child = node.children.stream()
                .filter(n -> n.name.equals(part))
                .findFirst()
                .orElse(null);
        if (child == null) {
            child = new TreeNode(part);
            node.children.add(child);
        }

        addPathToTree(child, parts, index + 1);
    }

    public static TreeNode buildTree(List<String> paths) {
        TreeNode root = new TreeNode("");
        for (String path : paths) {
            // A leading '/' yields an empty first segment, so absolute paths hang under a child
            // with an empty name; split drops trailing empty segments.
            String[] parts = path.split("/");
            addPathToTree(root, parts, 0);
        }
        return root;
    }

    public static void main(String[] args) {
        List<String> paths = List.of(
                "/home/user/documents",
                "/home/user/videos",
                "/home/user/pictures",
                "/home/user/documents/work",
                "/home/user/documents/personal"
        );

        TreeNode tree = buildTree(paths);
        printTree(tree, "");
    }

    public static void printTree(TreeNode node, String prefix) {
        // The root itself is never printed, only its descendants, in insertion order.
        for (TreeNode child : node.children) {
            System.out.println(prefix + child.name);
            printTree(child, prefix + " ");
        }
    }
}
