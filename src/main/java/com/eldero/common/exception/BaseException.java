package com.eldero.common.exception;

/**
 * Base of the unchecked exceptions thrown by the application.
 */
public class BaseException extends RuntimeException {
	/**
	 * Unchecked, so callers need no throws clause or catch block.
	 */
	public BaseException(String msg){
		super(msg);
	}
}
