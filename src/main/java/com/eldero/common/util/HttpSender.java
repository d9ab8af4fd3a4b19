/*
 * Wraps one commons-httpclient PostMethod per instance. A caller gets an instance for a URL, may
 * set timeouts, then either sets a body or calls uploadMode and adds parts. It then calls execute,
 * reads the reply with getResult or getInputStream, and finally calls close. While parts is null,
 * the body from setRequestBody is sent; after uploadMode, execute replaces it with a multipart
 * entity. Each instance has its own connection manager.
 */
package com.eldero.common.util;

import com.eldero.common.util.log.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * HTTP请求发送,使用commons-httpclient 3.1。超时单位为秒;uploadMode之后以multipart/form-data(UTF-8)发送文件和参数
 */
public class HttpSender {
	/**
	 * The true flag makes the manager close the socket whenever the connection is released, so
	 * close() leaves no connection open; the upload test checks this.
	 */
	private final HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
	private final PostMethod method;
	private List<Part> parts = null;

	private HttpSender(PostMethod method){
		this.method = method;
	}

	public static HttpSender getInstancePost(String url){
		return new HttpSender(new PostMethod(url));
	}

	public void setReadTimeOut(int seconds){
		client.getHttpConnectionManager().getParams().setSoTimeout(seconds * 1000);
	}

	public void setConnectTimeOut(int seconds){
		client.getHttpConnectionManager().getParams().setConnectionTimeout(seconds * 1000);
	}

	public void setRequestBody(RequestEntity entity){
		method.setRequestEntity(entity);
	}

	/**
	 * 切换为multipart/form-data上传模式
	 */
	public void uploadMode(){
		// Must run before addFile or addParam, because the parts list stays null until then.
		parts = new ArrayList<Part>();
	}

	public void addFile(String name, File file){
		try {
			parts.add(new FilePart(name, file, null, "UTF-8"));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void addParam(String name, String value){
		parts.add(new StringPart(name, value, "UTF-8"));
	}

	/**
	 * 发送请求,服务端返回200时为true,其它状态或IO失败记录日志并返回false
	 */
	public boolean execute(){
		try {
			if(parts != null){
				// Built at send time, so every part added so far is included, and it replaces any
				// entity given to setRequestBody.
				method.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[0]), method.getParams()));
			}
			int status = client.executeMethod(method);
			if(status == HttpStatus.SC_OK){
				return true;
			}
			LogWriter.error("http status " + status + ":" + method.getURI());
		} catch (IOException e) {
			LogWriter.error("http request error", e);
		}
		return false;
	}

	/**
	 * 返回内容(UTF-8文本)
	 */
	public String getResult(){
		try {
			return new String(method.getResponseBody(), "UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 返回内容流
	 */
	public InputStream getInputStream(){
		try {
			return method.getResponseBodyAsStream();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 释放并关闭连接
	 */
	public void close(){
		method.releaseConnection();
	}
}
