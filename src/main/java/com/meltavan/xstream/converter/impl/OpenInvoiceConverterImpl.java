/*
 * Turns an e-commerce single-invoice request in XML into the invoicing service's request, posts it
 * over HTTP, and turns the service's reply back into the e-commerce response XML. convert parses
 * the request into a Business bean, validates it with checkIsValid, and builds the outgoing XML
 * once. It then posts that XML, retrying blue invoices until checkRequestNotValid says to stop,
 * and builds the response from the result. XStreamContext carries state across these steps:
 * fpqqlsh is stored during request assembly, jqbh while a blue reply is parsed, and interfaceUrl
 * is read for red invoices. Validation errors and HTTP errors are both reported through a
 * B_RESPONSE_FPKJ with code 9999, made by processInvokeFail.
 */
package com.meltavan.xstream.converter.impl;

import com.meltavan.common.util.GZipUtils;
import com.meltavan.common.util.PropertiesStaticConstant;
import com.meltavan.protocol.bean.B_Data;
import com.meltavan.protocol.bean.B_DataDescription;
import com.meltavan.protocol.bean.B_GlobalInfo;
import com.meltavan.protocol.bean.B_Interface;
import com.meltavan.protocol.bean.B_RESPONSE_FPKJ;
import com.meltavan.protocol.bean.B_ReturnStateInfo;
import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.COMMON_FPKJ_FPT;
import com.meltavan.protocol.bean.COMMON_FPKJ_XMXX;
import com.meltavan.protocol.bean.REQUEST_COMMON_FPKJ;
import com.meltavan.xstream.constant.InterfaceCodeConstants;
import com.meltavan.xstream.context.XStreamContext;
import com.meltavan.xstream.converter.AbstractConverter;
import com.meltavan.xstream.helper.Base64Helper;
import com.meltavan.xstream.helper.HttpClientHelper;
import com.meltavan.xstream.helper.XmlStringHelper;
import com.thoughtworks.xstream.XStream;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 单张开具发票协议转换
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class OpenInvoiceConverterImpl extends AbstractConverter {

	private final static Logger LOGGER = Logger.getLogger(OpenInvoiceConverterImpl.class);
	
	/**
	 * 将从电商平台收到的发票请求报文数据放入用于生成报文的数据容器中
	 */
	@Override
	public void assembleData2MapForBuildRequestXml(Object obj,
			Map<String, Object> dataMap, XStreamContext xstreamContext) {

		//请求协议组装
		Business business = (Business)obj;
		// These reads assume the header and the item array are present; a missing one throws
		// NullPointerException here or at the length read below.
		REQUEST_COMMON_FPKJ request_common_fpkj = business.getREQUEST_COMMON_FPKJ();
		COMMON_FPKJ_FPT common_fpkj_fpt = request_common_fpkj.getCOMMON_FPKJ_FPT();
		COMMON_FPKJ_XMXX[] common_fpkj_xmxx_array = request_common_fpkj.getCOMMON_FPKJ_XMXXS();
		
		// Map keys do not always mirror the getter names, for example kpy takes KPR and sky takes
		// SKR, so a template change must follow the keys.
		dataMap.put("ghfmc", common_fpkj_fpt.getGMF_MC());
		dataMap.put("ghf_nsrsbh", common_fpkj_fpt.getGMF_NSRSBH());	
		dataMap.put("nsrsbh", common_fpkj_fpt.getXSF_NSRSBH());
		dataMap.put("fkfkhyh_fkfyhzh", common_fpkj_fpt.getGMF_YHZH());
		dataMap.put("fkfdz_fkfdh", common_fpkj_fpt.getGMF_DZDH());
		dataMap.put("xhfkhyh_skfyhzh", common_fpkj_fpt.getXSF_YHZH());
		dataMap.put("xhfdz_xhfdh", common_fpkj_fpt.getXSF_DZDH());
		dataMap.put("xsf_mc", common_fpkj_fpt.getXSF_MC());
		dataMap.put("yfp_dm", common_fpkj_fpt.getYFP_DM());
		dataMap.put("yfp_hm", common_fpkj_fpt.getYFP_HM());
		dataMap.put("kplx", common_fpkj_fpt.getKPLX());
		dataMap.put("jshj", common_fpkj_fpt.getJSHJ());
		dataMap.put("hjje", common_fpkj_fpt.getHJJE());
		dataMap.put("hjse", common_fpkj_fpt.getHJSE());
		dataMap.put("bz", common_fpkj_fpt.getBZ());
		dataMap.put("kpy", common_fpkj_fpt.getKPR());
		dataMap.put("fhr", common_fpkj_fpt.getFHR());
		dataMap.put("sky", common_fpkj_fpt.getSKR());
		dataMap.put("fpqqlsh", common_fpkj_fpt.getFPQQLSH());
		dataMap.put("xmxxs", common_fpkj_xmxx_array);
		dataMap.put("size", common_fpkj_xmxx_array.length);
		dataMap.put("bmb_bbh", common_fpkj_fpt.getBMB_BBH());
		
		
		//缓存交易流水号，下次要用
		xstreamContext.set("fpqqlsh", common_fpkj_fpt.getFPQQLSH());

	}

	/**
	 * 将从开发票服务器收到的返回报文数据放入用于生成报文的数据容器中
	 */
	@Override
	public void assembleData2MapForBuildResponseXml(Object object,
			Map<String, Object> dataMap, XStreamContext xstreamContext) {
		
		// The object is either a parsed RESPONSE_FPKJ or a bean made by processInvokeFail, so both
		// shapes must fill these getters.
		B_RESPONSE_FPKJ response_fpkj = (B_RESPONSE_FPKJ)object;
		
		// fpqqlsh comes from the context value stored during request assembly, so it must be read
		// before convert clears the context; in this class only resolveResponseXmlForLP stores
		// jqbh.
		dataMap.put("fpqqlsh", xstreamContext.get("fpqqlsh"));
		
		//设置开票硬件编号
		dataMap.put("jqbh", xstreamContext.get("jqbh"));
		dataMap.put("fp_dm", response_fpkj.getFP_DM());
		dataMap.put("fp_hm", response_fpkj.getFP_HM());
		dataMap.put("kprq", response_fpkj.getKPRQ());
		// Only this field passes through XmlStringHelper.encodeString; the other values go into
		// the map unchanged.
		dataMap.put("fp_mw", XmlStringHelper.encodeString(response_fpkj.getFWMW()));
		dataMap.put("jym", response_fpkj.getJYM());
		dataMap.put("ewm", response_fpkj.getEWM());
		
		// Only the exact code "0000" counts as success; any other code, including "0001", which
		// checkRequestNotValid treats as success, is reported as 9999 with message "HX" + code + "
		// " + message, e.g. "2001" and "bad" give "HX2001 bad".
		String returncode = response_fpkj.getRETURNCODE();
		String returnmessage = response_fpkj.getRETURNMESSAGE();
		StringBuilder resmsgsb = new StringBuilder();
		//根据开票服务返回的错误编码转换成电商的标准错误编码
		if("0000".equals(returncode)){
			//如果是开票成功，返回码直接是0000
			dataMap.put("returnCode", returncode);
			dataMap.put("returnMsg", returnmessage);
		}
		else {
			//如果否则都返回开票请求失败的统一错误码9999
			dataMap.put("returnCode", "9999");
			//拼接开票服务返回的错误代码和错误信息"HX*错误信息"
			dataMap.put("returnMsg", resmsgsb.append( "HX").append(returncode).append(" ").append(returnmessage).toString());
		}
	}


	/**
	 * 转换XML输入为java bean对象
	 */
	@Override
	public XStream installXtreamForResolveRequestXml(
			XStream xstream) {
		// Element names are mapped to beans so the inbound XML can be parsed without
		// package-qualified tags.
		xstream.alias("business", Business.class);
		xstream.alias("REQUEST_COMMON_FPKJ", REQUEST_COMMON_FPKJ.class);
		xstream.alias("COMMON_FPKJ_FPT", COMMON_FPKJ_FPT.class);
		xstream.alias("COMMON_FPKJ_XMXX", COMMON_FPKJ_XMXX.class);

		// id is read as an attribute of the business element rather than as a child element.
		xstream.useAttributeFor(Business.class, "id");
		xstream.aliasField("id", Business.class, "id");
		return xstream;
		
	}

	/**
	 * 
	 * 安装xstream for 解析响应 开票服务返回的响应xml
	 */
	@Override
	public XStream installXtreamForResolveResponseXml(
			XStream xstream) {
		// Only the root alias is needed; this is applied to the decoded inner XML of a blue reply.
		xstream.alias("RESPONSE_FPKJ", B_RESPONSE_FPKJ.class);
		return xstream;
	}

	/**
	 * 处理调用接口失败
	 */
	@Override
	public Object processInvokeFail(String code, String msg) {
		
		//请求开票服务失败是直接返回自己用
		B_RESPONSE_FPKJ b_response_fpkj = new B_RESPONSE_FPKJ();
		// Every text field except the code and the message is set to an empty string, so the
		// failure bean carries only the code and the message.
		b_response_fpkj.setRETCODE("");
		b_response_fpkj.setRETURNCODE(code);
		b_response_fpkj.setRETURNMESSAGE(msg);
		b_response_fpkj.setFP_DM("");
		b_response_fpkj.setFP_HM("");
		b_response_fpkj.setKPRQ("");
		b_response_fpkj.setJYM("");
		b_response_fpkj.setHJSE("");
		b_response_fpkj.setHJBHSJE("");
		b_response_fpkj.setSZQM("");
		b_response_fpkj.setSSYF("");
		b_response_fpkj.setXHQDBZ("");
	
		b_response_fpkj.setFWMW("");
		return b_response_fpkj;
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public String convert(String requestXmlContent, XStreamContext xstreamContext) {

		
		
		//安装xtream转换工具，并用来解析xml成java对象
		Object object = resolveRequestXml(requestXmlContent);

		// A non-empty result means invalid input, and the failure XML is returned without any HTTP
		// call.
		String errorMsg = checkIsValid(object);
		if(!StringUtils.isEmpty(errorMsg)){
			return checkInvalid(errorMsg, xstreamContext);
		}
			
		//请求协议组装
		Business business = (Business)object;
		REQUEST_COMMON_FPKJ request_common_fpkj = business.getREQUEST_COMMON_FPKJ();
		COMMON_FPKJ_FPT common_fpkj_fpt = request_common_fpkj.getCOMMON_FPKJ_FPT();
		
		// The request XML is built once, before the loop, so every retry posts the same body and
		// fpqqlsh is in the context early.
		String httpRequestXmlContent = buildRequestXml(object, xstreamContext);
		LOGGER.info("转换后的电商请求协议：----------"+httpRequestXmlContent);
		
		String httpResponseXmlContent = null;
		Object response_obj = null;
		// The counter is incremented after each attempt, so requestNumber - 1 passed to the check
		// is the number of the attempt just made.
		Integer requestNumber = 1;//默认第一次请求是等于1的
		String fplx = common_fpkj_fpt.getKPLX();
		String nsrsbh = common_fpkj_fpt.getXSF_NSRSBH();
		
		// PropertiesStaticConstant.url直接地址配置，优先级高
		String gturl;
		
		do {
			try {
				//地址拼接
				if(InterfaceCodeConstants.INTERFACE_NUMBER_LPFPLX.equals(fplx)){//蓝票，拼上企业税号
					// For a blue invoice with an empty url setting, the address is INTERFACE_LPURL
					// + method + "/" + seller tax number. Otherwise url + application name +
					// method + "/" + tax number is used.
					if(PropertiesStaticConstant.url.equals("")) {
						gturl = PropertiesStaticConstant.INTERFACE_LPURL
								+ PropertiesStaticConstant.INTERFACE_METHOD_LPFPKJ + "/"
								+ nsrsbh;
					}
					else {
						gturl = PropertiesStaticConstant.url
								+ PropertiesStaticConstant.INTERFACE_APPLICATION_LPNAME
								+ PropertiesStaticConstant.INTERFACE_METHOD_LPFPKJ + "/"
								+ nsrsbh;
					}
				}
				else {//红票，nsrsbh_suffix为0时拼上企业税号
					// Red invoices use the context's interfaceUrl, with "/" + seller tax number
					// appended only when nsrsbh_suffix is "0".
					if(PropertiesStaticConstant.nsrsbh_suffix.equals(String.valueOf(0))) {
						gturl = xstreamContext.get("interfaceUrl")
								+ "/" + nsrsbh;
					}
					else {
						gturl = (String)xstreamContext.get("interfaceUrl");
					}
				}
				
				//请求发票提交HTTP接口，在重复提交规定的次数范围之内
				Long begintime = System.currentTimeMillis();
				LOGGER.info("请求发票开具HTTP接口url为：" + gturl);
				httpResponseXmlContent = HttpClientHelper.postSubmit(gturl, httpRequestXmlContent);
				Long endtime = System.currentTimeMillis();
				LOGGER.debug("请求发票开具HTTP接口所耗费的时间为：" + (endtime - begintime) + "毫秒!");

				//蓝票
				if(InterfaceCodeConstants.INTERFACE_NUMBER_LPFPLX.equals(fplx)){
					// Blue replies arrive wrapped in an interface envelope whose content must be
					// decoded; red replies go to the inherited resolveResponseXml.
					response_obj = resolveResponseXmlForLP(httpResponseXmlContent, xstreamContext);
				}
				//红票
				else{
					response_obj = resolveResponseXml(httpResponseXmlContent, xstreamContext);
					
				}

			} catch (HttpException e) {
				LOGGER.error("调用接口出现异常");
				e.printStackTrace();
				return checkInvalid("调用接口出现异常", xstreamContext);
			}
			// Example with a try limit of "3": attempts 1, 2 and 3 run while the reply code keeps
			// starting with 1. After attempt 3 the check sees currentNumber 3 and stops.
			requestNumber++;
		} while (checkRequestNotValid(response_obj, requestNumber - 1, fplx));

		// The response is built before the context is cleared, because building it reads fpqqlsh
		// and jqbh from the context.
		String responseXmlContent = buildResponseXml(response_obj, xstreamContext);
		xstreamContext.clear();
		return responseXmlContent;
	
	}

	/**
	 * Messages from every check are appended into one string. The last checkStringValid argument
	 * is true for fields that must be present, as the original-invoice checks show: false for
	 * blue, true for red.
	 */
	@Override
	protected String checkIsValid(Object object) {
		
		Business business = (Business)object;
		REQUEST_COMMON_FPKJ request_common_fpkj = business.getREQUEST_COMMON_FPKJ();
		COMMON_FPKJ_FPT common_fpkj_fpt = request_common_fpkj.getCOMMON_FPKJ_FPT();
		COMMON_FPKJ_XMXX[] common_fpkj_xmxx_array = request_common_fpkj.getCOMMON_FPKJ_XMXXS();
		
		StringBuilder errMsgSb = new StringBuilder();
		
		//a.校验订单请求流水号
		errMsgSb.append(
				checkStringValid(
						"发票请求流水号",
						common_fpkj_fpt.getFPQQLSH(), 
						50, 
						"", 
						true));
		//b.校验开票请求类型
		errMsgSb.append(
				checkStringValid(
						"开票类型",
						common_fpkj_fpt.getKPLX(), 
						1, 
						"", 
						true));
		//c.校验销售方纳税人识别号
		errMsgSb.append(
				checkStringValid(
						"销售方纳税人识别号",
						common_fpkj_fpt.getXSF_NSRSBH(), 
						20,
						"", 
						true));
		//d.校验销售方名称
		errMsgSb.append(
				checkStringValid(
						"销售方名称",
						common_fpkj_fpt.getXSF_MC(),
						100,
						"", 
						true));
		//e.校验销售方地址、电话
		errMsgSb.append(
		checkStringValid(
				"销售方地址、电话",
				common_fpkj_fpt.getXSF_DZDH(), 
				100,
				"", 
				true));		
		//f.校验销售方银行账号
		errMsgSb.append(
				checkStringValid(
						"销售方银行账号",
						common_fpkj_fpt.getXSF_YHZH(), 
						100,
						"", 
						false));
		//g.校验购买方纳税人识别号
		errMsgSb.append(
				checkStringValid(
						"购买方纳税人识别号",
						common_fpkj_fpt.getGMF_NSRSBH(), 
						20, 
						"", 
						false));
		//h.校验购买方名称
		errMsgSb.append(
				checkStringValid(
						"购买方名称",
						common_fpkj_fpt.getGMF_MC(), 
						100,
						"", 
						true));
		//i.校验购买方地址、电话
		errMsgSb.append(
				checkStringValid(
						"购买方地址、电话",
						common_fpkj_fpt.getGMF_DZDH(),
						100,
						"",
						false));
		//j.校验购买方银行账号
		errMsgSb.append(
				checkStringValid(
						"购买方银行账号",
						common_fpkj_fpt.getGMF_YHZH(),
						100,
						"",
						false));
		//k.校验开票人
		errMsgSb.append(
				checkStringValid(
						"开票人",
						common_fpkj_fpt.getKPR(),
						8,
						"",
						true));
		//l.校验收款人
		errMsgSb.append(
				checkStringValid(
						"收款人",
						common_fpkj_fpt.getSKR(),
						8,
						"",
						false));
		//m.校验复核人
		errMsgSb.append(
				checkStringValid(
						"复核人",
						common_fpkj_fpt.getFHR(),
						8,
						"",
						false));	
		//n.校验原发票代码、号码，红票时必填
		if(InterfaceCodeConstants.INTERFACE_NUMBER_LPFPLX.equals(common_fpkj_fpt.getKPLX())){
			errMsgSb.append(
					checkStringValid(
							"原发票代码",
							common_fpkj_fpt.getYFP_DM(),
							12,
							"",
							false));
			errMsgSb.append(
					checkStringValid(
							"原发票号码",
							common_fpkj_fpt.getYFP_HM(),
							8,
							"",
							false));
		}else if(InterfaceCodeConstants.INTERFACE_NUMBER_HPFPLX.equals(common_fpkj_fpt.getKPLX())){
			errMsgSb.append(
					checkStringValid(
							"原发票代码",
							common_fpkj_fpt.getYFP_DM(),
							12,
							"",
							true));
			errMsgSb.append(
					checkStringValid(
							"原发票号码",
							common_fpkj_fpt.getYFP_HM(),
							8,
							"",
							true));
		}else{
			// Any other KPLX value returns at once with the messages gathered so far; amounts and
			// items are not checked.
			errMsgSb.append("不支持的开票类型!");
			return errMsgSb.toString();
		}

		//o.校验价税合计
		errMsgSb.append(
				checkStringValid(
						"价税合计",
						common_fpkj_fpt.getJSHJ(),
						null,
						"",
						true));		
		//p.校验合计金额
		errMsgSb.append(
				checkStringValid(
						"合计金额",
						common_fpkj_fpt.getHJJE(),
						null,
						"",
						true));
		//q.校验合计税额
		errMsgSb.append(
				checkStringValid(
						"合计税额",
						common_fpkj_fpt.getHJSE(),
						null,
						"",
						true));
		//r.校验发票备注
		errMsgSb.append(
				checkStringValid(
						"备注",
						common_fpkj_fpt.getBZ(),
						PropertiesStaticConstant.ALLOW_INVOICE_REMARK_CHAR_LENGTH,
						"",
						false));
		
		//项目明细
		if(common_fpkj_xmxx_array.length > PropertiesStaticConstant.ALLOW_INVOICE_DETAIL_ROW_NUM){
			// Too many rows returns early, before any row is checked.
			errMsgSb.append("项目明细条数过多！");
			return errMsgSb.toString();
		}
		
		// Row labels are 1-based, so an error in the third row's name is labelled "3：项目名称".
		for(int i=0;i<common_fpkj_xmxx_array.length;i++){
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：发票行性质",
							common_fpkj_xmxx_array[i].getFPHXZ(),
							1,
							"",
							true));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：项目名称",
							common_fpkj_xmxx_array[i].getXMMC(),
							90,
							"",
							true));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：计量单位",
							common_fpkj_xmxx_array[i].getDW(),
							20,
							"",
							false));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：规格型号",
							common_fpkj_xmxx_array[i].getGGXH(),
							40,
							"",
							false));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：项目数量",
							common_fpkj_xmxx_array[i].getXMSL(),
							null,
							"",
							false));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：项目单价",
							common_fpkj_xmxx_array[i].getXMDJ(),
							null,
							"",
							false));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：项目金额",
							common_fpkj_xmxx_array[i].getXMJE(),
							null,
							"",
							true));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：税率",
							common_fpkj_xmxx_array[i].getSL(),
							null,
							"",
							true));
			errMsgSb.append(
					checkStringValid(
							(i+1)+"：税额",
							common_fpkj_xmxx_array[i].getSE(),
							null,
							"",
							true));
		}

		// An empty string means valid; convert treats any non-empty text as failure.
		return errMsgSb.toString();
	
	}

	/**
	 * 校验处理
	 */
	@Override
	protected String checkInvalid(String msg, XStreamContext xstreamContext) {
		
		// Validation and HTTP failures share code 9999 and the same response-building path.
		Object b_response_fpkj = processInvokeFail("9999", msg);
		return buildResponseXml(b_response_fpkj, xstreamContext);
	}
	
	/* 
	* 检测返回的请求是否提交成功
	* @param response
	* @return	TRUE表示未成功，还要继续尝试
				*FALSE表示已成功或持续多次尝试依然不成功
	*/
	private Boolean checkRequestNotValid(Object response,Integer currentNumber,String fplx){
		
		LOGGER.debug("---开始检测第"+currentNumber+"次请求是否成功-----");
		
		Integer tryInvoiceTime = Integer.parseInt(InterfaceCodeConstants.INTERFACE_NUMBER_EBUSINESS_TRYOPENTIME);
		
		// Non-blue invoices always stop after one attempt.
		if(!InterfaceCodeConstants.INTERFACE_NUMBER_LPFPLX.equals(fplx)){	//目前只检测蓝票
			LOGGER.debug("---开票类型非蓝票，停止检测-----");
			return false;
		}
		
		B_RESPONSE_FPKJ response_fpkj = (B_RESPONSE_FPKJ)response;
		LOGGER.debug("---检测发票请求返回报文代码为-----"+response_fpkj.getRETURNCODE());
		
		//请求成功
		if(Pattern.matches("^0[0-9]{3}", response_fpkj.getRETURNCODE())){
			LOGGER.info("---请求成功，停止尝试-----");
			return false;
		}
		//询问次数全部用完，不再询问
		else if(currentNumber == tryInvoiceTime){
			LOGGER.debug("---尝试所有次之后依然不成功，放弃尝试-----");
			return false;
		}
		//数据错误，不再询问
		else if(Pattern.matches("^2[0-9]{3}", response_fpkj.getRETURNCODE())){
			LOGGER.debug("---由于数据非法，停止尝试-----");
			return false;
		}
		//请求不成功
		LOGGER.debug("---开始检测第"+currentNumber+"次请求不成功-----");
		return true;
	}
	
	/**
	 * 
	* @Description: 解析蓝票开具服务返回的响应xml为java bean对象
	* @param xmlContent 响应xml
	* @param xstreamContext 转换上下文
	* @return Object    
	 */
	private Object resolveResponseXmlForLP(String xmlContent, XStreamContext xstreamContext) {
		
		//注意，这里只替换标签里的class属性名。
		xmlContent = xmlContent.replaceAll("(<[^>]*\\s)class(\\s*=)", "$1class1$2");
		XStream xstream = new XStream();
		applyTypePermissions(xstream);
		xstream.alias("interface", B_Interface.class);
		xstream.alias("globalInfo", B_GlobalInfo.class);
		xstream.alias("returnStateInfo", B_ReturnStateInfo.class);
		xstream.alias("Data", B_Data.class);
		xstream.alias("dataDescription", B_DataDescription.class);
		
		B_Interface b_Interface = (B_Interface)xstream.fromXML(xmlContent);
		
		//将响应的GlobalInfo中的jqbh放入环境变量中
		xstreamContext.set("jqbh", b_Interface.getGlobalInfo().getJqbh());
		
		String returnCode = "9999";	//开票请求失败默认为9999
		//解析请求报文
		String b_content = b_Interface.getData().getContent();
		//判断是否需要压缩，以及是否已经Base64
		//如果需要压缩
		if("1".equals(b_Interface.getData().getDataDescription().getZipCode())){
			try {
				b_content = new String(GZipUtils.decompress(Base64Helper.decode(b_content.getBytes())), "UTF-8");
			} catch (Exception e) {
				LOGGER.error("报文解压缩出错!");
				e.printStackTrace();
				b_content = null;
			}
		}
		else{	//否则需要Base64解密
			// Without compression, the content is only Base64-decoded, through the String
			// overload.
			b_content = Base64Helper.decode(b_content);
		}
		
		// An empty inner payload gives a 9999 failure bean instead of an exception, so
		// checkRequestNotValid retries it until the limit.
		if(StringUtils.isEmpty(b_content)){
			LOGGER.error("响应的内层报文为空---------------------------");
			return processInvokeFail(returnCode, "解析响应业务数据异常");
		}
		// The inner XML gets the same class-attribute rename before it is parsed.
		b_content = b_content.replaceAll("(<[^>]*\\s)class(\\s*=)", "$1class1$2");
		
		XStream xstream_busi = new XStream();
		applyTypePermissions(xstream_busi);
		// The inner XML is parsed with the RESPONSE_FPKJ alias, giving the B_RESPONSE_FPKJ that
		// convert's callers cast.
		installXtreamForResolveResponseXml(xstream_busi);
		Object object = xstream_busi.fromXML(b_content);
		
		return object;
	}
}
