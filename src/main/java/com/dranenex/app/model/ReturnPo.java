/*
 * Response envelope holding a code, a message, a payload and an extra map.
 */
package com.dranenex.app.model;

import java.util.Map;

/**
 * 接口返回：code 200 成功，401 未登录
 */
public class ReturnPo {
    private int code;
    private String msg;
    /**
     * Typed as Object, so each caller casts or converts data to the type it expects; the envelope
     * does no typing of its own.
     */
    private Object data;
    /**
     * Separate from data; it stays null when nothing sets it.
     */
    private Map<String, Object> map;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Map<String, Object> getMap() {
        return this.map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
