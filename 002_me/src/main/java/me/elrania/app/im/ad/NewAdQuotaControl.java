/*
 * Parses a JSON array of per-ad-type quota rules into AdQuotaItem objects and lets callers look up
 * the rule for one ad type. Each item carries an enable flag and an AdQuota with a play count and
 * a number of days. getAdQuotaItemWithAdType returns the raw item and leaves any interval
 * calculation to the caller.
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
public class NewAdQuotaControl implements Serializable {


    public static final String TAG = "NewAdQuotaControl";
    public List<AdQuotaItem> adQuotaItemArray = new ArrayList<>();
    public final long DAT_HOUR = 24;
    public final long DAY_MILLISECOND = DAT_HOUR * 3600 * 1000;
    /**
     * A null array gives an empty list, and slots that are not objects are skipped.
     */
    public NewAdQuotaControl(JSONArray adQuotaItemJArray) {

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
                // An AdQuota is always attached; without a nested object it keeps quota 1 and
                // dayLength 1.
                this.adQuota = new AdQuota(adQuotaItemJson.optJSONObject(KEY_AD_QUOTA));
                // optInt returns 0 when adQuotaEnable is missing, which replaces the initial 1.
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
                // A missing quota key stores 0, so callers that divide by quota need to check it
                // first.
                this.quota = adQuotaJson.optInt(KEY_QUOTA);
                this.dayLength = adQuotaJson.optInt(KEY_DAY_LENGTH);

            }
        }
    }

    /**
     * A linear scan returns the first item whose adType equals type, or null when none does, so
     * callers must handle null; toString is logged on every call.
     */
    public AdQuotaItem getAdQuotaItemWithAdType(int type){

        TZLog.d(TAG, " AdQuotaControl = " + toString());

        for(AdQuotaItem quotaItem :  adQuotaItemArray){

            if (quotaItem.adType == type) {
                return quotaItem;
            }
        }

        TZLog.d(TAG, "getTimeDistanceMilliSecondWithAdType can't find config");

        return null;
    }

    @Override
    public String toString() {

        // Gson renders the public instance fields, nested rules included.
        return new Gson().toJson(this);

    }

}
