package me.elrania.app.im.phonenumber.privatephone;

import java.util.ArrayList;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.country.CountryData;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.e_2;

public class PrivatePhoneNumberManager {

    private PrivatePhoneInfoCanApply mLastUserSearchOrSelectPhoneForUs = null;

    public PrivatePhoneInfoCanApply getLastUserSearchOrSelectPhoneForUs() {
        return this.mLastUserSearchOrSelectPhoneForUs;
    }

    /**
     * These are public, static and non-final, so the buffer lengths used by getExpiredBufferDays
     * can be changed at runtime.
     */
    public static int EXPIRED_BUFFER_DAYS_US = 10;
    public static int EXPIRED_BUFFER_DAYS_CA_UK = 5;
    public static int EXPIRED_BUFFER_DAYS_NEW_METHOD = 7;
    public String mLastSearchCode;

    public String getLastSearchCode() {
        return mLastSearchCode;
    }

    public boolean expiredLess15Days(PrivatePhoneItemOfMine item) {
        long now = ToolsForTime.getCurrentTimeMillis();
        long leftTime = (long) item.expireTime - now;
        // The limit 60 * 1000 * 60 * 24 * 15 is 1,296,000,000 ms, which is 15 days. It is true
        // only for an unexpired item with more than 0 and at most 15 days left, so a past expire
        // time gives false.
        if (item.getIsExpire() == 0 && (leftTime <= (60 * 1000L * 60L * 24L * 15L)) && (leftTime > 0)) {
            return true;
        }

        return false;
    }

    public boolean expiredLess7Days(PrivatePhoneItemOfMine item) {
        long now = ToolsForTime.getCurrentTimeMillis();
        long leftTime = (long) item.expireTime - now;
        // The limit is 604,800,000 ms, which is 7 days, with the same (0, limit] window as the
        // 15-day check.
        if (item.getIsExpire() == 0 && (leftTime <= (60 * 1000L * 60L * 24L * 7L)) && (leftTime > 0)) {
            return true;
        }

        return false;
    }

    public int getApplyPhoneTypeByCountryCode(int country_cc) {
        // The listed calling codes must stay in step with getCountryNameByPhoneType and
        // getPhoneTypeNameForGAByPhoneType. Calling code 1 has no branch and reaches the extended
        // lookup, then defaults to 1.
        int apply_phone_type = 1;

        if (country_cc == 44) {
            apply_phone_type = 3;
        } else if (country_cc == 32) {
            apply_phone_type = 5;
        } else if (country_cc == 7) {
            apply_phone_type = 6;
        } else if (country_cc == 34) {
            apply_phone_type = 7;
        } else if (country_cc == 31) {
            apply_phone_type = 9;
        } else if (country_cc == 61) {
            apply_phone_type = 13;
        } else if (country_cc == 86) {
            apply_phone_type = 11;
        }else if (country_cc == 43) {
            apply_phone_type = 14;
        } else if (country_cc == 33) {
            apply_phone_type = 15;
        } else if (country_cc == 46) {
            apply_phone_type = 16;
        }else if (country_cc == 230) {
            apply_phone_type = 17;
        }else if (country_cc == 48) {
            apply_phone_type = 18;
        }
        else if (country_cc == 62) {
            apply_phone_type = 19;
        }else if (country_cc == 1787) {
            apply_phone_type = 20;
        }else if (country_cc == 420) {
            apply_phone_type = 21;
        } else if (country_cc == 60) {
            apply_phone_type = 22;
        } else if (country_cc == 45) {
            apply_phone_type =23;
        } else if (country_cc == 40) {
            apply_phone_type =24;
        }
        else {
            // The extended lookup is keyed by the calling code as a decimal string, and its apply
            // type is returned as is.
            CountryData item = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByCC(country_cc + "");
            if (item != null) {
                return item.getApplyType();
            } else {
                apply_phone_type = 1;
            }
        }

        return apply_phone_type;
    }

    public int getApplyPhoneTypeByPackageServiceId(String packageServiceId) {
        // A config match wins over the built-in table. The value -1 means the config had no entry
        // for this id.
        int applyPhoneTypeFromConfig = getApplyPhoneTypeByPackageServiceIdFromConfig(packageServiceId);
        if (applyPhoneTypeFromConfig != -1) {
            TZLog.i("PrivatePhoneNumberManager", "getApplyPhoneTypeByPackageServiceId, match from config true, applyPhoneType=" + applyPhoneTypeFromConfig);
            return applyPhoneTypeFromConfig;
        }

        int apply_phone_type = 1;

        if (e_2.b("DT01001", packageServiceId)) {
            apply_phone_type = 1;
        } else if (e_2.b("DT02002", packageServiceId) || e_2.b("DT05002", packageServiceId)) {
            apply_phone_type = 2;
        } else if (e_2.b("DT02001", packageServiceId) || e_2.b("DT05001", packageServiceId)) {
            apply_phone_type = 3;
        } else if (e_2.b("DT03001", packageServiceId)) {
            apply_phone_type = 5;
        } else if (e_2.b("DT03002", packageServiceId)) {
            apply_phone_type = 6;
        } else if (e_2.b("DT03003", packageServiceId)) {
            apply_phone_type = 7;
        } else if (e_2.b("DT03005", packageServiceId)) {
            apply_phone_type = 9;
        } else if (e_2.b("DT03006", packageServiceId)) {
            apply_phone_type = 10;
        } else if (e_2.b("DT04001", packageServiceId)) {
            apply_phone_type = 11;
        } else if (e_2.b("DT03007", packageServiceId)) {
            apply_phone_type = 13;
        }else if (e_2.b("DT03008", packageServiceId)) {
            apply_phone_type = 14;
        } else if (e_2.b("DT03009", packageServiceId)) {
            apply_phone_type = 15;
        } else if (e_2.b("DT03010", packageServiceId)) {
            apply_phone_type = 16;
        } else if (e_2.b("DT03011", packageServiceId)) {
            apply_phone_type = 17;
        } else if (e_2.b("DT05003", packageServiceId)) {
            apply_phone_type = 18;}else if (e_2.b("DT05004", packageServiceId)) {
            apply_phone_type = 19;
        }else if (e_2.b("DT05005", packageServiceId)) {
            apply_phone_type = 20;
        }else if (e_2.b("DT05006", packageServiceId)) {
            apply_phone_type = 21;
        }else if (e_2.b("DT05007", packageServiceId)) {
            apply_phone_type = 22;
        } else if (e_2.b("DT05008", packageServiceId)) {
            apply_phone_type = 23;
        }else if (e_2.b("DT05009", packageServiceId)) {
            apply_phone_type = 24;
        }
        else {
            // Ids not listed above get whatever the extended helper returns, without the default
            // of 1 from the start of the method.
            apply_phone_type = PhoneNumberCountryExtendHelper.INSTANCE.getExtendApplyTypeByPackageServerId(packageServiceId);
        }

        return apply_phone_type;
    }

    public float getBalance() {
        float balance = ToolsForCallRate.GetCreditFloatForCallRate(DtAppInfo.getInstance().getBalance());

        return balance;
    }

    public String getBuy500JsonStringForNoUs(int option, int package_amount, String payKey, int extendDays) {
        String buy500Json = PrivatePhoneJsonAction.toJsonObjectForAction(1,
                PrivatePhoneJsonAction.toJsonObject(payKey, option, package_amount, 12, extendDays, TpClient.getInstance().getDeviceId())).toString();
        TZLog.i("PrivatePhoneNumberManager", "getBuy500JsonStringForNoUs...strJson=" + buy500Json);
        return buy500Json;
    }

    public String getBuy500JsonStringForOutTwoWeek(int option, int package_amount, String payKey, int extendDays) {
        String buy500Json = PrivatePhoneJsonAction.toJsonObjectForAction(1,
                PrivatePhoneJsonAction.toJsonObject(payKey, option, package_amount, 11, 2, TpClient.getInstance().getDeviceId())).toString();
        TZLog.i("PrivatePhoneNumberManager", "getBuy500JsonStringForOutTwoWeek...strJson=" + buy500Json);
        return buy500Json;
    }

    public int getBuyUIType() {
        ArrayList<PrivatePhoneItemOfMine> privatePhoneList = getListData();
        // A user who already owns numbers gets 3 unless the free chance is exactly 1. A null or
        // empty list falls through to the country check.
        if (privatePhoneList != null && privatePhoneList.size() > 0
                && PrivatePhoneDataMgr.getInstance().getFreeChance() != 1) {
            return 3;
        }

        boolean isUSNumber = false;

        short countryCode = DTSystemContext.getCountryCode();
        int ipCountryCode = DtAppInfo.getInstance().getCountryCodeFromServer();
        // The US path requires a system country code of 1. A server-side country code of 0 is
        // accepted alongside 1.
        if (countryCode == 1 && (ipCountryCode == 0 || ipCountryCode == 1)) {
            isUSNumber = true;
        }

        TZLog.i("PrivatePhoneNumberManager", "getPrivatePhoneBuyType...code = " + countryCode + " freeChance " + PrivatePhoneDataMgr.getInstance().getFreeChance() + " ip country Code = " + ipCountryCode);

        if (isUSNumber) {
            if (PrivatePhoneDataMgr.getInstance().getFreeChance() == 1) {
                return 1;
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    /**
     * Sets or clears only bit 8 and keeps the other bits. The item itself is not changed, so the
     * caller must store the returned value.
     */
    public int getCallBlockSettingByAnonymous(PrivatePhoneItemOfMine item, boolean isSet) {
        int callBlockSetting = item.getCallBlockSetting();
        if (isSet) {
            callBlockSetting |= 8;
        } else {
            callBlockSetting &= ~8;
        }

        return callBlockSetting;
    }

    /**
     * Sets or clears only bit 4 and keeps the other bits. The returned value still has to be
     * written back by the caller.
     */
    public int getCallBlockSettingBySpecifiedContacts(PrivatePhoneItemOfMine item, boolean isSet) {
        int callBlockSetting = item.getCallBlockSetting();
        if (isSet) {
            callBlockSetting |= 4;
        } else {
            callBlockSetting &= ~4;
        }

        return callBlockSetting;
    }

    public String getCountryCodeByIsoCountryCode(String iso) {
        return ToolsForCountryCode.GetCountryCodeForIsoCode(iso);
    }

    public String getCountryNameByIsoCountryCode(String iso) {
        return ToolsForCountryCode.GetCountryNameForIsoCode(iso);
    }

    public String getCountryNameByPhoneType(int phoneType) {
        // Types 3 and 10 share a name. Types 1 and 2 have no branch, so they reach the extended
        // lookup and, failing that, the US/Canada string.
        if (phoneType == 3 || phoneType == 10) {
            return DTApplication.getInstance().getString(R.string.united_kingdom);
        } else if (phoneType == 5) {
            return DTApplication.getInstance().getString(R.string.belgium);
        } else if (phoneType == 6) {
            return DTApplication.getInstance().getString(R.string.russian);
        } else if (phoneType == 7) {
            return DTApplication.getInstance().getString(R.string.spain);
        } else if (phoneType == 9) {
            return DTApplication.getInstance().getString(R.string.netherlands);
        } else if (phoneType == 13) {
            return DTApplication.getInstance().getString(R.string.country_australia);
        } else if (phoneType == 11) {
            return DTApplication.getInstance().getString(R.string.china);
        } else if (phoneType == 14) {
            return DTApplication.getInstance().getString(R.string.Austria);
        } else if (phoneType == 15) {
            return DTApplication.getInstance().getString(R.string.country_france);
        } else if (phoneType == 16) {
            return DTApplication.getInstance().getString(R.string.sweden);
        } else if (phoneType == 17) {
            return DTApplication.getInstance().getString(R.string.Mauritius);
        }else if (phoneType == 18) {
            return DTApplication.getInstance().getString(R.string.Poland);
        }else if (phoneType == 19) {
            return DTApplication.getInstance().getString(R.string.country_indonesia);
        }else if (phoneType == 20) {
            return DTApplication.getInstance().getString(R.string.Puerto_Rico);
        }else if (phoneType == 21) {
            return DTApplication.getInstance().getString(R.string.Czech_Republic);
        } else if (phoneType == 22) {
            return DTApplication.getInstance().getString(R.string.Malaysia);
        } else if (phoneType == 23) {
            return DTApplication.getInstance().getString(R.string.Denmark);
        }else if (phoneType == 24) {
            return DTApplication.getInstance().getString(R.string.Romania);
        }else {
            CountryData item = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phoneType);
            return item != null ? item.getCountryName() : DTApplication.getInstance().getString(R.string.apply_number_entrance_us_ca);
        }
    }

    // Returns a status code for the number's port-out, suspension, expiry and balance state; 0 means normal
    public int getExpireCode(PrivatePhoneItemOfMine item) {
        if (item.portouted) {
            return 1;
        }

        // For an unbound account of identity type 2, the result is 2 only while the number is not
        // yet over one day old and is not auto-suspended. Otherwise it is 3, even if the number is
        // also expired.
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND &&
                UserIdentityCheckUtils.getUserIdentityType() == 2) {
            if (!IsPrivateNumberGainedOverOneDay(item.getPhoneNumber())
                    && !(item.isSuspendFlag() && item.mBAutoSuspend)) {
                return 2;
            }
            return 3;
        } else if (item.getIsExpire() == 1) {
           return 4;
        }else if (item.gvSuspend == 1) {
           return 5;
        } else {
            if (isBoughtWithNewMethod(item.phoneNumber)) {
                if (isBoughtWithNewMethodExpired(item)) {
                    return 11;
                }

                return 0;
            }
            if (isSubscriptionNormalStatus(item)) {
                return 0;
            }
            float balance = getBalance();

            if (item.getPayType() == 1) {
                if (expiredLess7Days(item)) {
                    return 6;
                }
            } else if (item.getPayType() == 3) {
                if(expiredLess10Days(item)) {
                    return 6;
                }
            } else{
                // While the item is inside its buffer, the result depends only on the balance: 7
                // if it cannot cover the order price, otherwise 0. The expiry windows below are
                // then skipped.
                if (isInBuffer(item)) {
                    if (balance < item.getOrderPrice()) {
                        return 7;
                    }else{
                        return 0;
                    }
                }

                // Pay type 2 items that do not match DT01001 use the 7-day window and report 9.
                // All other items use the 15-day window and report 10. Both report 8 when the
                // balance is below the order price.
                boolean bOneMonth = (item.getPayType() == 2 && !e_2.b(item.getPackageServiceId(), "DT01001"));
                boolean bStatus = (bOneMonth)? expiredLess7Days(item) :expiredLess15Days(item);
                if (bStatus) {
                    if (balance < item.getOrderPrice()) {
                        return 8;
                    } else {
                        if (bOneMonth){
                            return 9;
                        }else{
                            return 10;
                        }
                    }
                }
            }

        }

        return 0;
    }

    /**
     * Returns 0 for a null item and for any type not listed below. Items bought with the new
     * method always get EXPIRED_BUFFER_DAYS_NEW_METHOD, whatever their type.
     */
    public int getExpiredBufferDays(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return 0;
        }

        if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isBoughtWithNewMethod(item.phoneNumber)) {
            return EXPIRED_BUFFER_DAYS_NEW_METHOD;
        }

        int phoneType = getPrivatePhoneType(item);
        int bufferDays = 0;
        if (phoneType == 1) {
            //美国
            bufferDays = EXPIRED_BUFFER_DAYS_US;
        } else if (phoneType == 2 || phoneType == 3 || phoneType == 10 ||
                phoneType == 9 || phoneType == 13 ||
                phoneType == 5 || phoneType == 6 || phoneType == 7 || phoneType == 11 || PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(phoneType)) {
            bufferDays = EXPIRED_BUFFER_DAYS_CA_UK;
        }

        return bufferDays;
    }

    public PrivatePhoneItemOfMine getGoogleVoiceNumber() {
        ArrayList<PrivatePhoneItemOfMine> privatePhoneLists = getListData();
        PrivatePhoneItemOfMine item = null;
        // Returns the first item with pay type 7, or null when there is none.
        for (PrivatePhoneItemOfMine listItem : privatePhoneLists) {
            if (listItem.getPayType() == 7) {
                item = listItem;
                break;
            }
        }
        return item;
    }

    public String getGoogleVoicePhoneNumber() {
        PrivatePhoneItemOfMine item = getGoogleVoiceNumber();
        String gvNumber = null;
        if (item != null) {
            gvNumber = item.getPhoneNumber();
        }

        return gvNumber;
    }

    public String getISOCCByItem(PrivatePhoneItemOfMine item) {

        int phoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
        CountryData data = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phoneType);
        if (data != null) {
            return data.getIsoCountryCode();
        } else {
            // Falls back to "US" whenever the extended data has no entry for the type, including
            // for the hard-coded types.
            return "US";
        }

    }

    public PrivatePhoneItemOfMine getItemFromList(String phoneNum) {
        return PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(phoneNum);
    }

    /**
     * Returns 0 for an unknown number, a pay type other than 1, or a gain time less than a day ago
     * or in the future. Returns 7 under 7 days, 14 under 14 days, and 15 otherwise or once
     * expired.
     */
    public int getLocalPushTypeForTwoWeekPrivatePhone(String phoneNum) {
        TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...phoneNum=" + phoneNum);
        PrivatePhoneItemOfMine item = getItemFromList(phoneNum);
        if (item == null) {
            TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...item == null");
            return 0;
        } else if (item.getPayType() == 1) {
            if (item.getIsExpire() == 0) {
                long gainTime = (long) item.getGainTime();
                // This uses the device clock directly, while the expiry checks use ToolsForTime.
                long curTime = System.currentTimeMillis();
                long durationLong = curTime - gainTime;
                TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...curTime=" + curTime + "; gainTime=" + gainTime);
                // The expression is evaluated entirely in long arithmetic, so the result is always
                // whole days with the fraction dropped. For example, 3.5 days (302,400,000 ms)
                // gives 3.0. Anything under one day gives 0 and returns 0 below.
                double durationDauble = durationLong * 100 / (1000 * 60 * 60 * 24) / 100;
                TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...durDouble=" + durationDauble + "; durLong=" + durationLong);
                if (durationDauble <= 0) {
                    return 0;
                }

                if (durationDauble < 7) {
                    return 7;
                } else if (durationDauble < 14) {
                    return 14;
                }

                return 15;
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...item.getIsExpire() != 0");
                return 15;
            }
        } else {
            TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...PayType=" + item.getPayType());
            return 0;
        }
    }

    /**
     * Returns the days left in the 14-day period: 14 before a full day has passed and 0 for a null
     * or expired item.
     */
    public int getNextDaysForTwoWeekPrivatePhone(PrivatePhoneItemOfMine item) {
        if (item == null) {
            TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...item == null");
            return 0;
        } else {
            if (item.getIsExpire() == 0) {
                long gainTime = (long) item.getGainTime();
                long curTime = System.currentTimeMillis();
                long durationLong = curTime - gainTime;
                // As above, this yields whole days only, so a number gained 3.5 days ago counts as
                // 3 days and the result below is 11.
                double durationDauble = durationLong * 100 / (1000 * 60 * 60 * 24) / 100;
                TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...durDouble=" + durationDauble + "; durLong=" + durationLong);
                if (durationDauble <= 0) {
                    return 14;
                }

                double days = 14 - durationDauble;
                int daysInt = (int) days;
                // This rounds a fractional remainder up to the next whole day.
                if (days % daysInt > 0) {
                    daysInt++;
                }

                TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...daysInt=" + daysInt);
                return daysInt;
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...item.getIsExpire() != 0");
                return 0;
            }
        }

    }

    public int getNextDaysForTwoWeekPrivatePhoneForNum(String phoneNum) {
        TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhoneForNum...phoneNum=" + phoneNum);
        PrivatePhoneItemOfMine item = getItemFromList(phoneNum);
        return getNextDaysForTwoWeekPrivatePhone(item);
    }

    public String getPhoneTypeNameForGAByPackageServiceId(String packageServiceId) {
        // Ids with no branch keep "unknow", and there is no extended fallback here, unlike
        // getPhoneTypeNameForGAByPhoneType.
        String phoneTypeName = "unknow";

        if (e_2.b("DT01001", packageServiceId)) {
            phoneTypeName = "us";
        } else if (e_2.b("DT02002", packageServiceId)) {
            phoneTypeName = "canada";
        } else if (e_2.b("DT02001", packageServiceId)) {
            phoneTypeName = "uk_twillo";
        } else if (e_2.b("DT03001", packageServiceId)) {
            phoneTypeName = "belgium";
        } else if (e_2.b("DT03002", packageServiceId)) {
            phoneTypeName = "russian";
        } else if (e_2.b("DT03003", packageServiceId)) {
            phoneTypeName = "spain";
        } else if (e_2.b("DT03005", packageServiceId)) {
            phoneTypeName = "netherlands";
        } else if (e_2.b("DT03006", packageServiceId)) {
            phoneTypeName = "uk_bics";
        } else if (e_2.b("DT03007", packageServiceId)) {
            phoneTypeName = "australia";
        }else if (e_2.b("DT03008", packageServiceId)) {
            phoneTypeName = "bics_at";
        } else if (e_2.b("DT03009", packageServiceId)) {
            phoneTypeName = "bics_fr";
        } else if (e_2.b("DT03010", packageServiceId)) {
            phoneTypeName = "bics_se";
        }
        else if (e_2.b("DT03011", packageServiceId)) {
            phoneTypeName = "bics_mu";
        }else if (e_2.b("DT05001", packageServiceId)) {
            phoneTypeName = "nexmo_gb";
        }else if (e_2.b("DT05002", packageServiceId)) {
            phoneTypeName = "nexmo_ca";
        } else if (e_2.b("DT05003", packageServiceId)) {
            phoneTypeName = "nexmo_pl";
        }else if (e_2.b("DT05004", packageServiceId)) {
            phoneTypeName = "nexmo_id";
        }else if (e_2.b("DT05005", packageServiceId)) {
            phoneTypeName = "nexmo_pr";
        }else if (e_2.b("DT05006", packageServiceId)) {
            phoneTypeName = "nexmo_cz";
        }else if (e_2.b("DT05007", packageServiceId)) {
            phoneTypeName = "nexmo_my";
        } else if (e_2.b("DT05008", packageServiceId)) {
            phoneTypeName = "nexmo_dk";
        }else if (e_2.b("DT05009", packageServiceId)) {
            phoneTypeName = "nexmo_ro";
        }

        return phoneTypeName;
    }

    public String getPhoneTypeNameForGAByPhoneType(int phoneType) {
        // Types 3 and 10 both report "UK". Unknown types use the extended ISO code, or keep
        // "unknow" when there is none.
        String phoneTypeName = "unknow";

        if (phoneType == 1) {
            phoneTypeName = "US";
        } else if (phoneType == 2) {
            phoneTypeName = "CA";
        } else if (phoneType == 3 || phoneType == 10) {
            phoneTypeName = "UK";
        } else if (phoneType == 5) {
            phoneTypeName = "BE";
        } else if (phoneType == 6) {
            phoneTypeName = "RU";
        } else if (phoneType == 7) {
            phoneTypeName = "ES";
        } else if (phoneType == 9) {
            phoneTypeName = "NL";
        } else if (phoneType == 11) {
            phoneTypeName = "CN";
        } else if (phoneType == 13) {
            phoneTypeName = "AU";
        }else if (phoneType == 14) {
            phoneTypeName = "AT";
        } else if (phoneType == 15) {
            phoneTypeName = "FR";
        } else if (phoneType == 16) {
            phoneTypeName = "SE";
        }else if (phoneType == 17) {
            phoneTypeName = "MU";
        }else if (phoneType == 18) {
            phoneTypeName = "PL";
        }else if (phoneType == 19) {
            phoneTypeName = "ID";
        }else if (phoneType == 20) {
            phoneTypeName = "PR";
        }else if (phoneType == 21) {
            phoneTypeName = "CZ";
        } else if (phoneType == 22) {
            phoneTypeName = "MY";
        } else if (phoneType == 23) {
            phoneTypeName = "DK";
        }else if (phoneType == 24) {
            phoneTypeName = "RO";
        } else {
            //扩展类型
            CountryData data = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phoneType);
            if (data != null) {
                phoneTypeName = data.getIsoCountryCode();
            }

        }

        return phoneTypeName;
    }

    public PrivatePhoneItemOfMine getPrimaryPrivatePhone() {
        return PrivatePhoneDataMgr.getInstance().getPrimaryPrivatePhone();
    }

    public PrivatePhoneItemOfMine getPrivateItemByPrivateNumber(String number) {
        PrivatePhoneItemOfMine itemOfMine = null;
        // This is a linear scan that returns the first match, or null when nothing matches.
        for (PrivatePhoneItemOfMine item : PrivatePhoneDataMgr.getInstance().getListData()) {
            if (item.getPhoneNumber().equals(number)) {
                itemOfMine = item;
                break;
            }
        }

        return itemOfMine;
    }

    public ArrayList<PrivatePhoneItemOfMine> getListData() {
        return PrivatePhoneDataMgr.getInstance().getListData();
    }

    public ArrayList<PrivatePhoneItemOfMine> getListForValidSameCountryCodePrivatePhone(int countryCode) {
        // It works on a copy so that the shared list from PrivatePhoneDataMgr is never changed.
        ArrayList<PrivatePhoneItemOfMine> sameCountryPrivatePhoneList = new ArrayList<>();
        sameCountryPrivatePhoneList.addAll(getListData());

        if (sameCountryPrivatePhoneList.size() > 0) {
            for (int i = 0; i < sameCountryPrivatePhoneList.size(); i++) {
                PrivatePhoneItemOfMine itemOfMine = sameCountryPrivatePhoneList.get(i);
                // Expired items, suspended items and items from another country code are dropped.
                if (itemOfMine.getIsExpire() == 1 || (itemOfMine.getCountryCode() != countryCode) || itemOfMine.isSuspendFlag()) {
                    sameCountryPrivatePhoneList.remove(i);
                    // Stepping back after a removal makes the element that shifted into index i
                    // get checked too.
                    i--;
                }
            }
        }

        return sameCountryPrivatePhoneList;
    }

}
