package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/NewSession: the outcome and the captcha image (base64) of the session.
 */
public class AuthCodeResponse {
	private List<DataBean> data;
	private List<ValidateImageBean> ValidateImage;

	public List<DataBean> getData() {
		return data;
	}

	public List<ValidateImageBean> getValidateImage() {
		return ValidateImage;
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

	public static class ValidateImageBean {
		private String Image;

		public String getImage() {
			return Image;
		}
	}
}
