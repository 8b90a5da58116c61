/*
 * Gson model of the login answer. The outcome is in the inherited data list, and the user's
 * identity and unit are in UserInfo, with every field kept as text.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/UserLogin: the outcome (errcode "0" wrong captcha, "imsi error") and the user.
 */
public class LoginResponse extends CommonResponse {
	private List<UserInfoBean> UserInfo;

	public List<UserInfoBean> getUserInfo() {
		return UserInfo;
	}

	public static class UserInfoBean {
		/**
		 * The unit id and name, then the user's id, display name, title and mobile, all arriving
		 * as strings.
		 */
		private String BureauID;
		private String ID;
		private String ZWUserName;
		private String BureauName;
		private String TitleName;
		private String ToMobile;

		public String getBureauID() {
			return BureauID;
		}

		public String getID() {
			return ID;
		}

		public String getZWUserName() {
			return ZWUserName;
		}

		public String getBureauName() {
			return BureauName;
		}

		public String getTitleName() {
			return TitleName;
		}

		public String getToMobile() {
			return ToMobile;
		}
	}
}
