/*
 * Holds RETURNCODE, RETURNMSG and SYFPFS as text with getters and setters. SYFPFS stays a String,
 * so ExecutorTest compares counts such as "100" and "99" as text.
 */
package com.meltavan.protocol.bean;

/**
 * 开票服务的发票库存查询响应
 */
public class B_RESPONSE_COMMON_FPKCCX {

	private String RETURNCODE;
	private String RETURNMSG;
	private String SYFPFS;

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

	public String getSYFPFS() {
		return SYFPFS;
	}

	public void setSYFPFS(String SYFPFS) {
		this.SYFPFS = SYFPFS;
	}
}
