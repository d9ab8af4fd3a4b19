/*
 * Converts objects to JSON text and back with one shared Jackson ObjectMapper, rethrowing
 * Jackson's checked IOException as UncheckedIOException.
 */
package com.eldero.common.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON转换,使用Jackson,忽略未知属性
 */
public class JsonUtil {
	/**
	 * Unknown properties are skipped instead of failing, so JSON with extra fields still maps onto
	 * the beans.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String objectToString(Object obj){
		try {
			return mapper.writeValueAsString(obj);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Object StringToObject(String json, Class<?> clazz){
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static <T> List<T> StringToList(String json, Class<T> clazz){
		try {
			// The collection type carries the element class, so elements come back as clazz
			// instances rather than maps.
			return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
