/*
 * Song list entry with a long id and a name; id is 0 and name null until their setters run.
 */
package com.dranenex.app.model;

/**
 * 歌单（旧版，保存在 "songListKey"）
 */
public class ManagerSonglist {
    private long id;
    private String name;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
