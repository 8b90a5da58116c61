package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetBWDAttach: where a reply attachment can be fetched (no scheme).
 */
public class DanweihuifuAttachResponse {
	private List<DataBean> data;
	private List<BWDBean> BWD;

	public List<DataBean> getData() {
		return data;
	}

	public List<BWDBean> getBWD() {
		return BWD;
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

	public static class BWDBean {
		private String FileUrl;

		public String getFileUrl() {
			return FileUrl;
		}
	}
}
