package com.eldero.cloudfile;

import com.eldero.common.BaseInfo;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.ServletContextEvent;

import org.eclipse.jetty.server.Server;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

import fileserver.FileServerStub;

/**
 * Starts, once for the whole run, the file server stand-in on 8090 (fileserver.xml's url) and the
 * web application's listeners as web.xml registers them, on src/main/webapp.
 */
public class TestServers {
	private static File folder = null;
	private static MockServletContext context = null;
	private static Server server = null;

	/** The stand-in's folder. */
	public static synchronized File start() throws Exception {
		// Only the first call starts anything. Synchronized keeps two test classes from both
		// binding port 8090.
		if(folder == null){
			File dir = Files.createTempDirectory("fileserver").toFile();
			server = FileServerStub.start(8090, dir);
			context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
			// Makes ContextLoaderListener build an annotation-configured context instead of
			// reading XML.
			context.addInitParameter("contextClass", AnnotationConfigWebApplicationContext.class.getName());
			ServletContextEvent event = new ServletContextEvent(context);
			// BaseInfo runs first, so its paths are set before the Spring context loads.
			new BaseInfo().contextInitialized(event);
			new ContextLoaderListener().contextInitialized(event);
			// Set only after every step succeeded.
			folder = dir;
		}
		return folder;
	}

	/** The stand-in's Jetty server. */
	public static Server getServer() throws Exception {
		// Starts the servers if no test has done so yet.
		start();
		return server;
	}

	public static MockServletContext getContext() throws Exception {
		start();
		return context;
	}
}
