/*
 * Runs a single installed-app offer that pays credit in three steps.
 * showVideoOfferRemindRewardDialog stores the offer's package, app name and start time through
 * SharedPreferencesUtilForAd, resets three claimed flags, schedules three exact alarms that
 * broadcast to NewVideoOfferRulesReceiver, and shows a dialog. NewVideoOfferRemindRulesSpan opens
 * the app when its text is clicked and grants a step's credit once, through a delayed reward
 * command sent with TpClient. Both paths share the stored record; clearRecord wipes it and cancels
 * the alarms, and a new offer replaces a tracked one only after 15 days or once its app is gone.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.dt.client.android.analytics.DTEvent;

import java.text.ParseException;
import java.util.UUID;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.dialog.VideoOfferRemindRewardDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.libs.utils.app.APPUtils;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class NewVideoOfferRemindManger {

    public static final String TAG = "NewVideoOfferRemindManger";

    /**
     * Fetched lazily from the application by getAM, so always read it through that getter, never
     * the field.
     */
    private AlarmManager AM;

    /**
     * Sent as both the adType and the command tag of each reward this class issues.
     */
    public static final int MSG_TYPE_NEW_VIDEO_OFFER_RULES = 5009;

    /**
     * Each remind type doubles as the intent's type extra and the PendingIntent request code,
     * which keeps the three alarms distinct.
     */
    public static final int ONE_DAY_REMIND = 1;
    public static final int THREE_DAY_REMIND = 2;
    public static final int SEVEN_DAY_REMIND = 3;

    private static final NewVideoOfferRemindManger ourInstance = new NewVideoOfferRemindManger();

    public static NewVideoOfferRemindManger getInstance() {
        return ourInstance;
    }

    private NewVideoOfferRemindManger() {
    }

    private AlarmManager getAM() {
        if (AM == null) {
            AM = (AlarmManager) DTApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        }
        return AM;
    }

    /**
     * Each create method pairs a time from ToolsForTime with the PendingIntent of its remind type.
     */
    private void createOneDayAM() {
        setAM(ToolsForTime.getTimeValue(), getPendingIntent(ONE_DAY_REMIND));
    }

    private void createThreeDayAM() {
        setAM(ToolsForTime.getThreeDayTimeValue(), getPendingIntent(THREE_DAY_REMIND));
    }

    private void createSevenDayAM() {
        setAM(ToolsForTime.getSevenDayTimeValue(), getPendingIntent(SEVEN_DAY_REMIND));
    }

    private void cancelOneDayAM() {
        cancelAM(getPendingIntent(ONE_DAY_REMIND));
    }

    private void cancelThreeDayAM() {
        cancelAM(getPendingIntent(THREE_DAY_REMIND));
    }

    private void cancelSevenDayAM() {
        cancelAM(getPendingIntent(SEVEN_DAY_REMIND));
    }

    /**
     * Using the remind type as request code means rebuilding the same type gives a PendingIntent
     * that matches the scheduled one. cancelAM relies on this to find the alarm; extras play no
     * part in that match.
     */
    private PendingIntent getPendingIntent(int mainType) {
        Intent intent = new Intent(DTApplication.getInstance(), NewVideoOfferRulesReceiver.class);
        intent.putExtra("type", mainType);
        PendingIntent sender = PendingIntent.getBroadcast(DTApplication.getInstance(), mainType, intent, Android12ToolsKt.getPendingIntentFlags());
        return sender;
    }

    private void cancelAM(PendingIntent sender) {
        AlarmManager am = getAM();
        am.cancel(sender);
    }

    /**
     * @param setTime   time including year month day
     */
    private void setAM(long setTime, PendingIntent sender) {
        // When the exact-alarm permission check fails, the alarm is skipped and the caller is not
        // told, so the offer proceeds without that reminder.
        if (!Android12ToolsKt.hasRequireAlarmPermission()) {
            TZLog.i(TAG, "Alarm, setAM no permission");
            return;
        }
        AlarmManager am = getAM();
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. Setting an equal
        // PendingIntent again replaces the earlier alarm instead of adding a second one.
        am.setExact(AlarmManager.RTC_WAKEUP, setTime, sender);
    }

    /**
     * Answers whether a new offer may start. An empty stored package means no offer is tracked,
     * and an uninstalled app clears the record first. Otherwise the period must be past 15 days:
     * started at 0 ms, a now of 1296000001 gives true and exactly 1296000000 gives false.
     */
    public boolean checkVideoOfferRulesPeriodValid() {
        if ("".equals(SharedPreferencesUtilForAd.getVideoOfferRulesPackageName())) {
            return true;
        }
        if (!APPUtils.isAPPAvailable(DTApplication.getInstance(), SharedPreferencesUtilForAd.getVideoOfferRulesPackageName())) {
            clearRecord();
            return true;
        }
        long startTime = SharedPreferencesUtilForAd.getVideoOfferRulesStartTime();
        // Reads the ad time source, the same one whose value showVideoOfferRemindRewardDialog
        // stores as the start time.
        long nowTime = ToolsForAd.getNowTimeForAd();
        TZLog.i(TAG, "startTime  = " + startTime);
        TZLog.i(TAG, "nowTime  = " + nowTime);
        // 15 days
        return (nowTime - startTime) > 1296000000L;
    }

    /**
     * Returns the stored offer to the empty state that checkVideoOfferRulesPeriodValid treats as
     * no offer. It cancels all three alarms with the same request codes that created them.
     */
    public void clearRecord() {
        SharedPreferencesUtilForAd.setVideoOfferRulesPackageName("");
        SharedPreferencesUtilForAd.setVideoOfferRulesAppName("");
        SharedPreferencesUtilForAd.setVideoOfferRulesStartTime(0);
        SharedPreferencesUtilForAd.setVideoOfferRulesOneDayReward(false);
        SharedPreferencesUtilForAd.setVideoOfferRulesThreeDayReward(false);
        SharedPreferencesUtilForAd.setVideoOfferRulesSevenDayReward(false);

        cancelOneDayAM();
        cancelThreeDayAM();
        cancelSevenDayAM();
    }

    /**
     * Formats open_app_tip with the app name, the package, the step's credit and the credit word.
     * ONE_DAY_REMIND uses step one's credit and THREE_DAY_REMIND step two's; any other type, not
     * only SEVEN_DAY_REMIND, uses step three's.
     */
    public String getSecretaryMessage(int type, String appName, String packageName) {
        TZLog.i(TAG, "getSecretaryMessage");
        String elraniaString;
        if (type == NewVideoOfferRemindManger.ONE_DAY_REMIND) {
            elraniaString = DTApplication.getInstance().getResources().getString(R.string.open_app_tip, appName, packageName, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepOneCredit() + "", DTApplication.getInstance().getResources().getString(R.string.credit));
        } else if (type == NewVideoOfferRemindManger.THREE_DAY_REMIND) {
            elraniaString = DTApplication.getInstance().getResources().getString(R.string.open_app_tip, appName, packageName, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepTwoCredit() + "", DTApplication.getInstance().getResources().getString(R.string.credit));
        } else {
            elraniaString = DTApplication.getInstance().getResources().getString(R.string.open_app_tip, appName, packageName, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepThreeCredit() + "", DTApplication.getInstance().getResources().getString(R.string.credit));
        }
        return elraniaString;
    }

    /**
     * Every branch formats the same string, so the result does not depend on the type.
     */
    public String getPushMessage(int type) {
        String elraniaString;
        if (type == NewVideoOfferRemindManger.ONE_DAY_REMIND) {
            elraniaString =  DTApplication.getInstance().getResources().getString(R.string.video_offer_remind_push, DTApplication.getInstance().getResources().getString(R.string.credit));
        } else if (type == NewVideoOfferRemindManger.THREE_DAY_REMIND) {
            elraniaString =  DTApplication.getInstance().getResources().getString(R.string.video_offer_remind_push, DTApplication.getInstance().getResources().getString(R.string.credit));
        } else {
            elraniaString =  DTApplication.getInstance().getResources().getString(R.string.video_offer_remind_push, DTApplication.getInstance().getResources().getString(R.string.credit));
        }
        return elraniaString;
    }

    /**
     * Windows are day offsets from the stored start time. Type 1 runs from day 1 to day 2, type 2
     * from day 3 to day 6, and any other type from day 7 to day 14; this method gives the start of
     * each window.
     */
    public String getNewVideoOfferRemindPeriodStartDate(int type) throws ParseException {
        if (type == NewVideoOfferRemindManger.ONE_DAY_REMIND) {
            return ToolsForTime.plusDay(1, SharedPreferencesUtilForAd.getVideoOfferRulesStartTime());
        } else if (type == NewVideoOfferRemindManger.THREE_DAY_REMIND) {
            return ToolsForTime.plusDay(3, SharedPreferencesUtilForAd.getVideoOfferRulesStartTime());
        } else {
            return ToolsForTime.plusDay(7, SharedPreferencesUtilForAd.getVideoOfferRulesStartTime());
        }
    }

    /**
     * The end offsets 2, 6 and 14 close each window. The click handler does not read these dates;
     * it enforces its own limits of 3, 7 and 15 days.
     */
    public String getNewVideoOfferRemindPeriodEndDate(int type) throws ParseException {
        if (type == NewVideoOfferRemindManger.ONE_DAY_REMIND) {
            return ToolsForTime.plusDay(2, SharedPreferencesUtilForAd.getVideoOfferRulesStartTime());
        } else if (type == NewVideoOfferRemindManger.THREE_DAY_REMIND) {
            return ToolsForTime.plusDay(6, SharedPreferencesUtilForAd.getVideoOfferRulesStartTime());
        } else {
            return ToolsForTime.plusDay(14, SharedPreferencesUtilForAd.getVideoOfferRulesStartTime());
        }
    }

    /**
     * Keeps the step and the package the span was built for, so a span left over from an older
     * offer can be told apart from the offer now stored.
     */
    public static class NewVideoOfferRemindRulesSpan extends ClickableSpan {
        String step;
        String packageName;

        public NewVideoOfferRemindRulesSpan(String nstep, String npackageName) {
            step = nstep;
            packageName = npackageName;
        }

        /**
         * Checks run in this order: activity, network, package match, then the app being
         * installed. The app is opened next, and only afterwards are the clock and period checked,
         * so the app opens even when the reward is refused.
         */
        @Override
        public void onClick(View widget) {
            TZLog.i(TAG, "NewVideoOfferRemindRulesSpan onClick type = " + step + " packageName = " + SharedPreferencesUtilForAd.getVideoOfferRulesPackageName());
            DTEvent.event(CATEGORY, "NewVideoOfferRemindRulesSpanClick", "step = " + step);
            DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (!ToolsForConnect.CheckNetworkStatusForLogined(activity)) {
                TZLog.i(TAG, "CheckNetworkStatusForLogined false");
                return;
            }
            // A span whose package differs from the tracked one belongs to an offer that has since
            // been replaced, and it only shows the expired toast.
            if (!SharedPreferencesUtilForAd.getVideoOfferRulesPackageName().equals(packageName)) {
                TZLog.i(TAG, "NewVideoOfferRemindRulesSpan packageName not current offer = " + packageName);
                Toast.makeText(activity, DTApplication.getInstance().getString(R.string.video_offer_remind_expired), Toast.LENGTH_LONG).show();
                return;
            }
            if (!APPUtils.isAPPAvailable(DTApplication.getInstance().getApplicationContext(), SharedPreferencesUtilForAd.getVideoOfferRulesPackageName())) {
                TZLog.i(TAG, "NewVideoOfferRemindRulesSpan app 已被删除");
                return;
            }

            try {
                APPUtils.startAPP(activity, SharedPreferencesUtilForAd.getVideoOfferRulesPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Refuses the click when the device clock is more than 24 hours ahead of the ad time
            // source; a device clock that lags behind it passes this check.
            if (System.currentTimeMillis() - ToolsForAd.getNowTimeForAd() > 1000 * 60 * 60 * 24) {
                TZLog.i(TAG, "时间异常");
                Toast.makeText(activity, DTApplication.getInstance().getString(R.string.video_offer_remind_expired), Toast.LENGTH_LONG).show();
                return;
            }
            long startTime = SharedPreferencesUtilForAd.getVideoOfferRulesStartTime();
            long nowTime = ToolsForAd.getNowTimeForAd();
            TZLog.i(TAG, "startTime  = " + startTime);
            TZLog.i(TAG, "nowTime  = " + nowTime);
            // 15 days
            if ((nowTime - startTime) > 1296000000L) {
                TZLog.i(TAG, "offer 已过期");
                Toast.makeText(activity, DTApplication.getInstance().getString(R.string.video_offer_remind_expired), Toast.LENGTH_LONG).show();
                return;
            }

            // Steps "1" and "2" have their own deadlines. Any other step value is treated as step
            // three, limited only by the 15-day check above. With a start of 0, a step-one click
            // at 259200001 ms is refused as expired.
            if ("1".equals(step)) {
                // 3 days
                if ((nowTime - startTime) > 259200000L) {
                    TZLog.i(TAG, "安装超过2天，不奖励");
                    Toast.makeText(activity, DTApplication.getInstance().getString(R.string.video_offer_remind_expired), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!SharedPreferencesUtilForAd.getVideoOfferRulesOneDayReward()) {
                    // The claimed flag is set before the delayed reward, so a second tap during
                    // the 5-second wait shows the claimed toast and does not pay twice.
                    SharedPreferencesUtilForAd.setVideoOfferRulesOneDayReward(true);
                    NewVideoOfferRemindManger.getInstance().rewardDelay(NewVideoOfferRemindManger.MSG_TYPE_NEW_VIDEO_OFFER_RULES, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepOneCredit());
                } else {
                    TZLog.i(TAG, "offer 已经奖励过了");
                    Toast.makeText(activity, DTApplication.getInstance().getString(R.string.reward_claimed), Toast.LENGTH_LONG).show();
                }
            } else if ("2".equals(step)) {
                // 7 days
                if ((nowTime - startTime) > 604800000L) {
                    TZLog.i(TAG, "安装超过6天，不奖励");
                    Toast.makeText(activity, DTApplication.getInstance().getString(R.string.video_offer_remind_expired), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!SharedPreferencesUtilForAd.getVideoOfferRulesThreeDayReward()) {
                    SharedPreferencesUtilForAd.setVideoOfferRulesThreeDayReward(true);
                    NewVideoOfferRemindManger.getInstance().rewardDelay(NewVideoOfferRemindManger.MSG_TYPE_NEW_VIDEO_OFFER_RULES, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepTwoCredit());
                } else {
                    TZLog.i(TAG, "offer 已经奖励过了");
                    Toast.makeText(activity, DTApplication.getInstance().getString(R.string.reward_claimed), Toast.LENGTH_LONG).show();
                }
            } else {
                // Here the flag is set after rewardDelay returns, but that call only posts the
                // work, so the flag is still set before the reward runs.
                if (!SharedPreferencesUtilForAd.getVideoOfferRulesSevenDayReward()) {
                    NewVideoOfferRemindManger.getInstance().rewardDelay(NewVideoOfferRemindManger.MSG_TYPE_NEW_VIDEO_OFFER_RULES, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepThreeCredit());
                    SharedPreferencesUtilForAd.setVideoOfferRulesSevenDayReward(true);
                } else {
                    TZLog.i(TAG, "offer 已经奖励过了");
                    Toast.makeText(activity, DTApplication.getInstance().getString(R.string.reward_claimed), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Analytics category for every event this class logs.
     */
    public static final String CATEGORY = "new_video_offer_remind_reward";

    /**
     * Builds and sends one reward command. The order id is a UUID made from the user id and the
     * current millisecond, so two rewards for the same user within one millisecond share an id.
     */
    public void reward(int msgType, float amount) {
        TZLog.i(TAG, "reward adType = " + msgType);
        DTEvent.event(CATEGORY, "reward", "amount = " + amount);

        DTAdRewardCmd cmd = new DTAdRewardCmd();
        cmd.adType = msgType;
        try {
            cmd.amount = amount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        cmd.setCommandTag(msgType);
        cmd.orderId = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis()).toString();
        TpClient.getInstance().rewardAd(cmd);
    }

    /**
     * Posts reward to the main thread after 5000 ms and returns at once. The runnable is not kept
     * anywhere, so nothing here can cancel it, and it runs even if the record is cleared
     * meanwhile.
     */
    public void rewardDelay(final int msgType, final float amount) {
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                reward(msgType, amount);
            }
        }, 5000);
    }

    private boolean canShowVideoOfferRemindRewardDialog() {
        // Enabled only when the config value is exactly 1.
        return AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getOfferRemindRewardDialogEnable() == 1;
    }

    /**
     * If any guard fails, the current record is left untouched. Once the guards pass, the record
     * is overwritten, the claimed flags are reset and the alarms are scheduled before the dialog
     * is built. A dialog failure caught below therefore still leaves the new offer and its alarms
     * in place.
     */
    public void showVideoOfferRemindRewardDialog(Activity activity, String packageName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!canShowVideoOfferRemindRewardDialog()) {
            TZLog.i(TAG, "showVideoOfferRemindRewardDialog canShowVideoOfferRemindRewardDialog false");
            return;
        }
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(TAG, "showVideoOfferRemindRewardDialog isNativeAdInBlackList false");
            return;
        }

        if (!checkVideoOfferRulesPeriodValid()) {
            TZLog.i(TAG, "showVideoOfferRemindRewardDialog checkVideoOfferRulesPeriodValid false");
            return;
        }
        SharedPreferencesUtilForAd.setVideoOfferRulesPackageName(packageName);
        SharedPreferencesUtilForAd.setVideoOfferRulesAppName(APPUtils.getAppName(activity, packageName));
        // This start time is the base for every later deadline check and window date.
        SharedPreferencesUtilForAd.setVideoOfferRulesStartTime(ToolsForAd.getNowTimeForAd());
        SharedPreferencesUtilForAd.setVideoOfferRulesOneDayReward(false);
        SharedPreferencesUtilForAd.setVideoOfferRulesThreeDayReward(false);
        SharedPreferencesUtilForAd.setVideoOfferRulesSevenDayReward(false);

        createOneDayAM();
        createThreeDayAM();
        createSevenDayAM();

        DTEvent.event(CATEGORY, "showVideoOfferRemindRewardDialog", "");

        try {
            VideoOfferRemindRewardDialog videoOfferRemindRewardDialog = new VideoOfferRemindRewardDialog(activity, packageName);
            videoOfferRemindRewardDialog.show();
        } catch (Exception e) {
            TZLog.i(TAG, "VideoOfferRemindRewardDialog error:" + e.getMessage());
        }
    }

}
