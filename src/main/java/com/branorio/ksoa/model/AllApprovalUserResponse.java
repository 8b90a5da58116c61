package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetAllApprovalUser: the approvers of each level, all of the same shape.
 */
public class AllApprovalUserResponse extends CommonResponse {
	private List<AuditorTwoBean> AuditorOne;
	private List<AuditorTwoBean> AuditorTwo;
	private List<AuditorTwoBean> AuditorThree;

	public List<AuditorTwoBean> getAuditorOne() {
		return AuditorOne;
	}

	public List<AuditorTwoBean> getAuditorTwo() {
		return AuditorTwo;
	}

	public List<AuditorTwoBean> getAuditorThree() {
		return AuditorThree;
	}

	public static class AuditorTwoBean {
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
