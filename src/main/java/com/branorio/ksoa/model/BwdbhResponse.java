/*
 * Holds a two-part reply: a status list whose entries carry success, errcode and errmessage as
 * strings, and a list of NumberTypeBean entries. Each NumberTypeBean has a bureau id, name, start
 * and end values, usage counts, flags and a type. Both lists are null until set. Nothing here
 * combines or checks them, so callers read the status entry and the number types separately.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class BwdbhResponse {

	private List<DataBean> data;
	private List<NumberTypeBean> numberType;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public List<NumberTypeBean> getNumberType() {
		return numberType;
	}

	public void setNumberType(List<NumberTypeBean> numberType) {
		this.numberType = numberType;
	}

	/**
	 * success is a String rather than a boolean, so a check must compare text such as "true"
	 * instead of testing a flag.
	 */
	public static class DataBean {
		/**
		 * success : true errcode : errmessage :
		 */

		private String success;
		private String errcode;
		private String errmessage;

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public String getErrcode() {
			return errcode;
		}

		public void setErrcode(String errcode) {
			this.errcode = errcode;
		}

		public String getErrmessage() {
			return errmessage;
		}

		public void setErrmessage(String errmessage) {
			this.errmessage = errmessage;
		}
	}

	public static class NumberTypeBean {

		/**
		 * Every field is a String, including the start, end, used and count values. Arithmetic on
		 * them needs parsing first, and parsing fails on empty or non-numeric text.
		 */
		private String ID;
		private String BureauID;
		private String RecNumberName;
		/**
		 * No check ties RecNumberStart to RecNumberEnd; this holder accepts any pair of values,
		 * including a start above the end.
		 */
		private String RecNumberStart;
		private String RecNumberEnd;
		private String IsForbidden;
		private String DesignDate;
		private String DesignUserID;
		private String UsedNumber;
		private String UsingCount;
		private String RecNumberCode;
		/**
		 * Shares its name with the outer numberType field but holds one entry's type as a string.
		 * On this class, getNumberType returns that string, not a list.
		 */
		private String NumberType;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getBureauID() {
			return BureauID;
		}

		public void setBureauID(String BureauID) {
			this.BureauID = BureauID;
		}

		public String getRecNumberName() {
			return RecNumberName;
		}

		public void setRecNumberName(String RecNumberName) {
			this.RecNumberName = RecNumberName;
		}

		public String getRecNumberStart() {
			return RecNumberStart;
		}

		public void setRecNumberStart(String RecNumberStart) {
			this.RecNumberStart = RecNumberStart;
		}

		public String getRecNumberEnd() {
			return RecNumberEnd;
		}

		public void setRecNumberEnd(String RecNumberEnd) {
			this.RecNumberEnd = RecNumberEnd;
		}

		public String getIsForbidden() {
			return IsForbidden;
		}

		public void setIsForbidden(String IsForbidden) {
			this.IsForbidden = IsForbidden;
		}

		public String getDesignDate() {
			return DesignDate;
		}

		public void setDesignDate(String DesignDate) {
			this.DesignDate = DesignDate;
		}

		public String getDesignUserID() {
			return DesignUserID;
		}

		public void setDesignUserID(String DesignUserID) {
			this.DesignUserID = DesignUserID;
		}

		public String getUsedNumber() {
			return UsedNumber;
		}

		public void setUsedNumber(String UsedNumber) {
			this.UsedNumber = UsedNumber;
		}

		public String getUsingCount() {
			return UsingCount;
		}

		public void setUsingCount(String UsingCount) {
			this.UsingCount = UsingCount;
		}

		public String getRecNumberCode() {
			return RecNumberCode;
		}

		public void setRecNumberCode(String RecNumberCode) {
			this.RecNumberCode = RecNumberCode;
		}

		public String getNumberType() {
			return NumberType;
		}

		public void setNumberType(String NumberType) {
			this.NumberType = NumberType;
		}
	}
}
