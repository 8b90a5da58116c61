/*
 * Holds one 办文单 form record entirely as strings and string lists: ids that link it to a document
 * record and a handling entry, the form's header and content fields, three signature groups of
 * content, signer and time, and two string lists. It has no validation or derived values. Each
 * field is read and written only through its accessor pair, and copy() builds a new instance
 * carrying the same values.
 */
package com.branorio.ksoa.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 办文单
 */
public class BanWenDan {

	/**
	 * Stored and copied exactly as given; nothing in this class generates or checks it, so
	 * uniqueness is up to whoever sets it.
	 */
	private String id;
	private String recId; // 公文记录ID

	private String dispatchListId; // 公文办理ID
	private String formType; // 表单分类
	private String fileRecordId; // 公文ID
	private String formTitle;
	private String content1; // 急件
	/**
	 * Kept as free text rather than a boolean, so any string, including null, passes through
	 * unchanged.
	 */
	private String content2; // 是 或 否
	private String content3; // 是 或 否
	private String formNum; // 编号 或 密级
	private String docNum;
	/**
	 * Dates and times in this class are plain strings with no parsing. Their format is whatever
	 * the producer supplies, and any comparison between them is textual.
	 */
	private String jbDate; // 经办日期
	private String sendDept; // 送文单位
	private String formContent; // 表单内容 或 公文标题
	private String formContent2; // 表单内容
	private String remark; // 备注
	private String telNum; // 电话
	private String address; // 住址
	private String addTime; // 添加日期
	private String addUserId; // 经办人

	/**
	 * The three qZ groups share one layout: qZContentN, qZUserN and qZTimeN belong together, and
	 * copy() carries all nine fields.
	 */
	private String qZContent1; // 传阅单位签字意见
	private String qZUser1; // 签字人
	private String qZTime1; // 时间
	private String qZContent2; // 承办单位意见
	private String qZUser2; // 签字人
	private String qZTime2; // 时间
	private String qZContent3; // 领导批示
	private String qZUser3; // 签字人
	private String qZTime3; // 时间

	/**
	 * Both lists start empty rather than null, so the getters return a usable list until a setter
	 * replaces it. The setters accept null and store the argument without copying it.
	 */
	private List<String> YWQMList = new ArrayList<String>();
	private List<String> FFFWList = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getDispatchListId() {
		return dispatchListId;
	}

	public void setDispatchListId(String dispatchListId) {
		this.dispatchListId = dispatchListId;
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public String getFileRecordId() {
		return fileRecordId;
	}

	public void setFileRecordId(String fileRecordId) {
		this.fileRecordId = fileRecordId;
	}

	public String getFormTitle() {
		return formTitle;
	}

	public void setFormTitle(String formTitle) {
		this.formTitle = formTitle;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getContent3() {
		return content3;
	}

	public void setContent3(String content3) {
		this.content3 = content3;
	}

	public String getFormNum() {
		return formNum;
	}

	public void setFormNum(String formNum) {
		this.formNum = formNum;
	}

	public String getDocNum() {
		return docNum;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	public String getJbDate() {
		return jbDate;
	}

	public void setJbDate(String jbDate) {
		this.jbDate = jbDate;
	}

	public String getSendDept() {
		return sendDept;
	}

	public void setSendDept(String sendDept) {
		this.sendDept = sendDept;
	}

	public String getFormContent() {
		return formContent;
	}

	public void setFormContent(String formContent) {
		this.formContent = formContent;
	}

	public String getFormContent2() {
		return formContent2;
	}

	public void setFormContent2(String formContent2) {
		this.formContent2 = formContent2;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(String addUserId) {
		this.addUserId = addUserId;
	}

	/**
	 * The lowercase q after get follows the field name as it stands; renaming the field or the
	 * accessor changes the bean property name derived from it.
	 */
	public String getqZContent1() {
		return qZContent1;
	}

	public void setqZContent1(String qZContent1) {
		this.qZContent1 = qZContent1;
	}

	public String getqZUser1() {
		return qZUser1;
	}

	public void setqZUser1(String qZUser1) {
		this.qZUser1 = qZUser1;
	}

	public String getqZTime1() {
		return qZTime1;
	}

	public void setqZTime1(String qZTime1) {
		this.qZTime1 = qZTime1;
	}

	public String getqZContent2() {
		return qZContent2;
	}

	public void setqZContent2(String qZContent2) {
		this.qZContent2 = qZContent2;
	}

	public String getqZUser2() {
		return qZUser2;
	}

	public void setqZUser2(String qZUser2) {
		this.qZUser2 = qZUser2;
	}

	public String getqZTime2() {
		return qZTime2;
	}

	public void setqZTime2(String qZTime2) {
		this.qZTime2 = qZTime2;
	}

	public String getqZContent3() {
		return qZContent3;
	}

	public void setqZContent3(String qZContent3) {
		this.qZContent3 = qZContent3;
	}

	public String getqZUser3() {
		return qZUser3;
	}

	public void setqZUser3(String qZUser3) {
		this.qZUser3 = qZUser3;
	}

	public String getqZTime3() {
		return qZTime3;
	}

	public void setqZTime3(String qZTime3) {
		this.qZTime3 = qZTime3;
	}

	/**
	 * Returns the live list, so callers can add to it in place, and an instance made by copy()
	 * sees the same additions.
	 */
	public List<String> getYWQMList() {
		return YWQMList;
	}

	/**
	 * Stores the passed reference directly; passing null here replaces the initial empty list.
	 */
	public void setYWQMList(List<String> yWQMList) {
		YWQMList = yWQMList;
	}

	public List<String> getFFFWList() {
		return FFFWList;
	}

	public void setFFFWList(List<String> fFFWList) {
		FFFWList = fFFWList;
	}

	/**
	 * Copies every field into a fresh instance by direct assignment. Strings are immutable, so
	 * sharing them has no visible effect. The two lists are shared references, though: after b =
	 * a.copy(), calling b.getYWQMList().add(x) also shows x in a.getYWQMList().
	 */
	public BanWenDan copy() {
		BanWenDan banWenDan = new BanWenDan();

		banWenDan.id = id;
		banWenDan.recId = recId;
		banWenDan.dispatchListId = dispatchListId;
		banWenDan.formType = formType;
		banWenDan.fileRecordId = fileRecordId;
		banWenDan.formTitle = formTitle;
		banWenDan.content1 = content1;
		banWenDan.content2 = content2;
		banWenDan.content3 = content3;
		banWenDan.formNum = formNum;
		banWenDan.docNum = docNum;
		banWenDan.jbDate = jbDate;
		banWenDan.sendDept = sendDept;
		banWenDan.formContent = formContent;
		banWenDan.formContent2 = formContent2;
		banWenDan.remark = remark;
		banWenDan.telNum = telNum;
		banWenDan.address = address;
		banWenDan.addTime = addTime;
		banWenDan.addUserId = addUserId;

		banWenDan.qZContent1 = qZContent1;
		banWenDan.qZUser1 = qZUser1;
		banWenDan.qZTime1 = qZTime1;
		banWenDan.qZContent2 = qZContent2;
		banWenDan.qZUser2 = qZUser2;
		banWenDan.qZTime2 = qZTime2;
		banWenDan.qZContent3 = qZContent3;
		banWenDan.qZUser3 = qZUser3;
		banWenDan.qZTime3 = qZTime3;

		// Assigns references, not new lists. Replacing a list through a setter on one instance
		// afterwards leaves the other alone, but mutating the shared list affects both.
		banWenDan.YWQMList = YWQMList;
		banWenDan.FFFWList = FFFWList;

		return banWenDan;
	}

}
