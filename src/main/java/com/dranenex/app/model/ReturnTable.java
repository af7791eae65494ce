/*
 * Paged response envelope: a code and message as in ReturnPo, plus a total and the current page's
 * rows.
 */
package com.dranenex.app.model;

import java.util.List;
import java.util.Map;

/**
 * 接口分页返回：rows 为当前页的行
 */
public class ReturnTable {
    private int code;
    private String msg;
    /**
     * A long count across all pages, so it normally differs from rows.size(); page counts must
     * come from it, not from rows.
     */
    private long total;
    /**
     * Each row is an untyped map from a name to a value.
     */
    private List<Map<String, Object>> rows;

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

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<Map<String, Object>> getRows() {
        return this.rows;
    }

    public void setRows(List<Map<String, Object>> rows) {
        this.rows = rows;
    }
}
