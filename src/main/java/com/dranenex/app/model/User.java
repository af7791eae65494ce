/*
 * Plain holder for a user's profile: nickName, sign and phonenumber are kept exactly as they were
 * set, with no checks or formatting, and each stays null until its setter is called.
 */
package com.dranenex.app.model;

/**
 * 用户资料
 */
public class User {
    private String nickName;
    private String sign;
    private String phonenumber;

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhonenumber() {
        return this.phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
