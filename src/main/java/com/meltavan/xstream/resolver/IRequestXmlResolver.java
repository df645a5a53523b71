package com.meltavan.xstream.resolver;

/**
 * Turns a submitted request message into an object; each implementation sets the XML mapping.
 */
public interface IRequestXmlResolver {
	/**
	 * 根据用户提交的请求报文, 解析成java对象
	 * 
	 * @param xml
	 * @return
	 */
	Object resolve(String xml);
}
