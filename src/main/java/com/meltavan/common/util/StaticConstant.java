package com.meltavan.common.util;

/**
 * 固定常量
 */
public class StaticConstant {

	/**
	 * IS_SUPPORT_MULTI_TAXPAYER取此值时为单户模式
	 */
	public static final String SINGLE_TAXPAYER = "0";
}
