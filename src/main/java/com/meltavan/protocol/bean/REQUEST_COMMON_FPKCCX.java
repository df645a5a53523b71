/*
 * Holds only NSRSBH. It is read-only and set only by reflection.
 */
package com.meltavan.protocol.bean;

/**
 * 发票库存查询请求
 */
public class REQUEST_COMMON_FPKCCX {

	private String NSRSBH;

	public String getNSRSBH() {
		return NSRSBH;
	}
}
