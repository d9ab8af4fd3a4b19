/*
 * Renders FreeMarker template text held in a string against a map of values, using one shared
 * Configuration.
 */
package com.eldero.common.util;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

/**
 * 模板解析,使用FreeMarker
 */
public class TemplateParser {
	private static final Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);

	/**
	 * 用values渲染模板文本
	 */
	public static String parserTemplate(String template, Map<String,Object> values) throws IOException, TemplateException {
		StringWriter out = new StringWriter();
		// The template text is parsed anew on every call; nothing is cached between calls.
		new Template("template", template, configuration).process(values, out);
		return out.toString();
	}
}
