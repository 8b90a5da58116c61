package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/UserLogin: the outcome (errcode "0" wrong captcha, "imsi error") and the user.
 */
public class LoginResponse {
	private List<DataBean> data;
	private List<UserInfoBean> UserInfo;

	public List<DataBean> getData() {
		return data;
	}

	public List<UserInfoBean> getUserInfo() {
		return UserInfo;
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

	public static class UserInfoBean {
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
