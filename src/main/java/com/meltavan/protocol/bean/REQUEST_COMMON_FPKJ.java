/*
 * Joins one COMMON_FPKJ_FPT header to an array of COMMON_FPKJ_XMXX rows. Both getters return the
 * stored references as they are, and either may be null.
 */
package com.meltavan.protocol.bean;

/**
 * 发票开具请求：发票头和项目明细
 */
public class REQUEST_COMMON_FPKJ {

	private COMMON_FPKJ_FPT COMMON_FPKJ_FPT;
	private COMMON_FPKJ_XMXX[] COMMON_FPKJ_XMXXS;

	public COMMON_FPKJ_FPT getCOMMON_FPKJ_FPT() {
		return COMMON_FPKJ_FPT;
	}

	public COMMON_FPKJ_XMXX[] getCOMMON_FPKJ_XMXXS() {
		return COMMON_FPKJ_XMXXS;
	}
}
