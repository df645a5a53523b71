/*
 * Fills the request model for the invoice-issue template from a Business object; the cast has no
 * type check, so any other argument throws ClassCastException.
 */
package com.meltavan.xstream.builder.impl;

import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.COMMON_FPKJ_FPT;
import com.meltavan.protocol.bean.REQUEST_COMMON_FPKJ;
import com.meltavan.xstream.builder.AbstractXmlBuilder;

import java.util.Map;

public class OpenInvoiceRequestXmlBuilderImpl extends AbstractXmlBuilder{

	@Override
	public void assembleData2Map(Object object, Map<String,Object> model) {
		Business business = (Business)object;
		
		REQUEST_COMMON_FPKJ fpkj = business.getREQUEST_COMMON_FPKJ();
		COMMON_FPKJ_FPT fpt = fpkj.getCOMMON_FPKJ_FPT();
		fpkj.getCOMMON_FPKJ_XMXXS();
		// The buyer name is the only entry this builder adds.
		model.put("ghfmc", fpt.getGMF_MC());
	}
}
