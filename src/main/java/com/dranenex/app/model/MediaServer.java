/*
 * WebDAV server entry with id, alias, url, username and password as strings, each exposed both as
 * a public field and through a getter and setter pair.
 */
package com.dranenex.app.model;

/**
 * 媒体服务器（WebDAV），以 json 数组保存在 "mediaServerKey" 下
 */
public class MediaServer {
    /**
     * A String id, unlike the long ids of Sheet and Song; the public fields and the accessors
     * reach the same storage, so a JSON mapper using either sees the same values.
     */
    public String id;
    public String alias;
    public String serverUrl;
    public String username;
    public String password;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
