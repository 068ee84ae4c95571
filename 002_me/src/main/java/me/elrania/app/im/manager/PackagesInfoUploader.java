/*
 * Supplies client info for upload. getRawData returns null unless a week has passed since the last
 * upload time held by DtAppInfo. Otherwise it sends an analytics event and returns the string form
 * of packagesInfo. uploadInfo wraps any non-empty string in a DTUploadPackageInfoCmd and passes it
 * to TpClient.
 */
package me.elrania.app.im.manager;

import analytics.AnalyticsEventNames;
import me.elrania.app.im.tracker.EventTracker;

import me.elrania.app.im.datatype.DTUploadPackageInfoCmd;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackagesInfoUploader implements ClientInfoUploader {

	private static final String TAG = "PackagesInfoUploader";

	@Override
	public String getFileName() {
		return "packages_info";
	}

	@Override
	public String getRawData() {
		long lastUploadTime = DtAppInfo.getInstance().getUploadPackageInfoLastTime();
		long daySpan = System.currentTimeMillis() - lastUploadTime;
		// One week is 1000*60*60*24*7 = 604,800,000 ms, which still fits in int arithmetic. A last
		// upload inside that span yields null, and uploadInfo then does nothing.
		if (daySpan < 1000 * 60 * 60 * 24 * 7) {
			return null;
		}
		
		// need to upload this info 
		TZLog.d(TAG, "getting installed pakcages name");
		EventTracker.getInstance().sendEvent("upload_info", AnalyticsEventNames.UPLOAD_INFO_PACKAGES, null, 0L);
		
		
		JSONObject packagesInfo = new JSONObject();
		JSONArray packageNameArray = new JSONArray();
		
		try {
			return packagesInfo.toString();
			
		} catch (Exception e) {
			 TZLog.w(TAG, "Packages name error: " + e.toString());
			 return null;
		}
		
	}

	@Override
	public void uploadInfo(String mInfo) {
		if (mInfo == null || mInfo.length() == 0) {
			return;
		}
		DTUploadPackageInfoCmd cmd = new DTUploadPackageInfoCmd();
		cmd.mInfo = mInfo;
		TpClient.getInstance().UploadPackageInfo(cmd);
	}

}
