/*
 * Plain data holder describing one file or directory entry: its path, its name with and without
 * extension, type, size, last-modified time, URL and directory/file flags. It has no behavior
 * beyond getters and setters.
 */
package com.eldero.cloudfile.client.bean;

import java.util.Date;

public class FileMetadata {
	private String path;	//文件全路径
	private String fullName;	//文件名称，带后缀
	private String name; //文件名称，不带后缀
	private String type;	//文件类型
	/**
	 * Defaults to 0 until set.
	 */
	private long size;
	private Date lastModify;
	private String url;
	/**
	 * directory and file are separate flags, and nothing here keeps them mutually exclusive.
	 */
	private boolean directory;
	private boolean file;
	
	/**
	 * Sets only path; the other fields stay null, 0 or false.
	 */
	public FileMetadata(String path){
		this.path = path;
	}
	
	public FileMetadata(){
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public Date getLastModify() {
		return lastModify;
	}
	public void setLastModify(Date lastModify) {
		this.lastModify = lastModify;
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isDirectory() {
		return directory;
	}
	public void setDirectory(boolean directory) {
		this.directory = directory;
	}
	public boolean isFile() {
		return file;
	}
	public void setFile(boolean file) {
		this.file = file;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
