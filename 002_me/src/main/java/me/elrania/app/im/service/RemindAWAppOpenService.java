/*
 * Watches whether an installed appwall offer gets opened, polling running processes once per
 * scanRunningApps call and stopping on the 200th call. Pending offers come from OfferCacheStore
 * slot 0, and an offer whose storeId appears among running process names is marked with install
 * status 3. After 40 scans, with reminders enabled, an offer pending for at least 40 scan
 * intervals gets the same status, and the service stops. That offer also gets an open reminder
 * dialog when its placement shares placement 26's prefix. Scheduling and scanIntervalMillis come
 * from RemindAppOpenService.
 */
package me.elrania.app.im.service;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.syvovik.app.im.datatype.BannerInfo;
import me.elrania.app.im.entity.OfferEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.AppwallInstallManager;
import me.elrania.app.im.util.OfferCacheStore;
import me.elrania.app.im.view.remind.AppwallRemindDialogManager;

public class RemindAWAppOpenService extends RemindAppOpenService{
	private static String TAG =  RemindAWAppOpenService.class.getSimpleName();
	int scanCount = 0;
	
	int maxScanCount = 200;
	int scanThreshold = 40;

	@Override
	public void scanRunningApps(){
		scanCount++;
		if(scanCount < maxScanCount){
			DTLog.i(TAG, "dealDingVpnConnect appwall >>+"+scanCount);

			long start = System.currentTimeMillis();
			
			List<AndroidAppProcess> listInfo = AndroidProcesses.getRunningAppProcesses();
			// Process names are joined with ":" so one substring test covers them all; that test
			// also matches when storeId is only part of a longer name, such as com.app inside
			// com.app.lite.
			StringBuffer stringBuffer = new StringBuffer();			
			for(AndroidAppProcess appProcess:listInfo){
				stringBuffer.append(appProcess.name+":");
			}
			DTLog.i(TAG, "dealDingVpnConnect appwall processNames>> "+stringBuffer.toString());
			
			
			String pendingOpenJson = OfferCacheStore.getPendingOpenJson(0);
			Type type = new TypeToken<ArrayList<OfferEvent>>() {}.getType();
			ArrayList<OfferEvent> fromJsonlist= gson.fromJson(pendingOpenJson, type);
			
			// A missing or empty pending list ends the service.
			if(fromJsonlist != null && fromJsonlist.size() > 0){
				for(OfferEvent awOfferEvent : fromJsonlist){
					if(awOfferEvent == null || TextUtils.isEmpty(awOfferEvent.storeId)){
						DTLog.i(TAG, "dealDingVpnConnect appwall installed storeId = "+(awOfferEvent == null ? null : awOfferEvent.storeId));
						continue;
					}
					String storeId = awOfferEvent.storeId;
					// the offer app is running, so it has been opened
					if(stringBuffer.toString().contains(storeId)){
						AppwallInstallManager.getInstance().setInstallStatus(storeId, 3);
						// The loop stops at the first opened offer, so later offers wait for the
						// next scan.
						break;
					}
					
					int remindOpenApp = AppConfig.getInstance().getAppCommonConfig().remind_open_app;
					DTLog.i(TAG, "dealDingVpnConnect appwall is config remind open = " + remindOpenApp);
					if(scanCount>scanThreshold) {
						if(remindOpenApp == 1){
							DTLog.i(TAG, "dealDingVpnConnect appwall aready scan "+(scanCount)*3+"s");
							long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
							long eventTime = awOfferEvent.eventTime;
							// Age is measured from the event's own time, so with a 3000 ms
							// interval an offer must be 120 s old, which the log text reports as 2
							// min.
							if(currentTimeMillis-eventTime >= scanThreshold*scanIntervalMillis){
								if(BannerInfo.getGaActionPrefix(awOfferEvent.fromPlacement).equals(BannerInfo.getGaActionPrefix(26))){
									Intent intent = new Intent();
									intent.putExtra("remind_which_wall_key", 202);
									intent.putExtra("remind_type_key", 101);
									intent.putExtra("packageName", awOfferEvent.storeId);
									intent.putExtra("remind_which_wall_key", 202);
									AppwallRemindDialogManager.getInstance().showDialog(DTApplication.getInstance().getApplicationContext(), intent);
								}
								
								DTLog.i(TAG, "dealDingVpnConnect appwall app install time more than 2min package="+awOfferEvent.storeId);
								AppwallInstallManager.getInstance().setInstallStatus(storeId, 3);
								stopSelf();
								break;
							}
						}
					}
				}
			}else{
				stopSelf();
			}
			
			
			long end = System.currentTimeMillis();
			long use = end - start;
			DTLog.i(TAG, "dealDingVpnConnect  appwall use time>>"+use);
		}else{
			stopSelf();
		}
		
	}

}
