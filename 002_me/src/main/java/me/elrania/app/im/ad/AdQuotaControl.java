/*
 * Holds per-ad-type quota rules parsed from a JSON array and converts them into a spacing in
 * milliseconds between plays of an ad type. Each AdQuotaItem carries an enable flag and an AdQuota
 * giving a play count over a number of days. The lookup uses the first item whose type matches. It
 * returns one day when that rule is disabled, has a zero quota, or no rule matches at all.
 */
package me.elrania.app.im.ad;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.syvovik.app.im.log.TZLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 三方广告点击片约曝光配置
 */
public class AdQuotaControl implements Serializable {


    public static final String TAG = "AdQuotaControl";
    public List<AdQuotaItem> adQuotaItemArray = new ArrayList<>();
    public final long DAT_HOUR = 24;
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, which is both the starting value and every fallback
     * result.
     */
    public final long DAY_MILLISECOND = DAT_HOUR * 3600 * 1000;
    /**
     * Rules keep array order; a null array yields no rules, and slots that are not objects are
     * dropped.
     */
    public AdQuotaControl(JSONArray adQuotaItemJArray) {

        TZLog.i(TAG, "adQuotaItemJArray = " +  adQuotaItemJArray);

        if(adQuotaItemJArray != null) {
            for(int i = 0 ; i < adQuotaItemJArray.length(); i ++){

                JSONObject object = adQuotaItemJArray.optJSONObject(i);
                if(object != null) {
                    adQuotaItemArray.add(new AdQuotaItem(object));
                }
            }
        }

    }

    public static class AdQuotaItem implements Serializable {

        public static final String KEY_AD_TYPE = "adType";
        public static final String KEY_AD_QUOTA = "adQuota";
        public static final String KEY_AD_QUOTA_ENABLE = "adQuotaEnable";

        public int adType = 0;
        public int adQuotaEnable = 1;
        public AdQuota adQuota;

        public AdQuotaItem(JSONObject adQuotaItemJson) {

            if (adQuotaItemJson != null) {

                TZLog.d(TAG, "adQuotaItemJson = " + adQuotaItemJson);
                this.adType = adQuotaItemJson.optInt(KEY_AD_TYPE);
                // An AdQuota is always created; with no nested object its quota and dayLength stay
                // 1, which gives a one-day spacing.
                this.adQuota = new AdQuota(adQuotaItemJson.optJSONObject(KEY_AD_QUOTA));
                // Read through optInt, so a missing key stores 0 and overrides the initial 1.
                this.adQuotaEnable = adQuotaItemJson.optInt(KEY_AD_QUOTA_ENABLE);

            }
        }
    }

    public static class AdQuota implements Serializable {

        public static final String KEY_QUOTA = "quota";
        public static final String KEY_DAY_LENGTH = "dayLength";
        
        public int quota = 1;// 某个类型的广告,在某段时间内运行播放的次数,例如10次
        public long dayLength = 1; //与上面quota字段 同时使用,例如dayLength等于1,
        // 表示quota这个字段的次数控制作用OK,需要在1天(24小时)的时间内运行,也就是10次的广告播放须要在1天的时间内完成

        public AdQuota(JSONObject adQuotaJson) {

            if (adQuotaJson != null) {
                TZLog.d(TAG, "adQuataJson = " + adQuotaJson);
                this.quota = adQuotaJson.optInt(KEY_QUOTA);
                // Parsed as an int and then widened to long.
                this.dayLength = adQuotaJson.optInt(KEY_DAY_LENGTH);

            }
        }
    }

    public long getTimeDistanceMilliSecondWithAdType(int type){

        TZLog.d(TAG, " AdQuotaControl = " + toString());

        long distanceTime = DAY_MILLISECOND;
        boolean hasFound = false;
        
        for(AdQuotaItem quotaItem :  adQuotaItemArray){

            // The first match wins because of the break after this block.
            if (quotaItem.adType == type) {
                hasFound = true;
                if(quotaItem.adQuotaEnable == 1){
                    // 使用quota配置控制时间间隔
                    AdQuota adQuota = quotaItem.adQuota;
                    if(adQuota.quota != 0) {
                        // For example, dayLength 2 and quota 4 give 172,800,000 / 4 = 43,200,000
                        // ms (12 h); any remainder is dropped by the integer division.
                        distanceTime = (adQuota.dayLength * DAY_MILLISECOND) / adQuota.quota;
                        TZLog.d(TAG, "getTimeDistanceMilliSecondWithAdType use quota, distanceTime = " + distanceTime + " dayLength = " + adQuota.dayLength +" quota = " + adQuota.quota);
                    }else {
                        // Protects the division from a zero quota.
                        distanceTime = DAY_MILLISECOND;
                        TZLog.e(TAG, "getTimeDistanceMilliSecondWithAdType Quota should not be zero");
                    }
                }else{
                    //不使用quota配置控制时间间隔,默认设置为24小时
                    distanceTime = DAY_MILLISECOND;
                    TZLog.d(TAG, "getTimeDistanceMilliSecondWithAdType enable = false");
                }
                break;
            }
        }
        if(! hasFound) {
            // An unknown type gets one day, the same as the initial value.
            distanceTime = DAY_MILLISECOND;
            TZLog.d(TAG, "getTimeDistanceMilliSecondWithAdType can't find config");
        }

        return distanceTime;
    }

    @Override
    public String toString() {

        // Serializes the public instance fields through Gson for the debug log.
        return new Gson().toJson(this);

    }

}
