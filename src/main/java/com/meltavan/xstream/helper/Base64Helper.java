/*
 * Converts between text and Base64, reading and writing text as UTF-8 in both directions.
 */
package com.meltavan.xstream.helper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64编解码，文本按UTF-8
 */
public class Base64Helper {

	/**
	 * Gives one unbroken line with padding; for example, "abc" becomes "YWJj". A null text throws
	 * NullPointerException.
	 */
	public static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Bad padding still makes the MIME decoder throw IllegalArgumentException.
	 */
	public static String decode(String base64) {
		return new String(decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	/**
	 * 换行等非Base64字符被忽略
	 */
	public static byte[] decode(byte[] base64) {
		return Base64.getMimeDecoder().decode(base64);
	}
}
