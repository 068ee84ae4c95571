/*
 * Service that works through a persisted queue of VPN offer events from VpnOfferStore, showing
 * reminder dialogs one at a time. Startup posts the work to the main thread, where
 * dealDingVpnConnect takes the first event and shows an open or close reminder when
 * remind_open_app is 1. It then writes the shortened queue back and either stops or moves on to
 * the next event. Any exception from that work is caught and logged rather than thrown out of the
 * posted task.
 */
package me.elrania.app.im.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.elrania.app.im.entity.OfferEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.VpnOfferStore;
import me.elrania.app.im.view.remind.VpnRemindDialogManager;

public class DingVpnService extends Service{
	private static String TAG = DingVpnService.class.getSimpleName();
	Gson gson = new Gson();
	ActivityManager activityManager;
	@Override
	public void onCreate() {
		super.onCreate();
		DTLog.i(TAG, "vpn install offer service onCreate");
		activityManager = (ActivityManager) DTApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
			@Override
			public void run() {
				try {
					dealDingVpnConnect();
				}catch (Exception e){
					if(e != null){
						DTLog.i(TAG, "dealDingVpnConnect error e="+e.getMessage());
					}
					
				}
			}
		}, 0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		DTLog.i(TAG, "vpn install offer service onBind");
		return null;
	}
	@Override
	public void onDestroy() {
		DTLog.i(TAG, "vpn install offer service onDestroy");
		super.onDestroy();
	}
	
	/**
	 * Stops itself when the stored list is empty, is "[]", parses to nothing or starts with a null
	 * entry. The first event is removed and saved even when the config is off, so disabled
	 * reminders drop events from the queue.
	 */
	public void dealDingVpnConnect(){
		DTLog.i(TAG, "dealDingVpnConnect");
		long start = System.currentTimeMillis();
		boolean showDialog = false;
		String vpnInstallList = VpnOfferStore.getVpnInstallList();
		if(TextUtils.isEmpty(vpnInstallList) || "[]".equals(vpnInstallList)){
			DTLog.i(TAG, "vpn install offer service ofter vpnInstallList fist add");
			stopSelf();
		}else{
			Type type = new TypeToken<ArrayList<OfferEvent>>() {}.getType();
			ArrayList<OfferEvent> arrayList = new Gson().fromJson(vpnInstallList, type);
			
			if(arrayList == null || arrayList.size() <= 0){
				DTLog.i(TAG, "vpn install offer service ofter vpnInstallList=null or size=0");
				stopSelf();
			}else{
				DTLog.i(TAG, "vpn install offer service vpnInstallList size="+arrayList.size());
				OfferEvent ofterEvent = arrayList.get(0);
				if(ofterEvent == null){
					DTLog.i(TAG, "vpn install offer service ofterEvent is null");
					stopSelf();
				}else{
					int remindOpenApp = AppConfig.getInstance().getAppCommonConfig().remind_open_app;
					if(remindOpenApp == 1){
						Intent intent = new Intent();
						// isOpen picks reminder type 101, otherwise 102; the event itself travels
						// in the intent as well.
						if(ofterEvent.isOpen){
							intent.putExtra("vpn_offer_install_type_key", 101);
							DTLog.i(TAG, "vpn install offer service open vpn");
						}else{
							intent.putExtra("vpn_offer_install_type_key", 102);
							DTLog.i(TAG, "vpn install offer service close vpn");
						}
						intent.putExtra("vpn_offer_install_data_key", ofterEvent);
						VpnRemindDialogManager.getInstance().showDialog(DTApplication.getInstance().getApplicationContext(), intent);
						showDialog = true;
						
					}else{
						DTLog.i(TAG, "vpn remind view config is close");
					}
					
					arrayList.remove(0);
					DTLog.i(TAG, "vpn install offer service remove first vpnInstallList size="+arrayList.size());
					
					String newjson = gson.toJson(arrayList);
					VpnOfferStore.saveVpnInstallList(newjson);
					// Only one dialog is shown per run: after showing one, the service stops with
					// the rest still saved, while without a dialog it recurses straight to the
					// next event. Example: three queued events with the config off are all removed
					// in one run, nesting three calls.
					if(arrayList.size() > 0){
						if(showDialog){
							DTLog.i(TAG, "vpn install offer service already exist a dialog stop service ,when the dialog close will start again");
							stopSelf();
							
						}else{
							DTLog.i(TAG, "vpn install offer service have no dialog is showing dealDingVpnConnect again");
							dealDingVpnConnect();
						}
					}else{
						DTLog.i(TAG, "vpn install offer service vpnInstallList size=0");
						stopSelf();
					}
				}
			}
		}
		
		long end = System.currentTimeMillis();
		long useTime = end - start;
		DTLog.i(TAG, "dealDingVpnConnect use time>>"+useTime);
	
	}
	
}
