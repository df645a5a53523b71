/*
 * Sends one invoice-issuing request through Executor and prints the request and response XML. The
 * file is read as GBK from the classpath root, as the leading slash shows. It is passed on
 * unchanged, so its serial number is whatever the file holds.
 */
package com.meltavan.xstream.test;

import com.meltavan.xstream.Executor;
import com.meltavan.xstream.enums.BusinessId;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class ExceutorTest2 {
	public static void main(String[] args) {
		//*******************************************开蓝票**********************************************//
		InputStream is = ExceutorTest2.class.getResourceAsStream("/openInvoice_request_business.xml");
		try {
			String requestXml = IOUtils.toString(is, "gbk");
			System.out.println("请求xml报文：-------    " + requestXml);
			Executor executor = new Executor();
			// The response is printed as returned, without being parsed.
			String responeXml = executor.execute(requestXml, BusinessId.FPKJ);
			System.out.println("响应xml报文：-------     " + responeXml);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
}
