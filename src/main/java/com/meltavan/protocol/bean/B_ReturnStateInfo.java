/*
 * Holds returnCode and returnMessage. getReturnMessage returns the stored text as it is, with no
 * decoding.
 */
package com.meltavan.protocol.bean;

/**
 * 外层报文的returnStateInfo，returnMessage为Base64
 */
public class B_ReturnStateInfo {

	private String returnCode;
	private String returnMessage;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}
}
