package com.meltavan.xstream.helper;

import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * 用classpath根目录下的FreeMarker模板生成报文，不做自动转义
 */
public class FreeMarkerHelper {

	private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_35);

	static{
		CONFIGURATION.setClassForTemplateLoading(FreeMarkerHelper.class, "/");
		CONFIGURATION.setDefaultEncoding("UTF-8");
		// .xml模板不自动转义：FP_MW已转义，content为整段XML
		CONFIGURATION.setRecognizeStandardFileExtensions(false);
	}

	public static String generate(Map<String,Object> model, String templateName) {
		try {
			Template template = CONFIGURATION.getTemplate(templateName);
			StringWriter writer = new StringWriter();
			template.process(model, writer);
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException("生成报文出错：" + templateName, e);
		}
	}
}
