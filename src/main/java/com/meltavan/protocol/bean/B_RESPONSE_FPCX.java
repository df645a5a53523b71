package com.meltavan.protocol.bean;

/**
 * 开票服务的发票查询响应，与发票开具同为RESPONSE_FPKJ节点
 */
public class B_RESPONSE_FPCX extends B_RESPONSE_FPKJ {
}
