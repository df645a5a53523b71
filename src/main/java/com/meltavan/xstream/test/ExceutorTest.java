/*
 * Manual driver programs that load sample request XML from the classpath, send it through Executor
 * under a BusinessId, and print the requests, responses and timings. main runs this Runnable on a
 * cached thread pool. Each run calls generateInvoice, which sends a blue invoice request and then
 * a red one, each with a fresh random request serial number. The other static methods query
 * registration, invoice and stock data, decode a Base64 sample or parse a response file with
 * XStream. Resources are read as GBK and closed quietly in finally blocks.
 */
package com.meltavan.xstream.test;

import com.meltavan.protocol.bean.RESPONSE_COMMON_FPKJ;
import com.meltavan.xstream.Executor;
import com.meltavan.xstream.enums.BusinessId;
import com.meltavan.xstream.helper.Base64Helper;
import com.meltavan.protocol.bean.Business;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Holds no instance state, so main can hand the same object to several threads.
 */
public class ExceutorTest implements Runnable {
	private static final Logger LOGGER = Logger.getLogger(ExceutorTest.class);

	@Override
	public void run() {
		// The bound sets the number of requests per thread. The log below counts from 1, while
		// generateInvoice prints the raw index starting at 0.
		for (int i = 0; i < 1; i++) {
			Long beginTime = System.currentTimeMillis();
			try {
				generateInvoice(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Long endTime = System.currentTimeMillis();
			LOGGER.info(Thread.currentThread().getName() + "--第" + (i + 1) + "次开票请求总耗时：" + (endTime - beginTime) + "毫秒");
		}
	}

	public static void main(String[] args) throws DocumentException, IOException, InterruptedException {
		Long begin = System.currentTimeMillis();
		ExceutorTest e = new ExceutorTest();
		ExecutorService exec = Executors.newCachedThreadPool();
		// The bound sets how many tasks are submitted; they all share the one instance.
		for (int i = 0; i < 1; i++) {
			exec.execute(e);
		}
		// shutdown accepts no new tasks, and the loop below polls once a second until every task
		// ends, so the total time covers them all.
		exec.shutdown();
		while (!exec.awaitTermination(1, TimeUnit.SECONDS));
		Long end = System.currentTimeMillis();
		LOGGER.info("线程总耗时 ：" + (end - begin) + "毫秒");

	}

	public static void queryDJXX() {
		// With no leading slash, the name is resolved in ResolveXmlTest's package, which is this
		// package too.
		InputStream is = ResolveXmlTest.class.getResourceAsStream("request_queryRegister.xml");
		try {
			String requestXml = IOUtils.toString(is, "gbk");
			// Parsing and re-serialising with dom4j makes a malformed file fail with
			// DocumentException before anything reaches Executor.
			Document document = DocumentHelper.parseText(requestXml);
			requestXml = document.asXML();
			System.out.println("请求xml报文：-------    " + requestXml);
			Executor executor = new Executor();
			// The registration query goes out as BusinessId.DJXXCX.
			String responeXml = executor.execute(requestXml, BusinessId.DJXXCX);
			System.out.println("响应xml报文：-------     " + responeXml);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	public static void queryFPKJCX() {
		InputStream is = ResolveXmlTest.class.getResourceAsStream("request_queryInvoice.xml");
		try {
			String requestXml = IOUtils.toString(is, "gbk");
			Document document = DocumentHelper.parseText(requestXml);
			requestXml = document.asXML();
			System.out.println("请求xml报文：-------    " + requestXml);
			Executor executor = new Executor();
			// Same flow as queryDJXX, but for the invoice query BusinessId.FPCX.
			String responeXml = executor.execute(requestXml, BusinessId.FPCX);
			System.out.println("响应xml报文：-------     " + responeXml);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	public static void queryStore() {
		InputStream is = ResolveXmlTest.class.getResourceAsStream("request_queryStore.xml");
		try {
			String requestXml = IOUtils.toString(is, "gbk");
			Document document = DocumentHelper.parseText(requestXml);
			requestXml = document.asXML();
			System.out.println("请求xml报文：-------    " + requestXml);
			Executor executor = new Executor();
			// Same flow, for the stock query BusinessId.FPKCCX.
			String responeXml = executor.execute(requestXml, BusinessId.FPKCCX);
			System.out.println("响应xml报文：-------     " + responeXml);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	public static void testBaoWen() throws DocumentException, IOException {
		InputStream is = ResolveXmlTest.class.getResourceAsStream("txxx.xml");
		String requestXml = IOUtils.toString(is, "gbk");
		Document document = DocumentHelper.parseText(requestXml);
		Element node = document.getRootElement();

		// Walks root, then RESPONSE_COMMON_FPCX, then FP_MW, and prints that element's text.
		Element relement = node.element("RESPONSE_COMMON_FPCX");
		Element ce = relement.element("FP_MW");
		System.out.println(ce.getData());
	}

	/**
	 * Both files are opened up front and closed together in finally. The blue request is sent
	 * first and its response parsed; the red request is then built and sent with the same
	 * Executor.
	 */
	public static void generateInvoice(int i) throws DocumentException {
		InputStream inputStreamBlue = ResolveXmlTest.class.getResourceAsStream("openInvoice_request_business_blue.xml");
		InputStream inputStreamRed = ResolveXmlTest.class.getResourceAsStream("openInvoice_request_business_red.xml");
		try {
			//*******************************************开蓝票**********************************************//
			String requestXmlBlue = IOUtils.toString(inputStreamBlue, "gbk");
			Document document = DocumentHelper.parseText(requestXmlBlue);
			Element node = document.getRootElement();
			Element relement = node.element("REQUEST_COMMON_FPKJ");
			Element ce = relement.element("COMMON_FPKJ_FPT");
			Element le = ce.element("FPQQLSH");
			// Twenty random digits replace FPQQLSH, so repeated and concurrent runs never reuse
			// the file's serial number.
			le.setText(getFixLenthString(20));
			requestXmlBlue = document.asXML();
			Executor executor = new Executor();
			Long beginTimeBlue = System.currentTimeMillis();
			String responseXml = executor.execute(requestXmlBlue, BusinessId.FPKJ);
			System.out.println("开具蓝票响应报文：-------     " + responseXml);
			Long endTimeBlue = System.currentTimeMillis();
			System.out.println(Thread.currentThread().getName() + "第" + i + "次开蓝票请求总耗时：" + (endTimeBlue - beginTimeBlue)
					+ "毫秒");

			// Plain XStream with two aliases maps the blue response onto Business; the getter
			// result below is discarded.
			XStream xstream = new XStream();
			xstream.alias("business", Business.class);
			xstream.alias("RESPONSE_COMMON_FPKJ", RESPONSE_COMMON_FPKJ.class);
			Business business = (Business) xstream.fromXML(responseXml);
			business.getRESPONSE_COMMON_FPKJ();
			//*******************************************开蓝票**********************************************//

			//*******************************************开红票**********************************************//

			String requestXmlRed = IOUtils.toString(inputStreamRed, "gbk");
			Document documentRed = DocumentHelper.parseText(requestXmlRed);
			Element nodeRed = documentRed.getRootElement();
			Element relementRed = nodeRed.element("REQUEST_COMMON_FPKJ");
			Element ceRed = relementRed.element("COMMON_FPKJ_FPT");
			Element leRed = ceRed.element("FPQQLSH");
			// The red request gets its own new serial number, independent of the blue one.
			leRed.setText(getFixLenthString(20));

			Element fpdmElement = ceRed.element("YFP_DM");
			Element fphmElement = ceRed.element("YFP_HM");
			// Fixed values are written into YFP_DM and YFP_HM of the red request header before it
			// is serialised.
			fpdmElement.setText("150003529999");
			fphmElement.setText("01371056");
			requestXmlRed = documentRed.asXML();
			Long beginTimeRed = System.currentTimeMillis();
			String responseXmlRed = executor.execute(requestXmlRed, BusinessId.FPKJ);
			System.out.println("红票开具响应报文----------" + responseXmlRed);
			Long endTimeRed = System.currentTimeMillis();
			System.out.println(Thread.currentThread().getName() + "第" + i + "次开红票请求总耗时：" + (endTimeRed - beginTimeRed)
					+ "毫秒");
			//*******************************************开红票**********************************************//
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(inputStreamBlue);
			IOUtils.closeQuietly(inputStreamRed);
		}
	}

	public static void decode() throws UnsupportedEncodingException {
		String s = "PFJFUVVFU1RfRlBLSiBjbGFzcz0iUkVRVUVTVF9GUEtKIj4NCgk8R0hGTUM+5pyJ6ZmQ5YWs5Y+4PC9HSEZNQz4NCgk8R0hGX05TUlNCSD4xMTAxOTI1NjIxMzQ5MTU8L0dIRl9OU1JTQkg+DQoJPEZLRktIWUhfRktGWUhaSD7kuK3lm73lt6XllYbpk7booYwsNjIyODQ4MTIzNDU2Nzg5MDAxMTwvRktGS0hZSF9GS0ZZSFpIPg0KCTxGS0ZEWl9GS0ZESD7ljJfkuqzluILmtbfmt4DljLrljLrkuZ3pvpnplYfkuZ3kvZvlu7rorr7ot68xMTXlj7czMDXlrqQsMDEwLTI3OTc3NTU1PC9GS0ZEWl9GS0ZESD4NCgk8WEhGS0hZSF9TS0ZZSFpIPuS4reWbveW7uuiuvumTtuihjOWMl+S6rOW4guingua1t+a3gOaUr+ihjCw0NDIwMTU4ODQwMDA1MTAwODI4MTwvWEhGS0hZSF9TS0ZZSFpIPg0KCTxYSEZEWl9YSEZESD7ljJfkuqzluILmtbfmt4DljLrljLrkuZ3pvpnplYfkuZ3kvZvlu7rorr7ot68xMTXlj7czMDXlrqQsMDEwLTI3OTc3NTU1PC9YSEZEWl9YSEZESD4NCgk8RlBaTF9ETT4yPC9GUFpMX0RNPg0KICAgIDxZRlBfRE0+MTEwMDE1MTY1MDwvWUZQX0RNPg0KICAgIDxZRlBfSE0+MDAwMTk4Mjk8L1lGUF9ITT4NCgk8Qlo+5a+55bqU5q2j5pWw5Y+R56Wo5Luj56CBOjExMDAxNTE2NTDlj7fnoIE6MDAwMTk4Mjkg5aSH5rOo5L+h5oGvPC9CWj4NCgk8S1BZPuW8oOS4iTwvS1BZPg0KCTxGSFI+d2FuZ3d1PC9GSFI+DQoJPFNLWT5saXNpPC9TS1k+DQoJPFhIUUQ+PC9YSFFEPg0KCTxGUFFRTFNIPjExMzcyOTQyMDMwNTg0Mzc1MDAwPC9GUFFRTFNIPg0KCTxGUF9LSk1YUyBzaXplPSIyIiBjbGFzcz0iRlBfS0pNWDsiPg0KCQkJPEZQX0tKTVg+DQoJCQkJPFNQTUM+6Iu55p6c55S16ISRPC9TUE1DPg0KCQkJCTxTTT48L1NNPg0KCQkJCTxTTD4xNzwvU0w+DQoJCQkJPEdHWEg+MTAwPC9HR1hIPg0KCQkJCTxKTERXPuWPsDwvSkxEVz4NCgkJCQk8U1BTTD4xPC9TUFNMPg0KCQkJCTxTUERKPjgwMDA8L1NQREo+DQoJCQkJPFNQSkU+ODAwMDwvU1BKRT4NCgkJCQk8SFNKQlo+MDwvSFNKQlo+DQoJCQkJPFNFPjA8L1NFPg0KCQkJPC9GUF9LSk1YPg0KCQkJPEZQX0tKTVg+DQoJCQkJPFNQTUM+aVBob25lNlM8L1NQTUM+DQoJCQkJPFNNPjwvU00+DQoJCQkJPFNMPjE3PC9TTD4NCgkJCQk8R0dYSD5CU0RTPC9HR1hIPg0KCQkJCTxKTERXPuWPsDwvSkxEVz4NCgkJCQk8U1BTTD4xPC9TUFNMPg0KCQkJCTxTUERKPjYwMDA8L1NQREo+DQoJCQkJPFNQSkU+NjAwMDwvU1BKRT4NCgkJCQk8SFNKQlo+MDwvSFNKQlo+DQoJCQkJPFNFPjA8L1NFPg0KCQkJPC9GUF9LSk1YPg0KCTwvRlBfS0pNWFM+DQo8L1JFUVVFU1RfRlBLSj4NCg==";
		byte[] r = Base64Helper.decode(s.getBytes("UTF-8"));
		// new String(r) decodes the bytes with the platform default charset, not UTF-8.
		System.out.println(new String(r));
	}

	/**
	 * Returns strLength random digits 0 to 9 as a string, so a length of 20 gives a 20-character
	 * numeric string that may begin with 0.
	 */
	private static String getFixLenthString(int strLength) {
		return RandomStringUtils.randomNumeric(strLength);
	}

	/**
	 * Reads response_openInvoice.xml and maps it onto Business. It then prints FP_DM and FP_HM run
	 * together with no separator.
	 */
	public void parseTest() {
		InputStream is = ResolveXmlTest.class.getResourceAsStream("response_openInvoice.xml");
		String responseXml = null;
		try {
			// On a read error the trace is printed and responseXml stays null, which is then
			// passed to fromXML.
			responseXml = IOUtils.toString(is, "gbk");
		} catch (IOException e) {
			e.printStackTrace();
		}
		XStream xstream = new XStream();
		xstream.alias("business", Business.class);
		xstream.alias("RESPONSE_COMMON_FPKJ", RESPONSE_COMMON_FPKJ.class);
		Business business = (Business) xstream.fromXML(responseXml);
		RESPONSE_COMMON_FPKJ responseCOMMONFPKJ = business.getRESPONSE_COMMON_FPKJ();
		System.out.println(responseCOMMONFPKJ.getFP_DM() + responseCOMMONFPKJ.getFP_HM());
	}
}
