/*
 * Holds a file entry as a Serializable bean of string fields plus one ImageView reference. Getters
 * and setters read and write each field with no validation or conversion, so numeric-looking
 * values such as offset, totalLength and fileLength stay strings and callers parse them. copy()
 * builds a new instance with only six fields set.
 */
package com.branorio.ksoa.model;

import android.widget.ImageView;

import java.io.Serializable;

public class WenJian implements Serializable {
    /**
     * Java serialization compares this value when reading, so keeping it fixed lets previously
     * written instances load while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String docId;
    private String fileGuid;

    /**
     * offset, totalLength and complete are plain strings; nothing here relates them, so any
     * arithmetic or range check falls to the caller.
     */
    private String offset;
    private String totalLength;
    private String complete;
    private String content;
    private ImageView picType;

    private String docType;
    private String isAttach;
    private String isText;


    /**
     * fileLength is a string like the transfer fields, separate from totalLength, and is one of
     * the fields copy() carries over.
     */
    private String fileLength;
    private String fileName;
    private String timeString;


    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileGuid() {
        return fileGuid;
    }

    public void setFileGuid(String fileGuid) {
        this.fileGuid = fileGuid;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ImageView getPicType() {
        return picType;
    }

    public void setPicType(ImageView picType) {
        this.picType = picType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIsAttach() {
        return isAttach;
    }

    public void setIsAttach(String isAttach) {
        this.isAttach = isAttach;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }


    /**
     * The copy gets id, fileLength, fileName, docType, isAttach and isText. docId, fileGuid,
     * offset, totalLength, complete, content, picType and timeString stay null in it, so a caller
     * needing those must set them again.
     */
    public WenJian copy() {
        WenJian wenJian = new WenJian();
        wenJian.id = this.id;
        wenJian.fileLength = this.fileLength;
        wenJian.fileName = this.fileName;
        wenJian.docType = this.docType;
        wenJian.isAttach = this.isAttach;
        wenJian.isText = this.isText;
        return wenJian;
    }
}
