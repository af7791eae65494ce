/*
 * Saved tone configuration row stored through the Model base, with id as primary key and name,
 * type, toneconfig and createTime columns.
 */
package com.dranenex.app.model;

import app.database.Model;

import schema.Column;
import schema.PrimaryKey;
import schema.Table;

/**
 * 保存的音效配置：toneconfig 为 ToneConfig 的 json；type 0 未绑定，1 扬声器，2 有线耳机，3 蓝牙
 */
@Table
public class RocoConfig extends Model {
    private static final long serialVersionUID = 1L;

    @Column
    @PrimaryKey
    public long id;
    @Column
    public String name;
    @Column
    public int type;
    /**
     * Kept as one text column, so reading a setting means parsing this string back into a
     * ToneConfig; RocoConfigSe carries the same data as an object.
     */
    @Column
    public String toneconfig;
    /**
     * A long, whereas ManagerToneconfig keeps its createTime as a string.
     */
    @Column
    public long createTime;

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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToneconfig() {
        return this.toneconfig;
    }

    public void setToneconfig(String toneconfig) {
        this.toneconfig = toneconfig;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
