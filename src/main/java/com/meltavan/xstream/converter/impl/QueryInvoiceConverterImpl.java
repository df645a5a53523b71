/*
 * Converts invoice-query messages between XML and model maps for templates, built on the
 * AbstractConverter hooks. The request hook stores the request serial number in both the model and
 * the shared XStreamContext. The response hook reads that number and the machine number back from
 * the context, so the request hook must run on the same context first. Response codes other than
 * "0000" are rewritten to "9999" with an "HX"-prefixed message. Validation failures are turned
 * into a blank response through processInvokeFail.
 */
package com.meltavan.xstream.converter.impl;

import com.meltavan.protocol.bean.B_RESPONSE_FPCX;
import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.REQUEST_COMMON_FPCX;
import com.meltavan.xstream.context.XStreamContext;
import com.meltavan.xstream.converter.AbstractConverter;
import com.meltavan.xstream.helper.XmlStringHelper;
import com.thoughtworks.xstream.XStream;

import java.util.Map;

/**
 * 发票查询的Converter实现
 */
public class QueryInvoiceConverterImpl extends AbstractConverter{

	@Override
	protected void assembleData2MapForBuildRequestXml(Object object, Map<String, Object> model, XStreamContext context) {
		// 投放到上下文，在结果还原时需要用到
		Business business = (Business)object;
		REQUEST_COMMON_FPCX fpcx = business.getREQUEST_COMMON_FPCX();
		model.put("fpqqlsh", fpcx.getFPQQLSH());
		// Kept in the context because the response hook takes the serial number from here rather
		// than from the response object.
		context.set("fpqqlsh", fpcx.getFPQQLSH());
	}

	
	@Override
	protected void assembleData2MapForBuildResponseXml(Object object, Map<String, Object> model, XStreamContext context) {
		B_RESPONSE_FPCX response_fpcx = (B_RESPONSE_FPCX)object;
		model.put("fpqqlsh", context.get("fpqqlsh"));					// 发票请求流水号
    	model.put("jqbh", context.get("jqbh"));							// 机器编号，这里没有，故从上下文获取
    	model.put("fp_dm", response_fpcx.getFP_DM());					// 发票代码
    	model.put("fp_hm", response_fpcx.getFP_HM());					// 发票号码
    	model.put("kprq", response_fpcx.getKPRQ());						// 开票日期
    	// The cipher text passes through XmlStringHelper.encodeString before entering the model,
    	// while the other fields go in unchanged.
    	model.put("fp_mw", XmlStringHelper.encodeString(response_fpcx.getFWMW()));		// 发票密文
    	model.put("jym", response_fpcx.getJYM());						// 校验码
    	model.put("ewm", response_fpcx.getEWM());						// 二维码
		
        String returnCode = response_fpcx.getRETURNCODE();	
        String returnMsg = response_fpcx.getRETURNMESSAGE();	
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
		xstream.alias("REQUEST_COMMON_FPCX", REQUEST_COMMON_FPCX.class);
		xstream.useAttributeFor(Business.class, "id");
		xstream.aliasField("id",Business.class,"id");
		return xstream;
	}

	@Override
	protected XStream installXtreamForResolveResponseXml(XStream xstream) {
		xstream.alias("RESPONSE_FPKJ", B_RESPONSE_FPCX.class);
		return xstream;
	}
	
	@Override
	protected String checkIsValid(Object requestObject) {
		Business business = (Business)requestObject;
		REQUEST_COMMON_FPCX fpcx = business.getREQUEST_COMMON_FPCX();
		StringBuilder result = new StringBuilder();
		result.append(this.checkStringValid("发票请求流水号", fpcx.getFPQQLSH(), 20, "", true));
		return result.toString();
	}

	@Override
	protected String checkInvalid(String msg, XStreamContext context) {
		// Wraps the validation message in a failure response with code "9999" and renders it with
		// the same context.
		return this.buildResponseXml(this.processInvokeFail("9999", msg), context);
	}

	@Override
	protected Object processInvokeFail(String returnCode, String returnMsg) {
		B_RESPONSE_FPCX response_fpcx = new B_RESPONSE_FPCX();
		response_fpcx.setRETURNCODE(returnCode);
		response_fpcx.setRETURNMESSAGE(returnMsg);
		response_fpcx.setFP_DM("");
		response_fpcx.setFP_HM("");
		response_fpcx.setHJSE("");
		response_fpcx.setFWMW("");
		response_fpcx.setHJBHSJE("");
		response_fpcx.setJYM("");
		response_fpcx.setKPRQ("");
		response_fpcx.setRETCODE("");
		response_fpcx.setSSYF("");
		response_fpcx.setSZQM("");
		response_fpcx.setXHQDBZ("");
		return response_fpcx;
	}

}
