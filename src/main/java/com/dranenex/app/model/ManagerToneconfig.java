/*
 * Holder for one cloud tone config entry with plain getters and setters and no checks.
 */
package com.dranenex.app.model;

/**
 * 云端音效配置
 */
public class ManagerToneconfig {
    private long id;
    private String name;
    /**
     * The whole config travels as one string, left for callers to parse.
     */
    private String config;
    /**
     * createTime and num are strings here, unlike RocoConfig, whose createTime is a long, so
     * copying between them needs a conversion.
     */
    private String createTime;
    private String num;
    private int deviceType;
    /**
     * An int rather than a boolean, so callers compare it against numbers; it is 0 until set.
     */
    private int isDefault;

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

    public String getConfig() {
        return this.config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNum() {
        return this.num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
