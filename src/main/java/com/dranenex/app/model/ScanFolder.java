/*
 * One scan folder entry: a display name and the tree's uri as a string, both null until set.
 */
package com.dranenex.app.model;

/**
 * 自定义扫描文件夹（SAF 授权的目录树）
 */
public class ScanFolder {
    private String name;
    private String uri;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
