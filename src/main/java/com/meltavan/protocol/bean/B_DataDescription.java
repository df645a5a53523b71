/*
 * Holds a single zipCode string. It has no setter, so it is filled only by reflection.
 */
package com.meltavan.protocol.bean;

/**
 * Data的dataDescription，zipCode为1时content经过GZip压缩
 */
public class B_DataDescription {

	private String zipCode;

	public String getZipCode() {
		return zipCode;
	}
}
