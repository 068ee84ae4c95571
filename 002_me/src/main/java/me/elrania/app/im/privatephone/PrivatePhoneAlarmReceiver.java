/*
 * Handles scheduled private-number alarm broadcasts by branching on the intent action. Each branch
 * reads the number from the "PhoneNum" extra, looks it up in the number manager's list and, when
 * it is found and the branch's conditions hold, asks the secretary utility to post an expiry
 * notice. The out-two-week and free-one-month branches first pass the alarm to the alarm manager.
 * Actions that match no branch are ignored.
 */
package me.elrania.app.im.privatephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneAlarmManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.Constants;

public class PrivatePhoneAlarmReceiver extends BroadcastReceiver{
	
	private String logTag = "PrivatePhoneAlarmReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DTLog.i(logTag, "onReceive, action:"+intent.getAction());
		// The in-two-week notice needs all three checks to pass: the number is in the list, its
		// push type is 14 and its pay type is 1. If any check fails, nothing happens.
		if (intent.getAction().equals(Constants.ALARM_IN_TWO_WEEK)) {
			DTLog.i(logTag, "alarm_in_two_week...");
			String phoneNum = intent.getStringExtra("PhoneNum");
			// The push type is queried before the list lookup, so it is fetched even when the
			// number turns out not to be listed.
			int localPushType = PrivatePhoneNumberManager.getInstance().getLocalPushTypeForTwoWeekPrivatePhone(phoneNum);
			DTLog.i(logTag, "alarm_in_two_week...phoneNum="+phoneNum+"; localPushType="+localPushType);
			PrivatePhoneItemOfMine privatePhone = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNum);
			if (privatePhone != null ) {
                // 14: number expires within two weeks
                if (localPushType == 14) {
                    // 1: monthly pay type
                    if (privatePhone.getPayType() == 1) {
                        UtilSecretary.secretaryPrivatenumberWillExpire(phoneNum);
                    }
                }
			}
			
		} else if (intent.getAction().equals(Constants.ALARM_OUT_TWO_WEEK)) {
			DTLog.i(logTag, "alarm_out_two_week...");
			// The alarm manager handles this alarm before the extra is read, so it runs whatever
			// the push type is and whether or not the number is listed.
			PrivatePhoneAlarmManager.getInstance().handleAlarmOutTwoWeek();
			
			String phoneNumOut = intent.getStringExtra("PhoneNum");
			int localPushType = PrivatePhoneNumberManager.getInstance().getLocalPushTypeForTwoWeekPrivatePhone(phoneNumOut);
			DTLog.i(logTag, "alarm_out_two_week...phoneNumOut="+phoneNumOut+"; localPushType="+localPushType);
			
			// 15: number has expired
			if (localPushType == 15) {
				PrivatePhoneItemOfMine privatePhone = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumOut);
				if (privatePhone != null) {
					if (privatePhone.getPayType() == 1) {
						UtilSecretary.secretaryPrivatenumberExpire(phoneNumOut);
					}
				}
			}
		} else if (intent.getAction().equals(Constants.ALARM_FREE_ONE_MONTH)) {
			DTLog.d(logTag, "alarm_free_one_month...");
			// As in the out-two-week branch, the alarm manager is called first. The notice that
			// follows checks only that the number is listed, not its pay type.
			PrivatePhoneAlarmManager.getInstance().handleAlarmFreeOneMonth();
			
			String phoneNum = intent.getStringExtra("PhoneNum");
			
			DTLog.i(logTag, "alarm_free_one_month...phoneNum="+phoneNum);
			
			PrivatePhoneItemOfMine privatePhone = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNum);
			if (privatePhone != null) {
				UtilSecretary.secretaryPrivateNumWillExpire(phoneNum);
			}
		} else if (intent.getAction().equals(Constants.ALARM_PREMIUM_TOLLFREE)) {
			DTLog.d(logTag, "alarm_premium_tollfree...");
			String phoneNum = intent.getStringExtra("PhoneNum");
			DTLog.i(logTag, "alarm_premium_tollfree...phoneNum="+phoneNum);
			PrivatePhoneItemOfMine privatePhone = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNum);
			if (privatePhone != null) {
				UtilSecretary.secretaryPrivateNumWillExpire(phoneNum);
			}
		}
		
	}

}
