/*
 * Holds the fourteen text fields of a RESPONSE_FPKJ node. B_RESPONSE_FPCX extends this class
 * without adding anything, so a query answer maps onto these same fields.
 */
package com.meltavan.protocol.bean;

/**
 * 开票服务的内层响应RESPONSE_FPKJ
 */
public class B_RESPONSE_FPKJ {

	private String RETCODE;
	private String RETURNCODE;
	private String RETURNMESSAGE;
	private String FP_DM;
	private String FP_HM;
	private String KPRQ;
	private String JYM;
	private String HJBHSJE;
	private String HJSE;
	private String SSYF;
	private String SZQM;
	private String XHQDBZ;
	private String FWMW;
	private String EWM;

	/**
	 * RETCODE, HJBHSJE, HJSE, SSYF, SZQM and XHQDBZ have setters but no getters, so code outside
	 * this class cannot read them back except by reflection.
	 */
	public void setRETCODE(String RETCODE) {
		this.RETCODE = RETCODE;
	}

	public String getRETURNCODE() {
		return RETURNCODE;
	}

	public void setRETURNCODE(String RETURNCODE) {
		this.RETURNCODE = RETURNCODE;
	}

	public String getRETURNMESSAGE() {
		return RETURNMESSAGE;
	}

	public void setRETURNMESSAGE(String RETURNMESSAGE) {
		this.RETURNMESSAGE = RETURNMESSAGE;
	}

	public String getFP_DM() {
		return FP_DM;
	}

	public void setFP_DM(String FP_DM) {
		this.FP_DM = FP_DM;
	}

	public String getFP_HM() {
		return FP_HM;
	}

	public void setFP_HM(String FP_HM) {
		this.FP_HM = FP_HM;
	}

	public String getKPRQ() {
		return KPRQ;
	}

	public void setKPRQ(String KPRQ) {
		this.KPRQ = KPRQ;
	}

	public String getJYM() {
		return JYM;
	}

	public void setJYM(String JYM) {
		this.JYM = JYM;
	}

	public void setHJBHSJE(String HJBHSJE) {
		this.HJBHSJE = HJBHSJE;
	}

	public void setHJSE(String HJSE) {
		this.HJSE = HJSE;
	}

	public void setSSYF(String SSYF) {
		this.SSYF = SSYF;
	}

	public void setSZQM(String SZQM) {
		this.SZQM = SZQM;
	}

	public void setXHQDBZ(String XHQDBZ) {
		this.XHQDBZ = XHQDBZ;
	}

	public String getFWMW() {
		return FWMW;
	}

	public void setFWMW(String FWMW) {
		this.FWMW = FWMW;
	}

	/**
	 * EWM has a getter and no setter, so it is filled only through reflection.
	 */
	public String getEWM() {
		return EWM;
	}
}
