/*
 * Converts taxpayer registration queries to and from XML. The request needs no data or checks, so
 * its request hook does nothing and validation returns an empty string. On the response side,
 * PropertiesStaticConstant.IS_SUPPORT_MULTI_TAXPAYER picks the model shape. In single-taxpayer
 * mode the first registration entry is flattened into named fields; otherwise the whole array is
 * exposed together with its size. Return codes are then normalised the same way as in the other
 * query converters.
 */
package com.meltavan.xstream.converter.impl;

import com.meltavan.common.util.PropertiesStaticConstant;
import com.meltavan.common.util.StaticConstant;
import com.meltavan.protocol.bean.B_COMMON_DJXXCX;
import com.meltavan.protocol.bean.B_RESPONSE_COMMON_DJXXCX;
import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.REQUEST_COMMON_DJXXCX;
import com.meltavan.xstream.context.XStreamContext;
import com.meltavan.xstream.converter.AbstractConverter;
import com.thoughtworks.xstream.XStream;

import java.util.Map;

/**
 * 登记信息查询Converter实现
 */
public class QueryRegisterConverterImpl extends AbstractConverter{

	@Override
	protected void assembleData2MapForBuildRequestXml(Object object, Map<String, Object> model, XStreamContext context) {
		// 无需处理
	}

	@Override
	protected void assembleData2MapForBuildResponseXml(Object object, Map<String, Object> model, XStreamContext context) {
		B_RESPONSE_COMMON_DJXXCX response_common_djxxcx = (B_RESPONSE_COMMON_DJXXCX)object;
		// 判断是否是多户模式
    	B_COMMON_DJXXCX djxxcxs[] = response_common_djxxcx.getCOMMON_DJXXCXS();
    	// Single mode reads only index 0. A null or empty array falls back to a new
    	// B_COMMON_DJXXCX so the getters below still have an object to read.
    	if(StaticConstant.SINGLE_TAXPAYER.equals(PropertiesStaticConstant.IS_SUPPORT_MULTI_TAXPAYER)){
    		// 只获取第一个就好
    		B_COMMON_DJXXCX djxx = null;
    		if(djxxcxs != null && djxxcxs.length > 0){
    			djxx = djxxcxs[0];
    		}else{
    			djxx = new B_COMMON_DJXXCX();
    		}
    		model.put("nsrsbh", djxx.getNSRSBH());	        		// 纳税人识别号
			model.put("nsrmc", djxx.getNSRMC());					// 纳税人名称
			model.put("swjgdm", djxx.getSWJGDM());					// 税务机关代码
			model.put("swjgmc", djxx.getSWJGMC());					// 税务机关名称
			model.put("jqbh", djxx.getJQBH());						// 机器编号
			model.put("dqsz", djxx.getDQSZ());						// 当前税种
    	}else{
    		// 需要显示出来，以便选择到底哪一个
    		model.put("size", djxxcxs == null ? 0 : djxxcxs.length);				// 登记信息数
        	model.put("objs", djxxcxs);	
    	}
    	String returnCode = response_common_djxxcx.getRETURNCODE();	
        String returnMsg = response_common_djxxcx.getRETURNMSG();	
        StringBuilder result = new StringBuilder();
        if("0000".equals(returnCode)){
        	model.put("returnCode", returnCode); 
    		model.put("returnMsg", returnMsg); 
        }else{
        	// For example, code "0001" with message "x" becomes code "9999" with message "HX0001
        	// x".
        	model.put("returnCode","9999"); 
    		model.put("returnMsg", result.append("HX").append(returnCode).append(" ").append(returnMsg).toString()); 
        }
	}

	@Override
	protected XStream installXtreamForResolveRequestXml(XStream xstream) {
		xstream.alias("business", Business.class);		
		xstream.alias("REQUEST_COMMON_DJXXCX", REQUEST_COMMON_DJXXCX.class);
		xstream.useAttributeFor(Business.class, "id");
		xstream.aliasField("id",Business.class,"id");
		return xstream;
	}

	@Override
	protected XStream installXtreamForResolveResponseXml(XStream xstream) {
		xstream.alias("RESPONSE_COMMON_DJXXCX", B_RESPONSE_COMMON_DJXXCX.class);
		xstream.alias("COMMON_DJXXCX", B_COMMON_DJXXCX.class);
		return xstream;
	}
	
	@Override
	protected String checkIsValid(Object requestObject) {
		// 校验无需判断
		return "";
	}

	@Override
	protected String checkInvalid(String msg, XStreamContext context) {
		// Builds no failure response and returns null.
		return null;
	}

	@Override
	protected Object processInvokeFail(String returnCode, String returnMsg) {
		B_RESPONSE_COMMON_DJXXCX response_djxxcx = new B_RESPONSE_COMMON_DJXXCX();
		response_djxxcx.setRETURNCODE(returnCode);
		response_djxxcx.setRETURNMSG(returnMsg);
		
		B_COMMON_DJXXCX common_djxxcx = new B_COMMON_DJXXCX();
		common_djxxcx.setNSRSBH("");
		common_djxxcx.setNSRMC("");
		common_djxxcx.setSWJGDM("");
		common_djxxcx.setSWJGMC("");
		common_djxxcx.setJQBH("");
		common_djxxcx.setDQSZ("");
		// One blank entry is attached so single mode reads empty strings from index 0 and multi
		// mode sees a size of 1.
		B_COMMON_DJXXCX[] djxxcxs = {common_djxxcx};
		response_djxxcx.setCOMMON_DJXXCXS(djxxcxs);
		
		return response_djxxcx;
	}

}
