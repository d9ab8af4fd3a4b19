/*
 * Error raised by the file-server client for missing configuration or a failed server reply; it
 * only passes its message to BaseException.
 */
package com.eldero.cloudfile.client.exception;

import com.eldero.common.exception.BaseException;

public class ClientException extends BaseException {
	public ClientException(String msg){
		super(msg);
	}
}
