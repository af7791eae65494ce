/*
 * One entry in a file browser list, holding name and path strings plus three flags that all
 * default to false. The flags are independent booleans, and nothing here ties root or checked to
 * file.
 */
package com.dranenex.app.model;

/**
 * 文件浏览条目
 */
public class FileModel {
    private String name;
    private String path;
    /**
     * True for a file; false otherwise.
     */
    private boolean file;
    private boolean root;
    private boolean checked;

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

    public boolean isFile() {
        return this.file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public boolean isRoot() {
        return this.root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
