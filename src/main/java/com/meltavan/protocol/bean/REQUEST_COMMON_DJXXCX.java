package com.meltavan.protocol.bean;

/**
 * 登记信息查询请求，无字段
 */
public class REQUEST_COMMON_DJXXCX {

}
