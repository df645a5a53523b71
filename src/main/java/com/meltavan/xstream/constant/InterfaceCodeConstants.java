/*
 * Holds protocol codes with built-in defaults that a static initializer replaces from
 * /protocol.properties when the class first loads. It then builds INTERFACE_CODE_MAP, which maps
 * each business-side code to its balance-side code. Every value is read before the map is filled,
 * so the map keys are the configured codes, not the defaults. The builders and converters use this
 * map to look up the balance code for the business code taken from a request context.
 */
package com.meltavan.xstream.constant;

import com.meltavan.common.util.PropertiesStaticConstant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 协议中用到的常量，接口代码由配置文件读取
 *
 */
public class InterfaceCodeConstants {

	private static final Logger LOGGER = Logger.getLogger(InterfaceCodeConstants.class);
	
	/**
	 * Stays empty if loading fails, and every lookup then returns null.
	 */
	public static Map<String,Object> INTERFACE_CODE_MAP = new HashMap<String,Object>();
	
	public static String INTERFACE_CODE_EBUSINESS_FPCX = "FPCX";    //发票查询
	public static String INTERFACE_CODE_EBUSINESS_DJXXCX = "DJXXCX";    //单据信息查询
	public static String INTERFACE_CODE_EBUSINESS_FPKJ = "FPKJ";    //发票开具
	public static String INTERFACE_CODE_EBUSINESS_FPKCCX = "FPKCCX";    //发票库存查询
	
	public static String INTERFACE_CODE_BALANCE_FPCX = "EI.FPKJCX.U.EC.INTRA";    //发票查询
	public static String INTERFACE_CODE_BALANCE_DJXXCX = "DJXXCX";    //单据信息查询
	public static String INTERFACE_CODE_BALANCE_FPKJ = "EI.FPKJ.U.EC.INTRA";    //发票开具
	public static String INTERFACE_CODE_BALANCE_FPKCCX = "EI.FPKJKCCX.U.EC.INTRA";    //发票库存查询
	
	public static String INTERFACE_NUMBER_EBUSINESS_TRYOPENTIME = "48";
	
	public static String INTERFACE_NUMBER_LPFPLX = "0";    //0	蓝票
	public static String INTERFACE_NUMBER_HPFPLX = "1";    //1	红票（负数发票）
	
	
	static{
		Properties properties = new Properties();
		try {
			// The resource is resolved through PropertiesStaticConstant's class, and the leading
			// slash makes the lookup start at the classpath root.
			properties.load(PropertiesStaticConstant.class.getResourceAsStream("/protocol.properties"));
			
			// If a key is absent from the file, getProperty returns null and the default is
			// replaced by null.
			INTERFACE_CODE_EBUSINESS_FPCX = properties.getProperty("application.conf.interface.code.ebusiness.fpcy");
			INTERFACE_CODE_EBUSINESS_DJXXCX = properties.getProperty("application.conf.interface.code.ebusiness.djxxcx");
			INTERFACE_CODE_EBUSINESS_FPKJ = properties.getProperty("application.conf.interface.code.ebusiness.fpkj");
			INTERFACE_CODE_EBUSINESS_FPKCCX = properties.getProperty("application.conf.interface.code.ebusiness.fpkccx");
			
			INTERFACE_CODE_BALANCE_FPCX = properties.getProperty("application.conf.interface.code.balance.fpcy");
			INTERFACE_CODE_BALANCE_DJXXCX = properties.getProperty("application.conf.interface.code.balance.djxxcx");
			INTERFACE_CODE_BALANCE_FPKJ = properties.getProperty("application.conf.interface.code.balance.fpkj");
			INTERFACE_CODE_BALANCE_FPKCCX = properties.getProperty("application.conf.interface.code.balance.fpkccx");
			
			INTERFACE_NUMBER_EBUSINESS_TRYOPENTIME = properties.getProperty("application.conf.interface.number.ebusiness.tryOpenTime");
			
			
			INTERFACE_NUMBER_LPFPLX = properties.getProperty("application.conf.interface.number.lpfplx");
			INTERFACE_NUMBER_HPFPLX = properties.getProperty("application.conf.interface.number.hpfplx");
			
			
			// Duplicate business codes collapse into one key and the later put wins; a null code
			// becomes a null key, which HashMap accepts.
			INTERFACE_CODE_MAP.put(INTERFACE_CODE_EBUSINESS_FPCX, INTERFACE_CODE_BALANCE_FPCX);
			INTERFACE_CODE_MAP.put(INTERFACE_CODE_EBUSINESS_DJXXCX, INTERFACE_CODE_BALANCE_DJXXCX);
			INTERFACE_CODE_MAP.put(INTERFACE_CODE_EBUSINESS_FPKJ, INTERFACE_CODE_BALANCE_FPKJ);
			INTERFACE_CODE_MAP.put(INTERFACE_CODE_EBUSINESS_FPKCCX, INTERFACE_CODE_BALANCE_FPKCCX);
			
		} catch (IOException e) {
			// load is the only call here that declares IOException, and it runs before any
			// assignment, so on failure every field keeps its default and the map stays empty.
			LOGGER.error("读取属性配置文件时发生异常："+e);
		}
	}
	
}
