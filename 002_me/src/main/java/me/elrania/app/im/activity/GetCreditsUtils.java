/*
 * Holds static constants and process-wide mutable flags, counters and timers for a credits and ad
 * flow, plus helper methods; nothing is instantiated, so every field is shared by all callers in
 * the process. CancelTimer and addAdReport write to TZLog under the GetCreditsUtils tag.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;

import java.util.Timer;

import me.syvovik.app.im.log.TZLog;

public class GetCreditsUtils {
	public static final String AD_TYPE_NATIVE = "native";
	public static final String AD_TYPE_OFFER = "offer";
	public static final String AD_TYPE_VIDEO = "video";
	public static final String AD_EVT_REQ_SHOW = "requestShow";

	public static final String TAG = "GetCreditsUtils";
	public static boolean is_first = true;
	public static double TraficLimit = 0.0;
	public static int TimeLimit = 0;
	public static boolean IsTimeLimitOpen = true;
	public static final String FlowViewServiceName = "me.elrania.app.ui.FloatViewService";

	/**
	 * These two timers are the ones CancelTimer distinguishes in its log output; it tells them
	 * apart by comparing with Stay_in_Credits_Close_v.
	 */
	public static Timer Stay_in_Credits_Close_v;
	public static Timer Stay_in_Credits_Show_Dialog;

	public static ServiceConnection mServiceConnection;

	public static boolean IsInGetcreditsActivity = false;
	public static boolean IsGetCreditsActivityExits = false;
	public static boolean IsClickOffer = false;
	private static long Time_Stay_in_GetCredits = 0;

	private static long time_clickoffer_in_background = 0;
	private static long time_unclickoffer_in_background = 0;
	public static long time_v_connected = 0;
	public static long first_clicktime = 0;
	private static long times_showDilaog_completeVideo = 0;

	/**
	 * The parameter of CancelTimer shadows this field, so CancelTimer never reads or cancels it.
	 */
	private static Timer timer = null;
	private static long noAdOpertDisconnVAfterPushInterval;
	private static long enterBgWithClickOfferDisconnVAfterPushInterval;
	private static long enterBgDisconnVAfterPushInterval;
	private static boolean isOpenDirectly = false;
	private static long minEffectiveDownloadTypeOfferTotalCredit = 0 * 1000;
	private static String mToConnectVIP = "";
	private static boolean isOpenVWithIP;

	public static final String AD_EVT_CLICK = "click";
	public static final String AD_EVT_SHOW = "show";
	public static final String AD_EVT_COMPLETE = "complete";
	public static final String AD_EVT_REWARD = "reward";
	public static final String AD_EVT_GETLIST = "getlist";
	public static final String AD_TYPE_FULLS = "fulls";

	/**
	 * A null argument is ignored. Timer does not override equals, so the check is identity. Any
	 * timer other than Stay_in_Credits_Close_v is logged as the show-dialog timer. The caller's
	 * field still refers to the cancelled Timer afterwards, and a cancelled Timer rejects new
	 * schedules, so it must be replaced before reuse.
	 */
	public static void CancelTimer(Timer timer) {

		if (timer != null) {
			if (timer.equals(Stay_in_Credits_Close_v)) {
				TZLog.d(TAG, "Cancel Timer Stay_in_Credits_Cloase_v");

			} else {
				TZLog.d(TAG, "Cancel Timer Stay_in_Credits_Show_Dialog");
			}
			timer.cancel();

		}
	}

	public static void addAdReport(String type, String evtId, String offerId,
			Boolean isFilter, Integer isAppClick, Float offerPoint,
			String offerName) {
		// Only type, evtId and offerId reach the log, and a null among them is printed as the text
		// null.
		TZLog.d(TAG, "addAdReport()" + type + ", " + evtId + "," + offerId);
	}

	public static void DtActivityResume(DTActivity activity) {

	}

	public static void SetLastTimeGetAdmobReward(Context context, long time) {

	}

	public static void SetCanAdmobReward(Context context, boolean canAdmobReward) {

	}

	public static boolean isServiceWork(Context context, String ServiceName) {
		return false;

	}

	public static void setDebug(boolean appcoachDebug) {

	}

	public static void setElraniaId(String elraniaId) {

	}

	public static void OnVideoComplete(Activity activity) {

	}

}
