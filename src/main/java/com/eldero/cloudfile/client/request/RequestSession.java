package com.eldero.cloudfile.client.request;

import com.eldero.cloudfile.client.Config;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.log.LogWriter;
import com.eldero.common.util.security.SecurityUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 请求Session<br>
 * 单例，管理AppId和Ticket
 */
public class RequestSession {
	/**
	 * Assigned without locking; only getSession is synchronized.
	 */
	private static RequestSession instance = null;

	static{
		// Builds the session when the class loads. Because it is static, FileOperationRequest
		// calls made during this step reach the same class.
		RequestSession.refreshSession();
	}
	
	/**
	 * 应用ID
	 */
	private String appId;
    
	/**
	 * 身份验证
	 */
	private String ticket;
   
	/**
	 * ticket到期时间
	 */
	private Date inDate;

	/**
	 * ticket为空或已到期时，重新从服务端取得ticket并用公钥解密
	 */
	static void refreshSession(){
		try {
			if(instance == null){
				// Starts with an expiry 30 minutes ahead but no ticket, so the empty-ticket check
				// below still fetches one.
				RequestSession result = new RequestSession();
				result.setAppId(Config.getAppId());
				result.setInDate(new Date());
				instance = result;
			}
			// Fetches a new ticket when it is empty or the expiry time has been reached.
			if(StringUtil.isEmpty(instance.getTicket())|| (new Date()).compareTo(instance.getInDate())>=0){
				FileOperationRequest request = FileOperationRequest.getInstance();
				instance.setTicket(SecurityUtil.RSADecodeByPublicKey(request.getTicket(), Config.getPubKey()));
				// The 30-minute window counts from the moment of the fetch.
				instance.setInDate(new Date());
			}
		}catch (Exception e) {
			// Failures are logged and leave the old ticket in place.
			LogWriter.error("checkTick error",e);
		}
	}
	
	/**
	 * 返回请求会话
	 * @return
	 */
	public synchronized static RequestSession getSession(){
		return instance;
	}
	
	/**
	 * 默认构造器
	 */
	private RequestSession(){
		
	}

	/**
	 * 获取appId
	 * @return
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @param appId the appId to set
	 */
	private void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @return the ticket
	 */
	public String getTicket() {
		return ticket;
	}

	/**
	 * @param ticket the ticket to set
	 */
	private void setTicket(String ticket) {
		this.ticket = ticket;
	}

	/**
	 * @return the inDate
	 */
	public Date getInDate() {
		return inDate;
	}

	/**
	 * 到期时间设为传入时间30分钟之后
	 * @param inDate
	 */
	private void setInDate(Date inDate){
		Calendar cal = Calendar.getInstance();
		cal.setTime(inDate);
		// Calendar is lenient, so minute overflow rolls over. For example, 10:45 becomes 11:15.
		cal.set(Calendar.MINUTE,cal.get(Calendar.MINUTE)+30);
		this.inDate = cal.getTime();
	}
}
