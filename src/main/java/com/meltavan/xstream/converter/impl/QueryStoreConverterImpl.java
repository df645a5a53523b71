/*
 * Converts invoice stock queries to and from XML. The request contributes only the taxpayer ID,
 * which is also the single field checked before use. The response contributes the
 * remaining-invoice count plus a normalised return code and message. When validation fails,
 * checkInvalid renders a failure response built by processInvokeFail with the count set to an
 * empty string.
 */
package com.meltavan.xstream.converter.impl;

import com.meltavan.protocol.bean.B_RESPONSE_COMMON_FPKCCX;
import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.REQUEST_COMMON_FPKCCX;
import com.meltavan.xstream.context.XStreamContext;
import com.meltavan.xstream.converter.AbstractConverter;
import com.thoughtworks.xstream.XStream;

import java.util.Map;

/**
 * 发票库存查询的Converter实现
 */
public class QueryStoreConverterImpl extends AbstractConverter{

	@Override
	protected void assembleData2MapForBuildRequestXml(Object object, Map<String, Object> model, XStreamContext context) {
		Business business = (Business)object;
		REQUEST_COMMON_FPKCCX fpkccx = business.getREQUEST_COMMON_FPKCCX();
		// Only the taxpayer ID goes into the request model, and nothing is stored in the context,
		// unlike in the invoice query converter.
		model.put("nsrsbh", fpkccx.getNSRSBH());
	}

	
	@Override
	protected void assembleData2MapForBuildResponseXml(Object object, Map<String, Object> model, XStreamContext context) {
		B_RESPONSE_COMMON_FPKCCX response_common_fpkccx = (B_RESPONSE_COMMON_FPKCCX)object;
		model.put("syfpfs", response_common_fpkccx.getSYFPFS());
		
        String returnCode = response_common_fpkccx.getRETURNCODE();	
        String returnMsg = response_common_fpkccx.getRETURNMSG();	
        StringBuilder result = new StringBuilder();
        if("0000".equals(returnCode)){
        	model.put("returnCode", returnCode); 
    		model.put("returnMsg", returnMsg); 
        }else{
        	model.put("returnCode","9999"); 
    		model.put("returnMsg", result.append("HX").append(returnCode).append(" ").append(returnMsg).toString()); 
        }
        
	}

	@Override
	protected XStream installXtreamForResolveRequestXml(XStream xstream) {
		xstream.alias("business", Business.class);		
		xstream.alias("REQUEST_COMMON_FPKCCX", REQUEST_COMMON_FPKCCX.class);
		xstream.useAttributeFor(Business.class, "id");
		xstream.aliasField("id",Business.class,"id");
		return xstream;
	}

	@Override
	protected XStream installXtreamForResolveResponseXml(XStream xstream) {
		xstream.alias("RESPONSE_COMMON_FPKCCX", B_RESPONSE_COMMON_FPKCCX.class);
		return xstream;
	}
	
	@Override
	protected String checkIsValid(Object requestObject) {
		Business business = (Business)requestObject;
		REQUEST_COMMON_FPKCCX fpkccx = business.getREQUEST_COMMON_FPKCCX();
		StringBuilder result = new StringBuilder();
		// The taxpayer ID is checked under its display label with the arguments 20, "" and true,
		// and the returned text becomes the validation message.
		result.append(this.checkStringValid("纳税人识别号", fpkccx.getNSRSBH(), 20, "", true));
		return result.toString();
	}

	@Override
	protected String checkInvalid(String msg, XStreamContext context) {
		return this.buildResponseXml(this.processInvokeFail("9999", msg), context);
	}

	@Override
	protected Object processInvokeFail(String returnCode, String returnMsg) {
		B_RESPONSE_COMMON_FPKCCX response_fpkccx = new B_RESPONSE_COMMON_FPKCCX();
		response_fpkccx.setRETURNCODE(returnCode);
		response_fpkccx.setRETURNMSG(returnMsg);
		// The count is blanked so the failure response carries an empty string instead of null.
		response_fpkccx.setSYFPFS("");
		return response_fpkccx;
	}

}
