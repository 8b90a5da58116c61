/*
 * Gson model of the waiting-approval answer. Count is text in each WaitingCount entry and must be
 * parsed before it is used as a number.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetAllWaitingForApproval: the leave requests waiting for this user.
 */
public class WYQJCountResponse extends CommonResponse {
	private List<WaitingCountBean> WaitingCount;

	public List<WaitingCountBean> getWaitingCount() {
		return WaitingCount;
	}

	public static class WaitingCountBean {
		private String Count;

		public String getCount() {
			return Count;
		}
	}
}
