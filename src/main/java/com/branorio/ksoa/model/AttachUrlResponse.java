/*
 * Gson model of the attachment address answer. The list key wenjian and the bean key FileUrl must
 * stay spelt exactly as in the JSON.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetWenJian: where an attachment can be fetched (host:port and path, no scheme).
 */
public class AttachUrlResponse extends CommonResponse {
	private List<WenjianBean> wenjian;

	public List<WenjianBean> getWenjian() {
		return wenjian;
	}

	public static class WenjianBean {
		private String FileUrl;

		public String getFileUrl() {
			return FileUrl;
		}
	}
}
