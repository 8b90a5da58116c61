/*
 * Holds a reply split into a status list and a list of BanwendanfujianBean rows. Each row mixes
 * reply data (bureau id and name, content, sign-in, revert and add times, document id, reply flag)
 * with one attachment's id, file name, delete flag and ContentLength value. Nothing here groups
 * rows or links them beyond the fields they carry.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class DanweihuifuResponse {

	private List<DataBean> data;
	private List<BanwendanfujianBean> banwendanfujian;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public List<BanwendanfujianBean> getBanwendanfujian() {
		return banwendanfujian;
	}

	public void setBanwendanfujian(List<BanwendanfujianBean> banwendanfujian) {
		this.banwendanfujian = banwendanfujian;
	}

	public static class DataBean {
		/**
		 * success : true errcode : errmessage :
		 */

		private String success;
		private String errcode;
		private String errmessage;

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

		public String getErrmessage() {
			return errmessage;
		}

		public void setErrmessage(String errmessage) {
			this.errmessage = errmessage;
		}
	}

	public static class BanwendanfujianBean {

		/**
		 * id and BureauID are ints while GongWenID and the other fields are strings. An unset int
		 * reads 0, which cannot be told apart from a real id of 0.
		 */
		private int id;
		private int BureauID;
		private String bureauname;
		private String Content;
		/**
		 * SignInDate, RevertDate, RevertDate1 and AddTime are separate text fields. No ordering or
		 * relation between them is enforced.
		 */
		private String SignInDate;
		private String RevertDate;
		private String AddTime;
		private String RevertDate1;
		/**
		 * IsAddAttach, IsReply and IsDelete are strings, so tests must compare text rather than
		 * read a boolean.
		 */
		private String IsAddAttach;
		/**
		 * In DanweihuifuResponseNew this field is noted as 0 for no attachment and 1 for an
		 * attachment. Here it is likewise an unparsed string.
		 */
		private String ContentLength;
		private String GongWenID;
		private String IsReply;
		private String IsDelete;
		private String recattachID;
		private String filename;

		public String getIsDelete() {
			return IsDelete;
		}

		/**
		 * The parameter is named isDelete yet assigns the IsDelete field; the two names differ
		 * only in case.
		 */
		public void setIsDelete(String isDelete) {
			IsDelete = isDelete;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getRecattachID() {
			return recattachID;
		}

		public void setRecattachID(String recattachID) {
			this.recattachID = recattachID;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public int getBureauID() {
			return BureauID;
		}

		public void setBureauID(int BureauID) {
			this.BureauID = BureauID;
		}

		/**
		 * The lowercase field bureauname, unlike BureauID, yields the accessor getBureauname. That
		 * case matters wherever the property is looked up by name.
		 */
		public String getBureauname() {
			return bureauname;
		}

		public void setBureauname(String bureauname) {
			this.bureauname = bureauname;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String Content) {
			this.Content = Content;
		}

		public String getSignInDate() {
			return SignInDate;
		}

		public void setSignInDate(String SignInDate) {
			this.SignInDate = SignInDate;
		}

		public String getRevertDate() {
			return RevertDate;
		}

		public void setRevertDate(String RevertDate) {
			this.RevertDate = RevertDate;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}

		public String getRevertDate1() {
			return RevertDate1;
		}

		public void setRevertDate1(String RevertDate1) {
			this.RevertDate1 = RevertDate1;
		}

		public String getIsAddAttach() {
			return IsAddAttach;
		}

		public void setIsAddAttach(String IsAddAttach) {
			this.IsAddAttach = IsAddAttach;
		}

		public String getContentLength() {
			return ContentLength;
		}

		public void setContentLength(String ContentLength) {
			this.ContentLength = ContentLength;
		}

		public String getGongWenID() {
			return GongWenID;
		}

		public void setGongWenID(String GongWenID) {
			this.GongWenID = GongWenID;
		}

		public String getIsReply() {
			return IsReply;
		}

		public void setIsReply(String IsReply) {
			this.IsReply = IsReply;
		}
	}
}
