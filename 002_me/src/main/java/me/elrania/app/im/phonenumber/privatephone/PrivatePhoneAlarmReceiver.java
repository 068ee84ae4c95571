/*
 * Receives the four private-number alarm broadcasts and turns each one into a secretary reminder
 * for a number still in the owned list. onReceive passes the intent to
 * DTApplication.executeRunnableAfterLoadCoreInMainThread. doOnReceive then branches on the action,
 * reads the number from the extra keyed by PrivatePhoneAlarmManager.IntentExtraStr, and checks it
 * against PrivatePhoneNumberManager before calling UtilSecretary.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

public class PrivatePhoneAlarmReceiver extends BroadcastReceiver {

	private String tag = "PrivatePhoneAlarmReceiver";

	private void doOnReceive(Intent intent) {

		TZLog.i(tag, "onReceive, action:" + intent.getAction());
		// Every branch reads the number from the same extra; an action that matches none of the
		// four does nothing.
		if (intent.getAction().equals(BroadcastAction.ALARM_PRIVATE_NUMBER_IN_TWO_WEEK)) {
			TZLog.i(tag, "alarm_in_two_week...");

			String phoneNum = intent.getStringExtra(PrivatePhoneAlarmManager.IntentExtraStr);
			// The push type is fetched before the item lookup. Only type 14 together with pay type
			// 1 sends the will-expire reminder; for example, type 15 with pay type 1 does nothing
			// here.
			int localPushType = PrivatePhoneNumberManager.getInstance().getLocalPushTypeForTwoWeekPrivatePhone(phoneNum);
			TZLog.i(tag, "alarm_in_two_week...phoneNum=" + phoneNum + "; localPushType=" + localPushType);

			PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNum);

			if (item != null) {

				// local push type for a number expiring within two weeks
				if (localPushType == 14) {

					if (item.getPayType() == 1) {
						UtilSecretary.secretaryPrivatenumberWillExpire(phoneNum);
					}
				}
			}

		} else if (intent.getAction().equals(BroadcastAction.ALARM_PRIVATE_NUMBER_OUT_TWO_WEEK)) {
			TZLog.i(tag, "alarm_out_two_week...");
			// Both two-week alarms are cancelled first, so this happens even when no reminder is
			// sent.
			PrivatePhoneAlarmManager.getInstance().cancelTwoWeekAlarm();

			String phoneNumOut = intent.getStringExtra(PrivatePhoneAlarmManager.IntentExtraStr);
			// Unlike the in-two-week branch, this one checks the push type (15) before looking up
			// the item.
			int localPushType = PrivatePhoneNumberManager.getInstance().getLocalPushTypeForTwoWeekPrivatePhone(phoneNumOut);
			TZLog.i(tag, "alarm_out_two_week...phoneNumOut=" + phoneNumOut + "; localPushType=" + localPushType);

			// local push type for a number expired two weeks ago
			if (localPushType == 15) {

				PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumOut);
				if (item != null) {

					if (item.getPayType() == 1) {
						UtilSecretary.secretaryPrivatenumberExpire(phoneNumOut);
					}
				}

			}

		} else if (intent.getAction().equals(BroadcastAction.ALARM_PRIVATE_NUMBER_FREE_ONE_MONTH)) {
			TZLog.d(tag, "alarm_free_one_month...");
			// The free-month alarm is cancelled first. A reminder then follows only if the number
			// is still in the list; no push type or pay type is checked.
			PrivatePhoneAlarmManager.getInstance().cancelFreeOneMonthAlarm();

			String phoneNumFree = intent.getStringExtra(PrivatePhoneAlarmManager.IntentExtraStr);
			TZLog.i(tag, "alarm_free_one_month...phoneNum=" + phoneNumFree);

			if (PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumFree) != null) {
				UtilSecretary.secretaryPrivateNumWillExpire(phoneNumFree);
			}
		} else if (intent.getAction().equals(BroadcastAction.ALARM_PRIVATE_NUMBER_PREMIUM_TOLLFREE)) {
			TZLog.d(tag, "alarm_premium_tollfree...");
			String phoneNumPremiumTollfree = intent.getStringExtra(PrivatePhoneAlarmManager.IntentExtraStr);
			TZLog.i(tag, "alarm_premium_tollfree...phoneNum=" + phoneNumPremiumTollfree);
			// Sends the same secretaryPrivateNumWillExpire reminder as the free-month branch, but
			// cancels no alarm.
			if (PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumPremiumTollfree) != null) {
				UtilSecretary.secretaryPrivateNumWillExpire(phoneNumPremiumTollfree);
			}
		}

	}

	@Override
	public void onReceive(Context context, final Intent intent) {

		// The work is wrapped in a Runnable, and intent is declared final so the anonymous class
		// can capture it.
		DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
			@Override
			public void run() {
				doOnReceive(intent);
			}
		});
	}

}
