/*
 * Parses the sample request.xml, read as UTF-8 from this package, into the protocol beans and
 * prints the result. It uses the same aliases and id attribute mapping as
 * OpenInvoiceRequestXmlResolverImpl. It uses XStream's DomDriver, and applies neither the
 * class-attribute rewrite nor the type restrictions of AbstractXmlResolver.
 */
package com.meltavan.xstream.test;

import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.COMMON_FPKJ_FPT;
import com.meltavan.protocol.bean.COMMON_FPKJ_XMXX;
import com.meltavan.protocol.bean.REQUEST_COMMON_FPKJ;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Also serves as the class other tests in this package use to resolve their resource files.
 */
public class ResolveXmlTest {

	public static void main(String[] args) throws Exception {
		InputStream is = ResolveXmlTest.class.getResourceAsStream("request.xml");
		String requestString = IOUtils.toString(is, "utf-8");
		System.out.println(requestString);

		XStream xstream = new XStream(new DomDriver());
		xstream.alias("business", Business.class);
		xstream.alias("REQUEST_COMMON_FPKJ", REQUEST_COMMON_FPKJ.class);
		xstream.alias("COMMON_FPKJ_FPT", COMMON_FPKJ_FPT.class);
		xstream.alias("COMMON_FPKJ_XMXX", COMMON_FPKJ_XMXX.class);
		xstream.useAttributeFor(Business.class, "id");
		xstream.aliasField("id", Business.class, "id");
		// The object built for the business root is printed through its toString.
		Object b = xstream.fromXML(requestString);
		System.out.println(b);
		IOUtils.closeQuietly(is);
	}
}
