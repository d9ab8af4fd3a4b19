/*
 * Upload parameters that add a Spring MultipartFile and a tempMode flag to the common operation
 * fields; tempMode is a Boolean defaulting to false, so it can also be set to null.
 */
package com.eldero.cloudfile.client.bean;

import org.springframework.web.multipart.MultipartFile;

public class FileUpload extends FileOperationParam {
	private MultipartFile file;
	private Boolean tempMode = false;

	public MultipartFile getFile() {
		return file;
	}

	public void setFile(MultipartFile file) {
		this.file = file;
	}

	public Boolean getTempMode() {
		return tempMode;
	}

	public void setTempMode(Boolean tempMode) {
		this.tempMode = tempMode;
	}
}
