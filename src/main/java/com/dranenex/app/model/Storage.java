/*
 * Plain holder for a storage volume's name and path; both fields are Strings that stay null until
 * their setters are called, and no checks or normalising are applied.
 */
package com.dranenex.app.model;

/**
 * 存储卷
 */
public class Storage {
    private String name;
    private String path;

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
}
