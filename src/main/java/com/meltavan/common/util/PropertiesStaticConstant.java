/*
 * Holds the protocol settings as public static fields. They are filled once from
 * /protocol.properties on the classpath when the class is first used. Callers read the fields
 * directly, and any code may assign them at run time, as ExecutorTest does, so a later read can
 * differ from the file.
 */
package com.meltavan.common.util;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 由protocol.properties读取的配置，可在运行时重新赋值
 */
public class PropertiesStaticConstant {

	private static final Logger LOGGER = Logger.getLogger(PropertiesStaticConstant.class);

	/**
	 * Stays empty both when the key is absent and when loading fails, because the initializer runs
	 * before the static block.
	 */
	public static String url = "";    //直接地址，非空时蓝票按它拼接
	public static String INTERFACE_LPURL;
	public static String INTERFACE_APPLICATION_LPNAME;
	public static String INTERFACE_METHOD_LPFPKJ;
	public static String INTERFACE_URL_FPKJ;    //红票
	public static String INTERFACE_URL_FPCX;
	public static String INTERFACE_URL_FPKCCX;
	public static String INTERFACE_URL_DJXXCX;
	public static String nsrsbh_suffix;
	/**
	 * The Integer fields are null until loaded, and the int fields further down are 0.
	 */
	public static Integer ALLOW_INVOICE_REMARK_CHAR_LENGTH;
	public static Integer ALLOW_INVOICE_DETAIL_ROW_NUM;
	public static String IS_SUPPORT_MULTI_TAXPAYER;
	public static int HTTP_TIMEOUT_REQUEST;
	public static int HTTP_TIMEOUT_CONNECT;

	static{
		Properties properties = new Properties();
		try {
			// If the resource is absent, getResourceAsStream gives null and Properties.load throws
			// NullPointerException. The catch below does not take that exception, so class
			// initialisation fails.
			properties.load(PropertiesStaticConstant.class.getResourceAsStream("/protocol.properties"));
			url = properties.getProperty("application.conf.interface.url", "");
			INTERFACE_LPURL = properties.getProperty("application.conf.interface.lpurl");
			INTERFACE_APPLICATION_LPNAME = properties.getProperty("application.conf.interface.application.lpname");
			INTERFACE_METHOD_LPFPKJ = properties.getProperty("application.conf.interface.method.lpfpkj");
			INTERFACE_URL_FPKJ = properties.getProperty("application.conf.interface.url.fpkj");
			INTERFACE_URL_FPCX = properties.getProperty("application.conf.interface.url.fpcx");
			INTERFACE_URL_FPKCCX = properties.getProperty("application.conf.interface.url.fpkccx");
			INTERFACE_URL_DJXXCX = properties.getProperty("application.conf.interface.url.djxxcx");
			nsrsbh_suffix = properties.getProperty("application.conf.interface.nsrsbh.suffix");
			// A missing or non-numeric value throws NumberFormatException. That is not an
			// IOException, so it also escapes the block and fails class initialisation.
			ALLOW_INVOICE_REMARK_CHAR_LENGTH = Integer.valueOf(properties.getProperty("application.conf.invoice.remark.length"));
			ALLOW_INVOICE_DETAIL_ROW_NUM = Integer.valueOf(properties.getProperty("application.conf.invoice.detail.rownum"));
			IS_SUPPORT_MULTI_TAXPAYER = properties.getProperty("application.conf.multi.taxpayer");
			HTTP_TIMEOUT_REQUEST = Integer.parseInt(properties.getProperty("application.conf.http.timeout.request"));
			HTTP_TIMEOUT_CONNECT = Integer.parseInt(properties.getProperty("application.conf.http.timeout.connect"));
		} catch (IOException e) {
			// Only load can throw IOException here, so after this branch every field keeps its
			// default: url is empty, the other Strings are null and the numbers are null or 0.
			LOGGER.error("读取属性配置文件时发生异常："+e);
		}
	}
}
