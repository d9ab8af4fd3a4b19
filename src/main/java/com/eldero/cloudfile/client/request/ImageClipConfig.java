package com.eldero.cloudfile.client.request;

import com.eldero.common.util.StringUtil;

/**
 * 图片裁剪控件配置
 */
public class ImageClipConfig {
	
	/*运行模式即配置项*/
	private String handleUrl;//后台进行图片裁剪处理的控制器
	private String imageUrl;//需要裁剪的图片路径
	private String descPath;//保存路径
	private boolean saveAs;//是否另保存
	/**
	 * Kept as strings and handed to the clip widget unchanged.
	 */
	private String width;
	private String height;
	private String beforeCallBack;
	private String successCallBack;
	private String errorCallBack;
	private String completeCallBack;
	
	/**
	 * Derived by setImageUrl and has no setter of its own.
	 */
	private String fullImageUrl;//需要裁剪的完整图片URL
	
	/**
	 * 构造函数
	 */
	public ImageClipConfig(){
		this.saveAs = false;
		this.beforeCallBack = null;
		this.successCallBack = null;
		this.errorCallBack = null;
		this.completeCallBack = null;
	}

	/**
	 * 图片裁剪处理URL
	 */
	public String getHandleUrl() {
		return handleUrl;
	}

	/**
	 * 图片裁剪处理URL
	 * @param handleUrl
	 */
	public void setHandleUrl(String handleUrl) {
		this.handleUrl = handleUrl;
	}

	/**
	 * 需要裁剪的图片路径(此处给的是文件的空间路径)
	 * @return
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 需要裁剪的图片路径(此处给的是文件的空间路径，内部会调用API取得直接下载地址)
	 * @param imageUrl
	 */
	public void setImageUrl(String imageUrl) {
		// Contacts the session and ticket service as a side effect. An empty URL leaves the old
		// fullImageUrl in place.
		if(StringUtil.isNotEmpty(imageUrl)){
			this.fullImageUrl = FileOperationRequest.getInstance().getDirectDownloadUrl(imageUrl, null);
		}
		this.imageUrl = imageUrl;
	}

	/**
	 * 图片保存路径
	 */
	public String getDescPath() {
		return descPath;
	}

	/**
	 * 图片保存路径
	 * @param descPath
	 */
	public void setDescPath(String descPath) {
		this.descPath = descPath;
	}

	/**
	 * 是否另存,默认为false
	 */
	public boolean isSaveAs() {
		return saveAs;
	}

	/**
	 * 是否另存,默认为false
	 */
	public void setSaveAs(boolean saveAs) {
		this.saveAs = saveAs;
	}

	/**
	 * 上传之前回调事件
	 * @return
	 */
	public String getBeforeCallBack() {
		return beforeCallBack;
	}

	/**
	 * 上传之前回调事件
	 * @param beforeCallBack
	 */
	public void setBeforeCallBack(String beforeCallBack) {
		this.beforeCallBack = beforeCallBack;
	}

	/**
	 * 上传成功回调事件
	 * @return
	 */
	public String getSuccessCallBack() {
		return successCallBack;
	}

	/**
	 * 上传成功回调事件
	 * @param successCallBack
	 */
	public void setSuccessCallBack(String successCallBack) {
		this.successCallBack = successCallBack;
	}

	/**
	 * 上传失败回调事件
	 * @return
	 */
	public String getErrorCallBack() {
		return errorCallBack;
	}

	/**
	 * 上传失败回调事件
	 * @param errorCallBack
	 */
	public void setErrorCallBack(String errorCallBack) {
		this.errorCallBack = errorCallBack;
	}

	/**
	 * 不管失败成功，上传结束时回调
	 * @return
	 */
	public String getCompleteCallBack() {
		return completeCallBack;
	}

	/**
	 * 不管失败成功，上传结束时回调
	 * @param completeCallBack
	 */
	public void setCompleteCallBack(String completeCallBack) {
		this.completeCallBack = completeCallBack;
	}

	/**
	 * 获取完整的图片URL(直接下载地址)
	 * @return
	 */
	public String getFullImageUrl() {
		return fullImageUrl;
	}

	/**
	 * 拖拽的初始大小宽
	 * @return the width
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * 拖拽的初始大小宽
	 * @param width the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * 拖拽的初始大小高
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * 拖拽的初始大小高
	 * @param height the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}
}
