/*
 * Login request body carrying three strings, username, code and uuid, each null until set; the
 * class does no checking or encoding of its own.
 */
package com.dranenex.app.model;

/**
 * 登录请求
 */
public class LoginUser {
    private String username;
    private String code;
    private String uuid;

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
