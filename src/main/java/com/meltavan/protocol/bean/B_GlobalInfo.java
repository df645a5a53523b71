/*
 * Holds only jqbh as text. With no setter, it is set only through reflection.
 */
package com.meltavan.protocol.bean;

/**
 * 外层报文的globalInfo
 */
public class B_GlobalInfo {

	private String jqbh;

	public String getJqbh() {
		return jqbh;
	}
}
