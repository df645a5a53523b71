/*
 * Holds a dataDescription and a content string. With getters only, the fields get values only
 * through reflection.
 */
package com.meltavan.protocol.bean;

/**
 * 外层报文的Data，content为内层报文
 */
public class B_Data {

	private B_DataDescription dataDescription;
	private String content;

	public B_DataDescription getDataDescription() {
		return dataDescription;
	}

	public String getContent() {
		return content;
	}
}
