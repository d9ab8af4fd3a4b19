/*
 * Request body shared by file-server operations: credentials, source and destination paths, an
 * extra string array, a recursion flag and text-file options. BaseRequest serializes the whole
 * object, either to JSON or to form fields, so every property here is sent.
 */
package com.eldero.cloudfile.client.bean;

public class FileOperationParam {
	/**
	 * appId and ticket are overwritten by BaseRequest.addAuthParams with RSA-encoded values from
	 * the request session, so values a caller sets here are lost.
	 */
	private String appId;
	private String ticket;
	private String srcpath;
	private String destpath;
	private String[] as;
	private boolean recursion;
	
	//text文件操作
	private boolean append = false;
	/**
	 * append stays false and encode stays null unless a caller sets them.
	 */
	private String encode = null;
	private String content;
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public String getSrcpath() {
		return srcpath;
	}
	public void setSrcpath(String srcpath) {
		this.srcpath = srcpath;
	}
	public String getDestpath() {
		return destpath;
	}
	public void setDestpath(String destpath) {
		this.destpath = destpath;
	}
	public String[] getAs() {
		return as;
	}
	public void setAs(String[] as) {
		this.as = as;
	}
	public boolean isRecursion() {
		return recursion;
	}
	public void setRecursion(boolean recursion) {
		this.recursion = recursion;
	}
	public boolean isAppend() {
		return append;
	}
	public void setAppend(boolean append) {
		this.append = append;
	}
	public String getEncode() {
		return encode;
	}
	public void setEncode(String encode) {
		this.encode = encode;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
