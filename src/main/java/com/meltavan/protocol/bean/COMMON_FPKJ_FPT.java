/*
 * Holds the twenty header fields of an FPKJ request, each as text with a getter and no setter.
 * Values can therefore arrive only by reflection, and OpenInvoiceRequestXmlResolverTest reads
 * GMF_MC, XSF_NSRSBH and KPLX after resolving the sample request.
 */
package com.meltavan.protocol.bean;

/**
 * 发票开具请求的发票头
 */
public class COMMON_FPKJ_FPT {

	private String FPQQLSH;
	private String KPLX;
	private String BMB_BBH;
	private String XSF_NSRSBH;
	private String XSF_MC;
	private String XSF_DZDH;
	private String XSF_YHZH;
	private String GMF_NSRSBH;
	private String GMF_MC;
	private String GMF_DZDH;
	private String GMF_YHZH;
	private String KPR;
	private String SKR;
	private String FHR;
	private String YFP_DM;
	private String YFP_HM;
	/**
	 * JSHJ, HJJE and HJSE are strings. A red request's negative amount, such as -11700.00 in
	 * ExecutorTest, is kept exactly as written, with no rounding or parsing.
	 */
	private String JSHJ;
	private String HJJE;
	private String HJSE;
	private String BZ;

	public String getFPQQLSH() {
		return FPQQLSH;
	}

	public String getKPLX() {
		return KPLX;
	}

	public String getBMB_BBH() {
		return BMB_BBH;
	}

	public String getXSF_NSRSBH() {
		return XSF_NSRSBH;
	}

	public String getXSF_MC() {
		return XSF_MC;
	}

	public String getXSF_DZDH() {
		return XSF_DZDH;
	}

	public String getXSF_YHZH() {
		return XSF_YHZH;
	}

	public String getGMF_NSRSBH() {
		return GMF_NSRSBH;
	}

	public String getGMF_MC() {
		return GMF_MC;
	}

	public String getGMF_DZDH() {
		return GMF_DZDH;
	}

	public String getGMF_YHZH() {
		return GMF_YHZH;
	}

	public String getKPR() {
		return KPR;
	}

	public String getSKR() {
		return SKR;
	}

	public String getFHR() {
		return FHR;
	}

	public String getYFP_DM() {
		return YFP_DM;
	}

	public String getYFP_HM() {
		return YFP_HM;
	}

	public String getJSHJ() {
		return JSHJ;
	}

	public String getHJJE() {
		return HJJE;
	}

	public String getHJSE() {
		return HJSE;
	}

	public String getBZ() {
		return BZ;
	}
}
