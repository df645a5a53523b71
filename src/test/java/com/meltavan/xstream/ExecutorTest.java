/*
 * Drives Executor end to end for FPKJ, FPCX, FPKCCX and DJXXCX against a BalanceServiceStub HTTP
 * server on a free local port, and reads the business answers with dom4j. Before each test,
 * startStub loads the sample blue request, starts a fresh server and resets the shared
 * PropertiesStaticConstant and InterfaceCodeConstants statics so every address points at that
 * server. Tests that change a static rely on this reset. The server keeps issued invoices, stock
 * and a request count, so within one test each issue moves the next number and the stock.
 */
package com.meltavan.xstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.common.util.PropertiesStaticConstant;
import com.meltavan.protocol.bean.Business;
import com.meltavan.protocol.bean.RESPONSE_COMMON_FPKJ;
import com.meltavan.xstream.builder.impl.OpenInvoiceRequestXmlBuilderImpl;
import com.meltavan.xstream.constant.InterfaceCodeConstants;
import com.meltavan.xstream.enums.BusinessId;
import com.meltavan.xstream.helper.Base64Helper;
import com.meltavan.xstream.resolver.impl.OpenInvoiceRequestXmlResolverImpl;
import com.thoughtworks.xstream.XStream;

import java.util.List;

import org.apache.commons.io.IOUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.BalanceServiceStub;

/**
 * The four businesses through Executor against the balance service stand-in, on a free port.
 */
public class ExecutorTest {

	/**
	 * The sample request's XSF_NSRSBH, which the tests expect as the last path part of blue and
	 * red calls.
	 */
	private static final String SELLER = "110101201707010057";

	/**
	 * A new server per test, so requests starts at 0 and the taxpayer data is reread.
	 */
	private BalanceServiceStub stub;
	/**
	 * The server root, ending in a slash, from which every address is built.
	 */
	private String base;
	private String blue;

	@Before
	public void startStub() throws Exception {
		// The sample blue request, reloaded before each test because several tests edit copies of
		// it.
		blue = IOUtils.toString(getClass().getResourceAsStream("/openInvoice_request.xml"), "UTF-8");
		stub = new BalanceServiceStub(false);
		// Port 0 takes a free port; pointAt then builds every address from the port actually
		// bound.
		pointAt(stub.start(0));
		// With url empty, the test expects a blue invoice to go to INTERFACE_LPURL, giving the
		// path /lp/fpkj/ followed by the seller.
		PropertiesStaticConstant.url = "";
		// With the suffix "0", a red call is expected to end in /red/ followed by the seller; with
		// "1", the path is /red alone.
		PropertiesStaticConstant.nsrsbh_suffix = "0";
		// Single-taxpayer mode, the same value as StaticConstant.SINGLE_TAXPAYER.
		PropertiesStaticConstant.IS_SUPPORT_MULTI_TAXPAYER = "0";
		// Eight rows are allowed; the sample has two, so only the row-limit check below lowers
		// this.
		PropertiesStaticConstant.ALLOW_INVOICE_DETAIL_ROW_NUM = 8;
		// A high limit here; the retry test lowers it to 3 and expects exactly that many posts.
		InterfaceCodeConstants.INTERFACE_NUMBER_EBUSINESS_TRYOPENTIME = "48";
	}

	@After
	public void stopStub() {
		// Frees the port. noServiceGivesAFailureAnswer restarts the server at its end so that this
		// call still has a running server to stop.
		stub.stop();
	}

	/**
	 * Builds every address from one port, so a server restarted on a new port, as in
	 * compressedAnswersAreRead, is reached again.
	 */
	private void pointAt(int port) {
		base = "http://127.0.0.1:" + port + "/";
		PropertiesStaticConstant.INTERFACE_LPURL = base + "lp/";
		PropertiesStaticConstant.INTERFACE_METHOD_LPFPKJ = "fpkj";
		PropertiesStaticConstant.INTERFACE_URL_FPKJ = base + "red";
		PropertiesStaticConstant.INTERFACE_URL_FPCX = base + "fpcx";
		PropertiesStaticConstant.INTERFACE_URL_FPKCCX = base + "fpkccx";
		PropertiesStaticConstant.INTERFACE_URL_DJXXCX = base + "djxxcx";
	}

	/** The business response's inner element, read with dom4j. */
	private static Element execute(String requestXml, BusinessId businessId) throws Exception {
		// Checks the id and comment attributes against businessId, then returns the first child
		// element of the root.
		String responseXml = new Executor().execute(requestXml, businessId);
		Element business = DocumentHelper.parseText(responseXml).getRootElement();
		assertEquals(businessId.getCode(), business.attributeValue("id"));
		assertEquals(businessId.getMsg(), business.attributeValue("comment"));
		return (Element) business.elements().get(0);
	}

	private static String set(String xml, String element, String value) {
		// Replaces only the first occurrence of the element's text, which must hold no tags. For
		// example, set(xml, "KPLX", "1") turns <KPLX>0</KPLX> into <KPLX>1</KPLX>. An absent
		// element leaves xml unchanged without error, and a $ or backslash in value would be read
		// as replacement syntax.
		return xml.replaceFirst("<" + element + ">[^<]*</", "<" + element + ">" + value + "</");
	}

	private static String query(String id, String element, String value) {
		// For example, query("FPCX", "FPQQLSH", "X") gives a business element with id FPCX
		// wrapping REQUEST_COMMON_FPCX with class REQUEST_COMMON_FPCX and <FPQQLSH>X</FPQQLSH>. A
		// null element gives an empty request, which the DJXXCX test uses.
		return "<business id=\"" + id + "\"><REQUEST_COMMON_" + id + " class=\"REQUEST_COMMON_" + id + "\">"
				+ (element == null ? "" : "<" + element + ">" + value + "</" + element + ">")
				+ "</REQUEST_COMMON_" + id + "></business>";
	}

	private String red(String fpqqlsh) {
		// Makes a KPLX 1 request whose YFP_DM and YFP_HM are the code and number of the first blue
		// invoice the server issues, with negative JSHJ and HJJE. Each caller passes its own
		// FPQQLSH because the server hands back the stored invoice for a repeated one.
		String red = set(set(set(blue, "KPLX", "1"), "YFP_DM", "150003529999"), "YFP_HM", "01371056");
		return set(set(set(red, "FPQQLSH", fpqqlsh), "JSHJ", "-11700.00"), "HJJE", "-10000.00");
	}

	/**
	 * Checks the blue path for both address settings, and that a repeated FPQQLSH returns the
	 * invoice already issued.
	 */
	@Test
	public void blueInvoiceIsIssuedThroughEitherAddress() throws Exception {
		String responseXml = new Executor().execute(blue, BusinessId.FPKJ);
		XStream xstream = new XStream();
		xstream.alias("business", Business.class);
		xstream.alias("RESPONSE_COMMON_FPKJ", RESPONSE_COMMON_FPKJ.class);
		// Reads the answer into beans with XStream rather than dom4j, so the answer must also map
		// onto Business and RESPONSE_COMMON_FPKJ.
		RESPONSE_COMMON_FPKJ response = ((Business) xstream.fromXML(responseXml)).getRESPONSE_COMMON_FPKJ();
		assertEquals("150003529999", response.getFP_DM());
		assertEquals("01371056", response.getFP_HM());
		assertEquals("/lp/fpkj/" + SELLER, stub.lastPath);

		// The same FPQQLSH again: the server returns the stored invoice, so FP_HM is still
		// 01371056 and no new number is used.
		Element answer = execute(blue, BusinessId.FPKJ);
		assertEquals("0000", answer.elementText("RETURNCODE"));
		assertEquals("20261217000000000001", answer.elementText("FPQQLSH"));
		assertEquals("499000100001", answer.elementText("JQBH"));
		assertEquals("01371056", answer.elementText("FP_HM"));
		String fpMw = answer.elementText("FP_MW");
		// 128 is the length of a SHA-512 hex digest, which the server writes with a and b turned
		// into < and >. The check shows those characters survive every XML layer.
		assertEquals(128, fpMw.length());
		assertTrue(fpMw, fpMw.contains("<") && fpMw.contains(">"));

		// With url set, the blue path is expected to become url plus INTERFACE_APPLICATION_LPNAME
		// plus the method and seller, here /direct/fpkj/ followed by the seller.
		PropertiesStaticConstant.url = base;
		PropertiesStaticConstant.INTERFACE_APPLICATION_LPNAME = "direct/";
		answer = execute(set(blue, "FPQQLSH", "20261217000000000002"), BusinessId.FPKJ);
		// A new FPQQLSH, so the next number 01371057 is issued.
		assertEquals("01371057", answer.elementText("FP_HM"));
		assertEquals("/direct/fpkj/" + SELLER, stub.lastPath);
	}

	/**
	 * The buyer name is written with entities so the sample stays well-formed XML. The test
	 * expects the serial first-class-1 back unchanged after exactly one post.
	 */
	@Test
	public void buyerNameWithMarkupCharactersAndSerialWithClassAreKept() throws Exception {
		Element answer = execute(set(set(blue, "GMF_MC", "P&amp;G &lt;Trading&gt;"), "FPQQLSH", "first-class-1"), BusinessId.FPKJ);
		assertEquals("0000", answer.elementText("RETURNCODE"));
		assertEquals("first-class-1", answer.elementText("FPQQLSH"));
		assertEquals("01371056", answer.elementText("FP_HM"));
		assertEquals(1, stub.requests);
	}

	@Test
	public void redInvoiceAddressFollowsNsrsbhSuffix() throws Exception {
		// Each red call needs its own FPQQLSH, R1 then R2, or the second would return the first
		// invoice instead of number 01371057.
		Element answer = execute(red("R1"), BusinessId.FPKJ);
		assertEquals("0000", answer.elementText("RETURNCODE"));
		assertEquals("01371056", answer.elementText("FP_HM"));
		assertEquals("/red/" + SELLER, stub.lastPath);

		PropertiesStaticConstant.nsrsbh_suffix = "1";
		answer = execute(red("R2"), BusinessId.FPKJ);
		assertEquals("01371057", answer.elementText("FP_HM"));
		assertEquals("/red", stub.lastPath);
	}

	/**
	 * Each refusal must come from checks made before any post, which is why requests is still 0 at
	 * the end.
	 */
	@Test
	public void invalidInvoiceRequestsAreRefusedWithoutACall() throws Exception {
		// 51 characters long.
		String tooLong = "123456789012345678901234567890123456789012345678901";
		// Both errors appear in one message, joined in order: the too-long FPQQLSH first, then the
		// empty KPR.
		assertRefused(set(set(blue, "KPR", ""), "FPQQLSH", tooLong), "发票请求流水号:超长！开票人:不可为空！");
		assertRefused(set(blue, "KPLX", "2"), "不支持的开票类型!");
		// The sample's two rows exceed a limit of 1. The limit is restored so that the red case
		// below fails only on the empty YFP_DM.
		PropertiesStaticConstant.ALLOW_INVOICE_DETAIL_ROW_NUM = 1;
		assertRefused(blue, "项目明细条数过多！");
		PropertiesStaticConstant.ALLOW_INVOICE_DETAIL_ROW_NUM = 8;
		assertRefused(set(red("R3"), "YFP_DM", ""), "原发票代码:不可为空！");
		assertEquals(0, stub.requests);
	}

	/**
	 * Expects RETURNCODE 9999, RETURNMSG of HX9999 followed by the given text, and an FP_DM
	 * element that is present but empty. dom4j's elementText would give null if FP_DM were absent.
	 */
	private static void assertRefused(String requestXml, String message) throws Exception {
		Element answer = execute(requestXml, BusinessId.FPKJ);
		assertEquals("9999", answer.elementText("RETURNCODE"));
		assertEquals("HX9999 " + message, answer.elementText("RETURNMSG"));
		assertEquals("", answer.elementText("FP_DM"));
	}

	@Test
	public void invoiceQueryFindsAnIssuedInvoice() throws Exception {
		// The query must return the same FP_DM, FP_HM and FP_MW as the issue that preceded it.
		Element issued = execute(blue, BusinessId.FPKJ);
		Element found = execute(query("FPCX", "FPQQLSH", "20261217000000000001"), BusinessId.FPCX);
		assertEquals("0000", found.elementText("RETURNCODE"));
		assertEquals(issued.elementText("FP_DM"), found.elementText("FP_DM"));
		assertEquals(issued.elementText("FP_HM"), found.elementText("FP_HM"));
		assertEquals(issued.elementText("FP_MW"), found.elementText("FP_MW"));

		// The server puts 1001 only in the inner RETURNCODE, while the outer code stays 0000. The
		// test expects that inner code to surface as 9999 with an HX1001 prefix.
		Element unknown = execute(query("FPCX", "FPQQLSH", "99999999999999999999"), BusinessId.FPCX);
		assertEquals("9999", unknown.elementText("RETURNCODE"));
		assertTrue(unknown.elementText("RETURNMSG"), unknown.elementText("RETURNMSG").startsWith("HX1001 "));
	}

	@Test
	public void stockFallsByOneAfterAnIssue() throws Exception {
		// The seller's stock starts at 100 in the taxpayer data, and one issue lowers it to 99.
		assertEquals("100", execute(query("FPKCCX", "NSRSBH", SELLER), BusinessId.FPKCCX).elementText("SYFPFS"));
		execute(blue, BusinessId.FPKJ);
		assertEquals("99", execute(query("FPKCCX", "NSRSBH", SELLER), BusinessId.FPKCCX).elementText("SYFPFS"));

		Element unknown = execute(query("FPKCCX", "NSRSBH", "999999999999999"), BusinessId.FPKCCX);
		assertEquals("9999", unknown.elementText("RETURNCODE"));
	}

	@Test
	public void registrationInSingleAndMultiTaxpayerMode() throws Exception {
		// In single mode the test expects the first taxpayer's flat NSRSBH and JQBH rather than a
		// list.
		Element single = execute(query("DJXXCX", null, null), BusinessId.DJXXCX);
		assertEquals("0000", single.elementText("RETURNCODE"));
		assertEquals(SELLER, single.elementText("NSRSBH"));
		assertEquals("499000100001", single.elementText("JQBH"));

		// In multi mode the test expects all three records, in the order of the taxpayer data,
		// with a size attribute of 3.
		PropertiesStaticConstant.IS_SUPPORT_MULTI_TAXPAYER = "1";
		Element multi = execute(query("DJXXCX", null, null), BusinessId.DJXXCX).element("COMMON_DJXXCXS");
		assertEquals("3", multi.attributeValue("size"));
		List<?> records = multi.elements("COMMON_DJXXCX");
		assertEquals("310101201707010088", ((Element) records.get(1)).elementText("NSRSBH"));
		assertEquals("499000100003", ((Element) records.get(2)).elementText("JQBH"));
	}

	@Test
	public void compressedAnswersAreRead() throws Exception {
		// Restarts the server with compression on a new port, which is why pointAt runs again.
		// Stock starts again at 100, so one issue leaves 99.
		stub.stop();
		stub = new BalanceServiceStub(true);
		pointAt(stub.start(0));
		Element answer = execute(blue, BusinessId.FPKJ);
		assertEquals("01371056", answer.elementText("FP_HM"));
		// RETURNMSG must be the readable 成功, which shows the answer was decoded and decompressed.
		assertEquals("成功", answer.elementText("RETURNMSG"));
		Element stock = execute(query("FPKCCX", "NSRSBH", SELLER), BusinessId.FPKCCX);
		assertEquals("99", stock.elementText("SYFPFS"));
		assertEquals("成功", stock.elementText("RETURNMSG"));
	}

	@Test
	public void blueInvoiceIsRetriedUntilTryOpenTimeButNotOnDataErrors() throws Exception {
		// The test expects this seller's post to be repeated up to the limit when the server
		// reports no stock.
		InterfaceCodeConstants.INTERFACE_NUMBER_EBUSINESS_TRYOPENTIME = "3";
		Element noStock = execute(set(blue, "XSF_NSRSBH", "440301201707010099"), BusinessId.FPKJ);
		assertEquals("9999", noStock.elementText("RETURNCODE"));
		assertEquals(3, stub.requests);

		// An unregistered seller is expected to fail after a single post, HX2001, raising the
		// count from 3 to only 4.
		Element unknownSeller = execute(set(blue, "XSF_NSRSBH", "999999999999999"), BusinessId.FPKJ);
		assertEquals("9999", unknownSeller.elementText("RETURNCODE"));
		assertTrue(unknownSeller.elementText("RETURNMSG").startsWith("HX2001 "));
		assertEquals(4, stub.requests);
	}

	@Test
	public void noServiceGivesAFailureAnswer() throws Exception {
		// With no server, both businesses are expected to answer HX9999 with the call-failure text
		// instead of throwing.
		stub.stop();
		assertEquals("HX9999 调用接口出现异常", execute(blue, BusinessId.FPKJ).elementText("RETURNMSG"));
		Element stock = execute(query("FPKCCX", "NSRSBH", SELLER), BusinessId.FPKCCX);
		assertEquals("9999", stock.elementText("RETURNCODE"));
		assertEquals("HX9999 调用接口出现异常", stock.elementText("RETURNMSG"));
		// Restarts the server so that stopStub has one to stop.
		stub.start(0);
	}

	@Test
	public void builderWrapsTheRenderedRequestInTheEnvelope() throws Exception {
		// Resolves the sample request and wraps it for FPKJ. The envelope must name
		// EI.FPKJ.U.EC.INTRA, and its Base64 content must decode to XML with the sample's GMF_MC.
		Object business = new OpenInvoiceRequestXmlResolverImpl().resolve(blue);
		String envelope = new OpenInvoiceRequestXmlBuilderImpl().build(business, "openInvoice_request_balance.xml", "FPKJ");
		Element root = DocumentHelper.parseText(envelope).getRootElement();
		assertEquals("EI.FPKJ.U.EC.INTRA", root.element("globalInfo").elementText("interfaceCode"));
		String content = Base64Helper.decode(root.element("Data").elementText("content"));
		assertEquals("张三", DocumentHelper.parseText(content).getRootElement().elementText("GMF_MC"));
	}
}
