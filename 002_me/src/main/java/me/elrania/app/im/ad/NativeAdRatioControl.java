/*
 * Decides whether a native ad type may show at a given placement. The constructor parses a JSON
 * config string once into a map from ad type to a list of placement and ratio pairs. Lookups
 * return the configured ratio, with 0 meaning not configured. isInRatio and
 * isInRatioForNativeOffer compare that ratio with a per-type local value from
 * NativeAdLocalRatioHelper; the second first adds an offset from AdInstallRewardController.
 */
package me.elrania.app.im.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.syvovik.app.im.log.TZLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdRatioControl {

    private static final String TAG = "NativeAdRatioControl";
    /**
     * Only the string constructor fills this map. The no-argument constructor leaves it empty, so
     * every lookup then returns 0 and both ratio checks return false.
     */
    private Map<Integer, List<AdPlacementRatio>> nativeAdRatioControlMap;

    public NativeAdRatioControl(String nativeAdRatioControlString) {
        nativeAdRatioControlMap = new HashMap<>();
        initNativeAdRatioControlMapWithString(nativeAdRatioControlString);
    }

    public NativeAdRatioControl() {
        nativeAdRatioControlMap = new HashMap<>();
    }

    /**
     * Expected shape: an array of objects, each with nativeAdType and an AdPlacementRatio array of
     * objects holding adPlacement and Ratio. Values may be numbers or numeric strings, since
     * optString returns either as text. No exception escapes, so a bad string leaves the map
     * partly or wholly empty.
     */
    private void initNativeAdRatioControlMapWithString(String nativeAdRatioControlString) {
        TZLog.i(TAG, "initNativeAdRatioControlMapWithString nativeAdRatioControlString = " + nativeAdRatioControlString);
        if (nativeAdRatioControlString == null) {
            return;
        }

        try {
            // A string that is not a JSON array throws JSONException here, which the outer catch
            // takes, leaving the map empty.
            JSONArray json = new JSONArray(nativeAdRatioControlString);
            for (int i = 0; i < json.length(); i++) {
                try {
                // An element that is not an object throws JSONException, which the inner catch
                // does not take. Parsing then stops at that row, and rows read before it stay in
                // the map.
                JSONObject row = json.getJSONObject(i);

                String nativeAdTypeStr = row.optString("nativeAdType");
                if (nativeAdTypeStr == null) {
                    continue;
                }
                // A non-numeric nativeAdType, adPlacement or Ratio throws here or below. That row
                // is then logged and skipped; other rows are still read.
                int nativeAdType = Integer.parseInt(nativeAdTypeStr);
                JSONArray adPlaceJson = row.optJSONArray("AdPlacementRatio");
                if (adPlaceJson == null) {
                    continue;
                }
                List<AdPlacementRatio> adPlacementRatioList = new ArrayList<>();
                for (int j = 0; j < adPlaceJson.length(); j++) {
                    JSONObject closeJson = adPlaceJson.optJSONObject(j);
                    if (closeJson == null) {
                        continue;
                    }
                    AdPlacementRatio adPlacementRatio = new AdPlacementRatio();

                    // A missing key reads as an empty string, which parseInt rejects. One bad
                    // entry therefore drops the whole row, because the put below is never reached.
                    String adPlacement = closeJson.optString("adPlacement");
                    adPlacementRatio.adPlacement = Integer.parseInt(adPlacement);
                    String ratio = closeJson.optString("Ratio");
                    adPlacementRatio.Ratio = Integer.parseInt(ratio);
                    adPlacementRatioList.add(adPlacementRatio);
                }
                // A later row with the same nativeAdType replaces the list stored by an earlier
                // one.
                nativeAdRatioControlMap.put(nativeAdType, adPlacementRatioList);
                } catch (NumberFormatException e) {
                    TZLog.i(TAG, "initNativeAdRatioControlMapWithString skip row " + i + " : " + e);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            TZLog.i(TAG, "initNativeAdRatioControlMapWithString error : " + e);
        }
    }

    /**
     * Returns the Ratio of the first entry whose adPlacement matches. It returns 0 when the type
     * is absent, its list is null, or no entry matches. For a type with entries (5, 30) and (5,
     * 50), placement 5 gives 30.
     */
    public int getNativeAdRatio(int adType, int adPlacement) {
        if (!nativeAdRatioControlMap.containsKey(adType)) {
            TZLog.i(TAG, "getNativeAdRatio adType = " + adType + " ; adPlacement = " + adPlacement + " ; Ratio = 0; not in");
            return 0;
        }
        List<AdPlacementRatio> adPlacementRatioList = nativeAdRatioControlMap.get(adType);
        if (adPlacementRatioList == null) {
            TZLog.i(TAG, "getNativeAdRatio adType = " + adType + " ; adPlacement = " + adPlacement + " ; Ratio = 0; not in");
            return 0;
        }
        for (int i = 0; i < adPlacementRatioList.size(); i++) {
            AdPlacementRatio adPlacementRatio = adPlacementRatioList.get(i);
            if (adPlacementRatio == null) {
                continue;
            }
            if (adPlacementRatio.adPlacement == adPlacement) {
                TZLog.i(TAG, "getNativeAdRatio adType = " + adType + " ; adPlacement = " + adPlacement + " ; Ratio = " + adPlacementRatio.Ratio + " ; in");
                return adPlacementRatio.Ratio;
            }
        }
        TZLog.i(TAG, "getNativeAdRatio adType = " + adType + " ; adPlacement = " + adPlacement + " ; Ratio = 0; not in");
        return 0;
    }

    /**
     * Returns the live map, not a copy, so changes the caller makes affect later lookups.
     */
    public Map<Integer, List<AdPlacementRatio>> getNativeAdRatioControlMap() {
        return nativeAdRatioControlMap;
    }

    /**
     * True only when a ratio is configured and the local value does not exceed it. With ratio 30,
     * a local value of 25 or 30 gives true and 31 gives false; ratio 0 gives false whatever the
     * local value.
     */
    public boolean isInRatio(int adType, int adPlacement) {
        int ratio = getNativeAdRatio(adType, adPlacement);

        int userAdRatioValue = NativeAdLocalRatioHelper.getLocalRadio(adType);
        TZLog.i(TAG, adType + " " + adPlacement + " isInRatio userAdRatioValue = " + userAdRatioValue + " ; ratio = " + ratio);
        return ratio != 0 && userAdRatioValue <= ratio;
    }

    /**
     * Same test, but the local value is compared with the ratio plus the controller's change
     * offset, while the zero check still uses the unadjusted ratio. With ratio 20, offset 10 and
     * local 28, 28 <= 30 gives true here, although isInRatio would give false. An unconfigured
     * placement stays false even with an offset.
     */
    public boolean isInRatioForNativeOffer(int adType, int adPlacement) {
        int ratio = getNativeAdRatio(adType, adPlacement);
        int userAdRatioValue = NativeAdLocalRatioHelper.getLocalRadio(adType);
        int newRatio = ratio + AdInstallRewardController.Companion.getInstance().getChangeRatio();
        TZLog.i(TAG, "AdInstallRewardController 灰度日志 " + adType + " " + adPlacement + " 本地生成的灰度 = " + userAdRatioValue + " ; 配置的灰度 ratio = " + ratio + " 变化后的灰度 = " + newRatio );
        return  ratio != 0 && userAdRatioValue <= newRatio;

    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing NativeAdRatioControl; the
     * parser creates them from its own instance.
     */
    public class AdPlacementRatio {
        public int adPlacement;
        public int Ratio;
    }

}
