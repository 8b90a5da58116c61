/*
 * Gson model of the pending-count answer. Each count is a string and has to be parsed before any
 * arithmetic.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/DaiBanGongWenCount: the pending documents of each home tile, as integer text.
 */
public class DBGWCountResponse extends CommonResponse {
	private List<GongWenCountBean> GongWenCount;

	public List<GongWenCountBean> getGongWenCount() {
		return GongWenCount;
	}

	public static class GongWenCountBean {
		/**
		 * The handle, meeting, general and information counts each belong to their own tile. A key
		 * absent from the JSON leaves its field null.
		 */
		private String HandleCount;
		private String MeetingCount;
		private String GeneralCount;
		private String InformationCount;

		public String getHandleCount() {
			return HandleCount;
		}

		public String getMeetingCount() {
			return MeetingCount;
		}

		public String getGeneralCount() {
			return GeneralCount;
		}

		public String getInformationCount() {
			return InformationCount;
		}
	}
}
