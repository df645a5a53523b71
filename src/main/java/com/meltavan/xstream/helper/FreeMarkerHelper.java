/*
 * Renders a named classpath template against a model map into a String. All calls share one
 * FreeMarker Configuration, which is set up once in the static block.
 */
package com.meltavan.xstream.helper;

import java.io.StringWriter;
import java.util.Map;

import freemarker.core.XMLOutputFormat;
import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * 用classpath根目录下的FreeMarker模板生成报文，按XML输出格式转义每个${...}，已是XML的插值用?no_esc
 */
public class FreeMarkerHelper {

	/**
	 * FreeMarker caches loaded templates in its Configuration, so sharing one instance means each
	 * template is parsed only once.
	 */
	private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_35);

	static{
		// The base path / makes template names relative to the classpath root, as with
		// openInvoice_request_balance.xml.
		CONFIGURATION.setClassForTemplateLoading(FreeMarkerHelper.class, "/");
		CONFIGURATION.setDefaultEncoding("UTF-8");
		CONFIGURATION.setOutputFormat(XMLOutputFormat.INSTANCE);
	}

	public static String generate(Map<String,Object> model, String templateName) {
		try {
			Template template = CONFIGURATION.getTemplate(templateName);
			StringWriter writer = new StringWriter();
			template.process(model, writer);
			return writer.toString();
		} catch (Exception e) {
			// Every failure, whether a missing template or an error inside one, comes back
			// unchecked with the template name in the message.
			throw new RuntimeException("生成报文出错：" + templateName, e);
		}
	}
}
