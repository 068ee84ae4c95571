package me.elrania.app.im.game.models;

import org.json.JSONObject;

/**
 * The lottery rules from the server config: the price of one ticket in credits, the most tickets
 * in one round and in one purchase, the largest part of the balance one round may cost, the
 * number of buyers from which the lottery is offered on the check-in page, the days a result can
 * be claimed, and the hour of the day (GMT) of the draw.
 */
public class GameSetting {

    public int lotteryTicketPriceCredits;
    public int oneLotteryLimit;
    public int onePurchaseLimit;
    public double oneLotteryCostRate;
    public int lotteryLifeDays;
    private int lotteryDiversionThreshold;
    private int lotteryRunHourGMT;

    private final String mJsonString;

    public GameSetting(JSONObject jsonObject) {
        mJsonString = jsonObject.toString();
        lotteryTicketPriceCredits = jsonObject.optInt("lotteryTicketPriceCredits");
        oneLotteryLimit = jsonObject.optInt("oneLotteryLimit");
        onePurchaseLimit = jsonObject.optInt("onePurchaseLimit");
        oneLotteryCostRate = jsonObject.optDouble("oneLotteryCostRate", 0);
        lotteryLifeDays = jsonObject.optInt("lotteryLifeDays");
        lotteryDiversionThreshold = jsonObject.optInt("lotteryDiversionThreshold");
        lotteryRunHourGMT = jsonObject.optInt("lotteryRunHourGMT");
    }

    /**
     * Whole hours, rounded up, from the server time given (GMT milliseconds) to the next draw.
     */
    public int getTimeDistance(long serverTimeGMT) {
        long hourMillis = 60 * 60 * 1000L;
        long dayMillis = 24 * hourMillis;
        long drawOffset = lotteryRunHourGMT * hourMillis;
        long sinceMidnight = ((serverTimeGMT % dayMillis) + dayMillis) % dayMillis;
        long untilDraw = drawOffset - sinceMidnight;
        if (untilDraw <= 0) {
            untilDraw += dayMillis;
        }
        return (int) ((untilDraw + hourMillis - 1) / hourMillis);
    }

    public int getLotteryDiversionThreshold() {
        return lotteryDiversionThreshold;
    }

    @Override
    public String toString() {
        return mJsonString;
    }
}
