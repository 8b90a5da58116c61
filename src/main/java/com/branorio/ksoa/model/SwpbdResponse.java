/*
 * A flat answer, not a CommonResponse: a boolean success, with the number as text in result.
 */
package com.branorio.ksoa.model;

/**
 * Answer of Common/GetSwpbdNumber: the next serial number of the type-8 form.
 */
public class SwpbdResponse {
	private boolean success;
	private String result;

	public boolean isSuccess() {
		return success;
	}

	public String getResult() {
		return result;
	}
}
