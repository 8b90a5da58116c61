/*
 * Holds one reply record as top-level fields (bureau id and name, content, several dates, document
 * id, reply and attachment flags), with its attachments nested as a list of BanwendanfujianBean.
 * Unlike DanweihuifuResponse, it moves the attachment fields out of the reply into the nested list
 * and has no status list.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class DanweihuifuResponseNew {

	private int id;
	private int BureauID;
	private String bureauname;
	private String Content;
	private String SignInDate;
	private String RevertDate;
	private String AddTime;
	private String RevertDate1;
	/**
	 * Kept alongside the nested list but not derived from it; setting a non-empty banwendanfujian
	 * leaves this value unchanged.
	 */
	private String IsAddAttach;
	private String GongWenID;
	private String IsReply;
	/**
	 * Not initialised, so it stays null unless a list is set; iterate only after a null check.
	 */
	private List<BanwendanfujianBean> banwendanfujian;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBureauID() {
		return BureauID;
	}

	public void setBureauID(int BureauID) {
		this.BureauID = BureauID;
	}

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

	public List<BanwendanfujianBean> getBanwendanfujian() {
		return banwendanfujian;
	}

	public void setBanwendanfujian(List<BanwendanfujianBean> banwendanfujian) {
		this.banwendanfujian = banwendanfujian;
	}

	/**
	 * Has the same simple name as the nested type in DanweihuifuResponse but is a different class
	 * with only four fields, so references must name the right outer class.
	 */
	public static class BanwendanfujianBean {
		/**
		 * ContentLength : 0 IsDelete : 否 recattachID : filename :
		 */

		// 0 无附件 1 有附件
		private String ContentLength;
		// 是否删除
		private String IsDelete;
		// 附件ID
		private String recattachID;
		// 附件名称
		private String filename;

		public String getIsDelete() {
			return IsDelete;
		}

		public void setIsDelete(String IsDelete) {
			this.IsDelete = IsDelete;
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

		/**
		 * Returns the raw string. Given the field's 0 and 1 meaning, a check compares against "1"
		 * as text; parsing it fails on empty or non-numeric text.
		 */
		public String getContentLength() {
			return ContentLength;
		}

		public void setContentLength(String ContentLength) {
			this.ContentLength = ContentLength;
		}
	}

}
