package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetLeaveApplicationAllowUser: the user's leave role, "0" for none.
 */
public class LeaveApplicationAllowUserResponse {
	private List<DataBean> data;
	private List<AllowUserBean> AllowUser;

	public List<DataBean> getData() {
		return data;
	}

	public List<AllowUserBean> getAllowUser() {
		return AllowUser;
	}

	public static class DataBean {
		private String success;
		private String errcode;
		private String errmessage;

		public String getSuccess() {
			return success;
		}

		public String getErrcode() {
			return errcode;
		}

		public String getErrmessage() {
			return errmessage;
		}
	}

	public static class AllowUserBean {
		private String IsAllow;

		public String getIsAllow() {
			return IsAllow;
		}
	}
}
