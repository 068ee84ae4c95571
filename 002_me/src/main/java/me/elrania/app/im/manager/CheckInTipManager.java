/*
 * Decides after a daily check-in response whether the tip dialog is needed. It looks up the level
 * info for the user's current level and takes the first keep-star rule. It then compares the
 * current window's check-in count and earned credits with that rule's two minimums. getLevelInfo
 * is the only link from a level number to the response's per-level fields, so a level outside 0 to
 * 3 gives no tip.
 */
package me.elrania.app.im.manager;

import android.app.Activity;

import java.util.ArrayList;

import checkin.CheckinLevelInfo;
import checkin.KeepStarCheckin;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CheckinTipDialog;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.datatype.UserCheckinWindow;
import me.syvovik.app.im.log.TZLog;

/**
 * The tip after a check-in under the new rules: while the check-ins or the credits earned in the
 * current window are short of what keeping the level's star needs, CheckinTipDialog tells what it
 * needs.
 */
public class CheckInTipManager {
    private static final String TAG = "CheckInTipManager";

    /**
     * Shows the tip when it is needed; true when it was shown.
     */
    public static boolean checkNeedShowTip(Activity activity, DTGetDoDailyCheckinResponse response) {
        // Any missing part of the response means no dialog and a false result, before anything is
        // read from it.
        if (activity == null || activity.isFinishing() || response == null
                || response.curentUserLevel == null || response.checkinWindow == null) {
            return false;
        }
        // The level picks the level info; for example, level 2 gives checkinTwoLevelInfo, and
        // level 4 gives null and so false.
        int level = response.curentUserLevel.level;
        CheckinLevelInfo levelInfo = getLevelInfo(response, level);
        if (levelInfo == null) {
            return false;
        }
        ArrayList<KeepStarCheckin> keepRules = levelInfo.keepStarCheckins;
        if (keepRules == null || keepRules.isEmpty()) {
            return false;
        }
        // Only the first keep-star rule is checked; any further rules in the list have no effect
        // here.
        KeepStarCheckin keep = keepRules.get(0);
        UserCheckinWindow window = response.checkinWindow;
        // Both tests are strict: with a minimum of 5 check-ins, a window count of 5 is not short
        // and 4 is; one short value is enough for the tip.
        boolean checkinsShort = window.checkinTimes < keep.getMinCheckInTimes();
        boolean creditsShort = window.earnCredits < keep.getMinCreditsEarn();
        TZLog.i(TAG, "checkNeedShowTip level = " + level + " checkinsShort = " + checkinsShort + " creditsShort = " + creditsShort);
        if (!checkinsShort && !creditsShort) {
            return false;
        }
        // The tip text gets the check-in minimum first and the credit minimum second as its format
        // arguments.
        String tip = activity.getString(R.string.check_in_keeping_rules, keep.getMinCheckInTimes(), keep.getMinCreditsEarn());
        // creditsShort goes to the dialog as its last argument, so the dialog is told which of the
        // two shortfalls applies; the three null arguments are passed empty.
        new CheckinTipDialog(activity, R.style.mydialog, level, null, tip, null, null, creditsShort).show();
        return true;
    }

    /**
     * A plain switch from level number to the matching field of the response; there is no fallback
     * level.
     */
    private static CheckinLevelInfo getLevelInfo(DTGetDoDailyCheckinResponse response, int level) {
        switch (level) {
            case 0:
                return response.checkinZeroLevelInfo;
            case 1:
                return response.checkinOneLevelInfo;
            case 2:
                return response.checkinTwoLevelInfo;
            case 3:
                return response.checkinThreeLevelInfo;
            default:
                return null;
        }
    }
}
