/*
 * Builds plain-text diagnostic reports, invitations and share messages and hands them to the
 * platform's email apps as ACTION_SEND or ACTION_SEND_MULTIPLE intents, usually through a chooser.
 * Most report bodies are assembled from the same app-wide singletons (device, network, connection
 * and configuration state), with getConnectionStatus and GetLanguageEnv reused as shared
 * fragments. Log attachments come from the log directory and are zipped into one log.zip there,
 * either synchronously by zipRecentLogs and the second SendEmailForMore, or in the background by
 * ZipLogFilesTask, which adds the attachment and launches the chooser once zipping ends. Each
 * zipping path writes the same log.zip file, so they share that one archive on disk.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.billing.BillingInfo;
import me.elrania.app.im.call.DTCallConnectedInfo;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.LastPstnCallData;
import me.elrania.app.im.call.PSTNCallConnectedInfo;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.call.PrecallNetworkTest;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.AppConnectionManager.ConnectionStatus;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.NetworkQualityMonitor;
import me.elrania.app.im.mvp.modules.more.feedback.util.FeedbackUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.support.InviterSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.ErrorReporter;
import me.syvovik.im.core.connect.EsAddressSource;
import me.syvovik.im.core.connect.EsIdSource;

public class ToolsForEmail {
	private static final String tag = "ToolsForEmail";
	/**
	 * Request code for the invite and share mails, so the calling activity gets their result in
	 * onActivityResult under 2.
	 */
	public static final int REQUEST_EMAIL = 2;
	
	/**
	 * Joins the default locale's language with its lower-cased country, for example English in the
	 * United States gives "en-us"; a locale with no country gives "en-".
	 */
	public static String GetLanguageEnv(){
		Locale locale =  Locale.getDefault(); 
		String lag = locale.getLanguage();
		String country = locale.getCountry().toLowerCase();
		return lag + "-" +country ;
	}
	
	
	/**
	 * Single-attachment sender to the support address; attachedPath is only read when addLogFile
	 * is true, so callers with nothing to attach pass "" together with false.
	 */
	public static   void SendEmail(String title,String body,String attachedPath,
			Activity context,boolean addLogFile){
		System.out.println("email  path="+ attachedPath);
		
		Resources res = context.getResources();
		String text = body;
		String[] sends ={me.elrania.app.im.resource.Resources.support_email};         
        //邮件发送类型：ACTION_SEND 
        Intent intent = new Intent(Intent.ACTION_SEND); 
        //设置邮件格式 
        intent.setType("message/rfc822");   
        intent.putExtra(Intent.EXTRA_EMAIL, sends);  
        //设置邮件标题  
        intent.putExtra(Intent.EXTRA_SUBJECT, title);  
        //设置发送的内容 
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The file is wrapped in a provider URI by NougatTools, not passed as a raw file path.
        if(addLogFile){
        	File file = new File(attachedPath);     
        	//附件 
            intent.putExtra(Intent.EXTRA_STREAM, NougatTools.formatFileProviderUri(file));
        }
        
        //调用系统的邮件系统 
        context.startActivity(Intent.createChooser(intent,res.getText(R.string.welcome_send_email_text).toString()));
	}
	
	/**
	 * Builds the full support report: issue header, device, app, network, locale and connection
	 * lines first, then the caller's text, and sends it with the zipped logs plus the support HTML
	 * file when the archive exists.
	 */
	public static   void SendEmailForMore(Activity context,String title,String srcbody
			,boolean addLogFile, String issueType, String issueID, long reportedUserId){
		
		// Appends the short standard-time name of the default zone in US English to the subject,
		// so "Feedback" becomes for example "Feedback PST"; zones with no abbreviation give a GMT
		// offset such as "GMT+08:00".
		title += " " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
		String body = srcbody;
		StringBuilder sb = new StringBuilder();
		sb.append("IssueType: " + issueType + "\n");
		String tempIssueID =  "IssueID: " + issueID + "\n";
		sb.append(tempIssueID);
		
		String devicePlatform = "Platform: " + "Android" + " " + DtAppInfo.getInstance().getDeviceOsVer() + "\n";
		sb.append(devicePlatform);
		String deviceApp = "App: " ;
		if (context != null) {
		    deviceApp += context.getResources().getString(R.string.app_name);
		}
		deviceApp += "\n";
		sb.append(deviceApp);
		
		String deviceVersion = "Version: " + DtUtil.getAppVersionCodeWithBuildNumber() + "\n";
		sb.append(deviceVersion);
		
		String deviceModel = "Model: " +  DtAppInfo.getInstance().getDeviceModel() + "\n";
		sb.append(deviceModel);
		
		String deviceId =  "DeviceID: "  +   TpClient.getInstance().getDeviceId() + "\n";
		sb.append(deviceId);
		
		String serviceProvider =  "Service Provider: "  +   DtAppInfo.getInstance().getServiceProvider() + "\n";
		sb.append(serviceProvider);
		
		String netType =  "Data Network: "   + ToolsForConnect.GetConnectedTypeToStr(context) + "\n";
		sb.append(netType);
		
		String timeZone = "Time Zone: " + TimeZone.getDefault().getID() + "\n";
		sb.append(timeZone);
		
		String regionOrCountry = "CountryOrRegion: " + Locale.getDefault().getCountry() + "\n";
		sb.append(regionOrCountry);
		
		String language = "Language: " + GetLanguageEnv() + "\n";
		sb.append(language);
		
		// getConnectionStatus supplies its own trailing newline, so the next lines start on a
		// fresh line.
		sb.append(ToolsForEmail.getConnectionStatus());
		// Reporter and reported-user lines appear only for a positive user id; the reported-user
		// line has no newline of its own and is ended by the append that follows.
		if (reportedUserId > 0) {
		    String reporter = "Informer: " + DtAppInfo.getInstance().getMyUserIdAsLong() + "\n";
		    sb.append(reporter);
		    
		    String reportedUser = "Reported user: " + reportedUserId;
		    sb.append(reportedUser);
		}
		sb.append("\n");
		
		String feeType = "mType: " + DtAppInfo.getInstance().getmFeeType() + "\n";
		sb.append(feeType);
		
		// Stays empty when no quality measurement exists, so the Network Status line is left out
		// entirely rather than printed blank.
		String currentNetworkStatus = "";
		PrecallNetworkTest.NetworkQualityParam quality = PrecallNetworkTest.getInstance().currentNetworkQuality();
		String qualityDesc = "";
		if (quality != null) {
			qualityDesc = "(quality: " + quality.quality + " R: " + quality.averageRTT + " J: " + quality.averateJitter + " L: " + quality.packetLossRate + ")";
			TZLog.d(tag, "qualityDesc = " + qualityDesc);
			currentNetworkStatus = "Network Status: " + qualityDesc + "\n";
		}
		sb.append(currentNetworkStatus);
		
		// Ends the caller's text with a newline before it is placed after all the diagnostic
		// lines.
		body += "\n";
		String infStr = "Signal: " + DTApplication.getInstance().getNetworkMonitor().getSignalInfo() + "\n";
		sb.append(infStr);
		
		String preCallTestSignalLevel ="Pre-call test signal: " + PrecallNetworkTest.getInstance().getPrecallTestFinshedSignalLevel() + "\n";
		sb.append(preCallTestSignalLevel);

		String pingEnabled = "RtcPingEnabled: " + DeviceConfigManager.getInstance().isRtcPingEnabled() + "\n";
		sb.append(pingEnabled);
		
		// Blank line separating the diagnostic block from the caller's text; the finished body is
		// diagnostics first, user text last.
		sb.append("\n");
		sb.append(body);
		body = sb.toString();

		// If no archive exists, the mail goes out through the single-attachment overload without
		// an attachment.
		String logPath = zipRecentLogs();
		if (!logPath.isEmpty()) {

			List<String> pathList = new ArrayList<String>();
			pathList.add(logPath);

			// Regenerates the support HTML file before checking for it, so only a file present
			// after this call is attached as the second item.
			SupportMgr.getInstance().generateHtmlFile();		
			String support_file = SupportMgr.SUPPORT_FILE_HTML;
			File supportFile = new File(support_file);
			if (supportFile.exists() && supportFile.isFile()) {
				pathList.add(supportFile.getAbsolutePath());
			}
			
			// Goes to the list overload, which sends ACTION_SEND_MULTIPLE; addLogFile still
			// decides whether the collected paths are attached at all.
			SendEmail(title, body, pathList,
					context, addLogFile);
			
		} else {
			SendEmail(title, body, "",
					context, false);
		}
	}
	
	/**
	 * Multi-attachment sender: every path in the list becomes one provider URI in EXTRA_STREAM, in
	 * list order; with addLogFile false the list is not read and the mail has no attachments.
	 */
	public static   void SendEmail(String title,String body,List<String> attachedPathList,
			Activity context,boolean addLogFile){

		Resources res = context.getResources();

		String[] sends ={me.elrania.app.im.resource.Resources.support_email};         
        //邮件发送类型：ACTION_SEND_MULTIPLE 
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        //设置邮件格式 
        intent.setType("message/rfc822");   
        intent.putExtra(Intent.EXTRA_EMAIL, sends);  
        //设置邮件标题  
        intent.putExtra(Intent.EXTRA_SUBJECT, title);  
        //设置发送的内容 
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if(addLogFile){

            //附件 
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String path:attachedPathList) {
                File file = new File(path);
                Uri imageUri = NougatTools.formatFileProviderUri(context, file);
                uriList.add(imageUri);
            }
            // EXTRA_STREAM carries a list here, as ACTION_SEND_MULTIPLE expects, unlike the single
            // Uri used by the ACTION_SEND overload.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

        }

        // Lets the chosen mail app read the content URIs built above; without this grant the
        // receiving app may be unable to open the attachments.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        //调用系统的邮件系统 
        context.startActivity(Intent.createChooser(intent,res.getText(R.string.welcome_send_email_text).toString()));
	}
	
	
	/**
	 * Opens a mail addressed only to the support address, with no subject, body or attachment.
	 */
	public static   void SendEmail(Activity context){
		Resources res = context.getResources();
		String[] sends ={me.elrania.app.im.resource.Resources.SUPPORT_ME};         
        //邮件发送类型：ACTION_SEND 
        Intent intent = new Intent(Intent.ACTION_SEND); 
        //设置邮件格式 
        intent.setType("message/rfc822");   
        intent.putExtra(Intent.EXTRA_EMAIL, sends);   
        
        //调用系统的邮件系统 
        context.startActivity(Intent.createChooser(intent,res.getText(R.string.welcome_send_email_text).toString()));
	}
	
    /**
     * Reports an access-code problem with device details and attaches the recent logs, zipped.
     */
    public static  void SendEmailForWelcome(String acCode, int mtdSMS, String notRecgedCallNum, int rAcCode, Activity context){
    	
    	String title = "";
    	String bodyStr = "";
    	
    	Resources res = context.getResources();

    	// mtdSMS 1 selects the SMS wording and 2 the call wording; any other value leaves the
    	// subject and the first part of the body empty.
    	if (mtdSMS == 1)
    	{
    		title =  String.format(context.getString(R.string.welcome_send_email_sms_access_code_subject), acCode);
    		bodyStr = res.getString(R.string.welcome_send_email_sms_access_code_text);
    	}
    	else
    	if (mtdSMS == 2)
    	{
    		// Passing acCode as a format argument to getString gives the same result as the
    		// String.format call in the SMS branch.
    		title =  context.getString(R.string.welcome_send_email_call_access_code_subject, acCode);
    		bodyStr = res.getString(R.string.welcome_send_email_call_access_code_text);
    	}

    	
    	// The device block follows the localized text directly; Brand and buildId carry a leading
    	// space in their labels.
    	String infStr = "";
    	infStr += "Device ID:" + TpClient.getInstance().getDeviceId() + "\n";
    	infStr += "App Version: " + DtUtil.getAppVersionName() + "\n";
    	infStr += "Android Version: " + android.os.Build.VERSION.RELEASE + "\n";
    	infStr += " Brand: " + android.os.Build.BRAND + "\n";
    	infStr += " buildId: " + android.os.Build.ID + "\n";
    	infStr += "Model: " + android.os.Build.MODEL + "\n";
    	infStr += "Service Provider:" + DtAppInfo.getInstance().getServiceProvider() + "\n";
    	infStr += "Data Network:" + ToolsForConnect.GetConnectedTypeToStr(context) + "\n";
    	infStr += "Time Zone:" + TimeZone.getDefault().getID() + "\n";
    	infStr += "Language:" + ToolsForEmail.GetLanguageEnv() + "\n";
    	infStr += "Wait Time:" + notRecgedCallNum + "\n";
    	infStr += "Retry Access Code:" + rAcCode + "\n";
    	
    	// The connection status line ends the body.
    	infStr =  infStr + ToolsForEmail.getConnectionStatus();
    	
    	
        // Recent logs are zipped and the archive is passed as the attachment, and the
        // single-attachment overload wraps it in a File.
        String logPath = zipRecentLogs();
        // An empty path turns addLogFile off, so the overload never builds a File from "".
        ToolsForEmail.SendEmail(title,bodyStr+ infStr,
        		logPath,context,!logPath.isEmpty());
    }
    
    
    /**
     * Subject names the user's own id; the body lists each pending purchase between separator
     * lines after the usual device block.
     */
    public static   void SendEmailForGetCredits(Activity context, ArrayList<BillingInfo> list){
    	String title = String.format("Purchasing credits from %1$s is pending", DtAppInfo.getInstance().getElraniaID());
    	
    	String transactions = "Purchase Transactions:" + "\n";
    	// A null list still yields the header and one closing separator; for two entries the
    	// result holds three separators, one before each entry and one after the last.
    	if (list != null) {
    		Iterator<BillingInfo> iterator = list.iterator();

        	while(iterator.hasNext()) {
        		BillingInfo info = iterator.next();
        		transactions += "---------------------------------------" + "\n";
        		transactions += String.format("Transaction ID: %s\n", info.getPayment_id());
        		// The order creation time is formatted by ToolsForTime into a short date string.
        		transactions += String.format("Transaction Date: %s\n", ToolsForTime.GetSystemTimeForShort(info.getOrderCreateTime()));
        	}
    		
    	}
    	
    	transactions += "---------------------------------------" + "\n";
    	
    	String body = "IssueType: Purchase Credits\n";
    	
    	body += "Platform: " + "Android" + " " + android.os.Build.VERSION.RELEASE + "\n";
	
		body += "Elrania Version: " + DtUtil.getAppVersionName() + "\n";
		
		body += "Model: " + android.os.Build.MODEL + "\n";
		
		body += "Device ID:" + TpClient.getInstance().getDeviceId() + "\n";
		
		// Service provider is written as a fixed placeholder here rather than read from DtAppInfo
		// as in the other reports.
		body += "Service Provider: UnKnown\n" ;
		
		body += "Data Network:" + ToolsForConnect.GetConnectedTypeToStr(context) + "\n";
		
		body += "Time Zone:" + TimeZone.getDefault().getID() + "\n";
		
		body += "Language:" + GetLanguageEnv() + "\n";
    	
    	body += ToolsForEmail.getConnectionStatus();
		
    	// Transactions come after the connection status, so they form the end of the body.
    	body += transactions;
    	
        String logPath = zipRecentLogs();
        ToolsForEmail.SendEmail(title,body,
        		logPath,context,!logPath.isEmpty());
	}
    
    /**
     * Reports that a call recording could not be provided; elraniaId is the recording's id and
     * goes into the body, while the subject carries the user's own id.
     */
    public static void SendEmailForProcessingRecordingError(Activity context, long elraniaId) {
    	String title = String.format("Call\u00a0recording\u00a0not\u00a0available\u00a0for %1$s", DtAppInfo.getInstance().getElraniaID());
    	
    	String body = "IssueType: Call\u00a0Recording\u00a0not\u00a0available\n"; 
    	 
    	body += "Platform: " + "Android" + " " + android.os.Build.VERSION.RELEASE + "\n";
 	
 		body += "Elrania Version: " + DtUtil.getAppVersionName() + "\n";
 		
 		body += "Model: " + android.os.Build.MODEL + "\n";
 		
 		body += "Device ID:" + TpClient.getInstance().getDeviceId() + "\n";
 		
 		body += "Service Provider: UnKnown\n" ;
 		
 		body += "Data Network:" + ToolsForConnect.GetConnectedTypeToStr(context) + "\n";
 		
 		body += "Time Zone:" + TimeZone.getDefault().getID() + "\n";
 		
 		body += "Language:" + GetLanguageEnv() + "\n";
    	
 		body += "mType: " + DtAppInfo.getInstance().getmFeeType() + "\n";
 		
 		body += "Feedback or issue: " + "\n";
         
 		// This line sits after the "Feedback or issue" label and ahead of the connection status,
 		// which ends the body.
 		body += "Call Recording with id: " + elraniaId + " not available " + "\n";
 		
 		body += ToolsForEmail.getConnectionStatus();
 		
        String logPath = zipRecentLogs();
        ToolsForEmail.SendEmail(title,body,
        		logPath,context,!logPath.isEmpty());
    }

    /**
     * Zips recent log files into log.zip and returns its absolute path, or "" if none exists.
     * Only .data, .zip and .txt files count, trimmed to the latest days by getLatestDaysOfFiles.
     * The zip result is checked on disk rather than trusted.
     */
    private static String zipRecentLogs() {
    	// A leftover archive from an earlier send is removed first, so the existence check at the
    	// end reflects only this call's zip.
    	File zip = new File(TZLog.getLogDirPath() + "log.zip");
    	if (zip.exists() && zip.isFile()) {
    		zip.delete();
    	}
    	ArrayList<String> fileExts = new ArrayList<String>();
    	fileExts.add("data");
    	fileExts.add("zip");
    	fileExts.add("txt");
    	// Files are found by extension in the log directory and then narrowed by date before
    	// zipping; this can include an earlier archive, since zip is one of the extensions.
    	File[] files = FileUtil.getLatestDaysOfFiles(FileUtil.findSDCardFile(TZLog.getLogDirPath(), fileExts));
    	ZipUtil.zipFiles(TZLog.getLogDirPath() + "log.zip", files);
    	return (zip.exists() && zip.isFile()) ? zip.getAbsolutePath() : "";
    }
    
    /**
     * Public entry to the waiting dialog; message is a string resource id and timeout is handed on
     * unchanged to showWaitingDialog.
     */
    public static void showProgress(final int message, final int timeout){
    	showProgressDialog(message, timeout);
    }
    
    /**
     * Produces one line of the form "Connect/Login Status: <address>,<id>,<state>\n", for example
     * "Connect/Login Status: ,7,CONNECTED\n" when no edge address is known.
     */
    public static String getConnectionStatus() {
    	ConnectionStatus connectStatus = AppConnectionManager.getInstance().getConnectionStatus();
    	// Any status not matched below, null included, is reported as INVALID.
    	String strStatusDesc = "INVALID";
    	if (connectStatus == ConnectionStatus.CONNECTING) {
    		strStatusDesc = "CONNECTING";
    	} else if (connectStatus == ConnectionStatus.DISCONNECTED){
    		strStatusDesc = "DISCONNECTED";
    	} else if (connectStatus == ConnectionStatus.CONNECTED_FAIL) {
    		strStatusDesc = "CONNECTED_FAIL";
    	} else if (connectStatus == ConnectionStatus.CONNECTED) {
    		strStatusDesc = "CONNECTED";
    	} else if (connectStatus == ConnectionStatus.LOGING) {
    		strStatusDesc = "LOGING";
    	} else if (connectStatus == ConnectionStatus.LOGIN_FAIL) {
    		strStatusDesc = "LOGIN_FAIL";
    	} else if (connectStatus == ConnectionStatus.LOGINED) {
    		strStatusDesc = "LOGINED";
    	}

    	String connectionStatus = "";
    	// An empty or null address is written as nothing, leaving the line to begin with the
    	// comma.
    	String edgeServer = EsAddressSource.INSTANCE.getAddress();
    	if (org.apache.commons.lang.StringUtils.isEmpty(edgeServer)) {
			connectionStatus += "";
		} else {
			connectionStatus += edgeServer;
		}

		connectionStatus += "," + EsIdSource.INSTANCE.getId();
		connectionStatus += "," + strStatusDesc;
		connectionStatus += "\n";
    	
    	return "Connect/Login Status: " + connectionStatus;
    }
    		
		
    
    /**
     * 获取标准格式的邮件的主体
     */
    public static String getDefaultEmailContent(Activity context, String issueType,
            String pstnConnectInfo, String orignal) {
        // Fixed order: issue type, platform, version, model, device id, provider, network, time
        // zone, language, user id, mType, connection status, then the optional extra info and the
        // caller's text.
        StringBuffer sb = new StringBuffer();
        sb.append(issueType);
        sb.append(context.getString(R.string.report_call_quality_send_email_platform)).append(" ").append(
                DtAppInfo.getInstance().getDeviceOsVer()).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_elrania_version)).append(" ").append(
                DtUtil.getAppVersionCodeWithBuildNumber()).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_model)).append(" ").append(
                DtAppInfo.getInstance().getDeviceModel()).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_deviceid)).append(" ").append(
                TpClient.getInstance().getDeviceId()).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_server_provider)).append(" ").append(
                DtAppInfo.getInstance().getServiceProvider()).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_data_network)).append(
                " ").append(ToolsForConnect.GetConnectedTypeToStr(context)).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_timezone)).append(" ").append(
                TimeZone.getDefault().getID()).append("\n");
        sb.append(context.getString(R.string.report_call_quality_send_email_language)).append(" ").append(
                GetLanguageEnv()).append("\n");
        sb.append(context.getString(R.string.elrania_id)).append(" ").append(
                DtAppInfo.getInstance().getElraniaID()).append("\n");
        String strFeeType = "mType: " + DtAppInfo.getInstance().getmFeeType() + "\n";    		
		sb.append(strFeeType);
        sb.append(getConnectionStatus());

        // Both trailing parts are optional; a null value is skipped rather than printed as "null".
        if (null != pstnConnectInfo) {
            sb.append(pstnConnectInfo);
        }

        if (null != orignal) {
            sb.append(orignal);
        }       
        return sb.toString();
    }

    /**
     * Common sender for the call-quality and failure reports: builds the standard body and either
     * zips logs in the background first or launches the chooser at once.
     */
    public static void sendEmail(Activity context, String[] emails, String[] ccEmails, String subject, String orignal,
            String issueType, String pstnConnectInfo, int requestCode, boolean addLogFile) {
    	    	
        String bodyStr = ToolsForEmail.getDefaultEmailContent(context, issueType, pstnConnectInfo, orignal);        
        
        // Any exception thrown while building or launching is caught and dropped, so the caller
        // gets no error and no chooser appears.
        try {

            // 邮件发送类型：ACTION_SEND
            Intent intent = new Intent(Intent.ACTION_SEND);
            // 设置邮件格式
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, emails);
            // 设置邮件标题
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // 设置发送的内容
            intent.putExtra(Intent.EXTRA_TEXT, bodyStr);
            // CC is set only when there is at least one address.
            if (null != ccEmails && ccEmails.length > 0) {
                intent.putExtra(Intent.EXTRA_CC, ccEmails);
            }

            // ZipLogFilesTask owns the intent from here on: it adds the attachment and starts the
            // chooser with startActivityForResult even when requestCode is 0.
            if (addLogFile) {                                                                                                  
                //附件 
				ZipLogFilesTask task = new ZipLogFilesTask(intent, context, requestCode);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            	
                
            } else {                                                                   
                // 调用系统的邮件系统
                if (requestCode != 0) {
                    // A non-zero request code routes the result back to the calling activity; 0
                    // launches without expecting a result.
                    context.startActivityForResult(Intent.createChooser(intent,
                            context.getString(R.string.welcome_send_email_text)), requestCode);
                } else {
                    context.startActivity(Intent.createChooser(intent,
                            context.getString(R.string.welcome_send_email_text)));

                }
            }                   
                
            
            
        } catch (Exception e) {
            
        }

    }
        

    /**
     * Reports poor PSTN call quality: the user's text becomes the feedback line and, when call
     * details exist, a block of call and audio settings becomes the extra info.
     */
    public static void sendEmailForReportCallQuality(Activity context, String[] emails, String title, String orignal,
            boolean addLogFile, PSTNCallConnectedInfo pstnConnectInfo) {   

        if (null == context) {
            return;
        }
        
        // The issue type gets its own newline because getDefaultEmailContent appends the platform
        // line straight after it.
        String issueType = context.getString(R.string.report_call_quality_send_email_issuetype) + "\n";
        String feedBack = context.getString(R.string.report_call_quality_send_email_feedback) + " " + orignal + "\n";
        String strPstnConnectInfo = null;
        if (null != pstnConnectInfo) {
            StringBuffer sb = new StringBuffer();
            sb.append("CallingPhoneNumber: " + pstnConnectInfo.getCallPhoneNumber() + "\n");
            sb.append("CallDuration: " + pstnConnectInfo.getCallDuration() + "\n");
            sb.append("CallInfo(").append(pstnConnectInfo.getTransactionId()).append("-").append(pstnConnectInfo.getPgsName()).append("-").append(pstnConnectInfo.getMediaServerAddress()).append("-").append(pstnConnectInfo.getSipCodec()).append(")\n");
            
            String qualityDesc = "";
        	PrecallNetworkTest.NetworkQualityParam quality = PrecallNetworkTest.getInstance().currentNetworkQuality();
        	if (quality != null) {
    			qualityDesc = "(quality: " + quality.quality + " R: " + quality.averageRTT + " J: " + quality.averateJitter + " L: " + quality.packetLossRate + ")\n";
    			TZLog.d(tag, "qualityDesc = " + qualityDesc);
        	}

    		// When no measurement exists this prints "NetworkStatus: " followed by one newline;
    		// when one exists the description already ends in a newline, so a blank line follows.
    		sb.append("NetworkStatus: " + qualityDesc + "\n");
            sb.append("QualityInfo: " + pstnConnectInfo.getQualityInfo() + "\n");
            sb.append("provider:" + pstnConnectInfo.getVoipProviderId() + "\n");
           
            sb.append("AudioMethodMode: " + TpClient.getAudioMethodMode()+"\n");
            
            // Reported as "1" when the client's MCS RUDP is enabled and "0" otherwise.
            String rupdStatus = "0";
            if ( TpClient.getInstance().isClientMcsRUDPEnabled() )
            	rupdStatus = "1";
            
            sb.append("RudpStatus: " + rupdStatus + "\n");
            
            
            sb.append("VadStatus: " + pstnConnectInfo.getVADStatus() + "\n");
            sb.append("RoutePath: " + pstnConnectInfo.getRoutePath() + "\n");
            
            
            // The TCP line is written only when TCP is forced; otherwise it is absent rather than
            // false.
            if(pstnConnectInfo.isForceUseTcp()){
            	sb.append("ForceUseTcp: " + pstnConnectInfo.isForceUseTcp() + "\n");
            }
            
            String signal = "Signal: " + DTApplication.getInstance().getNetworkMonitor().getSignalInfo() + "\n";
            sb.append(signal);
            
            String preCallTestSignalLevel ="Pre-call test signal: " + PrecallNetworkTest.getInstance().getPrecallTestFinshedSignalLevel() + "\n";
            sb.append(preCallTestSignalLevel);
            
            String region = "countryRegion: " + DtAppInfo.getInstance().getCountryRegion()  + "\n";
            sb.append(region);
            
            // Written as 1 or 0 so the report reads the same as the other numeric status flags.
            int isSet =  DeviceConfigManager.getInstance().use44kSampleRate()?1:0;
            String togglestatus = "44kSamRateStatus: " + isSet + "\n";
            sb.append(togglestatus);
            
            String noiseLimit = "StaticNoiseLimitStatus: " + DeviceConfigManager.getInstance().getStaticNoiseLimit() + "\n";
            sb.append(noiseLimit);
            
            String tcpStatus = "RudpPriorToTcp: " + DeviceConfigManager.getInstance().getRudpPriorToTcp()   + "\n";
            sb.append(tcpStatus);  

            String parallelStatus = "ParallelSession: " + DeviceConfigManager.getInstance().getParallelSession()   + "\n";
            sb.append(parallelStatus);

            String stringPingEnabled = "RtcPingEnabled: " + DeviceConfigManager.getInstance().isRtcPingEnabled() + "\n";
            sb.append(stringPingEnabled);
            
  		  	String ratelevelid =  "RateLevelid: " + pstnConnectInfo.getRateLevelId() + "\n";
		    sb.append(ratelevelid);           
            
            strPstnConnectInfo = sb.toString();
            TZLog.d(tag, "extra info = " + strPstnConnectInfo);
        }

        // Without call details the request code becomes 5300, so a mail sent without logs is
        // started for a result; with details it is 0.
        sendEmail(context, emails, null, title, feedBack, issueType, strPstnConnectInfo,
                pstnConnectInfo != null ? 0 : 5300, addLogFile);
    }
    
 
    /**
     * Report after a call test flagged a poor network; always to the support address, always with
     * logs zipped in the background, and under request code 5311.
     */
    public static void sendEmailForReportCallTestPoorNetwork(Activity context, String title, LastPstnCallData callData) {        

        if (null == context) {
            return;
        }
        
        String issueType = context.getString(R.string.report_post_call_test_send_email_issuetype);
        
        StringBuffer sb = new StringBuffer();
        // The phone number needs only callData; duration and call info also need its connected
        // info, and each missing level just drops its lines.
        if (null != callData) {
	        
	        sb.append("CallingPhoneNumber: " + callData.getPhoneNumber() + "\n");
	        
	        PSTNCallConnectedInfo pstnConnectInfo = callData.getConnectedInfo();
	        if (null != pstnConnectInfo) {
	            sb.append("CallDuration: " + pstnConnectInfo.getCallDuration() + "\n");
	            sb.append("CallInfo(").append(pstnConnectInfo.getTransactionId()).append("-").
	            	append(pstnConnectInfo.getPgsName()).append("-").append(pstnConnectInfo.getMediaServerAddress()).
	            	append("-").append(pstnConnectInfo.getSipCodec()).append(")\n");
	        }
        }
        
        // Edge id and address are printed as returned, so a missing value appears as "null" in the
        // text.
        String edgeId = "EdgeId: " + EsIdSource.INSTANCE.getId() + "\n";
        sb.append(edgeId);
        
        String edgeServer = "EdgeServer: " + EsAddressSource.INSTANCE.getAddress() + "\n";
        sb.append(edgeServer);
        
        // Combines the monitor's overall quality with its current index data, separated by "; ".
        String qualityDesc = "Quality:" + NetworkQualityMonitor.getInstance().currentNetworkQuality() +
        		"; " + NetworkQualityMonitor.getInstance().currentIndexData();
		TZLog.d(tag, "qualityDesc = " + qualityDesc);
		
        sb.append("Network State: " + qualityDesc + "\n");

        String signal = "Signal: " + DTApplication.getInstance().getNetworkMonitor().getSignalInfo() + "\n";
        sb.append(signal);
        
        String preCallTestSignalLevel ="Pre-call test signal: " + PrecallNetworkTest.getInstance().getPrecallTestFinshedSignalLevel() + "\n";
        sb.append(preCallTestSignalLevel);
        
        String strPstnConnectInfo = sb.toString();
        
        TZLog.d(tag, "extra info = " + strPstnConnectInfo);

        // The caller's title is the subject, and the extra block is passed in the info slot, after
        // the connection status.
        sendEmail(context, new String[] {me.elrania.app.im.resource.Resources.support_email}, null, title, null, issueType, strPstnConnectInfo,
                5311, true);
    }
    
	

    /**
     * Same layout as the poor-network report, but takes the connected info directly and uses
     * request code 5310.
     */
    public static void sendEmailForReportPostCallTest(Activity context, String title, PSTNCallConnectedInfo pstnConnectInfo) {        

        if (null == context) {
            return;
        }
        
        String issueType = context.getString(R.string.report_post_call_test_send_email_issuetype);
        
        StringBuffer sb = new StringBuffer();
        // Without connected info the report begins at the edge lines.
        if (null != pstnConnectInfo) {
            sb.append("CallingPhoneNumber: " + pstnConnectInfo.getCallPhoneNumber() + "\n");
            sb.append("CallDuration: " + pstnConnectInfo.getCallDuration() + "\n");
            sb.append("CallInfo(").append(pstnConnectInfo.getTransactionId()).append("-").append(pstnConnectInfo.getPgsName()).append("-").append(pstnConnectInfo.getMediaServerAddress()).append("-").append(pstnConnectInfo.getSipCodec()).append(")\n");
        }
        
        String edgeId = "EdgeId: " + EsIdSource.INSTANCE.getId() + "\n";
        sb.append(edgeId);
        
        String edgeServer = "EdgeServer: " + EsAddressSource.INSTANCE.getAddress() + "\n";
        sb.append(edgeServer);
        
        String qualityDesc = "Quality:" + NetworkQualityMonitor.getInstance().currentNetworkQuality() +
        		"; " + NetworkQualityMonitor.getInstance().currentIndexData();
		TZLog.d(tag, "qualityDesc = " + qualityDesc);
		
        sb.append("Network State: " + qualityDesc + "\n");

        String signal = "Signal: " + DTApplication.getInstance().getNetworkMonitor().getSignalInfo() + "\n";
        sb.append(signal);
        
        String preCallTestSignalLevel ="Pre-call test signal: " + PrecallNetworkTest.getInstance().getPrecallTestFinshedSignalLevel() + "\n";
        sb.append(preCallTestSignalLevel);
        
        String strPstnConnectInfo = sb.toString();
        
        TZLog.d(tag, "extra info = " + strPstnConnectInfo);

        sendEmail(context, new String[] {me.elrania.app.im.resource.Resources.support_email}, null, title, null, issueType, strPstnConnectInfo,
                5310, true);
    }
    
    
    /**
     * 邀请好友之后发送邮件
     */
    public static void sendEmailForInvite(Activity activity, String[] toAddress, boolean fromInvitation, boolean rewardInvite){
    	// Passes groupId 0 and an empty group name, which always selects the personal invite
    	// branch below.
    	sendEmailForInvite(activity, toAddress, fromInvitation, 0, "", rewardInvite);
    }

    /**
     * Builds and sends an invitation; a null activity or recipient array ends the call before
     * anything is recorded or sent.
     */
    public static void sendEmailForInvite(Activity activity, String[] toAddress, boolean fromInvitation, long groupId, String groupName, boolean rewardInvite) {
        if (activity == null) {
            return;
        }
        if (toAddress == null) {
            return;
        }

		// Records the mail invite with SupportMgr before the mail is built, so it is recorded even
		// if the user cancels the chooser.
		InviterSupport item = new InviterSupport("mail", fromInvitation, DtAppInfo.getInstance().getInviteKey());
		SupportMgr.getInstance().addItem(item);


        Resources res = activity.getResources();
        String inviteUrl;

        String title = "";
        StringBuffer content = new StringBuffer();
        // groupId 0 or a null name gives a personal invite with a language-based invite URL; any
        // other pair gives a group invite naming the group.
        if (groupId == 0 || groupName == null) {
            title = res.getString(R.string.invite_email_subject);
            String url = DtUtil.getInviteUrlByLanguage(2);
            inviteUrl =  url + DtAppInfo.getInstance().getInviteKey();
            TZLog.i(tag, "send email url is " + inviteUrl);
            String rewardInviteCode = SPUtilRewardInvite.readInviteCode();
            TZLog.i(tag, "send email rewardInviteCode=" + rewardInviteCode);
            String res_content;
            // Four body templates: reward or plain invite, each with or without the invite code;
            // the code version needs fromInvitation and the config value 1.
            if(rewardInvite) {
            	if(fromInvitation && 1 == AppConfig.getInstance().getInvitationCodeSupport()) {
                	res_content = res.getString(R.string.inte_topup_invite_reward_email_with_code);
                	// In the code templates the arguments go URL, invite code, own id; the others
                	// take URL and own id only.
                	res_content = String.format(res_content, inviteUrl, rewardInviteCode, DtAppInfo.getInstance().getElraniaID());
            	}else {
                	res_content = res.getString(R.string.inte_topup_invite_reward_email);
                	res_content = String.format(res_content, inviteUrl, DtAppInfo
                            .getInstance().getElraniaID());
            	}
            }else {
                if(fromInvitation && 1 == AppConfig.getInstance().getInvitationCodeSupport()) {
                    res_content = res.getString(R.string.invite_email_content_with_code);
                    res_content = String.format(res_content, inviteUrl, rewardInviteCode,
                            DtAppInfo.getInstance().getElraniaID());
                }else {
                    res_content = res.getString(R.string.invite_email_content);
                    res_content = String.format(res_content, inviteUrl, DtAppInfo.getInstance().getElraniaID());
                }
            }
            content.append(res_content + "\n");
    
            // The personal invite ends with a "sent from" line naming the device model.
            String send_content = res.getString(R.string.invite_email_send_from)
                    + " " + DtAppInfo.getInstance().getDeviceModel();
            
            content.append(send_content);
        } else {
            title = res.getString(R.string.invite_2group_email_title);
            // The group branch takes its URL from DtAppInfo.getInviteUrl(2), not from the
            // language-based helper used above.
            String groupUrl = DtAppInfo.getInstance().getInviteUrl(2);
            inviteUrl = groupUrl + DtAppInfo.getInstance().getInviteKey();
            String res_content = res.getString(R.string.invite_2group_email_content, groupName, inviteUrl);
            content.append(res_content);
        }
         
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, toAddress);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());

        // Reports the send with the recipient count, so three addresses count as three invitees
        // whether or not the mail is actually sent.
        InviteUtil.sendToInvitee(2, toAddress.length, fromInvitation, groupId, inviteUrl);

        // Launched for a result under REQUEST_EMAIL, and the invite link is requested from the
        // server right after.
        activity.startActivityForResult(Intent.createChooser(intent,
                res.getText(R.string.welcome_send_email_text).toString()),REQUEST_EMAIL);
        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * Sends the user's own private number as a share message; a null activity or recipient array
     * does nothing.
     */
    public static void sendEmailForSharePhone(Activity activity, String[] toAddress){
        if (activity == null) {
            return;
        }
        if (toAddress == null) {
            return;
        }

        Resources res = activity.getResources();
        String title = "";
        StringBuffer content = new StringBuffer();


        title = res.getString(R.string.share_title);

        String phoneNumber = "";
        // With no valid private number the template is filled with an empty string.
        PrivatePhoneItemOfMine phoneItemOfMine = PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem();
        if (phoneItemOfMine != null) {
            phoneNumber = DtUtil.getFormatedPrivatePhoneNumber(phoneItemOfMine.getPhoneNumber());
        }
        String res_content = String.format(res.getString(R.string.share_comments), phoneNumber);
        content.append(res_content);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, toAddress);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content.toString());

		activity.startActivityForResult(Intent.createChooser(intent, res.getText(R.string.welcome_send_email_text).toString()), REQUEST_EMAIL);
    }

    /**
     * Opens a volunteer-translator request whose body is prefilled with the user's country,
     * language and phone model.
     */
    public static void sendEmailForNativeLanguage(Activity context) {
    	TZLog.i(tag, "sendEmailForNativeLanguage");
		String es_app_name = FeedbackUtil.getInstance().getEsAppName(context);
		String title = "<" + es_app_name +" - Translation> I want to help!";
		String []emailAddress = new String[]{"translators@mail.example"};
		Intent intent = new Intent(Intent.ACTION_SEND);
		Locale locale = Locale.getDefault();
		// Country code and localized country name joined by a comma.
		String country_country = locale.getCountry()+","+locale.getDisplayCountry();
		String contentText =
				"[APP_NAME] needs you! Help [APP_NAME] improve translations in your native language," +
				"and be an essential member of [APP_NAME] localization team." +
				"<br />"+
				"Enter some basic information below to introduce yourself:"+
				"<br />"+
				"<br />"+
				"<b>Name:</b>"+
				"<br />"+
				"<br />"+
				"<b>CountryOrRegion:</b>"+	(TextUtils.isEmpty(country_country)?"United States,us":country_country) +
				"<br />"+
				"<br />"+	
				"<b>Native language:</b>"+ locale.getLanguage() +
				"<br />"+
				"<br />"+
				"<b>Phone model:</b>"+ DtAppInfo.getInstance().getDeviceModel() +
				"<br />"+
				"<br />"+
				"We'll respond soon once you sent the request. Thank you!";
		// Every [APP_NAME] placeholder in the body is replaced by the app name from FeedbackUtil.
		contentText = contentText.replace("[APP_NAME]", es_app_name);
		// Sent as HTML, and the body is converted with Html.fromHtml, so the br and b tags turn
		// into line breaks and bold text.
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contentText));
		// Started directly, without a chooser; if no activity can handle the intent, the exception
		// is caught and a toast says so.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(DTApplication.getInstance().getApplicationContext(),
					R.string.no_email_activity_found, Toast.LENGTH_LONG).show();
		}
	}
    
    
    /**
     * Free-call counterpart of the PSTN quality report, reading its details from
     * DTCallConnectedInfo.
     */
    public static void sendEmailForFreeCallReportCallQuality(Activity context, String[] emails, String title, String orignal, boolean addLogFile, DTCallConnectedInfo callConnectInfo) {   

    	TZLog.d(tag,"sendEmailForFreeCallReportCallQuality");
    	if (null == context) {
            return;
        }
        
        String issueType = context.getString(R.string.report_call_quality_send_email_issuetype) + "\n";
        String feedBackDesc = context.getString(R.string.report_call_quality_send_email_feedback) + " " + orignal + "\n";
        String strPstnConnectInfo = null;
        if (null != callConnectInfo) {
            StringBuffer sb = new StringBuffer();       
            sb.append("MyElraniaId: " +  callConnectInfo.getMyElraniaId() + "\n");
            sb.append("OtherUserId: " +  callConnectInfo.getOtherUserId() + "\n");
            String freeCallType = "free";
            String calltypeDesc = "";
            // Only the "free" and "inbound" call types get a CallType line; any other type adds
            // nothing.
            if(freeCallType.equals(callConnectInfo.getCallType())){
            	calltypeDesc = "CallType: free call\n";
            }else if("inbound".equals(callConnectInfo.getCallType())){
            	calltypeDesc = "CallType: inbound call\n";
            }
            sb.append(calltypeDesc);       
            sb.append("SessionId: " +  callConnectInfo.getSessionId() + "\n");
            sb.append("RoutePath: " + callConnectInfo.getRoutePath() + "\n");
            sb.append("CallQuality: " +  callConnectInfo.getCallQuality() + "\n");
            sb.append("CallDuration: " +  callConnectInfo.getCallDuraiton() + "\n");
            
            String networkStatus = "";
            PrecallNetworkTest.NetworkQualityParam quality = PrecallNetworkTest.getInstance().currentNetworkQuality();
        	if (quality != null) {
        		networkStatus = "(quality: " + quality.quality + " R: " + quality.averageRTT + " J: " + quality.averateJitter + " L: " + quality.packetLossRate + ")\n";
    			TZLog.d(tag, "qualityDesc = " + networkStatus);
        	}
        	
        	// Same newline rule as the PSTN report: the description already ends in a newline when
        	// present.
        	sb.append("NetworkStatus: " +  networkStatus + "\n");
            sb.append("QualityInfo: " +  callConnectInfo.getQualityInfo() + "\n");
            
            
            sb.append("AudioMethodMode: " + TpClient.getAudioMethodMode() + "\n");
            sb.append("RudpStatus: " + callConnectInfo.isClientRUDPStatus() + "\n");
            sb.append("VadStatus: " + callConnectInfo.isAllowStreamVAD() + "\n");
            
            // Unlike the PSTN report, this line is always written, true or false.
            sb.append("ForceUseTcp: " + callConnectInfo.isForceUseTcp() + "\n");
            
            
            // The signal here comes from the call's own network info, not from the app's network
            // monitor.
            String signal = "Signal: " + callConnectInfo.getNetInfo() + "\n";
            sb.append(signal);
            
            String region = "countryRegion: " + DtAppInfo.getInstance().getCountryRegion()  + "\n";
            sb.append(region);
            
            int isSet =  DeviceConfigManager.getInstance().use44kSampleRate()?1:0;
            String togglestatus = "44kSamRateStatus: " + isSet + "\n";
            sb.append(togglestatus);
            
            String noiseLimit = "StaticNoiseLimitStatus: " + DeviceConfigManager.getInstance().getStaticNoiseLimit() + "\n";
            sb.append(noiseLimit);
            
            String tcpStatus = "RudpPriorToTcp: " + DeviceConfigManager.getInstance().getRudpPriorToTcp()   + "\n";
            sb.append(tcpStatus);
            
            String pingEnabled = "RtcPingEnabled: " + DeviceConfigManager.getInstance().isRtcPingEnabled()   + "\n";
            sb.append(pingEnabled);
            strPstnConnectInfo = sb.toString();
            TZLog.d(tag, "extra info = " + strPstnConnectInfo);
        }

        // Without call details the request code becomes 5300, as in the PSTN report.
        sendEmail(context, emails, null, title, feedBackDesc, issueType, strPstnConnectInfo,
        		callConnectInfo != null ? 0 : 5300, addLogFile);
    }
    
    
    /**
     * Call-failure report: the caller's text fills the extra-info slot, and logs are always
     * attached in the background.
     */
    public static void sendEmailForFatalErrorOccuredDuringCall(Activity context, String orignal) {        
    	// The assertion flags a missing activity through ErrorReporter; the null check after it
    	// still ends the call.
    	ErrorReporter.assertNotNull("activity should not be null", context);
        if (null == context) {
            return;
        }
        
        String title = context.getResources().getString(R.string.call_error_occurred_email_subject);
        String issueType = context.getResources().getString(R.string.call_failed) + "\n";
        // Request code 0 with logs on means the task still launches via startActivityForResult
        // with code 0.
        sendEmail(context, new String[] {me.elrania.app.im.resource.Resources.support_email}, null, title, null, issueType, orignal, 0, true);
    }
    
    /**
     * Report for a failed PSTN call, with the error codes and the rate data known for the dialled
     * number.
     */
    public static void sendEmailPstnCallFailedEmail(Activity context, String phoneNumber, int errCode, int sipErrCode) {
    	ErrorReporter.assertNotNull("activity should not be null", context);
    	if (null == context) {
    		return;
    	}

    	// Rate lookup for the dialled number; it may return null, which is handled below.
    	PSTNCallRate rate = DTRateManager.getInstance().getCallRateOfPhoneNumber(phoneNumber);
    	
    	StringBuilder sb = new StringBuilder();

    	String title = context.getResources().getString(R.string.keypad_call_failed_no_sip_email_title, phoneNumber);
    	String issueType = context.getString(R.string.keypad_call_failed_no_sip_email_issutype) + "\n";
    	
    	sb.append("ErrCode: " + errCode + "\n");
    	
    	// A negative SIP code is left out, so only 0 and above are reported.
    	if (0 <= sipErrCode) {
    		sb.append("SipErrorCode: " + sipErrCode + "\n");
    	}

    	String userCountry = "countryRegion: " + DtAppInfo.getInstance().getCountryRegion() + "\n";
    	sb.append(userCountry);
    	
    	if (null != rate) {
    		sb.append("ratelevelid: " + rate.getRatelevelid() + "\n");
    		sb.append("rate : " + rate.getRate()  + "\n");
    		sb.append("rate_s : " + rate.getRate_s()  + "\n");
    	} else {
    		// This fallback line has no newline and ends the body.
    		sb.append("call rate: null");
    	}
    	
    	String body = sb.toString();
    	
    	sendEmail(context, new String[] {me.elrania.app.im.resource.Resources.support_email}, null, title, null, issueType, body, 0, true);
    }
    
    
    /**
     * Shows the waiting dialog on the app's current activity; if none is current, nothing is shown
     * and no timeout toast can fire.
     */
    private static void showProgressDialog(final int msg, final int timeout){
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            // On timeout a short toast says the mail could not be prepared; it uses the
            // application context, so it does not depend on the dialog's activity.
            activity.showWaitingDialog(timeout, msg, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
            		Toast toast = Toast.makeText(DTApplication.getInstance(), 
            				R.string.report_call_quality_send_email_prepare_fail, Toast.LENGTH_SHORT);
            		toast.show();
                }
            });
        }
    }


	/**
	 * Sends one attachment with fixed text and no recipients; a null title or URI ends the call
	 * without any intent.
	 */
	public static void sendEmailWithAttachment(Context context, String emailTitle, Uri attachmentUri) {
		if (null == emailTitle || null == attachmentUri) {
			return;
		}
		TZLog.i(tag, String.format("start email, emailTitle = %s, attachmentUri = %s", emailTitle, attachmentUri.toString()));

        String text = DTApplication.getInstance().getString(R.string.email_text);
        Intent it = new Intent(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_TEXT, text);
        it.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
        it.putExtra(Intent.EXTRA_STREAM, attachmentUri);
        // Generic binary type, so any app accepting a stream may handle it, not just mail apps.
        it.setType("application/octet-stream");
        // Started directly with no chooser, so no handler means startActivity throws to the
        // caller.
        context.startActivity(it);
	}


	/**
	 * Variant of the full support report that adds CC addresses and an extra signal text, and does
	 * its own zipping and sending inline.
	 */
	public static   void SendEmailForMore(Activity context,String title,String srcbody
			,boolean addLogFile, String issueType, String issueID, String[] ccEmails, String extraSignalInfo){
		// A null context ends the call here, before any report text is built.
		if (context == null) {
			return;
		}

		title += " " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
		String body = srcbody;
		StringBuilder sb = new StringBuilder();
		sb.append("IssueType: " + issueType + "\n");
		// A null or empty issue id gives a blank IssueID value instead of "null".
		String tempIssueID =  "IssueID: " + (org.apache.commons.lang.StringUtils.isEmpty(issueID) ? "" : issueID) + "\n";
		sb.append(tempIssueID);

		String devicePlatform = "Platform: " + "Android" + " " + DtAppInfo.getInstance().getDeviceOsVer() + "\n";
		sb.append(devicePlatform);

		String deviceApp = "App: " + context.getResources().getString(R.string.app_name) + "\n";
		sb.append(deviceApp);

		String deviceVersion = "Version: " + DtUtil.getAppVersionCodeWithBuildNumber() + "\n";
		sb.append(deviceVersion);

		String deviceModel = "Model: " +  DtAppInfo.getInstance().getDeviceModel() + "\n";
		sb.append(deviceModel);

		String deviceId =  "DeviceID: "  +   TpClient.getInstance().getDeviceId() + "\n";
		sb.append(deviceId);

		String serviceProvider =  "Service Provider: "  +   DtAppInfo.getInstance().getServiceProvider() + "\n";
		sb.append(serviceProvider);

		String netType =  "Data Network: "   + ToolsForConnect.GetConnectedTypeToStr(context) + "\n";
		sb.append(netType);

		String timeZone = "Time Zone: " + TimeZone.getDefault().getID() + "\n";
		sb.append(timeZone);

		String regionOrCountry = "CountryOrRegion: " + Locale.getDefault().getCountry() + "\n";
		sb.append(regionOrCountry);

		String language = "Language: " + GetLanguageEnv() + "\n";
		sb.append(language);

		// No informer or reported-user lines in this variant; the blank line after the status
		// follows at once.
		sb.append(ToolsForEmail.getConnectionStatus());
		sb.append("\n");

		String feeType = "mType: " + DtAppInfo.getInstance().getmFeeType() + "\n";
		sb.append(feeType);

		String currentNetworkStatus = "";
		PrecallNetworkTest.NetworkQualityParam quality = PrecallNetworkTest.getInstance().currentNetworkQuality();
		String qualityDesc = "";
		if (quality != null) {
			qualityDesc = "(quality: " + quality.quality + " R: " + quality.averageRTT + " J: " + quality.averateJitter + " L: " + quality.packetLossRate + ")";
			TZLog.d(tag, "qualityDesc = " + qualityDesc);
			currentNetworkStatus = "Network Status: " + qualityDesc + "\n";
		}
		sb.append(currentNetworkStatus);

		body += "\n";
		// extraSignalInfo is appended directly after the monitor's text with no separator; a null
		// value is written as "null".
		String infStr = "Signal: " + DTApplication.getInstance().getNetworkMonitor().getSignalInfo() + extraSignalInfo + "\n";
		sb.append(infStr);

		String preCallTestSignalLevel ="Pre-call test signal: " + PrecallNetworkTest.getInstance().getPrecallTestFinshedSignalLevel() + "\n";
		sb.append(preCallTestSignalLevel);

		String pingEnabled = "RtcPingEnabled: " + DeviceConfigManager.getInstance().isRtcPingEnabled() + "\n";
		sb.append(pingEnabled);

		sb.append("\n");
		sb.append(body);
		body = sb.toString();

		// The old archive is removed so the check after zipping only sees this call's log.zip.
		File file = new File(TZLog.getLogDirPath() + "log.zip");
		if (file.exists() && file.isFile()) {
			file.delete();
		}

		ArrayList<String> fileExts = new ArrayList<String> ();
		fileExts.add("data");
		fileExts.add("zip");
		fileExts.add("txt");

		// Same extension filter and date trim as zipRecentLogs, written out inline.
		File[] files = FileUtil.findSDCardFile(TZLog.getLogDirPath(), fileExts);
		files = FileUtil.getLatestDaysOfFiles(files);

		ZipUtil.zipFiles(TZLog.getLogDirPath() + "log.zip", files);

		// The existence of the new archive decides between the multi-attachment and plain-text
		// mail.
		File fileAfterZip = new File(TZLog.getLogDirPath() + "log.zip");
		if (fileAfterZip.exists() && fileAfterZip.isFile()) {

			List<String> pathList = new ArrayList<String>();
			pathList.add(fileAfterZip.getAbsolutePath());

			SupportMgr.getInstance().generateHtmlFile();
			String support_file = SupportMgr.SUPPORT_FILE_HTML;
			File supportFile = new File(support_file);
			if (supportFile.exists() && supportFile.isFile()) {
				pathList.add(supportFile.getAbsolutePath());
			}

			Resources res = context.getResources();

			String[] sends ={me.elrania.app.im.resource.Resources.support_email};
			//邮件发送类型：ACTION_SEND_MULTIPLE
			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			//设置邮件格式
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, sends);
			// CC is added in both branches, and only when at least one address is given.
			if (ccEmails != null && ccEmails.length > 0) {
				intent.putExtra(Intent.EXTRA_CC, ccEmails);
			}
			//设置邮件标题
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			//设置发送的内容
			intent.putExtra(Intent.EXTRA_TEXT, body);
			// Even with the archive present, addLogFile false sends ACTION_SEND_MULTIPLE with no
			// attachment list.
			if (addLogFile) {
				//附件
				ArrayList<Uri> uriList = new ArrayList<>();
				for (String path : pathList) {
					uriList.add(NougatTools.formatFileProviderUri(context, new File(path)));
				}
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
			}
			// Lets the chosen app read the provider URIs built above.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			//调用系统的邮件系统
			context.startActivity(Intent.createChooser(intent,res.getText(R.string.welcome_send_email_text).toString()));

		} else {
			// No archive was produced: the same report goes as a single ACTION_SEND with no
			// attachment, whatever addLogFile says.
			Resources res = context.getResources();

			String[] sends ={me.elrania.app.im.resource.Resources.support_email};
			//邮件发送类型：ACTION_SEND
			Intent intent = new Intent(Intent.ACTION_SEND);
			//设置邮件格式
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, sends);
			if (ccEmails != null && ccEmails.length > 0) {
				intent.putExtra(Intent.EXTRA_CC, ccEmails);
			}
			//设置邮件标题
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			//设置发送的内容
			intent.putExtra(Intent.EXTRA_TEXT, body);

			context.startActivity(Intent.createChooser(intent,res.getText(R.string.welcome_send_email_text).toString()));
		}
	}


	/**
	 * Zips logs off the main thread while a waiting dialog is shown, then attaches the archive to
	 * the prepared intent and opens the chooser on the current activity.
	 */
	public static class ZipLogFilesTask extends AsyncTask<Void, Void, String> {

		/**
		 * Intent built by sendEmail; the task only adds EXTRA_STREAM to it before launching.
		 */
		Intent mIntent;
		private int mRequestCode;

		public ZipLogFilesTask(Intent it, Activity lsnr, int requestCode) {
			mIntent = it;
			mRequestCode = requestCode;
		}

		@Override
		public void onPreExecute() {
			// Dialog timeout given as 20000 to showWaitingDialog; when it expires, the toast from
			// showProgressDialog appears.
			ToolsForEmail.showProgress(R.string.report_call_quality_send_email_prepare, 20000);
		}

		@Override
		public String doInBackground(Void... params) {
			String path = "";
			try {

				ToolsForAll.addProgressNameToLog();
				// Earlier logs are zipped first, so their archives can be collected by the search
				// below.
				TZLog.zipPreviousLogs(TZLog.getLogDirPath(), false, false);

				ArrayList<String> fileExts = new ArrayList<String>();
				fileExts.add("data");
				fileExts.add("zip");
				fileExts.add("txt");

				File files[] = FileUtil.findSDCardFile(TZLog.getLogDirPath(), fileExts);
				File[] filesCrash = FileUtil.getLatestDaysOfFiles(files);

				// A second set comes from the app's root folder on the SD card, trimmed to the
				// same latest days.
				File filesSdcard[] = FileUtil.findSDCardFile(SDCardUtil.RootDirPathOnSdcard, fileExts);
				filesSdcard = FileUtil.getLatestDaysOfFiles(filesSdcard);

				// Only a null result from the log directory stops the task; a null SD card result
				// just adds nothing.
				if (filesCrash == null) {
					return "";
				}

				List<File> newFileList = new ArrayList<File>();
				for (int m = 0; m < filesCrash.length; m++) {
					File f = filesCrash[m];
					// From the log directory, names containing "_0.zip" and the output log.zip
					// itself are skipped, so the new archive never includes an older copy of
					// itself; SD card files are not filtered.
					if (!f.getName().contains("_0.zip") &&
							!"log.zip".equals(f.getName())) {
						newFileList.add(f);
					}
				}

				if (filesSdcard != null) {
					for (int n = 0; n < filesSdcard.length; n++) {
						newFileList.add(filesSdcard[n]);
					}
				}

				// Converted to an array because ZipUtil.zipFiles takes File[].
				File filesTotal[] = new File[newFileList.size()];
				filesTotal = (File[]) newFileList.toArray(filesTotal);

				ZipUtil.zipFiles(TZLog.getLogDirPath() + "log.zip", filesTotal);
				File file = new File(TZLog.getLogDirPath() + "log.zip");
				// The path is taken once zipFiles returns without an exception; it is not checked
				// on disk here.
				path = file.getAbsolutePath();
			} catch (Exception e) {
				TZLog.e(tag, "ZipLogFilesTask exception = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
			}
			return path;
		}

		@Override
		public void onPostExecute(String path) {
			// Uses whichever activity is current now, since the sending one may be gone; with none
			// current the mail is dropped and only logged.
			DTActivity activity = DTApplication.getInstance().getCurrentActivity();
			if (activity == null){
				TZLog.e(tag, "onPostExecute activity is freed");
				return;
			}

			// The dialog is dismissed before the chooser opens, also when zipping produced no
			// path.
			activity.dismissWaitingDialog();
			
			// An empty path leaves the intent unchanged, so the mail still opens, without logs.
			if (!TextUtils.isEmpty(path)) {
				Uri formattedUri = NougatTools.formatFileProviderUri(activity, new File(path));
					
				mIntent.putExtra(Intent.EXTRA_STREAM, formattedUri);
			}

			// Always started for a result with the stored request code, including 0 from callers
			// that expect none.
			activity.startActivityForResult(Intent.createChooser(mIntent,
					activity.getString(R.string.welcome_send_email_text)), mRequestCode);
		}
	}
}
