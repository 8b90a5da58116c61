package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/DaiBanGongWenCount: the pending documents of each home tile, as integer text.
 */
public class DBGWCountResponse {
	private List<DataBean> data;
	private List<GongWenCountBean> GongWenCount;

	public List<DataBean> getData() {
		return data;
	}

	public List<GongWenCountBean> getGongWenCount() {
		return GongWenCount;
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

	public static class GongWenCountBean {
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
