/*
 * Keeps process-wide draw state backed by a SharedPreferences file named by PREFS_NAME.
 * getInstance returns a holder-created singleton and calls read() on first use, which loads every
 * persisted field and rebuilds GameSyncInfo and Game from their saved JSON strings. Setters change
 * memory only, except setNotFinishLottery, which also saves. save() writes all persisted fields
 * through one editor. The list response, current draw id and time correction live only in memory.
 * toDeactive clears the preference file but leaves the in-memory values untouched.
 */
package me.elrania.app.im.game.models;

import android.content.SharedPreferences;

import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {
    private static final String TAG = "LotteryConfig";
    public static final String PREFS_NAME = "LotteryConfig";
    /**
     * These strings are the stored preference keys; renaming any of them leaves values saved under
     * the old key unread.
     */
    private static final String ENTER_LOTTERY_COUNT = "enterLotteryCount"; // 进入抽奖界面的次数
    private static final String LATEST_EXPIRED_LOTTERY_ID = "latestShowedExpiredLotteryId";
    private static final String LATEST_RESULT_LOTTERY_ID = "latestShowedResultLotteryId";
    private static final String HAVE_ENTER_LOTTERY = "haveEnteredLottery";
    private static final String LATEST_PURCHASE_TIME = "latestPurchaseTime";
    private static final String SHOWED_12_HOURS_LOTTERY_ID = "showed12HoursLotteryId"; // 12小时提示弹框显示的哪一期id号
    private static final String CAN_RECEIVE_PRIZE_LOTTERY_ID = "canReceivePrizeLotteryID"; // 即将可以领取礼品的id值
    private static final String IS_NOT_FINISH_LOTTERY = "isNotFinishLottery";//购买了还未开奖
    private static final String RECEIVE_FREE_LOTTERY_ID = "receiveFreeLotteryID";
    private static final String LOTTERY_STATUS = "lotterySyncInfo"; // 拉取到的所有夺宝信息的保存的json串
    private static final String LATEST_LOTTERY_INFO = "latestLotteryInfo"; // 与现在最新夺宝信息同步的本地缓存保存的最新的夺宝信息json串
    private static final String LOTTERY_OPEN_WINDOW_IS_SHOWED = "lotteryOpenWindowIsShowed"; // 抽奖开窗是否已经显示过了
    private static final String LOTTERY_FREE_TICKET_SHOW_APPWALL_DIALOG_COUNT = "lotteryFreeTicketShowAppWallDialogCount"; // 领免费抽奖券弹框显示appwall的次数
    /**
     * A compile-time false constant, so any code guarded by it is dead unless it is changed.
     */
    public static final boolean CAN_SHOW_DBG_TOAST = false;//显示调试用的toast
    // 抽奖礼品
    public static final String LOTTERY_PRIZE_1 = "prize_1"; // 抽奖第一个奖品
    public static final String LOTTERY_PRIZE_2 = "prize_2";
    public static final String LOTTERY_PRIZE_3 = "prize_3";
    public static final String LOTTERY_PRIZE_4 = "prize_4";

    /**
     * Set at the end of read(); getInstance uses it to load preferences only once per process.
     */
    private boolean isInit = false;
    private int enterLotteryCount = 0;
    private boolean haveEnteredLottery = false;
    private long latestShowedExpiredLotteryId;
    private long latestShowedResultLotteryId;
    private long latestPurchaseTime;
    private long showed12HoursLotteryId = 0; // 12小时提示弹框显示的哪一期id号
    private boolean isNotFinishLottery = false;//12小时弹框判断是否有还未开奖的
    private long receiveFreeLotteryID = 0;
    private long canReceivePrizeLotteryID = 0;//记录着可以顺利领取礼品的id

    /**
     * Held only in memory; neither read nor save touches it, so it is lost when the process
     * restarts.
     */
    private DTGameGetGameListResponse mGetLotteryListResponse;
    private GameSyncInfo lotterySyncInfo;//拉取到的所有夺宝信息的保存的json串
    private Game mLatestLotteryInfo; // 与现在最新夺宝信息同步的本地缓存保存的最新的夺宝信息json串
    private String mLotteryOpenWindowIsShowed; // 抽奖开窗是否已经显示过了
    private int mLotteryFreeTicketShowAppWallDialogCount; // 领免费抽奖券弹框显示appwall的次数
    /**
     * Assigned by its setter and skipped by both read and save.
     */
    private long correctingTimeGM;

    /**
     * True only when ToolsForAd reports the native-ad black list and no purchase time has been
     * recorded. Any non-zero latestPurchaseTime makes it false even for a blacklisted user.
     */
    public boolean isInBlackUserForLottery() {
        TZLog.i(TAG, "isInBlackUserForLottery isNativeAdInBlackList = " + ToolsForAd.isNativeAdInBlackList() + "getLatestPurchaseTime = " + (getLatestPurchaseTime() == 0));
        return ToolsForAd.isNativeAdInBlackList() && (getLatestPurchaseTime() == 0);
    }

    /**
     * Defaults to -1, unlike the 0 defaults loaded by read, and is never persisted.
     */
    private long currentLotteryID = -1;

    public abstract static class GameConfigHolder {
        /**
         * Created on first access to the holder, which happens inside getInstance.
         */
        private static GameConfig instance = new GameConfig();
    }

    public static GameConfig getInstance() {
        GameConfig instance = GameConfigHolder.instance;
        // The first call loads preferences; later calls return the instance as is, so a change
        // made directly in the file after that is not seen until read is called again.
        if (!instance.isInit) {
            instance.read();
        }
        return instance;
    }

    public int getEnterLotteryCount() {

        return enterLotteryCount;
    }

    public DTGameGetGameListResponse getGetLotteryListResponse() {
        return mGetLotteryListResponse;
    }

    public Game getLatestLotteryInfo() {
        return mLatestLotteryInfo;
    }

    public long getLatestPurchaseTime() {

        return latestPurchaseTime;
    }

    public long getLatestShowedExpiredLotteryId() {
        return latestShowedExpiredLotteryId;
    }

    public long getLatestShowedResultLotteryId() {
        return latestShowedResultLotteryId;
    }

    public int getLotteryFreeTicketShowAppWallDialogCount() {
        return mLotteryFreeTicketShowAppWallDialogCount;
    }

    public String getLotteryOpenWindowIsShowed() {
        return mLotteryOpenWindowIsShowed;
    }

    public GameSyncInfo getLotterySyncInfo() {
        // Returns null until sync info has been set or loaded from preferences.
        TZLog.i(TAG, "getLotterySyncInfo lotterySyncInfo = " + lotterySyncInfo);
        return lotterySyncInfo;
    }

    public long getReceiveFreeLotteryID() {
        return receiveFreeLotteryID;
    }

    public boolean isHaveEnteredLottery() {
        return haveEnteredLottery;
    }

    public boolean isNotFinishLottery() {
        return isNotFinishLottery;
    }

    /**
     * Calling read again overwrites any in-memory change that has not yet been saved. Absent
     * primitive keys fall back to 0 or false.
     */
    public void read() {

        SharedPreferences sp = SPUtils.getSharedPreferences(PREFS_NAME);
        latestShowedExpiredLotteryId = sp.getLong(LATEST_EXPIRED_LOTTERY_ID, 0);
        latestShowedResultLotteryId = sp.getLong(LATEST_RESULT_LOTTERY_ID, 0);
        enterLotteryCount = sp.getInt(ENTER_LOTTERY_COUNT, 0);
        latestPurchaseTime = sp.getLong(LATEST_PURCHASE_TIME, 0);
        haveEnteredLottery = sp.getBoolean(HAVE_ENTER_LOTTERY, false);
        showed12HoursLotteryId = sp.getLong(SHOWED_12_HOURS_LOTTERY_ID, 0);
        isNotFinishLottery = sp.getBoolean(IS_NOT_FINISH_LOTTERY, false);
        receiveFreeLotteryID = sp.getLong(RECEIVE_FREE_LOTTERY_ID, 0);
        canReceivePrizeLotteryID = sp.getLong(CAN_RECEIVE_PRIZE_LOTTERY_ID, 0);

        String lotterySyncInfoString = sp.getString(LOTTERY_STATUS, null);
        // When no string is stored, the current lotterySyncInfo field is left as it was rather
        // than being cleared.
        if (lotterySyncInfoString != null) {
            lotterySyncInfo = new GameSyncInfo(lotterySyncInfoString);
        }
        TZLog.i(TAG, "read lotterySyncInfoString = " + lotterySyncInfoString);

        String lotteryInfoString = sp.getString(LATEST_LOTTERY_INFO, null);
        if (lotteryInfoString != null) {
            // Malformed stored JSON is caught and printed, leaving mLatestLotteryInfo unchanged
            // instead of failing the whole read.
            try {
                JSONObject lotteryJsonObject = new JSONObject(lotteryInfoString);
                mLatestLotteryInfo = new Game(lotteryJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TZLog.i(TAG, "read lotteryInfoString = " + lotteryInfoString);
        mLotteryOpenWindowIsShowed = sp.getString(LOTTERY_OPEN_WINDOW_IS_SHOWED, null);
        mLotteryFreeTicketShowAppWallDialogCount = sp.getInt(LOTTERY_FREE_TICKET_SHOW_APPWALL_DIALOG_COUNT, 0);
        // Set last, so if an earlier step throws, the next getInstance call tries read again.
        isInit = true;
    }

    /**
     * Writes every persisted field in one editor. apply updates the in-memory preference map at
     * once and writes to disk asynchronously.
     */
    public void save() {

        SharedPreferences sp = SPUtils.getSharedPreferences(PREFS_NAME);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(LATEST_EXPIRED_LOTTERY_ID, latestShowedExpiredLotteryId);
        edit.putLong(LATEST_RESULT_LOTTERY_ID, latestShowedResultLotteryId);
        edit.putInt(ENTER_LOTTERY_COUNT, enterLotteryCount);
        edit.putLong(LATEST_PURCHASE_TIME, latestPurchaseTime);
        edit.putBoolean(HAVE_ENTER_LOTTERY, haveEnteredLottery);
        edit.putLong(SHOWED_12_HOURS_LOTTERY_ID, showed12HoursLotteryId);
        edit.putBoolean(IS_NOT_FINISH_LOTTERY, isNotFinishLottery);
        edit.putLong(RECEIVE_FREE_LOTTERY_ID, receiveFreeLotteryID);
        edit.putLong(CAN_RECEIVE_PRIZE_LOTTERY_ID, canReceivePrizeLotteryID);
        // Null sync info or latest info writes nothing for that key, so a previously stored string
        // stays and a later read restores it.
        if (lotterySyncInfo != null) {
            edit.putString(LOTTERY_STATUS, lotterySyncInfo.getJsonString());
            TZLog.i(TAG, "save lotterySyncInfoString = " + lotterySyncInfo.getJsonString());
        } else {
            TZLog.i(TAG, "not save lotterySyncInfoString = " + null);
        }
        if (mLatestLotteryInfo != null) {
            edit.putString(LATEST_LOTTERY_INFO, mLatestLotteryInfo.getLotteryJsonString());
            TZLog.i(TAG, "save lotteryInfoString = " + mLatestLotteryInfo.getLotteryJsonString());
        } else {
            TZLog.i(TAG, "not save lotteryInfoString = " + null);
        }
        // Passing a null string to putString removes the key, so read returns null for it again.
        edit.putString(LOTTERY_OPEN_WINDOW_IS_SHOWED, mLotteryOpenWindowIsShowed);
        edit.putInt(LOTTERY_FREE_TICKET_SHOW_APPWALL_DIALOG_COUNT, mLotteryFreeTicketShowAppWallDialogCount);
        edit.apply();
    }

    public void setCanReceivePrizeLotteryID(long canReceivePrizeLotteryID) {
        this.canReceivePrizeLotteryID = canReceivePrizeLotteryID;
    }

    public void setCorrectingTimeGM(long correctingTimeGM) {
        this.correctingTimeGM = correctingTimeGM;
    }

    public void setCurrentLotteryID(long currentLotteryID) {
        this.currentLotteryID = currentLotteryID;
    }

    public void setEnterLotteryCount(int enterLotteryCount) {
        this.enterLotteryCount = enterLotteryCount;
    }

    public void setGetLotteryListResponse(DTGameGetGameListResponse getLotteryListResponse) {
        this.mGetLotteryListResponse = getLotteryListResponse;
    }

    public void setHaveEnteredLottery(boolean haveEnteredLottery) {
        this.haveEnteredLottery = haveEnteredLottery;
    }

    public void setLatestLotteryInfo(Game latestLotteryInfo) {
        this.mLatestLotteryInfo = latestLotteryInfo;
    }

    public void setLatestPurchaseTime(long latestPurchaseTime) {
        this.latestPurchaseTime = latestPurchaseTime;
    }

    public void setLatestShowedResultLotteryId(long latestShowedResultLotteryId) {
        this.latestShowedResultLotteryId = latestShowedResultLotteryId;
    }

    public void setLotteryFreeTicketShowAppWallDialogCount(int lotteryFreeTicketShowAppWallDialogCount) {
        this.mLotteryFreeTicketShowAppWallDialogCount = lotteryFreeTicketShowAppWallDialogCount;
    }

    public void setLotteryOpenWindowIsShowed(String lotteryOpenWindowIsShowed) {
        this.mLotteryOpenWindowIsShowed = lotteryOpenWindowIsShowed;
    }

    public void setLotterySyncInfo(GameSyncInfo lotterySyncInfo) {
        this.lotterySyncInfo = lotterySyncInfo;
        TZLog.i(TAG, "setLotterySyncInfo lotterySyncInfo = " + lotterySyncInfo);
    }

    public void setNotFinishLottery(boolean notFinishLottery) {
        isNotFinishLottery = notFinishLottery;
        // Persists immediately; getInstance returns this same already-initialized singleton, so
        // this is a plain save of all fields.
        GameConfig.getInstance().save();
    }

    public void setReceiveFreeLotteryID(long freeLotteryID) {
        this.receiveFreeLotteryID = freeLotteryID;
    }

    public void toDeactive() {
        // Clears only the stored file; in-memory fields keep their values, and a later save writes
        // them back.
        SPUtils.clear(PREFS_NAME);
    }
}
