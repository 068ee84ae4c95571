/*
 * Turns a completed offer into a reward request: it fills a DTAdRewardCmd with the offer's ad
 * provider, numeric reward and a new order id, then sends it through TpClient.
 */
package me.elrania.app.im.receiver;

import java.util.UUID;

import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Rewards a completed offer: its credits are asked of the server for the offer's ad provider.
 */
public class VideoOfferCompleteManager {
    private static final String TAG = "VideoOfferCompleteManager";

    public static void complete(DTSuperOfferWallObject offer) {
        if (offer == null) {
            return;
        }
        DTAdRewardCmd cmd = new DTAdRewardCmd();
        cmd.adType = offer.getAdProviderType();
        try {
            // A non-numeric reward is only logged; the command is still sent, with amount left as
            // DTAdRewardCmd set it.
            cmd.amount = Integer.parseInt(offer.getReward());
        } catch (NumberFormatException e) {
            TZLog.e(TAG, "complete reward " + offer.getReward());
        }
        // A fresh random id on every call means that completing the same offer twice sends two
        // requests with different order ids.
        cmd.orderId = UUID.randomUUID().toString();
        TZLog.i(TAG, "complete offer " + offer.getOfferId() + " amount " + cmd.amount);
        TpClient.getInstance().rewardAd(cmd);
    }
}
