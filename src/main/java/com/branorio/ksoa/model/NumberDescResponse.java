/*
 * Not a CommonResponse: success is a top-level boolean and result carries the text.
 */
package com.branorio.ksoa.model;

/**
 * Answer of Common/GetCurrentNumberDesc: the text of the chosen form number.
 */
public class NumberDescResponse {
	private boolean success;
	private String result;

	public boolean isSuccess() {
		return success;
	}

	public String getResult() {
		return result;
	}
}
