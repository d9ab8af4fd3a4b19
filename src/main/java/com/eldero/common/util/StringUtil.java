/*
 * Delegates trimming, emptiness and substring tests, and splitting, to Commons Lang's StringUtils,
 * and adds two helpers that turn null into an empty string.
 */
package com.eldero.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具,所有方法对null安全
 */
public class StringUtil {

	public static String trim(String str){
		return StringUtils.trim(str);
	}

	public static boolean isEmpty(String str){
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str){
		return StringUtils.isNotEmpty(str);
	}

	public static boolean contains(String str, String searchStr){
		return StringUtils.contains(str, searchStr);
	}

	/**
	 * null返回"",其它返回toString()
	 */
	public static String getString(Object obj){
		return obj == null ? "" : obj.toString();
	}

	public static String[] split(String str, String separator){
		// StringUtils.split treats separator as a set of characters and drops empty tokens, so
		// "a,,b" split on "," gives [a, b].
		return StringUtils.split(str, separator);
	}

	/**
	 * UTF-8 URL编码,null返回""
	 */
	public static String encoder(String str){
		if(str == null){
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
