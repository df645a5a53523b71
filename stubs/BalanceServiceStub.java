/*
 * Stand-in for the invoice balance service (the tax-control issuing server under zzs_balance),
 * which can't be had here. JDK classes only; every answer is computed from the request and the
 * taxpayers, invoices and stock that it keeps. Taxpayers are read from stubs/taxpayers.txt.
 *
 * Start from the project root: java stubs/BalanceServiceStub.java [port] [zip]
 * It listens on 127.0.0.1 (port 8080 by default) and answers a POST on any path. With "zip" the
 * inner answer is GZip-compressed (zipCode 1).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class BalanceServiceStub {

	private final Map<String, String[]> taxpayers = new LinkedHashMap<String, String[]>();
	private final Map<String, int[]> numberAndStock = new LinkedHashMap<String, int[]>();
	/** JQBH and inner answer of each invoice, by FPQQLSH. */
	private final Map<String, String[]> invoices = new LinkedHashMap<String, String[]>();
	private final boolean zip;
	private HttpServer server;
	/** Requests answered, and the path of the last one. */
	public int requests;
	public String lastPath;

	public BalanceServiceStub(boolean zip) throws Exception {
		this.zip = zip;
		for (String line : Files.readAllLines(Paths.get("stubs", "taxpayers.txt"), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] t = line.split("\\|");
			taxpayers.put(t[0], t);
			numberAndStock.put(t[0], new int[] { Integer.parseInt(t[7]), Integer.parseInt(t[8]) });
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BalanceServiceStub stub = new BalanceServiceStub(args.length > 1 && "zip".equals(args[1]));
		System.out.println("Balance service stand-in listening on http://127.0.0.1:" + stub.start(port) + "/");
	}

	/** Listens on 127.0.0.1; port 0 takes a free one. Returns the port. */
	public int start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String answer;
		synchronized (this) {
			requests++;
			lastPath = exchange.getRequestURI().getPath();
			answer = answer(body);
		}
		System.out.println("POST " + lastPath + " answered:\n" + answer);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(String body) {
		String interfaceCode;
		Document request;
		try {
			Document envelope = parse(body);
			interfaceCode = text(envelope, "interfaceCode");
			byte[] content = Base64.getMimeDecoder().decode(text(envelope, "content"));
			request = parse(new String(content, StandardCharsets.UTF_8));
		} catch (Exception e) {
			return envelope("", "9001", "请求报文无法解析：" + e, "");
		}
		if ("EI.FPKJ.U.EC.INTRA".equals(interfaceCode)) {
			String[] invoice = issue(request);
			return envelope(invoice[0], "0000", "成功", invoice[1]);
		} else if ("EI.FPKJCX.U.EC.INTRA".equals(interfaceCode)) {
			String[] invoice = invoices.get(text(request, "FPQQLSH"));
			if (invoice == null) {
				return envelope("", "0000", "成功", inner("RESPONSE_FPKJ", status("1001", "RETURNMESSAGE", "发票请求流水号不存在")));
			}
			return envelope(invoice[0], "0000", "成功", invoice[1]);
		} else if ("EI.FPKJKCCX.U.EC.INTRA".equals(interfaceCode)) {
			String nsrsbh = text(request, "NSRSBH");
			if (!taxpayers.containsKey(nsrsbh)) {
				return envelope("", "0000", "成功", inner("RESPONSE_COMMON_FPKCCX", status("1002", "RETURNMSG", "纳税人识别号未登记")));
			}
			Map<String, String> fields = status("0000", "RETURNMSG", "成功");
			fields.put("SYFPFS", String.valueOf(numberAndStock.get(nsrsbh)[1]));
			return envelope(taxpayers.get(nsrsbh)[4], "0000", "成功", inner("RESPONSE_COMMON_FPKCCX", fields));
		} else if ("DJXXCX".equals(interfaceCode)) {
			StringBuilder records = new StringBuilder();
			String[] names = { "NSRSBH", "NSRMC", "SWJGDM", "SWJGMC", "JQBH", "DQSZ" };
			for (String[] t : taxpayers.values()) {
				records.append("<COMMON_DJXXCX>");
				for (int i = 0; i < names.length; i++) {
					records.append(element(names[i], t[i]));
				}
				records.append("</COMMON_DJXXCX>");
			}
			String xml = "<RESPONSE_COMMON_DJXXCX><RETURNCODE>0000</RETURNCODE><RETURNMSG>成功</RETURNMSG><COMMON_DJXXCXS size=\""
					+ taxpayers.size() + "\">" + records + "</COMMON_DJXXCXS></RESPONSE_COMMON_DJXXCX>";
			return envelope(taxpayers.values().iterator().next()[4], "0000", "成功", xml);
		}
		return envelope("", "9002", "不支持的接口代码：" + interfaceCode, "");
	}

	/**
	 * Issues the next invoice of the seller, or gives back the one kept under the same FPQQLSH.
	 * Returns the seller's JQBH and the inner answer.
	 */
	private String[] issue(Document request) {
		String fpqqlsh = text(request, "FPQQLSH");
		String nsrsbh = text(request, "XSF_NSRSBH");
		if (invoices.containsKey(fpqqlsh)) {
			return invoices.get(fpqqlsh);
		}
		if (!taxpayers.containsKey(nsrsbh)) {
			return new String[] { "", inner("RESPONSE_FPKJ", status("2001", "RETURNMESSAGE", "销售方纳税人识别号未登记")) };
		}
		String jqbh = taxpayers.get(nsrsbh)[4];
		int[] state = numberAndStock.get(nsrsbh);
		if (state[1] <= 0) {
			return new String[] { jqbh, inner("RESPONSE_FPKJ", status("4001", "RETURNMESSAGE", "空白发票库存不足")) };
		}
		String fpDm = taxpayers.get(nsrsbh)[6];
		String fpHm = String.format("%08d", state[0]);
		state[0]++;
		state[1]--;
		String kprq = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String digest = sha512(request.getDocumentElement().getTextContent() + fpDm + fpHm);
		StringBuilder jym = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			jym.append(Character.digit(digest.charAt(i), 16) % 10);
		}
		Map<String, String> fields = status("0000", "RETURNMESSAGE", "成功");
		fields.put("RETCODE", "0000");
		fields.put("FP_DM", fpDm);
		fields.put("FP_HM", fpHm);
		fields.put("KPRQ", kprq);
		fields.put("JYM", jym.toString());
		fields.put("HJBHSJE", text(request, "HJJE"));
		fields.put("HJSE", text(request, "HJSE"));
		fields.put("SSYF", kprq.substring(0, 6));
		fields.put("SZQM", digest.substring(20, 52));
		fields.put("XHQDBZ", "0");
		// cipher text in the alphabet of the real one, which holds < and >
		fields.put("FWMW", digest.replace('a', '<').replace('b', '>').replace('c', '+').replace('d', '-').replace('e', '*').replace('f', '/'));
		String ewm = "01,04," + fpDm + "," + fpHm + "," + text(request, "JSHJ") + "," + kprq.substring(0, 8) + "," + jym + ",";
		fields.put("EWM", Base64.getEncoder().encodeToString(ewm.getBytes(StandardCharsets.UTF_8)));
		String[] invoice = { jqbh, inner("RESPONSE_FPKJ", fields) };
		invoices.put(fpqqlsh, invoice);
		return invoice;
	}

	private static Map<String, String> status(String code, String messageName, String message) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("RETURNCODE", code);
		fields.put(messageName, message);
		return fields;
	}

	private static String inner(String root, Map<String, String> fields) {
		StringBuilder xml = new StringBuilder("<").append(root).append(">");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			xml.append(element(field.getKey(), field.getValue()));
		}
		return xml.append("</").append(root).append(">").toString();
	}

	private String envelope(String jqbh, String returnCode, String returnMessage, String content) {
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		if (zip) {
			try {
				ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
				GZIPOutputStream out = new GZIPOutputStream(gzipped);
				out.write(bytes);
				out.close();
				bytes = gzipped.toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		Base64.Encoder base64 = Base64.getEncoder();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<interface>\n"
				+ "\t<globalInfo>" + element("jqbh", jqbh) + "</globalInfo>\n"
				+ "\t<returnStateInfo>" + element("returnCode", returnCode)
				+ element("returnMessage", base64.encodeToString(returnMessage.getBytes(StandardCharsets.UTF_8))) + "</returnStateInfo>\n"
				+ "\t<Data><dataDescription>" + element("zipCode", zip ? "1" : "0") + "</dataDescription>"
				+ element("content", base64.encodeToString(bytes)) + "</Data>\n</interface>\n";
	}

	private static String element(String name, String value) {
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static String text(Document document, String name) {
		NodeList nodes = document.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static String sha512(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
