/*
 * Holds a two-list reply: status entries with string success, errcode and errmessage, and
 * BwdclassBean entries. Each BwdclassBean has a form type, sort name, remark, usage flag, creator,
 * add time, order and parent id. The entries are flat: ParentID is their only link to one another,
 * and nothing here builds a tree from it.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class BwdlbResponse {

	private List<DataBean> data;
	private List<BwdclassBean> bwdclass;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public List<BwdclassBean> getBwdclass() {
		return bwdclass;
	}

	public void setBwdclass(List<BwdclassBean> bwdclass) {
		this.bwdclass = bwdclass;
	}

	/**
	 * Has the same shape as the status holders in the other response classes, but it is a separate
	 * nested type, so they are not interchangeable in code.
	 */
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

	public static class BwdclassBean {

		private String ID;
		private String FormType;
		private String DocFormSortName;
		private String Remark;
		private String IsUsed;
		private String AddUserID;
		private String AddTime;
		private String OrderBy;
		/**
		 * A hierarchy must be rebuilt by matching ParentID against ID across the list. This class
		 * guarantees no order between parents and children.
		 */
		private String ParentID;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getFormType() {
			return FormType;
		}

		public void setFormType(String FormType) {
			this.FormType = FormType;
		}

		public String getDocFormSortName() {
			return DocFormSortName;
		}

		public void setDocFormSortName(String DocFormSortName) {
			this.DocFormSortName = DocFormSortName;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}

		public String getIsUsed() {
			return IsUsed;
		}

		public void setIsUsed(String IsUsed) {
			this.IsUsed = IsUsed;
		}

		public String getAddUserID() {
			return AddUserID;
		}

		public void setAddUserID(String AddUserID) {
			this.AddUserID = AddUserID;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}

		public String getOrderBy() {
			return OrderBy;
		}

		public void setOrderBy(String OrderBy) {
			this.OrderBy = OrderBy;
		}

		public String getParentID() {
			return ParentID;
		}

		public void setParentID(String ParentID) {
			this.ParentID = ParentID;
		}
	}
}
