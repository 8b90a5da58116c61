/*
 * A flat answer outside CommonResponse: a boolean success, with the version and the file path as
 * text.
 */
package com.branorio.ksoa.model;

/**
 * Answer of Common/GetVersion: the newest version and the address of its file.
 */
public class VersionResponse {
	private boolean success;
	private String version;
	private String path;

	public boolean isSuccess() {
		return success;
	}

	public String getVersion() {
		return version;
	}

	public String getPath() {
		return path;
	}
}
