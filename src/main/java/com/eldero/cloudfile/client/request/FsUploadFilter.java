/*
 * Plain holder for one upload filter: a display title and an extension string.
 * FsUploadConfig.addFilter creates these, and its getFilters turns the list into JSON.
 */
package com.eldero.cloudfile.client.request;

/**
 * 上传文件过滤控件
 */
public class FsUploadFilter {
	
	/**
	 * 文件描述
	 */
	private String title;
	
	/**
	 * 扩展名
	 */
	private String extensions;

	/**
	 * 默认构造器
	 */
	public FsUploadFilter() {}
	
	/**
	 * 构造器
	 * @param title
	 * @param extensions
	 */
	public FsUploadFilter(String title, String extensions) {
		this.title = title;
		this.extensions = extensions;
	}

	/**
	 * 文件描述
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 文件描述
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 扩展名
	 */
	public String getExtensions() {
		return extensions;
	}

	/**
	 * 扩展名
	 */
	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}
}
