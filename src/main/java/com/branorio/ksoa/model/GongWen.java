/*
 * Holds the display fields of one document entry, with getters and setters, a copy method and a
 * toString. Every private field is a String, including dates and status IDs, so no parsing or
 * validation happens here. docCategoryName is a public field without accessors and is read and
 * written directly. copy() includes it, while toString leaves it out.
 */
package com.branorio.ksoa.model;

public class GongWen {
	private String id;// 假列表id
	// 文号
	private String docNumber;
	private String switchListId;//假列表数据id
	private String isYB;
	// 文件拼版单-处室暂存
	private String wjpbdDocNum;
	// 公文名称
	private String docTitle;
	// 公文类型
	private String docType;
	// 公文日期
	private String dispatchDate;
	// 公文状态
	private String docStatusName;
	// 来自
	private String bureauName;
	// 状态ID
	private String docStatusID;

	/**
	 * optType and docFormType are free strings, and no set of allowed values is checked here.
	 */
	private String optType;
	private String docFormType;

    // 所属分类
	public String docCategoryName;


	public String getSwitchListId() {
		return switchListId;
	}

	public void setSwitchListId(String switchListId) {
		this.switchListId = switchListId;
	}

	public String getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}

	public String getIsYB() {
		return isYB;
	}

	public void setIsYB(String isYB) {
		this.isYB = isYB;
	}

	public String getWjpbdDocNum() {
		return wjpbdDocNum;
	}

	public void setWjpbdDocNum(String wjpbdDocNum) {
		this.wjpbdDocNum = wjpbdDocNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(String dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public String getDocStatusName() {
		return docStatusName;
	}

	public void setDocStatusName(String docStatusName) {
		this.docStatusName = docStatusName;
	}

	public String getBureauName() {
		return bureauName;
	}

	public void setBureauName(String bureauName) {
		this.bureauName = bureauName;
	}

	public String getDocStatusID() {
		return docStatusID;
	}

	public void setDocStatusID(String docStatusID) {
		this.docStatusID = docStatusID;
	}

	public String getOptType() {
		return optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public String getDocFormType() {
		return docFormType;
	}

	public void setDocFormType(String docFormType) {
		this.docFormType = docFormType;
	}

	// 复制所有字段
	public GongWen copy() {
		// Builds a new object and assigns all 14 fields by direct field access, including the
		// public docCategoryName. Strings are immutable, so later setter calls on either object do
		// not affect the other. A field added to the class must also be added here, or copies will
		// carry null for it.
		GongWen gongWen = new GongWen();
		gongWen.id = this.id;
		gongWen.docType = this.docType;
		gongWen.docNumber = this.docNumber;
		gongWen.wjpbdDocNum = this.wjpbdDocNum;
		gongWen.isYB = this.isYB;
		gongWen.docTitle = this.docTitle;
		gongWen.dispatchDate = this.dispatchDate;
		gongWen.docStatusName = this.docStatusName;
		gongWen.bureauName = this.bureauName;
		gongWen.docStatusID = this.docStatusID;
		gongWen.optType = this.optType;
		gongWen.docFormType = this.docFormType;
		gongWen.switchListId = this.switchListId;
        gongWen.docCategoryName = this.docCategoryName;
		return gongWen;
	}

	/**
	 * Produces text in the form "GongWen [id=..., docTitle=..., ...]". A null field prints as the
	 * word null, and docCategoryName is not included.
	 */
	@Override
	public String toString() {
		return "GongWen [id=" + id + ", docTitle=" + docTitle + ", docType="
				+ docType + ", dispatchDate=" + dispatchDate
				+ ", docStatusName=" + docStatusName + ", bureauName="
				+ bureauName + ", docStatusID=" + docStatusID + ", optType="
				+ optType +", docFormType=" + docFormType +", switchListId=" + switchListId +", docNumber=" + docNumber +
				", isYB=" + isYB +", wjpbdDocNum=" + wjpbdDocNum + "]";
	}
}
