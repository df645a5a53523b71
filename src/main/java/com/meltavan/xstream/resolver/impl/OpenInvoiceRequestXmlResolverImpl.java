/*
 * Maps invoice-issuing request XML onto the protocol beans. The business root,
 * REQUEST_COMMON_FPKJ, the header COMMON_FPKJ_FPT and the item COMMON_FPKJ_XMXX tags are aliased,
 * and Business.id is taken from an id attribute. Parsing runs through the inherited resolve.
 */
package com.meltavan.xstream.resolver.impl;

import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.COMMON_FPKJ_FPT;
import com.meltavan.protocol.bean.COMMON_FPKJ_XMXX;
import com.meltavan.protocol.bean.REQUEST_COMMON_FPKJ;
import com.meltavan.xstream.resolver.AbstractXmlResolver;
import com.meltavan.xstream.resolver.IRequestXmlResolver;
import com.thoughtworks.xstream.XStream;

public class OpenInvoiceRequestXmlResolverImpl extends AbstractXmlResolver implements IRequestXmlResolver {

	@Override
	public XStream handle(XStream xstream) {
		xstream.alias("business", Business.class);
		xstream.alias("REQUEST_COMMON_FPKJ", REQUEST_COMMON_FPKJ.class);
		xstream.alias("COMMON_FPKJ_FPT", COMMON_FPKJ_FPT.class);
		xstream.alias("COMMON_FPKJ_XMXX", COMMON_FPKJ_XMXX.class);
		// id is read from an attribute of the business tag rather than from a child element.
		xstream.useAttributeFor(Business.class, "id");
		xstream.aliasField("id", Business.class, "id");
		return xstream;
	}
}
