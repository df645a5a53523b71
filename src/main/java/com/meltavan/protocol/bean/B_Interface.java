/*
 * Holds the globalInfo, returnStateInfo and Data parts of a reply. Each is read-only, may be null
 * and is filled only by reflection.
 */
package com.meltavan.protocol.bean;

/**
 * 开票服务报文的外层interface
 */
public class B_Interface {

	private B_GlobalInfo globalInfo;
	private B_ReturnStateInfo returnStateInfo;
	private B_Data Data;

	public B_GlobalInfo getGlobalInfo() {
		return globalInfo;
	}

	public B_ReturnStateInfo getReturnStateInfo() {
		return returnStateInfo;
	}

	public B_Data getData() {
		return Data;
	}
}
