/*
 * Holds a numeric code, a message, permission and role lists typed as Object, and a User. Every
 * member is a plain getter or setter.
 */
package com.dranenex.app.model;

import java.util.List;

public class UserInfo {
    private int code;
    private String msg;
    private List<Object> permissions;
    private List<Object> roles;
    private User user;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns the stored reference, which is null until setPermissions runs. The setter stores the
     * caller's list as given.
     */
    public List<Object> getPermissions() {
        return this.permissions;
    }

    public List<Object> getRoles() {
        return this.roles;
    }

    public User getUser() {
        return this.user;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setPermissions(List<Object> list) {
        this.permissions = list;
    }

    public void setRoles(List<Object> list) {
        this.roles = list;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
