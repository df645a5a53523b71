/*
 * Lists the four business types, each pairing a code string with its Chinese display label.
 */
package com.meltavan.xstream.enums;

public enum BusinessId {
	
	FPKJ("FPKJ", "发票开具"),
	FPCX("FPCX", "发票查询"),
	FPKCCX("FPKCCX", "发票库存查询"),
	DJXXCX("DJXXCX", "登记信息查询"),
	;
	String code;
	String msg;
	BusinessId(String code,String msg){
		this.code = code;
		this.msg = msg;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getMsg() {
		return msg;
	}	
	
}
