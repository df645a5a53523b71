/*
 * Holds only FPQQLSH. It is read-only, so it is filled by reflection.
 */
package com.meltavan.protocol.bean;

/**
 * 发票查询请求
 */
public class REQUEST_COMMON_FPCX {

	private String FPQQLSH;

	public String getFPQQLSH() {
		return FPQQLSH;
	}
}
