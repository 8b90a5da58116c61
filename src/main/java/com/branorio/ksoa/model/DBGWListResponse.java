/*
 * Holds one page of a document list: a status list, the page's GongwenBean rows and a paging list.
 * Each row carries ids, title, type, dispatch date and status. Each row also has a local
 * isSelected flag that no other field feeds, and it starts false. Paging numbers are strings, so a
 * caller that computes further pages must first parse recordcount, pagesize and pageindex.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class DBGWListResponse {

	private List<DataBean> data;
	private List<GongwenBean> gongwen;
	private List<PagedBean> paged;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public List<GongwenBean> getGongwen() {
		return gongwen;
	}

	public void setGongwen(List<GongwenBean> gongwen) {
		this.gongwen = gongwen;
	}

	public List<PagedBean> getPaged() {
		return paged;
	}

	public void setPaged(List<PagedBean> paged) {
		this.paged = paged;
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

	public static class GongwenBean {

		private String DocType;
		private String DispatchDate;
		private String DocStatusName;
		private String BureauName;
		/**
		 * Status id, operation type and switch-list id are ints while ID is a String. A numeric
		 * value that is never set therefore reads as 0 rather than null.
		 */
		private int DocStatusID;
		private String ID;
		private String DocTitle;
		private int OptType;
		private String DocFormType;
		private int SwitchListID;

		/**
		 * Starts false for every new row and holds selection state for the caller; no other field
		 * fills it.
		 */
		private boolean isSelected = false;

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getDocType() {
			return DocType;
		}

		public void setDocType(String docType) {
			DocType = docType;
		}

		public String getDocTitle() {
			return DocTitle;
		}

		public void setDocTitle(String docTitle) {
			DocTitle = docTitle;
		}

		public String getDispatchDate() {
			return DispatchDate;
		}

		public void setDispatchDate(String dispatchDate) {
			DispatchDate = dispatchDate;
		}

		public String getDocStatusName() {
			return DocStatusName;
		}

		public void setDocStatusName(String docStatusName) {
			DocStatusName = docStatusName;
		}

		public String getBureauName() {
			return BureauName;
		}

		public void setBureauName(String bureauName) {
			BureauName = bureauName;
		}

		public int getDocStatusID() {
			return DocStatusID;
		}

		public void setDocStatusID(int docStatusID) {
			DocStatusID = docStatusID;
		}

		public int getOptType() {
			return OptType;
		}

		public void setOptType(int optType) {
			OptType = optType;
		}

		public String getDocFormType() {
			return DocFormType;
		}

		public void setDocFormType(String docFormType) {
			DocFormType = docFormType;
		}

		public int getSwitchListID() {
			return SwitchListID;
		}

		public void setSwitchListID(int switchListID) {
			SwitchListID = switchListID;
		}

		/**
		 * With a getter named isSelected and a setter named setSelected, the bean property is
		 * "selected", while the field itself is named isSelected.
		 */
		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	/**
	 * pagecount is stored and never derived here from recordcount and pagesize. A caller that
	 * wants it for, say, 25 records at 10 per page must parse both and compute ceil(25 / 10) = 3
	 * itself.
	 */
	public static class PagedBean {
		/**
		 * pagecount : 1 recordcount : 3 pageindex : 1 pagesize : 1
		 */

		private String pagecount;
		private String recordcount;
		private String pageindex;
		private String pagesize;
		/**
		 * This field does not appear in the sample comment above; it is one more count held as
		 * text and stays null unless set.
		 */
		private String othertyperecordcount;

		public String getRecordcount() {
			return recordcount;
		}

		public void setRecordcount(String recordcount) {
			this.recordcount = recordcount;
		}

		public String getPagesize() {
			return pagesize;
		}

		public void setPagesize(String pagesize) {
			this.pagesize = pagesize;
		}

		public String getPagecount() {
			return pagecount;
		}

		public void setPagecount(String pagecount) {
			this.pagecount = pagecount;
		}

		public String getPageindex() {
			return pageindex;
		}

		public void setPageindex(String pageindex) {
			this.pageindex = pageindex;
		}

		public String getOthertyperecordcount() {
			return othertyperecordcount;
		}

		public void setOthertyperecordcount(String othertyperecordcount) {
			this.othertyperecordcount = othertyperecordcount;
		}
	}
}
