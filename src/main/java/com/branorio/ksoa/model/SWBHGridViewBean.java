/*
 * Plain state holder for one grid cell. Both flags start false until set. The number is text, so
 * any leading zeros are kept.
 */
package com.branorio.ksoa.model;

/**
 * One cell of a number grid: the number, whether it is used already, and whether it is chosen.
 */
public class SWBHGridViewBean {
	private String number;
	private boolean used;
	private boolean selected;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
