/*
 * Holds settings for a browser upload widget. The constructor fills in defaults, and callers
 * change them through setters before reading the object. Filter rules are kept as FsUploadFilter
 * objects but read back only as a JSON string. The upload URL, appId, ticket and their RSA-encoded
 * forms are not stored; they are read live from URLResource, RequestSession and Config on each
 * getter call. The session getters do not refresh the session, so they return whatever the last
 * refresh left.
 */
package com.eldero.cloudfile.client.request;

import com.eldero.cloudfile.client.Config;
import com.eldero.common.BaseInfo;
import com.eldero.common.util.JsonUtil;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.security.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传控件配置
 * 当前版本使用的是plupload附件上传控件
 */
public class FsUploadConfig {
	
	/*运行模式即配置项*/
	private String filePath;//文件保存路径
	/**
	 * Starts empty; addFilter appends to it and getFilters serializes it to JSON.
	 */
	private List<FsUploadFilter> filters;//文件后缀过滤列表
	private Map<String,String> headers;//文件上传相关的头信息
	private String fileSize;//文件最大，单位KB，mb,gb,tb
	private int limit;//一次上传文件数量
	private String runtimes;//运行模式有html,flash,html5(可选多种)
	private String onAdded;
	private String onRemoved;
	private String afterUpload;
	private String completeUpload;
	private String swfUrl;
	private boolean continuous;
	private boolean autoStart;
	private boolean tempMode;
	
	/**
	 * 构造函数
	 */
	public FsUploadConfig(){
		// swfUrl is first set to null and then overwritten at the end with the context path plus
		// the widget's SWF location, so its default is fixed when the object is built.
		this.autoStart = false;
		this.filters = new ArrayList<FsUploadFilter>();
		this.headers = new HashMap<String, String>();
		this.fileSize = "10mb";
		this.limit = 10;
		this.runtimes = "flash,html5,html4";
		this.onAdded = null;
		this.onRemoved = null;
		this.afterUpload = null;
		this.completeUpload = null;
		this.swfUrl = null;
		this.continuous = false;
		this.tempMode = false;
		this.swfUrl= BaseInfo.getContextPath() + "/ui/widgets/plupload/js/Moxie.swf";
	}

	/**
	 * 文件保存相对目录
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 文件保存相对目录
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * 文件上传路径配置
	 * @return serverUrl+/interface/file/upload.do
	 */
	public String getUploadUrl(){
		// Reuses the endpoint that FileOperationRequest.upload posts to, rebuilt from Config on
		// each call.
		return URLResource.getUploadUrl();
	}

	/**
	 * 上传控件swf文件路径设置
	 * @return
	 */
	public String getSwfUrl() {
		return swfUrl;
	}

	/**
	 * 上传控件swf文件路径设置
	 * @param swfUrl
	 */
	public void setSwfUrl(String swfUrl) {
		this.swfUrl = swfUrl;
	}

	/**
	 * 文件过滤配置
	 * @return JSON字符串
	 */
	public String getFilters() {
		// Returns JSON text, not the list, even though setFilters takes a List.
		return JsonUtil.objectToString(this.filters);
	}

	/**
	 * 允许上传的文件大小
	 * @return KB，MB，GB，TB，例如：100b  仅为 100个字节
	 */
	public String getFileSize() {
		return fileSize;
	}

	/**
	 * 允许上传的文件大小
	 * @param fileSize KB，MB，GB，TB，例如：100b  仅为 100个字节
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 最大可以同时上传的文件个数
	 * @return
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * 最大可以同时上传的文件个数
	 * @param limit
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * 文件上传运行模式
	 * @return 格式：flash,html5,html4
	 */
	public String getRuntimes() {
		return runtimes;
	}

	/**
	 * 文件上传运行模式
	 * @param runtimes 格式：flash,html5,html4
	 */
	public void setRuntimes(String runtimes) {
		this.runtimes = runtimes;
	}

	/**
	 * 添加文件列表之后回调
	 * @return JS代码
	 */
	public String getOnAdded() {
		return onAdded;
	}

	/**
	 * 添加文件列表之后回调
	 * @param onAdded
	 */
	public void setOnAdded(String onAdded) {
		this.onAdded = onAdded;
	}

	/**
	 * 单个文件上传完成后结果回调事件
	 * @return
	 */
	public String getAfterUpload() {
		return afterUpload;
	}

	/**
	 * 单个文件上传完成后结果回调事件
	 * @param afterUpload
	 */
	public void setAfterUpload(String afterUpload) {
		this.afterUpload = afterUpload;
	}

	/**
	 * 文件列表上传成功后回调事件
	 * @return
	 */
	public String getCompleteUpload() {
		return completeUpload;
	}

	/**
	 * 文件列表上传成功后回调事件
	 * @param completeUpload
	 */
	public void setCompleteUpload(String completeUpload) {
		this.completeUpload = completeUpload;
	}

	/**
	 * 移除文件列表回调事件
	 * @return
	 */
	public String getOnRemoved() {
		return onRemoved;
	}

	/**
	 * 移除文件列表回调事件
	 * @param onRemoved
	 */
	public void setOnRemoved(String onRemoved) {
		this.onRemoved = onRemoved;
	}

	/**
	 * 是否连续模式
	 * @return
	 */
	public boolean isContinuous() {
		return continuous;
	}

	/**
	 * 是否连续模式
	 * @param isContinuous
	 */
	public void setContinuous(boolean isContinuous) {
		this.continuous = isContinuous;
	}
	
	/**
	 * appId配置
	 * @return
	 */
	public String getAppId(){
		// Reads the shared session without refreshing it first.
		return RequestSession.getSession().getAppId();
	}

	/**
	 * 票据配置
	 * @return
	 */
	public String getTicket(){
		return RequestSession.getSession().getTicket();
	}
	
	/**
	 * 获取RSA加密后的appId
	 */
	public String getRsaAppId(){
		// RSA-encodes with Config's public key as getDirectDownloadUrl does, but without the
		// URL-encoding step.
		return SecurityUtil.RSAEncode(RequestSession.getSession().getAppId(), this.getPubKey());
	}
	
	/**
	 * 获取RSA加密后的ticket
	 */
	public String getRsaTicket(){
		return SecurityUtil.RSAEncode(RequestSession.getSession().getTicket(), this.getPubKey());
	}
	
	/**
	 * 获取服务器的RSA公钥
	 */
	public String getPubKey(){
		return Config.getPubKey();
	}
	
	/**
	 * 是否自动上传
	 */
	public boolean isAutoStart() {
		return autoStart;
	}

	/**
	 * 如果为true自动上传，false，需要手动在JS里面上传,默认为false
	 */
	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	/**
	 * 获取手动添加的请求头
	 * @return
	 */
	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * 手动设置请求头
	 * @param headers
	 */
	public void setHeaders(Map<String, String> headers) {
		// Replaces the map outright, so later addHeader calls write into the caller's map.
		this.headers = headers;
	}

	/**
	 * 设置文件过滤列表
	 * @param filters
	 */
	public void setFilters(List<FsUploadFilter> filters) {
		// Replaces the list, so later addFilter calls append to the caller's list. Passing null
		// makes the next addFilter throw NullPointerException.
		this.filters = filters;
	}

	/**
	 * 添加文件过滤
	 */
	public void addFilter(String title,String extensions){
		// A pair with an empty title or empty extensions is dropped without notice.
		if(StringUtil.isNotEmpty(title) && StringUtil.isNotEmpty(extensions)){
			this.filters.add(new FsUploadFilter(title, extensions));
		}
	}
	/**
	 * 添加额外请求头
	 * @param key 请求头KEY
	 * @param value 请求头内容
	 */
	public void addHeader(String key,String value){
		// An entry with an empty key or value is ignored, and a repeated key overwrites the
		// earlier value.
		if(StringUtil.isNotEmpty(key) && StringUtil.isNotEmpty(value)) this.headers.put(key, value);
	}
	/**
	 * 返回目前是否为临时文件
	 * @return
	 */
	public boolean isTempMode() {
		return tempMode;
	}
	/**
	 * 设置该类文件是否临时文件
	 * @param tempMode
	 */
	public void setTempMode(boolean tempMode) {
		this.tempMode = tempMode;
	}
}
