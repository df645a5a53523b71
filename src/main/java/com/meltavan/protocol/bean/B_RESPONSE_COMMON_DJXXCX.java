/*
 * Holds RETURNCODE, RETURNMSG and an array of B_COMMON_DJXXCX records. The array is stored and
 * returned as the same reference, so a change made through either side is seen by both.
 */
package com.meltavan.protocol.bean;

/**
 * 开票服务的登记信息查询响应
 */
public class B_RESPONSE_COMMON_DJXXCX {

	private String RETURNCODE;
	private String RETURNMSG;
	private B_COMMON_DJXXCX[] COMMON_DJXXCXS;

	public String getRETURNCODE() {
		return RETURNCODE;
	}

	public void setRETURNCODE(String RETURNCODE) {
		this.RETURNCODE = RETURNCODE;
	}

	public String getRETURNMSG() {
		return RETURNMSG;
	}

	public void setRETURNMSG(String RETURNMSG) {
		this.RETURNMSG = RETURNMSG;
	}

	public B_COMMON_DJXXCX[] getCOMMON_DJXXCXS() {
		return COMMON_DJXXCXS;
	}

	public void setCOMMON_DJXXCXS(B_COMMON_DJXXCX[] COMMON_DJXXCXS) {
		this.COMMON_DJXXCXS = COMMON_DJXXCXS;
	}
}
