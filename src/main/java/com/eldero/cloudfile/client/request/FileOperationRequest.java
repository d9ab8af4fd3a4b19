/*
 * Wraps each remote file, directory and image operation in one HTTP call. Paths are first
 * normalized by toAbsolute (leading slash) or toDirectory (leading and trailing slash). Then
 * RequestSession.refreshSession is called so the shared static session holds a current ticket.
 * Finally an inherited request, upload or download helper sends a FileOperationParam to an
 * endpoint taken from URLResource. Text replies become booleans through BooleanUtils.toBoolean,
 * JSON through JsonUtil, and sizes through NumberUtil. The file and directory forms of copy, move
 * and delete reach the same endpoint and differ only in the trailing slash on the paths sent.
 */
package com.eldero.cloudfile.client.request;

import com.eldero.cloudfile.client.Config;
import com.eldero.cloudfile.client.bean.FileMetadata;
import com.eldero.cloudfile.client.bean.FileOperationParam;
import com.eldero.cloudfile.client.bean.ImageOperationParam;
import com.eldero.cloudfile.client.bean.WaterMarkParam;
import com.eldero.cloudfile.client.exception.ClientException;
import com.eldero.cloudfile.fileoperation.IDirectoryOperation;
import com.eldero.cloudfile.fileoperation.IFileOperation;
import com.eldero.cloudfile.fileoperation.IMageOperation;
import com.eldero.common.util.FileUtil;
import com.eldero.common.util.JsonUtil;
import com.eldero.common.util.NumberUtil;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.log.LogWriter;
import com.eldero.common.util.security.SecurityUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.BooleanUtils;

/**
 * Client for the file service. Every operation normalizes its paths, refreshes the shared session,
 * then sends one request through an inherited BaseRequest method and converts the text reply to
 * the return type.
 */
public class FileOperationRequest extends BaseRequest implements IDirectoryOperation,IFileOperation,IMageOperation{
	
	/**
	 * Returns a fresh instance on every call. This class declares no fields, so every instance
	 * sends through the same static RequestSession.
	 */
	public static FileOperationRequest getInstance(){
		return new FileOperationRequest();
	}
	
	/**
	 * 构造器
	 */
	private FileOperationRequest() {
		super();
	}
	
	/**
	 * 转换成目录,目录结尾必须/
	 * @param path
	 * @return
	 */
	private String toDirectory(String path){
		// Null or empty input is returned untouched. Otherwise toAbsolute ensures the leading
		// slash and a trailing one is added, so "docs/a" becomes "/docs/a/" and "/docs/" stays as
		// it is.
		if(StringUtil.isNotEmpty(path)){
			path = this.toAbsolute(path);
			if(!path.endsWith("/")){
				path += "/";
			}
		}
		return path;
	}
	
	/**
	 * 转为绝对路径,绝对路径必须以/开头
	 * @param path
	 * @return
	 */
	private String toAbsolute(String path){
		// Prefixes a slash only when it is missing, so "a.txt" becomes "/a.txt". Null and empty
		// values pass through unchanged rather than turning into "/".
		if(StringUtil.isNotEmpty(path)){
			if(!path.startsWith("/")){
				path = "/"+path;
			}
		}
		return path;
	}

	/**
	 * Sends an empty parameter object and returns the raw reply without refreshing the session
	 * first. RequestSession.refreshSession calls this method to obtain a new ticket, so refreshing
	 * here would re-enter that refresh while the ticket is still missing.
	 */
	public String getTicket() {
		FileOperationParam param = new FileOperationParam();
		return this.requestString(URLResource.getTicketUrl(), param);
	}

	/**
	 * 上传文件
	 * @param filePath 文件完整路径
	 * @param dir 上传目录
	 * @return 上传后的文件Id与文件名map
	 */
	public Map<String,String> upload(String filePath,String dir){
		// Only wraps the path in a File; the existence check and the request happen in the File
		// overload.
		return upload(new File(filePath),dir);
	}
	
	/**
	 * 上传Zip文件,并在服务端解压
	 * @param filePath
	 * @param saveDir
	 * @return 上传后的文件Id与文件名map,Key为原文件名，Value为上传后的解压文件保存路径
	 */
	public Map<String,String> unzipUpload(String filePath,String saveDir){
		// Wraps the path the same way as upload; the File overload checks existence and sends the
		// archive.
		return unzipUpload(new File(filePath), saveDir);
	}
	
	/**
	 * 上传文件
	 * @param file 文件对象
	 * @param dir 上传目录
	 * @return 上传后的文件Id与文件名map
	 */
	public Map<String,String> upload(File file,String dir){
		// When the file is absent, this fails locally with ClientException before any session
		// refresh or network call. The target directory is sent as srcpath with a trailing slash.
		if(!file.exists()) throw new ClientException("上传文件不存在");
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(this.toDirectory(dir));
		// Refreshing right before the send fetches a new ticket when the stored one is missing or
		// past its expiry time.
		RequestSession.refreshSession();
		String result = this.uploadFile(URLResource.getUploadUrl(), param, file);
		// The reply is parsed into a Map by JsonUtil and cast unchecked to Map<String,String>.
		return (Map<String,String>) JsonUtil.StringToObject(result, Map.class);
	}
	
	/**
	 * 上传Zip文件,并在服务端解压
	 * @param file
	 * @param saveDir
	 * @return 上传后的文件Id与文件名map，Key为原文件名，Value为上传后的解压文件保存路径
	 */
	public Map<String,String> unzipUpload(File file,String saveDir){
		if(!file.exists()) throw new ClientException("上传文件不存在");
		FileOperationParam param = new FileOperationParam();
		// Unlike upload, the save directory travels as destpath, not srcpath. It is again forced
		// to end with a slash.
		param.setDestpath(this.toDirectory(saveDir));
		RequestSession.refreshSession();
		String result = this.uploadFile(URLResource.getUnzipUploadUrl(), param, file);
		return (Map<String,String>) JsonUtil.StringToObject(result, Map.class);
	}
	
	/**
	 * 对图片文件进行裁切处理
	 * @param imageParam
	 * @return
	 */
	@Override
	public boolean imageHandle(ImageOperationParam imageParam){
		RequestSession.refreshSession();
		// Both paths are normalized in place on the caller's parameter object, so after the call
		// the caller sees the leading slash added.
		imageParam.setSrcpath(this.toAbsolute(imageParam.getSrcpath()));
		imageParam.setDestpath(this.toAbsolute(imageParam.getDestpath()));
		return BooleanUtils.toBoolean(this.requestString(URLResource.getImageHandleUrl(), imageParam));
	}
	
	/**
	 * 对图片文件加水印
	 * @param markParam
	 * @return
	 */
	@Override
	public boolean waterMark(WaterMarkParam markParam){
		RequestSession.refreshSession();
		markParam.setSrcpath(this.toAbsolute(markParam.getSrcpath()));
		markParam.setDestpath(this.toAbsolute(markParam.getDestpath()));
		// Watermarking posts to the same image-handle endpoint as imageHandle; only the parameter
		// object differs.
		return BooleanUtils.toBoolean(this.requestString(URLResource.getImageHandleUrl(), markParam));
	}
	
	/**
	 * 下载文件至本地
	 * @param filePath 文件完整路径(空间路径)
	 * @param saveDir 本地保存目录
	 */
	public void download(String filePath,String saveDir){
		// Only the remote path is normalized. saveDir is a local directory and is handed to
		// downloadToFile as given.
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		RequestSession.refreshSession();
		this.downloadToFile(URLResource.getDownloadUrl(), param,saveDir);
	}

	/**
	 * 创建目录
	 * @param dir 目录
	 */
	@Override
	public boolean createDirectory(String dir) {
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(this.toDirectory(dir));
		RequestSession.refreshSession();
		// The reply counts as true only for text BooleanUtils accepts, such as "true", "yes" or
		// "on" in any case. An empty or null reply gives false.
		return BooleanUtils.toBoolean(this.requestString(URLResource.getCreateDirectoryUrl(), param));
	}

	/**
	 * 返回目录信息
	 * @param directory 需要查询的目录
	 * @return
	 */
	public List<FileMetadata> list(String directory){
		// Delegates with recursion off, so only the directory's direct contents are listed.
		return this.list(directory, false);
	}

	/**
	 * 返回目录信息
	 * @param directory 需要查询的目录
	 * @param isRecursion 设定为true时递归检索子文件夹，否则只检索参数的文件夹下的内容
	 * @return
	 */
	@Override
	public List<FileMetadata> list(String directory, boolean isRecursion) {
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(this.toDirectory(directory));
		param.setRecursion(isRecursion);
		RequestSession.refreshSession();
		String result = this.requestString(URLResource.getListUrl(), param);
		List<FileMetadata> fileMetadata = null;
		// An empty reply yields null rather than an empty list, so callers must check for null.
		if(StringUtil.isNotEmpty(result)){
			fileMetadata = JsonUtil.StringToList(result, FileMetadata.class);
		}
		return fileMetadata;
	}

	/**
	 * 取得文件夹大小
	 * @param dir 文件夹名称
	 * @return
	 */
	@Override
	public long getDirectorySize(String dir) {
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(this.toDirectory(dir));
		RequestSession.refreshSession();
		// The reply text is read as a long, with 0L handed to NumberUtil.getLong as the fallback
		// value.
		return NumberUtil.getLong(this.requestString(URLResource.getDirectorySizeUrl(), param),0L);
	}

	/**
	 * 拷贝空间内的文件夹
	 * @param srcPath 源文件夹
	 * @param destPath 目标文件夹
	 */
	public boolean copyDirectoryToDirectory(String srcPath, String destPath) {
		FileOperationParam param = new FileOperationParam();
		// Both sides get a trailing slash. The plain copy method reaches the same copy endpoint
		// without it, so the slash is the only difference between the two requests.
		param.setSrcpath(this.toDirectory(srcPath));
		param.setDestpath(this.toDirectory(destPath));
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getCopyUrl(), param));
	}
	
	/**
	 * 移动文件夹到目标文件夹
	 * @param srcPath 源文件夹
	 * @param destPath 目标文件夹
	 */
	public boolean moveDirectoryToDirectory(String srcPath, String destPath) {
		FileOperationParam param = new FileOperationParam();
		// As with the directory copy, the trailing slashes are the only difference from move,
		// which shares this endpoint.
		param.setSrcpath(this.toDirectory(srcPath));
		param.setDestpath(this.toDirectory(destPath));
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getMoveUrl(), param));
	}
	
	/**
	 * 检查传入的文件路径是否存在，如果存在则返回true，否则返回false
	 * @param destPath 文件路径
	 */
	@Override
	public boolean exists(String destPath) {
		// Sends the normalized path as srcpath. Any reply that BooleanUtils does not read as true
		// counts as not existing.
		destPath = this.toAbsolute(destPath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(destPath);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getExistsUrl(), param));
	}

	/**
	 * 重命名
	 * @param srcPath 原文件名称
	 * @param destPath 新文件名称
	 */
	@Override
	public boolean rename(String srcPath, String destPath) {
		// Both names become absolute but get no trailing slash.
		srcPath = this.toAbsolute(srcPath);
		destPath = this.toAbsolute(destPath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(srcPath);
		param.setDestpath(destPath);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getRenameUrl(), param));
	}

	/**
	 * 拷贝空间内的文件
	 * @param srcPath 原文件
	 * @param destPath 目标文件
	 */
	@Override
	public boolean copy(String srcPath, String destPath) {
		srcPath = this.toAbsolute(srcPath);
		destPath = this.toAbsolute(destPath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(srcPath);
		param.setDestpath(destPath);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getCopyUrl(), param));
	}
	
	/**
	 * 拷贝空间内的文件到目录
	 * @param srcPath 原文件
	 * @param destPath 目标目录
	 */
	@Override
	public boolean copyToDirectory(String srcPath, String destPath) {
		FileOperationParam param = new FileOperationParam();
		// Both arguments pass through toDirectory, so the source is also sent with a trailing
		// slash; for example, "a.txt" goes out as "/a.txt/".
		param.setSrcpath(this.toDirectory(srcPath));
		param.setDestpath(this.toDirectory(destPath));
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getCopyToDirectoryUrl(), param));
	}

	/**
	 * 移动文件到目标文件
	 * @param srcPath 源文件
	 * @param destPath 目标文件
	 */
	@Override
	public boolean move(String srcPath, String destPath) {
		// Same shape as copy but against the move endpoint; paths are absolute with no trailing
		// slash.
		srcPath = this.toAbsolute(srcPath);
		destPath = this.toAbsolute(destPath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(srcPath);
		param.setDestpath(destPath);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getMoveUrl(), param));
	}
	
	/**
	 * 移动文件到目录
	 * @param srcPath 源文件
	 * @param destPath 目标目录
	 */
	@Override
	public boolean moveToDirectory(String srcPath, String destPath) {
		FileOperationParam param = new FileOperationParam();
		// Mirrors copyToDirectory against the move-to-directory endpoint, with both paths forced
		// to end in a slash.
		param.setSrcpath(this.toDirectory(srcPath));
		param.setDestpath(this.toDirectory(destPath));
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getMoveToDirectoryUrl(), param));
	}


	/**
	 * 删除目录
	 * @param dir 目录
	 * @return
	 */
	public boolean deleteDirectory(String dir) {
		// toDirectory supplies the trailing slash, and delete's own toAbsolute then leaves it
		// unchanged, so "tmp" is sent as "/tmp/".
		return this.delete(this.toDirectory(dir));
	}

	/**
	 * 文件删除,path以/结尾代表删除目录
	 * @param path 文件路径
	 */
	@Override
	public boolean delete(String path) {
		// Only a leading slash is ensured here, so any trailing slash from the caller is kept as
		// given.
		path = this.toAbsolute(path);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(path);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getDeleteUrl(), param));
	}

	/**
	 * 不支持此方法，调用时抛出异常
	 * @param filePath 文件路径
	 * @param file File对象
	 */
	@Override
	@Deprecated
	public boolean create(String filePath, File file){
		throw new ClientException("unsupport this method:create");
	}

	/**
	 * 取得文件信息
	 * @param filePath 文件路径
	 * @return
	 */
	@Override
	public FileMetadata getFile(String filePath) {
		// Returns null when the reply is empty; otherwise the JSON is mapped onto FileMetadata.
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		FileMetadata fileMetadata = null;
		param.setSrcpath(filePath);
		RequestSession.refreshSession();
		String result = this.requestString(URLResource.getGetFileUrl(), param);
		if(StringUtil.isNotEmpty(result)){
			fileMetadata = (FileMetadata) JsonUtil.StringToObject(result, FileMetadata.class);
		}
		return fileMetadata;
	}

	/**
	 * 取得扩展名过滤后的文件列表
	 * @param dir 目录
	 * @param extensions 扩展名['xml','jar','txt'...]
	 * @param isRecursion 设定为true时递归检索子文件夹，否则只检索参数的文件夹下的内容
	 * @return
	 */
	@Override
	public List<FileMetadata> listFiles(String dir, String[] extensions, boolean isRecursion) {
		FileOperationParam param = new FileOperationParam();
		List<FileMetadata> fileMetadata = null;
		param.setSrcpath(this.toDirectory(dir));
		// A null array leaves the parameter's extension field untouched, so no filter value is set
		// on the request.
		if(extensions != null){
			param.setAs(extensions);
		}
		param.setRecursion(isRecursion);
		RequestSession.refreshSession();
		String result = this.requestString(URLResource.getListFilesUrl(), param);
		if(StringUtil.isNotEmpty(result)){
			fileMetadata = JsonUtil.StringToList(result,FileMetadata.class);
		}
		return fileMetadata;
	}

	/**
	 * 取得扩展名过滤后的文件列表
	 * @param dir 目录
	 * @param extensions 扩展名字符串'xml,jar,txt'
	 * @param isRecursion 设定为true时递归检索子文件夹，否则只检索参数的文件夹下的内容
	 * @return
	 */
	public List<FileMetadata> listFiles(String dir, String extensions, boolean isRecursion) {
		String[] extensionArray = null;
		// The whole string is lowercased before StringUtil.split breaks it at commas, so "XML,Jar"
		// yields xml and jar. Null or empty input passes a null array on, which sets no filter.
		if(StringUtil.isNotEmpty(extensions)){
			extensions = extensions.toLowerCase();
			extensionArray = StringUtil.split(extensions, ",");
		}
		return  this.listFiles(dir, extensionArray, isRecursion);
	}
	
	/**
	 * 写入字符串到文件
	 * @param filePath 文件路径
	 * @param str 字符串
	 * @return
	 */
	public boolean writeStringToFile(String filePath, String str) {
		// Neither append nor encode is set here, so the request carries whatever values
		// FileOperationParam starts with.
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		param.setContent(str);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getWriteUrl(), param));
	}
	
	/**
	 * 追加字符串到文件
	 * @param filePath 文件路径
	 * @param str 字符串
	 * @return
	 */
	public boolean writeStringToFile(String filePath, String str, boolean isAppend) {
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		param.setContent(str);
		// The append flag is the only addition over the two-argument form.
		param.setAppend(isAppend);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getWriteUrl(), param));
	}
	
	/**
	 * 写入字符串到文件
	 * @param filePath 文件路径
	 * @param str 字符串
	 * @param encode 编码方式
	 * @return
	 */
	public boolean writeStringToFile(String filePath, String str, String encode) {
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		param.setContent(str);
		// Sets the encoding but leaves the append flag at the parameter's starting value.
		param.setEncode(encode);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getWriteUrl(), param));
	}
	
	
	/**
	 * Sets both the append flag and the encoding. The other writeStringToFile overloads fill
	 * subsets of these fields and hit the same write endpoint.
	 */
	@Override
	public boolean writeStringToFile(String filePath, String str,
			String encode, boolean isAppend) {
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		param.setContent(str);
		param.setAppend(isAppend);
		param.setEncode(encode);
		RequestSession.refreshSession();
		return BooleanUtils.toBoolean(this.requestString(URLResource.getWriteUrl(), param));
	}

	/**
	 * 读取文件字符串
	 * @param filePath
	 * @return
	 */
	public String readFileToString(String filePath) {
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		RequestSession.refreshSession();
		// The reply text is returned as the file content with no conversion, including when it is
		// empty.
		return this.requestString(URLResource.getReadUrl(), param);
	}


	/**
	 * 读取文件字符串
	 * @param filePath
	 * @param encode 编码方式
	 * @return
	 */
	@Override
	public String readFileToString(String filePath, String encode) {
		filePath = this.toAbsolute(filePath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(filePath);
		param.setEncode(encode);
		RequestSession.refreshSession();
		// Adds the encoding to the request; the reply is returned unchanged.
		return this.requestString(URLResource.getReadUrl(), param);
	}


	/**
	 * 不支持此方法，调用时抛出异常
	 * @param filePath 文件路径
	 * @param os 输出流
	 */
	@Override
	@Deprecated
	public void download(String filePath, OutputStream os) {
		throw new ClientException("unsupport this method:download");
	}
	
	/**
	 * 下载文件到客户端
	 * @param srcPath 	空间中的文件路径
	 * @param localPath 将下载到客户本地的文件名(可包含路径信息)
	 * @param httpServerResponse 
	 */
	public void download(String srcPath, String localPath,HttpServletResponse httpServerResponse){
		// Passes true so the response stream is closed after the file is written.
		this.download(srcPath, localPath, httpServerResponse,true);
	}
	
	/**
	 * 下载文件到客户端
	 * @param srcPath 	空间中的文件路径
	 * @param localPath 将下载到客户本地的文件名(可包含路径信息)
	 * @param httpServerResponse 
	 */
	public void download(String srcPath, String localPath,HttpServletResponse httpServerResponse,boolean closeStream){
		// The header always says "attachment". The name is built from the encoded simple name
		// plus the raw extension. For example, "d/报告.pdf" becomes encoder("报告") + ".pdf".
		if(StringUtil.isNotEmpty(localPath)){
			String extension = FileUtil.getExtension(localPath);
			localPath = StringUtil.encoder(FileUtil.getSimpleName(localPath));
			if(StringUtil.isNotEmpty(extension)) localPath += "."+extension;
			httpServerResponse.setHeader("content-disposition", "attachment;filename="+localPath);
		}
		// The header is set before downloadToResponse writes any body, because headers set after a
		// servlet response is committed are ignored. With an empty localPath no header is set and
		// the download still runs.
		srcPath = this.toAbsolute(srcPath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(srcPath);
		RequestSession.refreshSession();
		// closeStream is passed through, letting a caller keep the servlet output stream open
		// after the file is written.
		this.downloadToResponse(URLResource.getDownloadUrl(), param,httpServerResponse,closeStream);
	}
	
	/**
	 * 直接从HTTP服务器取文件-此种方式将直接用Redirect的方式跳转
	 * @param srcPath 空间路径
	 * @param destPath 客户端保存路径
	 * @param httpServerResponse
	 */
	public void directDownload(String srcPath,String destPath,HttpServletResponse httpServerResponse){
		try {
			// The redirect target comes from getDirectDownloadUrl, so the browser fetches the file
			// from the server with the credentials carried in the query string.
			httpServerResponse.sendRedirect(this.getDirectDownloadUrl(srcPath, destPath));
		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller gets no signal that the redirect
			// failed.
			LogWriter.error("download sendRedirect error",e);
		}
	}
	
	/**
	 * 获取HTTP服务器上下载文件的地址
	 */
	public String getDirectDownloadUrl(String srcPath,String destPath){
		srcPath = this.toAbsolute(srcPath);
		FileOperationParam param = new FileOperationParam();
		param.setSrcpath(srcPath);
		// The refresh must come before the session is read below, so the ticket placed in the URL
		// is a current one.
		RequestSession.refreshSession();
		String url = URLResource.getDirectDownloadUrl();
		StringBuffer sb = new StringBuffer();
		// The appId and the ticket are RSA-encoded and then URL-encoded.
		sb.append(url).append("?appId=").append(StringUtil.encoder(SecurityUtil.RSAEncode(RequestSession.getSession().getAppId(), Config.getPubKey())));
		sb.append("&ticket=").append(StringUtil.encoder(SecurityUtil.RSAEncode(RequestSession.getSession().getTicket(), Config.getPubKey())));
		// srcPath is encoded after normalization, while destPath is encoded as given with no slash
		// added.
		sb.append("&srcpath=").append(StringUtil.encoder(srcPath));
		sb.append("&destpath=").append(StringUtil.encoder(destPath));
		return sb.toString();
	}

}
