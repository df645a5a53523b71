/*
 * Escapes text for XML with commons-lang; for example, a&b becomes a&amp;b.
 */
package com.meltavan.xstream.helper;

import org.apache.commons.lang.StringEscapeUtils;

public class XmlStringHelper {

	/**
	 * 转义文本以放入XML节点，null仍为null
	 */
	public static String encodeString(String text) {
		return StringEscapeUtils.escapeXml(text);
	}
}
