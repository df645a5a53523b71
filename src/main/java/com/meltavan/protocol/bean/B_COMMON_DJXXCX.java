/*
 * Carries one DJXXCX record as six plain String fields with getters and setters.
 * B_RESPONSE_COMMON_DJXXCX holds an array of them. No value is checked or converted, so each field
 * returns exactly what was set, null included.
 */
package com.meltavan.protocol.bean;

/**
 * 一个纳税人的登记信息
 */
public class B_COMMON_DJXXCX {

	private String NSRSBH;
	private String NSRMC;
	private String SWJGDM;
	private String SWJGMC;
	private String JQBH;
	private String DQSZ;

	public String getNSRSBH() {
		return NSRSBH;
	}

	public void setNSRSBH(String NSRSBH) {
		this.NSRSBH = NSRSBH;
	}

	public String getNSRMC() {
		return NSRMC;
	}

	public void setNSRMC(String NSRMC) {
		this.NSRMC = NSRMC;
	}

	public String getSWJGDM() {
		return SWJGDM;
	}

	public void setSWJGDM(String SWJGDM) {
		this.SWJGDM = SWJGDM;
	}

	public String getSWJGMC() {
		return SWJGMC;
	}

	public void setSWJGMC(String SWJGMC) {
		this.SWJGMC = SWJGMC;
	}

	public String getJQBH() {
		return JQBH;
	}

	public void setJQBH(String JQBH) {
		this.JQBH = JQBH;
	}

	public String getDQSZ() {
		return DQSZ;
	}

	public void setDQSZ(String DQSZ) {
		this.DQSZ = DQSZ;
	}
}
