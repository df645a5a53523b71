/*
 * Turns a request XML string into Java objects with XStream and leaves the tag-to-class mapping to
 * subclasses. resolve first renames every class attribute inside a tag to class1, for example
 * class="FP_KJMX" becomes class1="FP_KJMX", so XStream does not read it as a type hint. It then
 * builds a fresh XStream, limits which types may be created and calls handle to register aliases
 * before parsing.
 */
package com.meltavan.xstream.resolver;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public abstract class AbstractXmlResolver {
	/**
	 * 解析xml成java对象
	 * 
	 * @param xml
	 * @return
	 */
	public Object resolve(String xml) {
		// class是XStream的类型属性, 将标签里的class属性名替换成class1, 文本不变
		xml = xml.replaceAll("(<[^>]*\\s)class(\\s*=)", "$1class1$2");
		// A new instance per call keeps one subclass's aliases and permissions from leaking into
		// another parse.
		XStream xstream = new XStream();
		// Restrictions are set before handle runs, so a subclass can add permissions on top of
		// them.
		restrictTypes(xstream);
		// The returned XStream is ignored; handle only needs to configure the instance it is
		// given.
		handle(xstream);
		Object object = xstream.fromXML(xml);
		return object;
	}

	/**
	 * NONE clears everything first. After that only null, primitives, arrays, String, BigDecimal,
	 * BigInteger, Date, collections, maps and com.meltavan classes can be built.
	 */
	private static void restrictTypes(XStream xstream) {
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypes(new Class[] { String.class, BigDecimal.class, BigInteger.class, Date.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypesByWildcard(new String[] { "com.meltavan.**" });
	}

	/**
	 * Subclasses register aliases and field mappings on the given instance.
	 */
	public abstract XStream handle(XStream xstream);
}
