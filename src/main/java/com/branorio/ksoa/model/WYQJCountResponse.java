package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetAllWaitingForApproval: the leave requests waiting for this user.
 */
public class WYQJCountResponse {
	private List<DataBean> data;
	private List<WaitingCountBean> WaitingCount;

	public List<DataBean> getData() {
		return data;
	}

	public List<WaitingCountBean> getWaitingCount() {
		return WaitingCount;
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

	public static class WaitingCountBean {
		private String Count;

		public String getCount() {
			return Count;
		}
	}
}
