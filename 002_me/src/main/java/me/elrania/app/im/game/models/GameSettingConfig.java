package me.elrania.app.im.game.models;

import org.json.JSONObject;

/**
 * Where the lottery shows, from the server config: whether the daily lottery is offered.
 */
public class GameSettingConfig {

    private final boolean mShowDailyLottery;
    private final String mJsonString;

    public GameSettingConfig(JSONObject jsonObject) {
        mJsonString = jsonObject.toString();
        mShowDailyLottery = jsonObject.optInt("showDailyLottery") == 1;
    }

    public boolean isShowDailyLottery() {
        return mShowDailyLottery;
    }

    @Override
    public String toString() {
        return mJsonString;
    }
}
