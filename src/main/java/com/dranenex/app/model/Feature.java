/*
 * Holder for one version's update notes: a version name string and its content text, both null
 * until set.
 */
package com.dranenex.app.model;

/**
 * 版本更新内容
 */
public class Feature {
    private String versionName;
    private String content;

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
