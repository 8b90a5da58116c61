/*
 * Gson fills this model from the approver lookup. Field names are the JSON keys, so renaming one
 * leaves it null.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetAllApprovalUser: the approvers of each level, all of the same shape.
 */
public class AllApprovalUserResponse extends CommonResponse {
	/**
	 * Approvers of the first level. A level missing from the JSON stays null rather than empty.
	 */
	private List<AuditorBean> AuditorOne;
	private List<AuditorBean> AuditorTwo;
	private List<AuditorBean> AuditorThree;

	public List<AuditorBean> getAuditorOne() {
		return AuditorOne;
	}

	public List<AuditorBean> getAuditorTwo() {
		return AuditorTwo;
	}

	public List<AuditorBean> getAuditorThree() {
		return AuditorThree;
	}

	/**
	 * One approver. It also has setters, so instances can be filled in code as well as by parsing.
	 */
	public static class AuditorBean {
		private String UserId;
		private String UserName;

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}
	}
}
