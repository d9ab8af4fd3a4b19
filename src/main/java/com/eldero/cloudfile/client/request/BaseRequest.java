/*
 * Sends file-server requests by HTTP POST and turns the replies into strings, files or servlet
 * output. Each entry point first puts the session's app id and ticket, RSA-encoded with the
 * configured public key, into the parameter object and then serializes that object. doRequest
 * sends it as a JSON body, while uploadFile sends it as multipart form fields. doRequest owns the
 * HttpSender, passes it to a DoResult callback only when execute succeeds, and closes it
 * afterwards, so a callback must finish reading before it returns.
 */
package com.eldero.cloudfile.client.request;

import com.eldero.cloudfile.client.Config;
import com.eldero.cloudfile.client.bean.FileOperationParam;
import com.eldero.cloudfile.client.bean.FileOperationResult;
import com.eldero.cloudfile.client.exception.ClientException;
import com.eldero.common.util.FileUtil;
import com.eldero.common.util.HttpSender;
import com.eldero.common.util.JsonUtil;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.log.LogWriter;
import com.eldero.common.util.security.SecurityUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.io.IOUtils;

public class BaseRequest {
	/**
	 * Throws when the URL or app id is missing, which Config only logs at load time; the public
	 * key is not checked.
	 */
	private void checkConfig(){
		if(StringUtil.isEmpty(Config.getServerUrl())){
			throw new ClientException("server url is empty");
		}
		if(StringUtil.isEmpty(Config.getAppId())){
			throw new ClientException("appid is empty");
		}
	}

	/**
	 * Mutates the passed param, replacing any caller-set appId and ticket with values RSA-encoded
	 * from the current RequestSession.
	 */
	private void addAuthParams(FileOperationParam param){
		param.setAppId(SecurityUtil.RSAEncode(RequestSession.getSession().getAppId(), Config.getPubKey()));
		param.setTicket(SecurityUtil.RSAEncode(RequestSession.getSession().getTicket(), Config.getPubKey()));
	}

	private <T> T doRequest(String url,FileOperationParam param,DoResult<T> result){
		// Runs before checkConfig and outside the try, so an exception here reaches the caller
		// without being wrapped.
		addAuthParams(param);
		HttpSender sender = null;
		T obj = null;
		try {
			checkConfig();
			sender = HttpSender.getInstancePost(url);
			sender.setReadTimeOut(300);
			sender.setConnectTimeOut(30);
			String json = JsonUtil.objectToString(param);
			LogWriter.debug("url:" + url + ";json:"+ json);
			sender.setRequestBody(new StringRequestEntity(json, "application/json", "UTF-8"));
			// When execute returns false, the callback is skipped and the method returns null.
			if (sender.execute()) {
				obj = result.doResult(sender);
			}
		}catch (ClientException e){
			throw e;
		} catch (Exception e) {
			LogWriter.error("doRequest error", e);
			throw new ClientException("doRequest error please see logs");
		}finally{
			if(sender!=null){
				sender.close();
			}
		}
		return obj;
	}
	
	/**
	 * Reads the executed sender's response; it runs before the sender is closed.
	 */
	public interface DoResult<T>{
		T doResult(HttpSender sender);
	}

	/**
	 * Returns the server's result string, or "true" when the call succeeds with an empty result. A
	 * reply with success=false becomes a ClientException carrying the server's message, and a
	 * failed execute returns null.
	 */
	String requestString(String url,FileOperationParam param){
		return doRequest(url, param, new DoResult<String>() {
			@Override
			public String doResult(HttpSender sender) {
				return parseResult(sender);
			}

			public String parseResult(HttpSender sender) {
				String content = sender.getResult();
				LogWriter.debug(content);
				FileOperationResult result = (FileOperationResult)JsonUtil.StringToObject(content, FileOperationResult.class);
				if(result.isSuccess()){
					String message = result.getResult();
					if(StringUtil.isEmpty(message)){
						message = "true";
					}
					return message;
				}else{
					throw new ClientException(result.getMessage());
				}
			}
		});

	}

	/**
	 * Writes the response stream to the file at path. When execute fails or the stream is null,
	 * nothing is written and no error is raised.
	 */
	void downloadToFile(String url,FileOperationParam param,final String path){
		doRequest(url, param, new DoResult<InputStream>() {
			@Override
			public InputStream doResult(HttpSender sender) {
				return saveToFile(sender);
			}

			public InputStream saveToFile(HttpSender sender) {
				InputStream in = sender.getInputStream();
				if (in != null) {
					File file = new File(path);
					if (file.exists()) {
						file.mkdirs();
					}
					FileUtil.writeInputStreamToFile(file, in);
				}
				return null;
			}
		});
	}

	/**
	 * Copies the response stream into the servlet response. The input stream is closed after
	 * copying, and the output stream only when closeStream is true, so callers can choose to keep
	 * writing.
	 */
	void downloadToResponse(String url,FileOperationParam param,final HttpServletResponse response,final boolean closeStream){
		doRequest(url, param, new DoResult<InputStream>() {
			@Override
			public InputStream doResult(HttpSender sender) {
				return writeToResponse(sender);
			}

			public InputStream writeToResponse(HttpSender sender) {
				InputStream in = sender.getInputStream();
				if (in != null) {
					OutputStream out = null;
					try {
						out = response.getOutputStream();
						int len = 0;
						byte[] buf = new byte[1024];
						// Copies in 1024-byte chunks until read returns -1 at end of stream.
						while ((len=in.read(buf))>0) {
							out.write(buf, 0, len);
						}
						out.flush();
					} catch (Exception e) {
						// A client abort is recognized by its exception class name and logged as a
						// warning. Other copy errors are only logged, so the method still returns
						// normally.
						if(StringUtil.contains(e.getClass().getName(),"ClientAbortException")){
							LogWriter.warn("somebody cancel download");
						}else{
							LogWriter.error("download error:",e);
						}
					} finally{
						if(in!=null){
							IOUtils.closeQuietly(in);
						}
						if(closeStream&&out!=null){
							IOUtils.closeQuietly(out);
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * Unlike doRequest, this skips checkConfig and sends params as multipart form fields rather
	 * than JSON; the sender is closed here as well.
	 */
	String uploadFile(String url, FileOperationParam param, File file) {
		HttpSender sender = HttpSender.getInstancePost(url);
		try {
			sender.setReadTimeOut(300);
			sender.setConnectTimeOut(30);
			sender.uploadMode();
			addAuthParams(param);
			sender.addFile("file", file);
			String json = JsonUtil.objectToString(param);
			// Round-trips the bean through JSON into a Map so each serialized property becomes one
			// form field; for example, srcpath "/a.txt" becomes the field srcpath=/a.txt.
			Map<String,Object> map = (Map<String,Object>) JsonUtil.StringToObject(json, Map.class);
			LogWriter.debug("url:" + url + ";json:"+ map);
			for (String key : map.keySet()) {
				sender.addParam(key, StringUtil.getString(map.get(key)));
			}
			// Returns the raw result, which may be null, without the "true" fallback that
			// requestString applies. A failed execute falls through and returns null.
			if(sender.execute()){
				String content = sender.getResult();
				LogWriter.debug(content);
				FileOperationResult result = (FileOperationResult)JsonUtil.StringToObject(content, FileOperationResult.class);
				if(result.isSuccess()){
					return result.getResult();
				}else{
					throw new ClientException(result.getMessage());
				}
			}
		}finally{
			sender.close();
		}
		return null;
	}
}
