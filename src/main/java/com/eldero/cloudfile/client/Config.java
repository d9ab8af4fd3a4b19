/*
 * Loads the file-server settings (server URL, app id, public key, picture handling type) from an
 * XML file under the application's real path into static fields. It runs once when the class is
 * first loaded, and loadConfig can be called again to reload. Other client code reads the values
 * through the static getters. Missing values are logged as errors rather than thrown, so a getter
 * can return null or an empty value.
 */
package com.eldero.cloudfile.client;

import com.eldero.common.BaseInfo;
import com.eldero.common.util.FileUtil;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.log.LogWriter;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public class Config {
	private static String serverUrl = null;
	private static String appId = null;
	private static String pubKey = null;
	private static String picHandleType = null;
	
	static{
		// Runs on first use of the class, so the getters never return values before the file has
		// been tried.
		loadConfig();
	}
	
	public static void loadConfig(){
		String xmlFile = BaseInfo.getRealPath() + "/WEB-INF/config/fileserver.xml";
		File config = new File(xmlFile);
		// When the file is absent, every field keeps its previous value, which is null on the
		// first load.
		if (config.exists()) {
			String xml = FileUtil.readFileToString(config);
			Document doc = Jsoup.parse(xml, "", Parser.xmlParser());
			String url = StringUtil.trim(doc.select("config>url").text());
			if (StringUtil.isNotEmpty(url)) {
				if(url.endsWith("/")){
					serverUrl = url.substring(0, url.length()-1);
				}else{
					serverUrl = url;
				}
			} else {
				LogWriter.error("fileserver url is null");
			}
			appId = StringUtil.trim(doc.select("config>appid").text());
			if (StringUtil.isEmpty(appId)) {
				LogWriter.error("fileserver appid is null");
			}
			pubKey = StringUtil.trim(doc.select("config>publickey").text());
			if (StringUtil.isEmpty(pubKey)) {
				LogWriter.error("fileserver publickey is null");
			}
			//图片处理方式，未配置时默认为0
			picHandleType = StringUtil.trim(doc.select("config>picHandleType").text());
			if (StringUtil.isEmpty(picHandleType)) {
				picHandleType = "0";
			}
		} else {
			LogWriter.error("fileserver.xml is not exist");
		}
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getPubKey() {
		return pubKey;
	}

	public static String getPicHandleType() {
		return picHandleType;
	}
}
