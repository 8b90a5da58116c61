package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetWenJian: where an attachment can be fetched (host:port and path, no scheme).
 */
public class AttachUrlResponse {
	private List<DataBean> data;
	private List<WenjianBean> wenjian;

	public List<DataBean> getData() {
		return data;
	}

	public List<WenjianBean> getWenjian() {
		return wenjian;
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

	public static class WenjianBean {
		private String FileUrl;

		public String getFileUrl() {
			return FileUrl;
		}
	}
}
