/*
 * One helper for lenient long parsing.
 */
package com.eldero.common.util;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 数字工具
 */
public class NumberUtil {

	/**
	 * 文本为空或不是数字时返回默认值
	 */
	public static long getLong(String str, long defaultValue){
		// Trimming first makes " 42 " parse to 42 rather than falling back to the default.
		return NumberUtils.toLong(StringUtil.trim(str), defaultValue);
	}
}
