/*
 * Response shape parsed from the server's JSON: a success flag, a message that BaseRequest throws
 * when success is false, and an optional result string.
 */
package com.eldero.cloudfile.client.bean;

public class FileOperationResult {
	private boolean success = false;
	private String message = null;
	private String result = null;
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
