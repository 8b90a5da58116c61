/*
 * Gson model of the new-session answer. The outcome comes from the inherited data list, the image
 * from ValidateImage.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/NewSession: the outcome and the captcha image (base64) of the session.
 */
public class AuthCodeResponse extends CommonResponse {
	private List<ValidateImageBean> ValidateImage;

	public List<ValidateImageBean> getValidateImage() {
		return ValidateImage;
	}

	public static class ValidateImageBean {
		/**
		 * Base64 text of the image; decoding is left to the caller.
		 */
		private String Image;

		public String getImage() {
			return Image;
		}
	}
}
