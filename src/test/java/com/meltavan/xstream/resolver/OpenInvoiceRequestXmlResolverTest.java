/*
 * Checks that the open-invoice resolver turns the sample request into Business beans, reading
 * header fields and both item rows back through their getters.
 */
package com.meltavan.xstream.resolver;

import static org.junit.Assert.assertEquals;

import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.COMMON_FPKJ_FPT;
import com.meltavan.protocol.bean.COMMON_FPKJ_XMXX;
import com.meltavan.xstream.resolver.impl.OpenInvoiceRequestXmlResolverImpl;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class OpenInvoiceRequestXmlResolverTest {

	@Test
	public void resolvesHeaderAndItemRows() throws Exception {
		IRequestXmlResolver resolver = new OpenInvoiceRequestXmlResolverImpl();
		// replace changes every occurrence of the sample's buyer name. The new value contains the
		// word class, and the test expects it back unchanged as GMF_MC.
		String xml = IOUtils.toString(getClass().getResourceAsStream("/openInvoice_request.xml"), "UTF-8").replace("张三", "First class");

		Business business = (Business) resolver.resolve(xml);

		COMMON_FPKJ_FPT fpt = business.getREQUEST_COMMON_FPKJ().getCOMMON_FPKJ_FPT();
		assertEquals("First class", fpt.getGMF_MC());
		assertEquals("110101201707010057", fpt.getXSF_NSRSBH());
		assertEquals("0", fpt.getKPLX());
		COMMON_FPKJ_XMXX[] rows = business.getREQUEST_COMMON_FPKJ().getCOMMON_FPKJ_XMXXS();
		// The sample holds two item rows, and they come back in document order.
		assertEquals(2, rows.length);
		assertEquals("笔记本电脑", rows[0].getXMMC());
		// SE stays the string 340.00, so its trailing zeros are kept.
		assertEquals("340.00", rows[1].getSE());
	}
}
