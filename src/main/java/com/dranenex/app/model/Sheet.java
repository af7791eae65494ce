package com.dranenex.app.model;

/**
 * 歌单：以 json 数组保存在 "sheetKey" 下，歌曲以 sheetId = 歌单 id 存放
 */
public class Sheet {
    public long id;
    public String name;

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
