/*
 * Holds a serializable snapshot of one draw, parsed from a server JSON object. It keeps the raw
 * JSON text, which toString and getLotteryJsonString return, so GameConfig can store that text and
 * parse it again later. The JSON constructor fills fields with opt defaults and reads three
 * optional fields only when their keys exist. The no-arg constructor leaves every field at its
 * default, including a null JSON string. canBuyNewLottery combines run status, expiry, prize flags
 * and GameConfig's last shown result id to decide whether another draw may start.
 */
package me.elrania.app.im.game.models;

import java.io.Serializable;

import me.syvovik.app.im.log.TZLog;

import org.json.JSONObject;

public class Game implements Serializable {
    private static final String TAG = "Lottery";
    private long lotteryId; // 云号夺宝ID
    private long runTime; // 执行时间（UTC毫秒值）
    private long expireTime; // 过期时间（UTC毫秒值）
    private int totalCount; // 总共抽奖次数
    private String runStatus; // 进行状态 waiting/processing/complete
    private boolean hasQueriedResult; // 服务器是否用户点击了获取夺宝结果按钮
    private boolean isWinPrize; // 是否中奖
    private String prizeName; // 奖品名字
    private int prizeCredits; // 奖品credit值
    private boolean hasReceivedPrize; // 奖品是否领取
    private boolean isExpired; // 是否已过期

    /**
     * Set only by the JSON constructor; the setters change fields but not this text, so what
     * GameConfig saves reflects the values at parse time.
     */
    private String mLotteryJsonString;
    private int needDownloadAdForPrize; // 领奖是否先要下载广告
    private String prizeGiftName; // 领取的礼品名称
    private int prizeSend; // 是否寄送奖品

    //waiting,complete,processing
    public static final String LOTTERY_WAIT = "waiting";
    /**
     * These are compared against runStatus in canBuyNewLottery; PROCESSING matches no branch
     * there, so a processing draw always yields false.
     */
    public static final String LOTTERY_COMPLETE = "complete";
    public static final String LOTTERY_PROCESSING = "processing";

    public Game() {
    }

    @Override
    public String toString() {
        // Returns the raw JSON, which is null for an object built with the no-arg constructor or
        // from a null JSON object.
        return mLotteryJsonString;
    }

    /**
     * Each positive path except "waiting" also requires GameConfig's latest shown result id to
     * equal this draw's id. For example, with status complete, not expired, queried, won but not
     * received, the result is false. With status complete, not expired, queried and lost, it is
     * true only if that id matches. Calling this triggers GameConfig.getInstance, which loads
     * preferences on first use.
     */
    public boolean canBuyNewLottery() {
        boolean result = false;
        // The constant is the receiver of equals, so a null runStatus simply fails both checks and
        // returns false.
        if (LOTTERY_WAIT.equals(getRunStatus())) {
            result = true;
        } else if (LOTTERY_COMPLETE.equals(getRunStatus())) {
            // An expired draw whose prize was not received skips the query and win checks
            // entirely; only the id match decides.
            if (this.isExpired() && !this.hasReceivedPrize) {
                //如果已经过期，并且用户没有兑换，而且用户已经看过了，那么可以开新的
                if (GameConfig.getInstance().getLatestShowedResultLotteryId() == this.getLotteryId()) {
                    result = true;
                }
            } else {
                // In the non-expired branch, a draw whose result was never queried cannot release
                // a new draw.
                if (this.hasQueriedResult) {
                    if (this.isWinPrize) {
                        //如果中奖了，并且已经兑换了，再开新的
                        if (this.hasReceivedPrize) {
                            if (GameConfig.getInstance().getLatestShowedResultLotteryId() == this.getLotteryId()) {
                                result = true;
                            }
                        }
                    } else {
                        //如果没有中，但是已经是最新的了，再开新的
                        if (GameConfig.getInstance().getLatestShowedResultLotteryId() == this.getLotteryId()) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    public Game(JSONObject lotteryJsonObject) {
        // The log runs before the null check, so a null argument is still logged before the
        // constructor returns with every field at its default.
        TZLog.d(TAG, "Lottery lotteryJsonObject = " + lotteryJsonObject);
        if (lotteryJsonObject == null) {
            return;
        }
        mLotteryJsonString = lotteryJsonObject.toString();
        // The JSON key is spelled "lotteryID". Missing keys give 0, false or an empty string, so a
        // missing runStatus becomes "" and canBuyNewLottery returns false.
        lotteryId = lotteryJsonObject.optLong("lotteryID");
        runTime = lotteryJsonObject.optLong("runTime");
        expireTime = lotteryJsonObject.optLong("expireTime");
        totalCount = lotteryJsonObject.optInt("totalCount");
        runStatus = lotteryJsonObject.optString("runStatus");
        hasQueriedResult = lotteryJsonObject.optBoolean("hasQueriedResult");
        isWinPrize = lotteryJsonObject.optBoolean("isWinPrize");
        prizeName = lotteryJsonObject.optString("prizeName");
        prizeCredits = lotteryJsonObject.optInt("prizeCredits");
        hasReceivedPrize = lotteryJsonObject.optBoolean("hasReceivedPrize");
        isExpired = lotteryJsonObject.optBoolean("isExpired");
        // The has checks keep the field defaults when a key is absent; for prizeGiftName this
        // leaves null rather than the empty string optString would return.
        if (lotteryJsonObject.has("needDownloadAdForPrize")) {
            needDownloadAdForPrize = lotteryJsonObject.optInt("needDownloadAdForPrize");
        }
        if (lotteryJsonObject.has("prizeSend")) {
            prizeSend = lotteryJsonObject.optInt("prizeSend");
        }
        if (lotteryJsonObject.has("prizeGiftName")) {
            prizeGiftName = lotteryJsonObject.optString("prizeGiftName");
        }
    }

    public String getLotteryJsonString() {
        return mLotteryJsonString;
    }

    public int getNeedDownloadAdForPrize() {
        return needDownloadAdForPrize;
    }

    public int getPrizeCredits() {
        return prizeCredits;
    }

    public String getPrizeGiftName() {
        return prizeGiftName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeSend() {
        return prizeSend;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isHasQueriedResult() {
        return hasQueriedResult;
    }

    public boolean isHasReceivedPrize() {
        return hasReceivedPrize;
    }

    public boolean isWinPrize() {
        return isWinPrize;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setHasQueriedResult(boolean hasQueriedResult) {
        this.hasQueriedResult = hasQueriedResult;
    }

    public void setHasReceivedPrize(boolean hasReceivedPrize) {
        this.hasReceivedPrize = hasReceivedPrize;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setNeedDownloadAdForPrize(int needDownloadAdForPrize) {
        this.needDownloadAdForPrize = needDownloadAdForPrize;
    }

    public void setPrizeCredits(int prizeCredits) {
        this.prizeCredits = prizeCredits;
    }

    public void setPrizeGiftName(String prizeGiftName) {
        this.prizeGiftName = prizeGiftName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeSend(int prizeSend) {
        this.prizeSend = prizeSend;
    }

    public void setRunStatus(String runStatus) {
        this.runStatus = runStatus;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setWinPrize(boolean winPrize) {
        isWinPrize = winPrize;
    }

    public String getRunStatus() {
        return runStatus;
    }

    public long getExpireTime() {

        return expireTime;
    }

    public long getLotteryId() {

        return lotteryId;
    }

    public long getRunTime() {

        return runTime;
    }

    public int getTotalCount() {

        return totalCount;
    }
}
