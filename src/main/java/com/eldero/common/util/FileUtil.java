/*
 * Thin wrappers over Commons IO. Callers get null from a failed read or an UncheckedIOException
 * from a failed write instead of a checked IOException, and the name helpers pass straight through
 * to FilenameUtils.
 */
package com.eldero.common.util;

import com.eldero.common.util.log.LogWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 以UTF-8读取文件内容,读取失败时记录日志并返回null
	 */
	public static String readFileToString(File file){
		try {
			return FileUtils.readFileToString(file, "UTF-8");
		} catch (IOException e) {
			LogWriter.error("read file error:" + file, e);
			return null;
		}
	}

	/**
	 * Builds a File from the path and delegates, so a missing or unreadable path also yields null.
	 */
	public static String readFileToString(String path){
		return readFileToString(new File(path));
	}

	/**
	 * 将输入流写入文件,不存在的上级目录会被创建,输入流写完后关闭
	 */
	public static void writeInputStreamToFile(File file, InputStream in){
		try {
			FileUtils.copyInputStreamToFile(in, file);
		} catch (IOException e) {
			// Rethrown unchecked so callers need no throws clause; unlike reading, a failed write
			// is not logged here.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 扩展名,不带点,例如"d/报告.pdf"返回"pdf"
	 */
	public static String getExtension(String path){
		return FilenameUtils.getExtension(path);
	}

	/**
	 * 不带路径和扩展名的文件名,例如"d/报告.pdf"返回"报告"
	 */
	public static String getSimpleName(String path){
		return FilenameUtils.getBaseName(path);
	}
}
