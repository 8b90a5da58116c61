/*
 * Holds a branch and bureau listing result: a success flag plus a list of branches, each with an
 * id, name, order value and its own bureau items. Each item repeats the id of the branch it
 * belongs to. All types are plain accessor holders with no logic.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class BureauResponse {

	private boolean success;
	/**
	 * Not initialised, so it is null until set; check it before iterating.
	 */
	private List<DataBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String BranchID;
		private String BranchName;
		/**
		 * Order values here and in BureauOrderBy are strings, so sorting them as they are compares
		 * text: "10" sorts before "9" unless the values are parsed first.
		 */
		private String BranchOrder;
		private List<ItemsBean> Items;

		public String getBranchID() {
			return BranchID;
		}

		public void setBranchID(String BranchID) {
			this.BranchID = BranchID;
		}

		public String getBranchName() {
			return BranchName;
		}

		public void setBranchName(String BranchName) {
			this.BranchName = BranchName;
		}

		public String getBranchOrder() {
			return BranchOrder;
		}

		public void setBranchOrder(String BranchOrder) {
			this.BranchOrder = BranchOrder;
		}

		public List<ItemsBean> getItems() {
			return Items;
		}

		public void setItems(List<ItemsBean> Items) {
			this.Items = Items;
		}

		public static class ItemsBean {

			private String BureauID;
			private String BureauName;
			/**
			 * Repeats the parent branch id, so an item can be matched back to its DataBean without
			 * the enclosing list.
			 */
			private String BranchID;
			private String BureauOrderBy;

			public String getBureauID() {
				return BureauID;
			}

			public void setBureauID(String BureauID) {
				this.BureauID = BureauID;
			}

			public String getBureauName() {
				return BureauName;
			}

			public void setBureauName(String BureauName) {
				this.BureauName = BureauName;
			}

			public String getBranchID() {
				return BranchID;
			}

			public void setBranchID(String BranchID) {
				this.BranchID = BranchID;
			}

			public String getBureauOrderBy() {
				return BureauOrderBy;
			}

			public void setBureauOrderBy(String BureauOrderBy) {
				this.BureauOrderBy = BureauOrderBy;
			}
		}
	}
}
