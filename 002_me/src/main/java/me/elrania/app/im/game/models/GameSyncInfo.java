/*
 * Holds one lottery round's state in seven fields that map one to one onto fixed JSON keys.
 * readJson and getJsonString use the same keys, so a string from getJsonString can be read back
 * through the String constructor. updateWithLottery refreshes the round's data from a Game but
 * leaves the reminder flag as it is. toString returns the same JSON.
 */
package me.elrania.app.im.game.models;

import org.json.JSONException;
import org.json.JSONObject;

import me.syvovik.app.im.log.TZLog;

/**
 * The state of the user's current lottery round that is kept on the device and shared with the
 * user's other devices: the round, its draw and expiry times, the tickets bought, and whether
 * the result was queried and the 12-hour reminder shown. Kept as JSON (getJsonString).
 */
public class GameSyncInfo {
    private static final String TAG = "GameSyncInfo";

    /**
     * These key strings form the stored and shared format. Renaming one means JSON written earlier
     * no longer fills that field; note that the draw time is stored under "runTime".
     */
    private static final String KEY_LOTTERY_ID = "lotteryID";
    private static final String KEY_DRAW_TIME = "runTime";
    private static final String KEY_EXPIRE_TIME = "expireTime";
    private static final String KEY_TOTAL_COUNT = "totalCount";
    private static final String KEY_HAS_QUERIED_RESULT = "hasQueriedResult";
    private static final String KEY_IS_EXPIRED = "isExpired";
    private static final String KEY_HAS_SHOW_12_HOURS_ALERT = "hasShowDrawLottery12HoursAlert";

    private long lotteryId;
    private long lotteryDrawTime;
    private long lotteryExpireTime;
    private int lotteryTotalCount;
    private boolean hasQueriedResult;
    private boolean isExpired;
    private boolean hasShowDrawLottery12HoursAlert;

    /**
     * All fields start at 0 or false, the same values readJson gives for missing keys.
     */
    public GameSyncInfo() {
    }

    /**
     * If the text is not valid JSON, the error is logged and the object keeps its default 0/false
     * values instead of throwing.
     */
    public GameSyncInfo(String jsonString) {
        try {
            readJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            TZLog.e(TAG, "GameSyncInfo parse error " + e.getMessage());
        }
    }

    public GameSyncInfo(JSONObject jsonObject) {
        readJson(jsonObject);
    }

    /**
     * The opt getters return 0 or false for missing or unconvertible keys, so partial JSON fills
     * what it has and defaults the rest.
     */
    private void readJson(JSONObject json) {
        lotteryId = json.optLong(KEY_LOTTERY_ID);
        lotteryDrawTime = json.optLong(KEY_DRAW_TIME);
        lotteryExpireTime = json.optLong(KEY_EXPIRE_TIME);
        lotteryTotalCount = json.optInt(KEY_TOTAL_COUNT);
        hasQueriedResult = json.optBoolean(KEY_HAS_QUERIED_RESULT);
        isExpired = json.optBoolean(KEY_IS_EXPIRED);
        hasShowDrawLottery12HoursAlert = json.optBoolean(KEY_HAS_SHOW_12_HOURS_ALERT);
    }

    /**
     * Writes the same seven keys that readJson reads, so new GameSyncInfo(getJsonString()) gives
     * an equal state.
     */
    public String getJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_LOTTERY_ID, lotteryId);
            json.put(KEY_DRAW_TIME, lotteryDrawTime);
            json.put(KEY_EXPIRE_TIME, lotteryExpireTime);
            json.put(KEY_TOTAL_COUNT, lotteryTotalCount);
            json.put(KEY_HAS_QUERIED_RESULT, hasQueriedResult);
            json.put(KEY_IS_EXPIRED, isExpired);
            json.put(KEY_HAS_SHOW_12_HOURS_ALERT, hasShowDrawLottery12HoursAlert);
        } catch (JSONException e) {
            TZLog.e(TAG, "getJsonString error " + e.getMessage());
        }
        // Returns the JSON built so far even if a put failed, never null.
        return json.toString();
    }

    /**
     * Takes the round's id, times, ticket count and state from the latest lottery info.
     */
    public void updateWithLottery(Game lottery) {
        // A null lottery changes nothing.
        if (lottery == null) {
            return;
        }
        lotteryId = lottery.getLotteryId();
        lotteryDrawTime = lottery.getRunTime();
        lotteryExpireTime = lottery.getExpireTime();
        lotteryTotalCount = lottery.getTotalCount();
        hasQueriedResult = lottery.isHasQueriedResult();
        // The 12-hour reminder flag is not taken from the lottery. It keeps its value across
        // rounds until setHasShowDrawLottery12HoursAlert changes it.
        isExpired = lottery.isExpired();
    }

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public long getLotteryDrawTime() {
        return lotteryDrawTime;
    }

    public void setLotteryDrawTime(long lotteryDrawTime) {
        this.lotteryDrawTime = lotteryDrawTime;
    }

    /**
     * There is no setter: the expire time comes only from the constructors or updateWithLottery.
     */
    public long getLotteryExpireTime() {
        return lotteryExpireTime;
    }

    public int getLotteryTotalCount() {
        return lotteryTotalCount;
    }

    public void setLotteryTotalCount(int lotteryTotalCount) {
        this.lotteryTotalCount = lotteryTotalCount;
    }

    public boolean isHasQueriedResult() {
        return hasQueriedResult;
    }

    public void setHasQueriedResult(boolean hasQueriedResult) {
        this.hasQueriedResult = hasQueriedResult;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isHasShowDrawLottery12HoursAlert() {
        return hasShowDrawLottery12HoursAlert;
    }

    public void setHasShowDrawLottery12HoursAlert(boolean hasShowDrawLottery12HoursAlert) {
        this.hasShowDrawLottery12HoursAlert = hasShowDrawLottery12HoursAlert;
    }

    @Override
    public String toString() {
        // Returns the stored JSON form, so logging the object shows exactly what getJsonString
        // writes.
        return getJsonString();
    }
}
