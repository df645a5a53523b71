/*
 * Parses balance_response_openInvoice.xml, read as UTF-8, into the B_ beans and prints the object.
 * Aliases map the interface root and its globalInfo, returnStateInfo, Data and dataDescription
 * tags to their classes. DomDriver builds the whole document in memory before XStream walks it.
 */
package com.meltavan.xstream.test;

import com.meltavan.protocol.bean.B_Data;
import com.meltavan.protocol.bean.B_DataDescription;
import com.meltavan.protocol.bean.B_GlobalInfo;
import com.meltavan.protocol.bean.B_Interface;
import com.meltavan.protocol.bean.B_ReturnStateInfo;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class ResponeXmlResolveTest {

	public static void main(String[] args) throws IOException {
		// Looked up through ResolveXmlTest, which sits in the same package, so the file must be in
		// this package's resource folder.
		InputStream is = ResolveXmlTest.class.getResourceAsStream("balance_response_openInvoice.xml");
		String requestString = IOUtils.toString(is, "utf-8");
		System.out.println(requestString);

		XStream xstream = new XStream(new DomDriver());
        xstream.alias("interface", B_Interface.class);
        xstream.alias("globalInfo", B_GlobalInfo.class);
        xstream.alias("returnStateInfo", B_ReturnStateInfo.class);
        xstream.alias("Data", B_Data.class);
        xstream.alias("dataDescription", B_DataDescription.class);
		// Tags without an alias are expected to match field names of the aliased classes.
		Object b = xstream.fromXML(requestString);
		System.out.println(b);
		IOUtils.closeQuietly(is);
	}
}
