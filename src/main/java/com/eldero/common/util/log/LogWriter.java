/*
 * Sends the application's messages to one java.util.logging logger named com.eldero.
 */
package com.eldero.common.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志输出,使用java.util.logging
 */
public class LogWriter {
	private static final Logger logger = Logger.getLogger("com.eldero");

	public static void debug(String msg){
		// FINE sits below java.util.logging's default INFO level, so these messages stay hidden
		// unless the level is configured lower.
		logger.fine(msg);
	}

	public static void warn(String msg){
		logger.warning(msg);
	}

	public static void error(String msg){
		logger.severe(msg);
	}

	public static void error(String msg, Throwable e){
		logger.log(Level.SEVERE, msg, e);
	}
}
