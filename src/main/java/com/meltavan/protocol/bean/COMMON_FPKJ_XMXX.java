/*
 * Holds one item row of an FPKJ request as nine read-only text fields.
 * OpenInvoiceRequestXmlResolverTest expects two such rows from its sample, with the second row's
 * SE kept as the string 340.00.
 */
package com.meltavan.protocol.bean;

/**
 * 发票开具请求的一行项目明细
 */
public class COMMON_FPKJ_XMXX {

	private String FPHXZ;
	private String XMMC;
	private String GGXH;
	private String DW;
	private String XMSL;
	private String XMDJ;
	private String XMJE;
	private String SL;
	private String SE;

	public String getFPHXZ() {
		return FPHXZ;
	}

	public String getXMMC() {
		return XMMC;
	}

	public String getGGXH() {
		return GGXH;
	}

	public String getDW() {
		return DW;
	}

	public String getXMSL() {
		return XMSL;
	}

	public String getXMDJ() {
		return XMDJ;
	}

	public String getXMJE() {
		return XMJE;
	}

	public String getSL() {
		return SL;
	}

	public String getSE() {
		return SE;
	}
}
