/*
 * Builds each service endpoint by appending a fixed path to Config.getServerUrl() at call time, so
 * nothing is cached here. The methods are package-private and are called by FileOperationRequest
 * and FsUploadConfig.
 */
package com.eldero.cloudfile.client.request;

import com.eldero.cloudfile.client.Config;

/**
 * 请求URL
 */
public class URLResource {
	
	/**
	 * 获取Ticket请求地址
	 * @return
	 */
	static String getTicketUrl(){
		// Called by FileOperationRequest.getTicket, which RequestSession uses during a session
		// refresh.
		return Config.getServerUrl() + "/interface/ticket/get_ticket.do";
	}
	
	/**
	 * 获取文件图片操作url
	 * @return
	 */
	static String getImageHandleUrl(){
		// Shared by both imageHandle and waterMark.
		return Config.getServerUrl() + "/interface/file/image/imageHandle.do";
	}
	
	/**
	 * 获取文件上传url
	 * @return
	 */
	static String getUploadUrl(){
		// Also handed to the browser widget through FsUploadConfig.getUploadUrl.
		return Config.getServerUrl() + "/interface/file/upload.do";
	}
	
	/**
	 * 获取上传并解压url
	 * @return
	 */
	static String getUnzipUploadUrl(){
		return Config.getServerUrl() + "/interface/file/unZipUpload.do";
	}
	
	/**
	 * 获取文件下载url
	 * @return
	 */
	static String getDownloadUrl(){
		// Used by both the save-to-local download and the servlet-response download.
		return Config.getServerUrl() + "/interface/file/download.do";
	}
	
	/**
	 * 获取文件直接下载url
	 * @return
	 */
	static String getDirectDownloadUrl(){
		// Base of the redirect URL; getDirectDownloadUrl appends the query string.
		return Config.getServerUrl() + "/interface/file/direct_download.do";
	}
	
	/**
	 * 获取文件重命名url
	 * @return
	 */
	static String getRenameUrl(){
		return Config.getServerUrl() + "/interface/file/rename.do";
	}
	
	/**
	 * 获取获取文件url
	 * @return
	 */
	static String getGetFileUrl(){
		return Config.getServerUrl() + "/interface/file/get_file.do";
	}
	
	/**
	 * 获取文件列表url
	 * @return
	 */
	static String getListFilesUrl(){
		return Config.getServerUrl() + "/interface/file/list_files.do";
	}
	
	/**
	 * 获取文件是否存在url
	 * @return
	 */
	static String getExistsUrl(){
		return Config.getServerUrl() + "/interface/file/exists.do";
	}
	
	/**
	 * 获取文件删除url
	 * @return
	 */
	static String getDeleteUrl(){
		// Serves both file and directory deletes, which are told apart only by the trailing slash
		// on the path sent.
		return Config.getServerUrl() + "/interface/file/delete.do";
	}
	
	/**
	 * 获取文件拷贝url
	 * @return
	 */
	static String getCopyUrl(){
		// Shared by copy and copyDirectoryToDirectory.
		return Config.getServerUrl() + "/interface/file/copy.do";
	}
	
	/**
	 * 获取文件拷贝到目录url
	 * @return
	 */
	static String getCopyToDirectoryUrl(){
		return Config.getServerUrl() + "/interface/file/copy_to_dir.do";
	}
	
	/**
	 * 获取文件移动url
	 * @return
	 */
	static String getMoveUrl(){
		// Shared by move and moveDirectoryToDirectory.
		return Config.getServerUrl() + "/interface/file/move.do";
	}
	
	/**
	 * 获取文件移动到目录url
	 * @return
	 */
	static String getMoveToDirectoryUrl(){
		return Config.getServerUrl() + "/interface/file/move_to_dir.do";
	}
	
	/**
	 * 获取创建目录url
	 * @return
	 */
	static String getCreateDirectoryUrl(){
		return Config.getServerUrl() + "/interface/file/dir/create.do";
	}
	
	/**
	 * 获取文件目录url
	 * @return
	 */
	static String getListUrl(){
		return Config.getServerUrl() + "/interface/file/list.do";
	}
	
	/**
	 * 获取目录大小url
	 * @return
	 */
	static String getDirectorySizeUrl(){
		return Config.getServerUrl() + "/interface/file/dir/size.do";
	}
	
	/**
	 * 获取写到文件url
	 * @return
	 */
	static String getWriteUrl(){
		// Every writeStringToFile overload posts here.
		return Config.getServerUrl() + "/interface/file/write.do";
	}
	
	/**
	 * 获取读文件内容url
	 * @return
	 */
	static String getReadUrl(){
		// Both readFileToString overloads post here.
		return Config.getServerUrl() + "/interface/file/read.do";
	}
}
