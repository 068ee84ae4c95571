/*
 * Singleton helper that answers small questions for the feedback flow from app-wide state: which
 * language code to send, which app name to show, and several yes/no facts about the user. Those
 * facts come from shared preferences, game config, app info and the private phone managers.
 * Language resolution reads the in-app language choice first and falls back to the device locale
 * through getSystemLanguege only when no explicit choice is stored. Apart from the lazily created
 * instance the class keeps no state, so each call reads current values anew.
 */
package me.elrania.app.im.mvp.modules.more.feedback.util;

import android.content.Context;

import java.util.List;

import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.libs.utils.checknull.CheckUtils;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.registerguide.MatchUtils;
import me.elrania.app.im.util.SharedPreferenceUtilSwitchLanguage;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

public class FeedbackUtil {

    private static FeedbackUtil instance = null;
    public static final String TAG = "FeedbackUtil";

    private FeedbackUtil() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static FeedbackUtil getInstance() {
        if (instance == null) {
            instance = new FeedbackUtil();
        }
        return instance;
    }

    //统一反馈入口的语言映射函数
    public String getCurrentLanguage() {
        Context context = DTApplication.getInstance();
        boolean isSystemLanguage = false;
        // Stored values 1 to 8 map straight to a code, with 7 and 8 both giving zh-Hant. -1 and 0
        // defer to the device locale, and any other value falls through to en. For example 6
        // returns zh-Hans, and 0 on a French device returns fr.
        int language = SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(context);
        switch (language) {
            case -1:
            case 0:
                isSystemLanguage = true;
                break;
            case 1:
                return "en";
            //PT
            case 4:
                return "pt";
            //ES
            case 2:
                return "es";
            //FR
            case 3:
                return "fr";
            //TR
            case 5:
                return "tr";
            //CN
            case 6:
                return "zh-Hans";
            //TW
            case 7:
                return "zh-Hant";
            //HK
            case 8:
                return "zh-Hant";
        }
        if (isSystemLanguage) {
            return getSystemLanguege();
        }
        return "en";
    }

    public String getEsAppName(Context context) {
        CheckUtils.checkNotNull(context);
        TZLog.e(TAG, "packageName：" + context.getApplicationInfo().packageName);
        // The name depends only on MatchUtils.isElrania(). The context is checked and used only
        // for the log line.
        if (MatchUtils.isElrania()) {
            return "Elrania";
        } else {
            return "TalkU";
        }
    }

    /**
     * Same logic as getEsAppName: Elrania when MatchUtils.isElrania() is true and TalkU otherwise,
     * with the context used only for the log line.
     */
    public String getFeedbackAppName(Context context) {
        CheckUtils.checkNotNull(context);
        TZLog.e(TAG, "packageName：" + context.getApplicationInfo().packageName);
        if (MatchUtils.isElrania()) {
            return "Elrania";
        } else {
            return "TalkU";
        }
    }

    public String getSystemLanguege() {
        String language = DTApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
        // Works on the locale's language part, plus the region for Chinese. Any unlisted value
        // returns "en", and plain "zh" returns "zh" rather than "zh-Hans".
        switch (language) {
            case "en": {
                return "en";
            }
            case "pt": {
                return "pt";
            }
            case "es": {
                return "es";
            }
            case "fr": {
                return "fr";
            }
            case "tr": {
                return "tr";
            }
            case "zh":
            case "zh_CN": {
                // A TW or HK region switches Chinese to zh-Hant, and any other region keeps zh.
                String country = DTApplication.getInstance().getResources().getConfiguration().locale.getCountry();
                if ("TW".equals(country) || "HK".equals(country)) {
                    return "zh-Hant";
                }
                return "zh";
            }
            case "zh_TW":
            case "zh_HK": {
                return "zh-Hant";
            }
        }
        return "en";
    }


    public boolean userCheckInRulesIsNew() {
        boolean newCheckin = SharedPreferencesUtil.getUserCheckinRules();
        TZLog.e(TAG, "is use new checkin rules：" + newCheckin);
        return newCheckin;
    }

    public boolean userIsBoughtLottery() {
        // True whenever GameConfig holds any lottery sync info, whatever its contents.
        if (GameConfig.getInstance().getLotterySyncInfo() != null) {
            return true;
        }
        return false;
    }

    public boolean userIsHaveCreditExpire() {
        boolean hasCreditExpire = SharedPreferencesUtil.isUserHaveExpireCredit();
        TZLog.d(TAG, "has credit Expire:" + hasCreditExpire);
        return hasCreditExpire;
    }

    public boolean userIsHasMissOffer() {
        return false;
    }

    public boolean userIsHaveUSNumberAndLoginIsUs() {
        String loginCountryMode = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
        TZLog.e(TAG, "loginCountryMode---" + loginCountryMode);
        // All three conditions must hold. The user owns a private number, the server ISO country
        // code equals us ignoring case, and the sorted bought list holds at least one number with
        // country code 1. For example, login code US with bought numbers coded 44 and 1 returns
        // true on the second item.
        if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber() ||
                !loginCountryMode.toLowerCase().equals("us"))  {
            TZLog.e(TAG, "loginCountryMode---dont's have private number || not login in US");
            return false;
        }
        List<PrivatePhoneItemOfMine> boughtPhoneList = PrivatePhoneDataMgr.getInstance().getAllSortedPrivatePhoneList();
        if ((boughtPhoneList == null) || (boughtPhoneList.size() <= 0)) {
            TZLog.e(TAG, "loginCountryMode---boughtPhoneList is null || boughtPhoneList size is 0");
            return false;
        }
        for (PrivatePhoneItemOfMine item : boughtPhoneList) {
            if (item.getCountryCode() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean userIsSendedSms() {
        return DtAppInfo.getInstance().getHasSentSms();
    }
}
