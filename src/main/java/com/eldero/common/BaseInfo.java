package com.eldero.common;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Holds the web application's folder on disk and its context path, taken from the ServletContext
 * when the web application starts (registered as a listener in web.xml).
 */
public class BaseInfo implements ServletContextListener {
	/**
	 * Null until contextInitialized runs.
	 */
	private static String realPath = null;
	private static String contextPath = null;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		String path = context.getRealPath("/");
		// getRealPath gives null when the app is not unpacked on disk. A trailing "/" is dropped,
		// so "/srv/app/" becomes "/srv/app" and callers can append "/name".
		if(path != null && path.endsWith("/")){
			path = path.substring(0, path.length()-1);
		}
		realPath = path;
		contextPath = context.getContextPath();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/**
	 * 应用在磁盘上的目录,结尾不带/
	 */
	public static String getRealPath() {
		return realPath;
	}

	/**
	 * 应用的上下文路径
	 */
	public static String getContextPath() {
		return contextPath;
	}
}
