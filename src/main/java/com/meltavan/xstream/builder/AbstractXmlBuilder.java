/*
 * Turns a business object into a request envelope in two FreeMarker passes: a subclass fills the
 * model, the named inner template renders it, and the Base64 of that text becomes the content of
 * the dataExchangePackage.xml envelope.
 */
package com.meltavan.xstream.builder;

import com.meltavan.xstream.constant.InterfaceCodeConstants;
import com.meltavan.xstream.helper.Base64Helper;
import com.meltavan.xstream.helper.DateHelper;
import com.meltavan.xstream.helper.FreeMarkerHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractXmlBuilder {

	public String build(Object object, String templateName,  String interfaceCode){
		
		Map<String,Object> model = new HashMap<String,Object>();
		assembleData2Map(object, model);
		
		String businessXml = FreeMarkerHelper.generate(model,templateName);
		businessXml = Base64Helper.encode(businessXml);
		
		// Envelope keys are added after the inner render, so the inner template cannot see them.
		model.put("content", businessXml);
		// An interface code missing from the map puts null here.
		model.put("interfaceCode", InterfaceCodeConstants.INTERFACE_CODE_MAP.get(interfaceCode));
		model.put("requestTime", DateHelper.getCurrentDateString("yyyyMMddHHmmss"));
		String requestXml = FreeMarkerHelper.generate(model,"dataExchangePackage.xml");
		
		return requestXml;
	}
	
	public abstract void assembleData2Map(Object object, Map<String,Object> model);
}
