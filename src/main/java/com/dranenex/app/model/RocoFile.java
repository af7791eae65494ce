/*
 * Tree node that is either a folder or a song, linked upward by parentId and downward by children.
 */
package com.dranenex.app.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟文件夹树的节点：文件夹（children）或歌曲（song）。parts 按名字索引子节点，建树时用。
 */
public class RocoFile {
    private String id;
    private String parentId;
    private String name;
    private Song song;
    private boolean isSong;
    /**
     * Both collections start empty rather than null, so a new node can take children at once.
     */
    public List<RocoFile> children = new ArrayList<>();
    /**
     * A LinkedHashMap, so iterating parts follows insertion order; putting a second child under
     * the same name replaces the first in parts, while children keeps both if both were added
     * there.
     */
    public Map<String, RocoFile> parts = new LinkedHashMap<>();

    public RocoFile() {
    }

    public RocoFile(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Song getSong() {
        return this.song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public boolean isSong() {
        return this.isSong;
    }

    /**
     * Sets the isSong flag; this boolean overload of setSong is the only setter for it, and
     * setSong(Song) leaves the flag alone.
     */
    public void setSong(boolean isSong) {
        this.isSong = isSong;
    }

    public List<RocoFile> getChildren() {
        return this.children;
    }

    /**
     * Replaces only the list; parts keeps its entries.
     */
    public void setChildren(List<RocoFile> children) {
        this.children = children;
    }
}
