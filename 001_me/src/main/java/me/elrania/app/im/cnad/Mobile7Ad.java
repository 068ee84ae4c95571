/*
 * Wraps the AdsManager points wall behind ADCom. init obtains the manager for the activity and
 * configures it with a fixed UID, channel, credit unit, rate and credit count. showOffers loads
 * the points wall, and deInit destroys the manager. Both video methods report false.
 */
package me.elrania.app.im.cnad;

import android.app.Activity;

import cn.android.vip.feng.ui.AdsManager;

import java.util.HashMap;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;

public class Mobile7Ad implements ADCom {

	private final  String UID = "YOUR_MOBILE7_UID";
	private final String channelID = "mumayi";
	private final  String creditUnit = "分钟";
	/**
	 * The rate is passed to AdsManager.init alongside initCredits, which stays zero because
	 * nothing here changes it.
	 */
	private final float rate = 0.1f;
	private int initCredits = 0;
	/**
	 * This stays null until init runs. deInit and showOffers dereference it without a check, so
	 * init must come first.
	 */
	private AdsManager adsManager = null;
	@Override
	public void deInit(Activity activity) {
		adsManager.onDestroy();
	}

	@Override
	public void init(Activity activity, String userId, AdNotifier notifier, HashMap<String, String> map) {
		adsManager = AdsManager.getAdsManager(activity);
		
		adsManager.init(UID, channelID, userId, creditUnit, rate, initCredits);
		
        adsManager.setTestMode(true);//开启测试模式
        // These three calls run after init has received the ids, and they set further switches on
        // the same manager.
        adsManager.setOpenIntegralWall(true);       
        adsManager.setScoreRemind(true);       
        adsManager.openFunsByAnyClick(false);

	}

	@Override
	public boolean showOffers(Activity activity) {
		adsManager.loadPointsWall();
		return true;
	}

	@Override
	public boolean showVideo(Activity activity) {
		return false;
	}

	@Override
	public boolean isVideoAvailable() {
		return false;
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

}
