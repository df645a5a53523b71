/*
 * Response resolver that registers no aliases, so resolve parses with only the base class's type
 * restrictions.
 */
package com.meltavan.xstream.resolver.impl;

import com.meltavan.xstream.resolver.AbstractXmlResolver;
import com.thoughtworks.xstream.XStream;

public class OpenInvoiceResponseXmlResolverImpl extends AbstractXmlResolver {

	@Override
	public XStream handle(XStream xstream) {
        return null;
	}
}
