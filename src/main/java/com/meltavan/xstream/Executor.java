/*
 * Turns one business request into a business answer. The switch picks a converter, the service
 * address and a template base name from businessId. The per-call settings then go into a fresh
 * XStreamContext, and the converter's convert produces the answer. Addresses are read from
 * PropertiesStaticConstant on each call, so values changed at run time take effect on the next
 * call.
 */
package com.meltavan.xstream;

import com.meltavan.common.util.PropertiesStaticConstant;
import com.meltavan.xstream.context.XStreamContext;
import com.meltavan.xstream.converter.AbstractConverter;
import com.meltavan.xstream.converter.impl.OpenInvoiceConverterImpl;
import com.meltavan.xstream.converter.impl.QueryInvoiceConverterImpl;
import com.meltavan.xstream.converter.impl.QueryRegisterConverterImpl;
import com.meltavan.xstream.converter.impl.QueryStoreConverterImpl;
import com.meltavan.xstream.enums.BusinessId;

/**
 * 电商平台的入口：按业务选择Converter，转换请求、调用开票服务并返回业务响应报文
 */
public class Executor {

	/**
	 * A null businessId throws NullPointerException at the switch.
	 */
	public String execute(String requestXml, BusinessId businessId) {
		AbstractConverter converter;
		String interfaceUrl;
		String templateName;
		switch (businessId) {
		case FPKJ:
			converter = new OpenInvoiceConverterImpl();
			// 红票地址；蓝票地址由INTERFACE_LPURL或url拼接
			interfaceUrl = PropertiesStaticConstant.INTERFACE_URL_FPKJ;
			templateName = "openInvoice";
			break;
		case FPCX:
			converter = new QueryInvoiceConverterImpl();
			interfaceUrl = PropertiesStaticConstant.INTERFACE_URL_FPCX;
			templateName = "queryInvoice";
			break;
		case FPKCCX:
			converter = new QueryStoreConverterImpl();
			interfaceUrl = PropertiesStaticConstant.INTERFACE_URL_FPKCCX;
			templateName = "queryStore";
			break;
		// Any BusinessId not named above falls through to the register query, not only DJXXCX.
		default:
			converter = new QueryRegisterConverterImpl();
			interfaceUrl = PropertiesStaticConstant.INTERFACE_URL_DJXXCX;
			templateName = "queryRegister";
		}
		// A new context per call keeps calls apart, since the Executor itself holds no state.
		XStreamContext context = new XStreamContext();
		context.set("interfaceCode", businessId.getCode());
		context.set("interfaceUrl", interfaceUrl);
		// Both template names come from the base name. For example, queryStore gives
		// queryStore_request_balance.xml and queryStore_response_business.xml.
		context.set("templateNameRequest", templateName + "_request_balance.xml");
		context.set("templateNameResponse", templateName + "_response_business.xml");
		context.set("comment", businessId.getMsg());
		return converter.convert(requestXml, context);
	}
}
