/*
 * Holds one entry of a folder listing: its name, its path, whether it is a folder, and a selected
 * flag that the caller can change. Both flags start false and both Strings start null until they
 * are set.
 */
package com.dranenex.app.model;

/**
 * 可见文件夹条目
 */
public class VisFile {
    private String name;
    private String path;
    private boolean dir;
    private boolean selected;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDir() {
        return this.dir;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
