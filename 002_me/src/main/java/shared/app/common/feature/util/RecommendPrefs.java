package shared.app.common.feature.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;

/**
 * What the offer wall remembers about its recommendations: the day an offer was last recommended,
 * and whether the user was already reminded to try the first (easiest) offer.
 */
public final class RecommendPrefs {

    private static final String PREFS = "recommend_prefs";
    private static final String RECOMMEND_SHOWN_DATE = "recommend_shown_date";
    private static final String REMINDED_CLICK_FIRST_OFFER = "reminded_click_first_offer";

    private RecommendPrefs() {
    }

    private static SharedPreferences sp() {
        return DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean hasRemindedClickFirstOffer() {
        return sp().getBoolean(REMINDED_CLICK_FIRST_OFFER, false);
    }

    public static void saveRemindedClickFirstOffer() {
        sp().edit().putBoolean(REMINDED_CLICK_FIRST_OFFER, true).apply();
    }

    /**
     * The time (ms) an offer was last recommended; 0 before the first.
     */
    public static long getRecommendShownDate() {
        return sp().getLong(RECOMMEND_SHOWN_DATE, 0L);
    }

    public static void saveRecommendShownDate() {
        sp().edit().putLong(RECOMMEND_SHOWN_DATE, System.currentTimeMillis()).apply();
    }
}
