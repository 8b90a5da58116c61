/*
 * Keeps a set of values as private fields behind plain getters and setters, with no checks,
 * defaults or logic of its own. Flags and codes such as success, errcode and the page values are
 * kept as strings, so callers compare or parse them. bureauID and userID are ints and read 0 until
 * set. Alongside the text it can carry an ImsiErrinfo object and an Android BitmapDrawable image.
 */
package com.branorio.ksoa.model;

import android.graphics.drawable.BitmapDrawable;

public class Data {
    /**
     * Nested ImsiErrinfo object, null until setImsiErrinfo is called, so readers must check it
     * before use.
     */
    private ImsiErrinfo imsiErrinfo;
    /**
     * The image is held as an Android BitmapDrawable, not as bytes or a path, and stays null until
     * set.
     */
    private BitmapDrawable validateCode;
    private String success;
    private String errcode;
    private String errmsg;
    private String newPassword;
    /**
     * Kept as a String rather than a boolean, so callers test it by comparing text.
     */
    private String isDocFormDocument;
    /**
     * Paging values are strings, so a caller doing arithmetic must parse them and handle null or
     * non-numeric text.
     */
    private String pageIndex;
    private String pageSize;
    /**
     * These are primitive ints, so an unset value reads as 0 rather than null, and 0 cannot be
     * told apart from a real zero.
     */
    private int bureauID;
    private int userID;
    private String zwUsername;
    private String userName;
    private String imsi;
    private String action;
    private String version;
    private String password;
    private String guid;
    private String authCode;
    private String recordCount;
    private String pageCount;

    public ImsiErrinfo getImsiErrinfo() {
        return imsiErrinfo;
    }

    public void setImsiErrinfo(ImsiErrinfo imsiErrinfo) {
        this.imsiErrinfo = imsiErrinfo;
    }

    public BitmapDrawable getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(BitmapDrawable validateCode) {
        this.validateCode = validateCode;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getIsDocFormDocument() {
        return isDocFormDocument;
    }

    public void setIsDocFormDocument(String isDocFormDocument) {
        this.isDocFormDocument = isDocFormDocument;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getBureauID() {
        return bureauID;
    }

    public void setBureauID(int bureauID) {
        this.bureauID = bureauID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getZwUsername() {
        return zwUsername;
    }

    public void setZwUsername(String zwUsername) {
        this.zwUsername = zwUsername;
    }


}
