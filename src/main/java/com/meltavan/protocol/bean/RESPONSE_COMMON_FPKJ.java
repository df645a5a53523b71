/*
 * Holds ten text fields of an FPKJ business answer, but only FP_DM and FP_HM can be read back.
 * ExecutorTest fills this class from XML with XStream and checks those two fields.
 */
package com.meltavan.protocol.bean;

/**
 * 发票开具的业务响应，字段与响应模板的节点一一对应
 */
public class RESPONSE_COMMON_FPKJ {

	private String FPQQLSH;
	private String JQBH;
	private String FP_DM;
	private String FP_HM;
	private String KPRQ;
	private String FP_MW;
	private String JYM;
	private String EWM;
	private String RETURNCODE;
	private String RETURNMSG;

	public String getFP_DM() {
		return FP_DM;
	}

	public String getFP_HM() {
		return FP_HM;
	}
}
