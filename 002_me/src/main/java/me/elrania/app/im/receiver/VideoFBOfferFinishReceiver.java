/*
 * Grants credits for a finished video offer when a finish broadcast carries the offer and the
 * video offer was clicked. A granted reward clears the click state, records the reward time and
 * sends a reward command through TpClient. A repeat within the window is only logged as a double
 * receive.
 */
package me.elrania.app.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.ad.video.offer.VideoOfferState;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppwallInstallManager;

public class VideoFBOfferFinishReceiver extends BroadcastReceiver{
	/**
	 * Static, so the ten-second window is shared by every receiver instance in the process;
	 * starting at 0 lets the first broadcast pass the check.
	 */
	private static long lastRewardTime = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		DTSuperOfferWallObject superOfferWallObject = (DTSuperOfferWallObject) intent.getSerializableExtra(AppwallInstallManager.EXTRA_OFFER_KEY);
		long distanceTime = System.currentTimeMillis() - lastRewardTime;
		DTLog.i("VideoFBOfferFinishReceiver", "onReceive offer finish distanceTime = " + distanceTime + "  isVideoOfferClick = " + VideoOfferState.getInstance().isVideoOfferClick() +
			"  superOfferWallObject = " + superOfferWallObject);
		// ignore a second finish broadcast arriving within 10 seconds of the last reward
		if(superOfferWallObject != null && distanceTime > 1000 * 10 && VideoOfferState.getInstance().isVideoOfferClick()){
			DTLog.i("VideoFBOfferFinishReceiver", "onReceive reward ad");
			VideoOfferState.getInstance().setVideoOfferClick(false);
			VideoOfferState.getInstance().reset();
			lastRewardTime = System.currentTimeMillis();
			EventTracker.getInstance().logEventWithCategory("get_credits", "video_offer_get_credits_video_offer_facebook_complete", "", 0L);
			EventTracker.getInstance().logEventWithCategory("facebook_native", "video_offer_get_credits_video_offer_facebook_complete", "", 0L);
			
			DTAdRewardCmd cmd = new DTAdRewardCmd();
			cmd.adType = 39;
			// If the reward text is not an integer, the exception is printed and amount is left
			// unset.
			try {
				int credits = Integer.parseInt(superOfferWallObject.getReward());
				cmd.amount = credits;
			}catch (Exception e){
				e.printStackTrace();
			}
			
			// The order ID is a UUID built from the numeric user ID as its high bits and the
			// current time in milliseconds as its low bits.
			String orderId = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis()).toString();
			cmd.orderId = orderId;
			cmd.setCommandTag(9);
			TpClient.getInstance().rewardAd(cmd);
			VideoOfferState.getInstance().setRewardTime(System.currentTimeMillis());
			VideoOfferState.getInstance().reset();
		}else if(superOfferWallObject != null && distanceTime <= 10000L){
			EventTracker.getInstance().logEventWithCategory("get_credits", "video_offer_error", "double_receive", 0L);
		}
	}
}
