/*
 * Plain holder with the same five fields as RocoConfig but no Model base or table annotations, so
 * it is not itself a stored row.
 */
package com.dranenex.app.model;

/**
 * 音效配置的导出/导入行（.rdb 每行一个）：toneconfig 为对象
 */
public class RocoConfigSe {
    private long id;
    private String name;
    private int type;
    /**
     * The ToneConfig object rather than its JSON text, so moving between this class and RocoConfig
     * means serializing or parsing toneconfig, while the other four fields copy straight across.
     */
    private ToneConfig toneconfig;
    private long createTime;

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

    public ToneConfig getToneconfig() {
        return this.toneconfig;
    }

    public void setToneconfig(ToneConfig toneconfig) {
        this.toneconfig = toneconfig;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
