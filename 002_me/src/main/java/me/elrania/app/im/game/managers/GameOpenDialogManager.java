/*
 * Shows a one-time prompt asking the user to check the result of a purchased draw once the stored
 * sync info says its draw time has passed. A single shared instance reads GameSyncInfo from
 * GameConfig and shows a two-button CustomAlertDialog on the given activity. Right after showing,
 * it marks the sync info as prompted and saves GameConfig. The go button opens GameActivity and,
 * only when that start reports success, calls AdManager.unitAdManager on the same activity.
 */
package me.elrania.app.im.game.managers;

import android.content.DialogInterface;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.models.GameSyncInfo;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.manager.AppConfig;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * 抽奖界面请求打开的dialog在这个类统一管理并显示
 */

public class GameOpenDialogManager {
    private static final String TAG = "LotteryOpenDialogManager";
    /**
     * Holds the dialog currently on screen; each button dismisses it and then sets this back to
     * null.
     */
    private CustomAlertDialog lottery12HoursDialog = null;

    /**
     * The JVM initializes this nested holder class, and so creates the instance, only when
     * getInstance first reads the field, and class initialization makes that creation thread-safe.
     */
    public abstract static class GameOpenDialogManagerHolder {
        private static GameOpenDialogManager instace = new GameOpenDialogManager();
    }

    public static GameOpenDialogManager getInstance() {
        return GameOpenDialogManagerHolder.instace;
    }

    /**
     * 只有在开关打开的情况下，拉取抽奖信息返回的状态是有抽奖id并且上一次抽奖还未开奖
     */
    public void check12HourNotCheckDialog(final DTActivity activity) {
        TZLog.i(TAG, "check12HourNotCheckDialog");
        // The feature switch is checked first; when it is off, no sync info is read and nothing is
        // shown.
        if (!AppConfig.getInstance().isShowDailyLottery()) {
            TZLog.i(TAG, "check12HourNotCheckDialog entry is close , not show 12hourdialog");
            return;
        }
        GameSyncInfo lotterySyncInfo = GameConfig.getInstance().getLotterySyncInfo();
        // Null sync info, meaning nothing has been fetched or stored yet, shows no dialog.
        if (lotterySyncInfo != null) {
            long lotteryId = lotterySyncInfo.getLotteryId();
            long lotteryDrawTime = lotterySyncInfo.getLotteryDrawTime();
            int lotteryTotalCount = lotterySyncInfo.getLotteryTotalCount();
            long lotteryExpireTime = lotterySyncInfo.getLotteryExpireTime();
            boolean hasShowDrawLottery12HoursAlert = lotterySyncInfo.isHasShowDrawLottery12HoursAlert();
            boolean hasQueriedResult = lotterySyncInfo.isHasQueriedResult();
            TZLog.i(TAG, "check12HourNotCheckDialog lotteryId = " + lotteryId + " ; lotteryDrawTime = " + lotteryDrawTime + " ; lotteryTotalCount = " + lotteryTotalCount + " ; isHasShowDrawLottery12HoursAlert = " + hasShowDrawLottery12HoursAlert + " ; isHasQueriedResult = " + hasQueriedResult + " ; lotteryExpireTime = " + lotteryExpireTime + " ; currentTime = " + System.currentTimeMillis());
            // All five conditions must hold: the id and draw time are non-zero, the prompt was not
            // shown, the result was not queried, and the wall clock is past the draw time. For
            // example, with drawTime 1000, now 1001 shows the dialog, but now 1000 gives a
            // difference of 0 and shows nothing.
            if (lotteryId != 0 && lotteryDrawTime != 0 && !hasShowDrawLottery12HoursAlert && !hasQueriedResult && System.currentTimeMillis() - lotteryDrawTime > 0) {
                TZLog.i(TAG, "check12HourNotCheckDialog show 12dialog");
                String ticket = activity.getString(R.string.ticket);
                // The plural ticket word is used only when the count is above 1; a count of 1 or 0
                // keeps the singular word.
                if (lotteryTotalCount > 1) {
                    ticket = activity.getString(R.string.game_small_tickets);
                }
                // The message is formatted with the ticket count as a string and the chosen ticket
                // word, and the positive button gets an empty title.
                lottery12HoursDialog = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.game_check_game_result),
                        activity.getString(R.string.game_you_purchase_game_may_be_winner, lotteryTotalCount + "", ticket), "", activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                TZLog.i(TAG, "check12HourNotCheckDialog cancel");
                                dialogInterface.dismiss();
                                lottery12HoursDialog = null;
                                EventTracker.getInstance().trackEvent("lottery", "click_12_hour_check_result_cancel", "", 0);
                            }
                        }, activity.getString(R.string.game_check_result_go), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                TZLog.i(TAG, "check12HourNotCheckDialog entry");
                                dialogInterface.dismiss();
                                // startLotteryActivity reports whether it actually started the
                                // screen; the ad manager is released only in that case.
                                boolean isToGo = GameActivity.startLotteryActivity(activity, false);
                                if (isToGo) {
                                    /*抽奖界面有广告的时候，解除广告*/
                                    TZLog.i(TAG, "check12HourNotCheckDialog unitAdManager");
                                    AdManager.getInstance().unitAdManager(activity);
                                }
                                lottery12HoursDialog = null;
                                EventTracker.getInstance().trackEvent("lottery", "click_12_hour_check_result_go", "", 0);
                            }
                        });
                EventTracker.getInstance().trackEvent("lottery", "click_12_hour_check_result_show", "", 0);
                // The flag is set on the same object that GameConfig holds, so later calls in this
                // process skip the dialog whichever button is tapped, or even if none is. save()
                // then persists GameConfig's state.
                lotterySyncInfo.setHasShowDrawLottery12HoursAlert(true);
                GameConfig.getInstance().setLotterySyncInfo(lotterySyncInfo);
                GameConfig.getInstance().save();
            }
        }
    }
}
