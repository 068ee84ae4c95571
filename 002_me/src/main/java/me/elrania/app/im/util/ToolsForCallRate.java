/*
 * Turns calling-rate data into display values: numeric rate types and carrier names become
 * localized resource strings, per-minute prices become a star count and asterisk string, and
 * balances or prices become credits. The credit methods divide by the credit exchange ratio, read
 * fresh from DtAppInfo on each call unless the caller passes one in, and round the result to two
 * decimals. A zero or negative ratio, or a negative result, is reported as zero credits.
 */
package me.elrania.app.im.util;

import android.content.res.Resources;

import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.log.TZLog;

/**
 * this class is for getting credit information in call rate
 */
public class ToolsForCallRate {

    /**
     * Types 1 to 9 each map to one resource string; any other type falls through the switch and
     * returns null.
     */
    public static String GetCallRateTitle(int type) {
        String title = null;
        switch (type) {
        case 1:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_Landline);
            break;
        case 2:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_Mobile);
            break;
        case 3:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_Satellite);
            break;
        case 4:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_Paging);
            break;
        case 5:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_PersonalNumber);
            break;
        case 6:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_Faxing);
            break;
        case 7:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_premium);
            break;
        case 8:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_special);
            break;
        case 9:
            title = DTApplication.getInstance().getString(R.string.calling_rates_type_Other);
            break;
        }
        return title;
    }

    /**
     * A price above 0 and below 0.02 gets one star; otherwise only prices at the 0.02, 0.04 or
     * 0.08 tiers earn stars. Zero, negative and in-between prices such as 0.03 or 0.05 get 0.
     */
    public static int GetCallRateStar(float price) {
        int ret = 0;

        if (price > 0 && price < 0.02) {
            ret = 1;
        } else if (price - 0.02 < 0.0001 && price - 0.02 > -0.0001) {
            ret = 1;
        } else if (price - 0.04 < 0.0001 && price - 0.04 > -0.0001) {
            ret = 2;
        } else if (price - 0.08 < 0.0001 && price - 0.08 > -0.0001) {
            ret = 3;
        } else {
            ret = 0;
        }

        return ret;
    }

    /**
     * A star count of 0, which GetCallRateStar returns for unmatched prices, gives null here
     * rather than an empty string.
     */
    public static String GetCallRateStarStr(int star) {
        switch (star) {
        case 1:
        	return "*";
        case 2:
        	return "**";
        case 3:
        	return "***";
        }
        return null;

    }

    /**
     * get the credits when there is something to do with call
     */
    public static String GetCreditStrForCallRate(float balance) {
        // When the ratio is 0 or negative, result stays 0 and the method returns a zero formatted
        // to two decimals.
        float creditExchangeRatio = DtAppInfo.getInstance().getCreditExchangeRatio();
        float result = 0;
        if (creditExchangeRatio > 0) {
            // Scaling by 100 before Math.round keeps two decimals. For example, balance 1 with
            // ratio 3 gives 33.33, which rounds to 33 and then becomes 0.33.
            result = ((float) (Math.round(balance * 100 / creditExchangeRatio))) / 100;
        }

        if (result < 0) {
            result = 0F;
        }
        return String.format(ToolsForTime.getArabicNumeralLocale(), "%.2f", result);
    }

    /**
     * get the credits when there is something to do with call.
     * The value is formatted with Locale.US before being parsed back to a float.
     */
    public static float GetCreditForFloat(float balance) {
        TZLog.i("GetCreditForFloat", "balance = " + balance);
        float creditExchangeRatio = DtAppInfo.getInstance().getCreditExchangeRatio();
        float result = 0;
        if (creditExchangeRatio > 0) {
            result = ((float) (Math.round(balance * 100 / creditExchangeRatio))) / 100;
        } else {
            // This variant returns straight away for a bad ratio, so the zero is not logged or
            // formatted.
            return 0F;
        }

        if (result < 0) {
            result = 0F;
        }
        // Formatting with Locale.US gives a '.' decimal separator. Float.parseFloat accepts only
        // that separator, so a comma from another locale would make it throw
        // NumberFormatException.
        String temp = String.format(Locale.US, "%.2f", result);
        TZLog.i("GetCreditForFloat", "result = " + temp);
        return Float.parseFloat(temp);
    }

    /**
     * get the credits in float when there is something to do with call.
     */
    public static float GetCreditFloatForCallRate(float balance) {
        float creditExchangeRatio = DtAppInfo.getInstance().getCreditExchangeRatio();
        float result = 0;
        if (creditExchangeRatio > 0) {
            result = ((float) (Math.round(balance * 100 / creditExchangeRatio))) / 100;
        }

        if (result < 0) {
            result = 0F;
        }
        return result;
    }

    /**
     * get the credits for recording call when there is something to do with call.
     */
    public static String GetPriceForCallRecording(float price) {
        float creditExchangeRatio = DtAppInfo.getInstance().getCreditExchangeRatio();
        int result = 0;
        if (creditExchangeRatio > 0) {
            // Math.round on a float returns an int, so dividing by 100 is integer division and
            // drops the fraction. For example, price 5 with ratio 2 gives 250 / 100 = 2, not 2.5,
            // and any result below 1 becomes 0.
            result = (Math.round(price * 100 / creditExchangeRatio)) / 100;
        }

        if (result < 0) {
            result = 0;
        }
        return String.format(Locale.US, "%d", result);
    }

    /**
     * Does the same as the one-argument version, but takes the ratio from the caller instead of
     * DtAppInfo.
     */
    public static String GetCreditStrForCallRate(float balance, float creditExchangeRatio) {
    	float result = 0;
        if (creditExchangeRatio > 0) {
            result = ((float) (Math.round(balance * 100 / creditExchangeRatio))) / 100;
        }

        if (result < 0) {
            result = 0F;
        }
        return String.format(ToolsForTime.getArabicNumeralLocale(), "%.2f", result);
    }
    /**
     * A null or empty carrier returns null. For country code 886, the listed names, matched
     * exactly and case-sensitively, become resource strings. Any other name, or any other country,
     * is returned unchanged.
     */
    public static String GetCarrierTypeString(String carrier, int countryCode) {
        if (carrier == null || carrier.isEmpty()) {
            return null;
        }
        Resources res = DTApplication.getInstance().getResources();
        String ret = carrier;
        if (countryCode == 886) {
            // Taiwan
            if (carrier.equals("Taiwan Mobile")) {
                ret = res.getString(R.string.calling_rates_carrier_TaiwanMobile);
            } else if (carrier.equals("Chungwa")) {
                ret = res.getString(R.string.calling_rates_carrier_Chungwa);
            } else if (carrier.equals("FarEastTone")) {
                ret = res.getString(R.string.calling_rates_carrier_FarEastTone);
            } else if (carrier.equals("CHT")) {
                ret = res.getString(R.string.calling_rates_carrier_CHT);
            } else if (carrier.equals("Pager")) {
                ret = res.getString(R.string.calling_rates_carrier_Pager);
            } else if (carrier.equals("TWM")) {
                ret = res.getString(R.string.calling_rates_carrier_TWM);
            } else if (carrier.equals("Vibo")) {
                ret = res.getString(R.string.calling_rates_carrier_Vibo);
            } else if (carrier.equals("TWN")) {
                ret = res.getString(R.string.calling_rates_carrier_TWN);
            } else if (carrier.equals("Others")) {
                ret = res.getString(R.string.calling_rates_carrier_Others);
            }
        }
        return ret;
    }

}
