/*
 * Inflates a whole GZip byte array in memory by reading a GZIPInputStream to its end with IOUtils.
 * The finally block closes the stream even when reading fails.
 */
package com.meltavan.common.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

/**
 * GZip解压缩
 */
public class GZipUtils {

	public static byte[] decompress(byte[] data) throws IOException {
		// The GZIPInputStream constructor already reads the GZip header, so input without one
		// throws an IOException here, before the try.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		try {
			return IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
	}
}
