/*
 * Collects facts about one connected call through setters: ids, duration, route, host role,
 * feedback, network and codec details. toJsonRep turns them into a logged JSON string, adding
 * device, app, network-monitor, pre-call-test and device-config values read at that moment.
 * Feedback entries appear only when set, and targetCallInfo is nested as a parsed object. Any
 * exception while building makes the result null.
 */
package me.elrania.app.im.call;

import android.os.Build;
import android.text.TextUtils;

import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONObject;

public class DTCallConnectedInfo{
	
	public static final String CALL_TYPE_FREE = "free";
	public static final String CALL_TYPE_INBOUND = "inbound";
	
	private static final String TAG = "DTCallConnectedInfo";
	
	private String myElraniaId;
	private long otherUserId;
	private int callDuraiton;
	private String routePath;
	private boolean isHost;
	/**
	 * Any string is accepted through setCallType, and CALL_TYPE_FREE and CALL_TYPE_INBOUND are the
	 * named choices.
	 */
	private String callType = CALL_TYPE_FREE;
	/**
	 * A value of -1 means unset, and toJsonRep leaves out any negative value for this and
	 * feedbackCallType.
	 */
	private int callQuality = -1;
	private int feedbackCallType = -1;
	/**
	 * Empty strings here mean no feedback reason, and toJsonRep omits them.
	 */
	private String feedbackSelectReason = "";
	private String feedbackOtherReason ="";
	private String appVersion;
	private String osVersion;
	private String manufacturer;
	private String model;
	private String network;
	private int netSignal;
	private String netInfo;
	private long sessionId;
	/**
	 * A null codec is written as an empty string rather than dropped.
	 */
	private String codec;
	private String fromCountryCode;
	private String toCountryCode;
	private String qualityInfo;
	private boolean clientRUDPStatus;
	private boolean allowStreamVAD;
	private boolean forceUseTcp;
	private int audioMethodMode;
	private String errorInfo;
	private String pretest;
	private String serverIp;
	private String rtcPingDetailInfo;
	private int globalMaxSendoutJitter;
	/**
	 * Must be JSON object text, because toJsonRep parses it.
	 */
	private String targetCallInfo;
	private String otherElraniaId;
	
	
	public String getRtcPingDetailInfo() {
		return rtcPingDetailInfo;
	}
	public void setRtcPingDetailInfo(String rtcPingDetailInfo) {
		this.rtcPingDetailInfo = rtcPingDetailInfo;
	}
	public String getServerIp() {
		return serverIp;
	}
	public int getGlobalMaxSendoutJitter() {
		return globalMaxSendoutJitter;
	}
	public void setGlobalMaxSendoutJitter(int globalMaxSendoutJitter) {
		this.globalMaxSendoutJitter = globalMaxSendoutJitter;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public boolean isClientRUDPStatus() {
		return clientRUDPStatus;
	}
	public void setClientRUDPStatus(boolean clientRUDPStatus) {
		this.clientRUDPStatus = clientRUDPStatus;
	}
	public boolean isAllowStreamVAD() {
		return allowStreamVAD;
	}
	public void setAllowStreamVAD(boolean allowStreamVAD) {
		this.allowStreamVAD = allowStreamVAD;
	}
	public boolean isForceUseTcp() {
		return forceUseTcp;
	}
	public void setForceUseTcp(boolean forceUseTcp) {
		this.forceUseTcp = forceUseTcp;
	}
	public int getAudioMethodMode() {
		return audioMethodMode;
	}
	public void setAudioMethodMode(int audioMethodMode) {
		this.audioMethodMode = audioMethodMode;
	}
	public String getQualityInfo() {
		return qualityInfo;
	}
	public void setQualityInfo(String qualityInfo) {
		this.qualityInfo = qualityInfo;
	}
	public String getFromCountryCode() {
		return fromCountryCode;
	}
	public String getToCountryCode() {
		return toCountryCode;
	}
	public void setFromCountryCode(String fromCountryCode) {
		this.fromCountryCode = fromCountryCode;
	}
	public void setToCountryCode(String toCountryCode) {
		this.toCountryCode = toCountryCode;
	}
	public String getNetInfo() {
		return netInfo;
	}
	public void setNetInfo(String netInfo) {
		this.netInfo = netInfo;
	}
	public long getSessionId() {
		return sessionId;
	}
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}
	public String getMyElraniaId() {
		return myElraniaId;
	}
	public long getOtherUserId() {
		return otherUserId;
	}
	public int getCallDuraiton() {
		return callDuraiton;
	}
	public String getRoutePath() {
		return routePath;
	}
	public void setMyElraniaId(String myElraniaId) {
		this.myElraniaId = myElraniaId;
	}
	public void setOtherUserId(long otherUserId) {
		this.otherUserId = otherUserId;
	}
	public void setCallDuraiton(int callDuraiton) {
		this.callDuraiton = callDuraiton;
	}
	public void setRoutePath(String routePath) {
		this.routePath = routePath;
	}
	public boolean isHost() {
		return isHost;
	}
	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}
	public String getCallType() {
		return callType;
	}
	public void setCallType(String callTyep) {
		this.callType = callTyep;
	}
	public int getCallQuality() {
		return callQuality;
	}
	public void setCallQuality(int callQuality) {
		this.callQuality = callQuality;
	}
	public int getFeedbackCallType() {
		return feedbackCallType;
	}
	public void setFeedbackCallType(int feedbackCallType) {
		this.feedbackCallType = feedbackCallType;
	}
	public String getFeedbackSelectReason() {
		return feedbackSelectReason;
	}
	public void setFeedbackSelectReason(String feedbackSelectReason) {
		this.feedbackSelectReason = feedbackSelectReason;
	}
	public String getFeedbackOtherReason() {
		return feedbackOtherReason;
	}
	public void setFeedbackOtherReason(String feedbackOtherReason) {
		this.feedbackOtherReason = feedbackOtherReason;
	}
	public String getCodec() {
		return codec;
	}
	
	/**
	 * Builds one JSONObject key by key and returns its compact string. Android's JSONObject.put
	 * with a null value removes the key, so null strings such as routePath or netInfo are left out
	 * of the output rather than written as null.
	 */
	public String toJsonRep(){
		JSONObject jsonObj = new JSONObject(); 
		try{
			jsonObj.put("myElraniaId", getMyElraniaId());
			jsonObj.put("otherUserId", getOtherUserId());
			jsonObj.put("duration", getCallDuraiton());
			jsonObj.put("routePath", getRoutePath());
			jsonObj.put("isHost", isHost());
			jsonObj.put("callType", callType);	
			// Example: a callQuality of 0 is written, while the default of -1 is omitted.
			if(callQuality>=0)jsonObj.put("callQuality", getCallQuality());
			if(feedbackCallType>=0)jsonObj.put("feedbackCallType", getFeedbackCallType());
			// TextUtils.isEmpty treats null and "" alike, so both leave the key out.
			if(!TextUtils.isEmpty(feedbackSelectReason))jsonObj.put("feedbackSelectReason", getFeedbackSelectReason());
			if(!TextUtils.isEmpty(feedbackOtherReason))jsonObj.put("feedbackOtherReason", getFeedbackOtherReason());
			// Signal, manufacturer, model, app version and OS are read live here, not from this
			// object's fields.
			jsonObj.put("signal",DTApplication.getInstance().getNetworkMonitor().getSignalStrength());
			jsonObj.put("manufacturer", android.os.Build.MANUFACTURER);
			jsonObj.put("model", DtAppInfo.getInstance().getDeviceModel());
			jsonObj.put("sessionId", getSessionId());
			// Key names mix capital styles, such as "AppVersion", "OS" and "ErrorInfo", and
			// readers must match them exactly.
			jsonObj.put("AppVersion",DtUtil.getAppVersionCodeWithBuildNumber());
			jsonObj.put("OS", DtAppInfo.getInstance().getDeviceOsVer());
			jsonObj.put("netInfo", getNetInfo());
			jsonObj.put("codec", getCodec()==null?"":getCodec());
			jsonObj.put("from", getFromCountryCode());
			jsonObj.put("to", getToCountryCode());
			jsonObj.put("ClientRUDPStatus", isClientRUDPStatus());
			jsonObj.put("allowStreamVAD", isAllowStreamVAD());
			jsonObj.put("forceUseTcp", isForceUseTcp());
			jsonObj.put("audioMethodMode", getAudioMethodMode());
			// This local pretest hides the field of the same name. It holds the current network
			// quality's text, or "" when there is none.
			PrecallNetworkTest.NetworkQualityParam networkQuality = PrecallNetworkTest.getInstance().currentNetworkQuality();
			String pretest = "";
			if(networkQuality != null){
			    pretest = networkQuality.toString();
			}
			jsonObj.put("pretest", pretest);
			jsonObj.put("qualityInfo", getQualityInfo());
			jsonObj.put("ErrorInfo", getErrorInfo());
			jsonObj.put("globalMaxSendoutJitter", getGlobalMaxSendoutJitter());
			if (null != targetCallInfo) {
				// Invalid JSON text throws here, and the catch below then makes the whole report
				// null.
				JSONObject js = new JSONObject(targetCallInfo);
				jsonObj.put("targetCallInfo", js);
			}
			jsonObj.put("countryRegion", DtAppInfo.getInstance().getCountryRegion());
			jsonObj.put("RudpPriorToTcp", DeviceConfigManager.getInstance().getRudpPriorToTcp());
			jsonObj.put("ParallelSession", DeviceConfigManager.getInstance().getParallelSession());
			
			String ret = jsonObj.toString(); 
			TZLog.d(TAG, "Freecall connection info " + ret);
			
			return ret;
		}catch(Exception e){
			return null;
		}
	}
	public void setTargetCallInfo(String targetCallInfo) {
		this.targetCallInfo = targetCallInfo;
	}
	
}
