/*
 * Receives Flurry ad callbacks, places fetched ads in its own FrameLayout, and forwards open,
 * close, render, completion and failure events to an AdNotifier with network code 3. FlurryManager
 * creates it, assigns mgrCallback and registers it with FlurryAds; release drops the references it
 * holds.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.LogUtil;

class FlurryListenerImp implements FlurryAdListener{
	/**
	 * Assigned by the owner after construction; each callback checks it for null, so events are
	 * dropped before it is set or after release.
	 */
	public AdNotifier mgrCallback;
	private boolean flurryRetry = false;	
	public Activity activity;
	public FrameLayout mBanner;
	public int mFlurryAdType;
	
	public FlurryListenerImp(Activity act){
		activity = act;
		mBanner = new FrameLayout(activity);
	}
	
	public void release(){
		mgrCallback = null;
		activity = null;
		mBanner = null;
	}

	@Override
	public void onAdClicked(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onAdClicked...adSpace="+adSpace);
	}

	@Override
	public void onAdClosed(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onAdClosed...adSpace="+adSpace);
		if(mgrCallback != null){
			mgrCallback.adViewDidClose(3);
		}
		// Removal uses the manager's space name, whatever adSpace the callback received.
		FlurryAds.removeAd(activity,FlurryManager.AD_SPACE_NAME, mBanner);
	}

	@Override
	public void onAdOpened(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onAdOpened...adSpace="+adSpace + " flurry adtype = " + mFlurryAdType);
		if(mgrCallback != null){
			mgrCallback.adViewDidOpen(3, mFlurryAdType);
		}
	}

	@Override
	public void onApplicationExit(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onApplicationExit...adSpace="+adSpace);
		// Leaving the application is reported to the notifier the same way as a close.
		if(mgrCallback != null){
			mgrCallback.adViewDidClose(3);
		}
	}

	@Override
	public void onRenderFailed(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onRenderFailed...adSpace="+adSpace);
	}
	
	@Override
	public void onVideoCompleted(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onVideoCompleted...adSpace="+adSpace);
		if(mgrCallback != null){
			mgrCallback.onVideoComplete(3);
		}
	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
		LogUtil.i("FlurryListenerImp", "shouldDisplayAd...adSpace="+adSpace+"...type="+type);
		if (FlurryAdType.VIDEO_TAKEOVER.equals(type)){
			mFlurryAdType = 0;
		}else{
			mFlurryAdType = 1;
		}
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		LogUtil.i("FlurryListenerImp", "spaceDidFailToReceiveAd adSpace=" + adSpace);
		if(mgrCallback != null){
			mgrCallback.onStartVideoFailed(3);
		}
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		LogUtil.i("FlurryListenerImp", "spaceDidReceiveAd...adSpace="+adSpace);
		// The received ad is displayed at once into mBanner, the same container FlurryManager
		// passes to fetchAd.
		FlurryAds.displayAd(activity, adSpace, mBanner);
	}

	@Override
	public void onRendered(String adSpace) {
		LogUtil.i("FlurryListenerImp", "onRendered adSpace="+adSpace);
		if(mgrCallback != null){
			mgrCallback.onPlayingVideo(3);
		}
	}
}
