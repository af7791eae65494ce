/*
 * Artist row stored through the Model base like Album, with id as primary key plus name and pinyin
 * columns and nothing beyond getters and setters.
 */
package com.dranenex.app.model;

import app.database.Model;

import schema.Column;
import schema.PrimaryKey;
import schema.Table;

/**
 * 歌手：曲库中按歌手名归组，歌曲以 sheetId = 歌手 id 存放
 */
@Table
public class Artist extends Model {
    private static final long serialVersionUID = 1L;

    @Column
    @PrimaryKey
    public long id;
    @Column
    public String name;
    /**
     * Kept beside name as its own column, so it holds whatever the writer put there; nothing in
     * this class derives it from name.
     */
    @Column
    public String pinyin;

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
}
