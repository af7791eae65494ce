/*
 * Album row stored through the Model base under its @Table and @Column annotations, with id as
 * primary key and plain getters and setters over the columns.
 */
package com.dranenex.app.model;

import app.database.Model;

import schema.Column;
import schema.PrimaryKey;
import schema.Table;

/**
 * 专辑：曲库中按专辑名归组，歌曲以 sheetId = 专辑 id 存放；song 是用来显示封面的第一首歌
 */
@Table
public class Album extends Model {
    private static final long serialVersionUID = 1L;

    @Column
    @PrimaryKey
    public long id;
    @Column
    public String name;
    @Column
    public String pinyin;
    public transient Song song;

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

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Song getSong() {
        return this.song;
    }

    public void setSong(Song song) {
        this.song = song;
    }
}
