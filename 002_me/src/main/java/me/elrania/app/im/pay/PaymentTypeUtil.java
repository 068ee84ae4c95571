/*
 * Converts payment type codes to and from their localized labels; only code 2, whose label is the
 * pay_google_play string, is recognized. It also grants and describes an ad-free period tied to
 * products whose amount is 500 or 1000. It offers the period only when the activation country is
 * in the config's adFreeOpenCC list. Granting it stores the period, syncs a user setting, marks
 * ad-free locally and posts an AdFreeTimeUpdatedEvent.
 */
package me.elrania.app.im.pay;

import android.app.Activity;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.event.AdFreeTimeUpdatedEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.UserSettingManager;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class PaymentTypeUtil {

    public static final String tag = "PaymentTypeUtil";
    public static String getADFreeText(Activity act, DTVirtualProduct product) {
        if(act == null || product == null) {
            return null;
        }

        if(!isADFreeCountry()) {
            return null;
        }


        long amount = product.amount;
        // Only these two amounts carry an ad-free offer; for example 500 formats the string with
        // "3" and 1000 with "12".
        if(amount != 500 && amount != 1000) {
            return null;
        }

        String text = act.getString(R.string.purchase_ad_free, amount == 500 ? "3" : "12");
        return text;
    }
    /**
     * Each string equal to the Google Play label becomes 2; any other string is dropped, and
     * duplicates are kept, so two matching labels yield [2, 2].
     */
    public final static ArrayList<Integer> getIntegerPaymentList(ArrayList<String> stringList) {
        ArrayList<Integer> list =new ArrayList<Integer>();
        if (stringList == null)
            return  list;
        TZLog.d(tag,"getIntegerPaymentList...typeList: " + stringList.toString());
        for (String typeStr : stringList) {
            if (typeStr.equals(DTApplication.getInstance().getApplicationContext().getString(R.string.pay_google_play))){
                list.add(2);
            }
        }
        TZLog.d(tag,"getIntegerPaymentList...IntegerList: " + list.toString());
        return  list;
    }
    public final static ArrayList<String> getStringPaymentList(ArrayList<Integer> typeList) {
        ArrayList<String> list =new ArrayList<String>();
        if (typeList == null)
            return  list;
        TZLog.d(tag,"getStringPaymentList...typeList: " + typeList.toString());
        for (Integer type : typeList) {
            String typeStr = getTypeString(type);
            if (!StringUtils.isEmpty(typeStr))
                list.add(typeStr);
        }
        TZLog.d(tag,"getStringPaymentList...StringList: " + list.toString());
        return  list;
    }
    /**
     * Unknown codes return an empty string, which getStringPaymentList filters out instead of
     * adding a blank label.
     */
    public static String getTypeString (int type) {
        String result = "";
        switch (type) {
            case 2: //google
                result = DTApplication.getInstance().getApplicationContext().getString(R.string.pay_google_play);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * False when the config or its adFreeOpenCC list is missing or empty, or when the activation
     * country code is not in that list.
     */
    private static boolean isADFreeCountry() {
        AppCommonConfig commonConfig = AppConfig.getInstance().getAppCommonConfig();
        if(commonConfig == null || StrUtils.size(commonConfig.adFreeOpenCC) == 0) {
            return false;
        }

        String cc = DtAppInfo.getInstance().getActivateCountryIsoCode();

        if(!commonConfig.adFreeOpenCC.contains(cc)) {
            return false;
        }
        return true;
    }

    public static void updateADFreeTime(DTVirtualProduct product ) {

        // The grant is skipped entirely while purchase adjust is open, before any other check.
        if(PurchaseAdjustManager.getInstance().isPurchaseAdjustOpen()) {
            return;
        }

        if(product == null) {
            return;
        }

        if(!isADFreeCountry()) {
            return;
        }


        long amount = product.amount;
        if(amount != 500 && amount != 1000) {
            return;
        }

        EventTracker.getInstance().sendEvent("adfree", "adfree_type", amount + "", 0);

        TZLog.d(tag, "ADFree, updateADFreeTime amount: " + amount);
        // Thirty-day months: 500 gives 86,400 × 30 × 3 × 1000 = 7,776,000,000 ms, and 1000 gives
        // 31,104,000,000 ms. The trailing 1000L makes the final multiplication long, since that
        // second value exceeds int range.
        long leftTime = amount == 500 ? 60 * 60 * 24 * 30 * 3 * 1000L : 60 * 60 * 24 * 30 * 12 * 1000L;
        SharedPreferenceUtilVariousStatus.updateADFreeTime( leftTime );

        // The current standard-call-quality button state is pushed as a setting of 1 or 0
        // alongside the ad-free grant.
        int userSettign = SharedPreferenceUtilVariousStatus.getStandardCallQualityButtonStatus() ? 1 : 0;
        UserSettingManager.getInstance().setUserSetting (userSettign);
        SharedPreferenceUtilVariousStatus.setAdFreeLocal(true);
        // Posted last, after the stored time and local flag are set, so subscribers read the
        // updated values.
        EventBus.getDefault().post(new AdFreeTimeUpdatedEvent());

    }
}
