/*
 * Gson model listing the units a document went to. The list key is the lower-case receivebureau,
 * while the bean fields are capitalised, and each must match the JSON exactly.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * Answer of Common/GetReceiveBureau: the units a document was sent to, with their sign-in dates.
 */
public class JieshoudanweiResponse extends CommonResponse {
	private List<ReceivebureauBean> receivebureau;

	public List<ReceivebureauBean> getReceivebureau() {
		return receivebureau;
	}

	public static class ReceivebureauBean {
		private String ID;
		private String ReceiveBureau;
		/**
		 * The sign-in date as the server sends it, unparsed.
		 */
		private String SignInDate;
		private String Content;

		public String getID() {
			return ID;
		}

		public String getReceiveBureau() {
			return ReceiveBureau;
		}

		public String getSignInDate() {
			return SignInDate;
		}

		public String getContent() {
			return Content;
		}
	}
}
