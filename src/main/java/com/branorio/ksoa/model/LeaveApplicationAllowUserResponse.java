/*
 * Gson model of the leave permission check. IsAllow is text, so callers compare strings rather
 * than booleans.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetLeaveApplicationAllowUser: the user's leave role, "0" for none.
 */
public class LeaveApplicationAllowUserResponse extends CommonResponse {
	private List<AllowUserBean> AllowUser;

	public List<AllowUserBean> getAllowUser() {
		return AllowUser;
	}

	public static class AllowUserBean {
		private String IsAllow;

		public String getIsAllow() {
			return IsAllow;
		}
	}
}
