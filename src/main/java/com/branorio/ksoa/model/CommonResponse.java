/*
 * Base of the list-shaped answers. The outcome sits in the data list, which subclasses inherit
 * next to their own lists.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * An answer that carries only its outcome.
 */
public class CommonResponse {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * Text, not boolean: callers compare it with the string "True".
		 */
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
}
