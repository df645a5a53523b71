/*
 * Drives one request round trip between two XML dialects. The incoming XML is parsed with XStream,
 * validated, rebuilt with FreeMarker into a Base64-wrapped envelope and posted over HTTP. The
 * reply envelope is then unwrapped, parsed again and rendered into a response envelope. Subclasses
 * supply validation, failure objects, XStream aliases and the model filling for both templates. An
 * XStreamContext carries shared values: interfaceUrl, interfaceCode, comment and both template
 * names are read from it, and jqbh is written to it.
 */
package com.meltavan.xstream.converter;

import com.meltavan.common.util.GZipUtils;
import com.meltavan.protocol.bean.B_Data;
import com.meltavan.protocol.bean.B_DataDescription;
import com.meltavan.protocol.bean.B_GlobalInfo;
import com.meltavan.protocol.bean.B_Interface;
import com.meltavan.protocol.bean.B_ReturnStateInfo;
import com.meltavan.xstream.constant.InterfaceCodeConstants;
import com.meltavan.xstream.context.XStreamContext;
import com.meltavan.xstream.helper.Base64Helper;
import com.meltavan.xstream.helper.DateHelper;
import com.meltavan.xstream.helper.FreeMarkerHelper;
import com.meltavan.xstream.helper.HttpClientHelper;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public abstract class AbstractConverter {

	private static final Logger LOGGER = Logger.getLogger(AbstractConverter.class);
	
	/**
	 * Returns the rendered response envelope; when validation fails it returns checkInvalid's text
	 * instead and skips the HTTP call.
	 */
	public String convert(String requestXml,XStreamContext context){

		Object requestObject = resolveRequestXml(requestXml);
		String checkReason = checkIsValid(requestObject);
		// A null or empty reason means the request is valid; any other text stops processing here.
		if(!StringUtils.isEmpty(checkReason)){
			return checkInvalid(checkReason,context);
		}
		
		String convertedRequestXml = buildRequestXml(requestObject,context);
		
		String responeXml = null;
		try {
			responeXml = HttpClientHelper.postSubmit((String) context.get("interfaceUrl"),convertedRequestXml);
		}catch(HttpException e){
			LOGGER.error("调用接口出现异常");
			e.printStackTrace();
			// An HTTP failure is answered as a response envelope with code "9999".
			return buildResponseXml(processInvokeFail("9999", "调用接口出现异常"), context);
		}
		
		Object responseObject = resolveResponseXml(responeXml,context);
		String convertedResponseXml = buildResponseXml(responseObject,context);
		
		// Runs only after buildResponseXml, which still reads interfaceCode, comment and the
		// response template name from the context.
		context.clear();
		
		return convertedResponseXml;
	}
	
	/**
	 * convert treats a null or empty result as valid and any other text as the rejection reason.
	 */
	protected abstract String checkIsValid(Object requestObject);
	
	protected abstract String checkInvalid(String comment, XStreamContext context);

	/**
	 * 校验字段：是否必填、是否超长、是否符合正则，合法时返回空串
	 * @param name
	 * @param condition
	 * @param charCount
	 * @param regx
	 * @param need
	 * @return
	 */
	protected String checkStringValid(String name,String condition,Integer charCount,String regx, Boolean need){
		if(StringUtils.isEmpty(condition)){
			if(need){
				return name+":不可为空！";
			}else{
				return "";
			}
		}
		
		if(charCount != null){
			if(condition.length() > charCount){
				return name+":超长！";
			}
		}
		
		if(!StringUtils.isEmpty(regx)){
			if(!condition.matches(regx)){
				return name+":不合法";
			}
		}
		
		return "";
	}
	
	/**
	 * Xml转换对象
	 * @param requestXml
	 * @return
	 */
	protected Object resolveRequestXml(String requestXml){
		// Only class attribute names inside tags are renamed to class1; text content is kept.
		requestXml = requestXml.replaceAll("(<[^>]*\\s)class(\\s*=)", "$1class1$2");
		// Each call builds a new XStream, so permissions and aliases set here do not carry over
		// between calls.
		XStream xstream = new XStream();
		applyTypePermissions(xstream);
		installXtreamForResolveRequestXml(xstream);
		
		// Malformed XML or a type outside the permissions makes fromXML throw, and the exception
		// propagates out of convert.
		Object object = xstream.fromXML(requestXml);
		return object;
	}

	/**
	 * Xml转换对象
	 * @param responseXml
	 * @return
	 */
	protected Object resolveResponseXml(String responseXml, XStreamContext context){
		// Renaming class to class1 stops XStream from taking the attribute as a type name; the
		// same rewrite is applied to the inner content below.
		responseXml = responseXml.replaceAll("(<[^>]*\\s)class(\\s*=)", "$1class1$2");
		XStream xstream = new XStream();
		applyTypePermissions(xstream);
		// These aliases map the outer envelope elements to the B_ beans, so the root element must
		// be interface for the cast below.
		xstream.alias("interface", B_Interface.class);
		xstream.alias("globalInfo", B_GlobalInfo.class);
		xstream.alias("returnStateInfo", B_ReturnStateInfo.class);
		xstream.alias("Data", B_Data.class);
		xstream.alias("dataDescription", B_DataDescription.class);
		
		B_Interface bInterface = (B_Interface)xstream.fromXML(responseXml);
		
		// jqbh is stored before the return code is checked, so it is set for failed replies as
		// well.
		context.set("jqbh",bInterface.getGlobalInfo().getJqbh());
		
		String firstReturnCode = bInterface.getReturnStateInfo().getReturnCode();
		String firstReturnMsg = bInterface.getReturnStateInfo().getReturnMessage();
		// An empty message is replaced by 连接超时 without decoding; a non-empty one is
		// Base64-decoded.
		if (!StringUtils.isEmpty(firstReturnMsg)) {
	        //returnMessage进行base64解码
	        firstReturnMsg = Base64Helper.decode(firstReturnMsg);
	    } else {
	        firstReturnMsg = "连接超时";
	    }
		
		String returnCode = firstReturnCode;
		
		// Only 0000 leads to parsing the inner content; any other code, null included, goes to
		// processInvokeFail with the decoded message.
		if ("0000".equals(firstReturnCode)) {
	        
	        String content = bInterface.getData().getContent();
	        
	        // With zipCode "1", content is Base64 of GZip data. A decompression error empties content,
	        // so it is answered as a failure below.
	        if ("1".equals(bInterface.getData().getDataDescription().getZipCode())) {
	            try {
	                content = new String(GZipUtils.decompress(Base64Helper.decode(content.getBytes())), "UTF-8");
	            } catch (Exception e) {
	                LOGGER.error("报文解压缩出错!");
	                e.printStackTrace();
	                content = null;
	            }
	        } else {
	        	// Without zipCode 1, the content is plain Base64 text.
	        	content = Base64Helper.decode(content);
	        }
	        
	        // This check also catches an empty decode result, not just decompression failures.
	        if (StringUtils.isEmpty(content)) {
	            LOGGER.error("响应的内层报文为空---------------------------");
	            return processInvokeFail("9999", "连接超时");
	        }
	        content = content.replaceAll("(<[^>]*\\s)class(\\s*=)", "$1class1$2");
	        XStream xstream_busi = new XStream();
	        applyTypePermissions(xstream_busi);
	        installXtreamForResolveResponseXml(xstream_busi);
	        // The business-level object returned here is what buildResponseXml receives.
	        Object object = xstream_busi.fromXML(content);
	        return object;
	    } else
	    {
	        return processInvokeFail(returnCode, firstReturnMsg);
	    }

	}

	/**
	 * Every XStream in this class goes through this method, so widening the allow list widens it
	 * for request, envelope and inner content parsing alike.
	 */
	protected static void applyTypePermissions(XStream xstream) {
		// NONE comes first because it clears earlier permissions. After it, only null, primitives,
		// String, collections, maps and com.meltavan.protocol.bean with all subpackages are allowed.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[]{String.class});
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypesByWildcard(new String[]{"com.meltavan.protocol.bean.**"});
	}

	/**
	 * Builds the object handed to buildResponseXml for failures, covering both HTTP errors and
	 * non-0000 return codes.
	 */
	protected abstract Object processInvokeFail(String returnCode, String returnMessage);
	
	/**
	 * Called on the XStream for the inner response content after permissions are applied, to
	 * register its aliases.
	 */
	protected abstract XStream installXtreamForResolveResponseXml(XStream xstream);

	/**
	 * Called on the request XStream after permissions are applied, to register the aliases for the
	 * incoming XML.
	 */
	protected abstract XStream installXtreamForResolveRequestXml(XStream xstream);
	
	/**
	 * 对象装换为Xml报文
	 * @param object
	 * @return
	 */
	protected String buildRequestXml(Object object,XStreamContext context){
		Map<String,Object> model = new HashMap<String,Object>();
		
		assembleData2MapForBuildRequestXml(object, model,context);
		
		// templateNameRequest must be set in the context; the inner XML is Base64-encoded before
		// it goes into the envelope.
		String businessXml = FreeMarkerHelper.generate(model,(String) context.get("templateNameRequest"));
		
		businessXml = Base64Helper.encode(businessXml);
		
		model.put("content", businessXml);
		// The context holds a business code, which is translated here to the balance code; an
		// unmapped code puts null.
		model.put("interfaceCode", InterfaceCodeConstants.INTERFACE_CODE_MAP.get(context.get("interfaceCode")));
		// The pattern gives a fourteen-digit timestamp running from year to second.
		model.put("requestTime", DateHelper.getCurrentDateString("yyyyMMddHHmmss"));
		String requestXml = FreeMarkerHelper.generate(model,"dataExchangePackage_balance.xml");
		
		return requestXml;
	}

	/**
	 * 对象转换为Xml报文
	 * @param object
	 * @return
	 */
	protected String buildResponseXml(Object object,XStreamContext context){
		
		Map<String,Object> model = new HashMap<String,Object>();
		
		assembleData2MapForBuildResponseXml(object, model,context);
		
		// Unlike the request side, the inner response XML goes into the envelope as plain text,
		// not Base64.
		String businessXml = FreeMarkerHelper.generate(model,(String) context.get("templateNameResponse"));
		
		model.put("content", businessXml);
		// businessId carries the business code from the context without translation.
		model.put("businessId", context.get("interfaceCode"));
		model.put("comment", context.get("comment"));
		String requestXml = FreeMarkerHelper.generate(model,"dataExchangePackage_business.xml");
		
		return requestXml;
	}
	
	/**
	 * content, interfaceCode and requestTime are put after this call and replace any entries the
	 * subclass stored under those keys.
	 */
	protected abstract void assembleData2MapForBuildRequestXml(Object object, Map<String,Object> model, XStreamContext context);
	
	/**
	 * content, businessId and comment are put after this call and replace any entries the subclass
	 * stored under those keys.
	 */
	protected abstract void assembleData2MapForBuildResponseXml(Object object, Map<String,Object> model, XStreamContext context);
}
