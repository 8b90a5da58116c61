/*
 * Gson model of the reply attachment address. The list key BWD and the URL key FileUrl are matched
 * by exact name.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetBWDAttach: where a reply attachment can be fetched (no scheme).
 */
public class DanweihuifuAttachResponse extends CommonResponse {
	private List<BWDBean> BWD;

	public List<BWDBean> getBWD() {
		return BWD;
	}

	public static class BWDBean {
		private String FileUrl;

		public String getFileUrl() {
			return FileUrl;
		}
	}
}
