/*
 * Data object passed from the client to the JS side, carrying two status flags that are each OPEN
 * (1) or DEFAULT (0). Both flags are worked out from current app and ad configuration when an
 * instance is constructed. @Keep stops the shrinker from removing or renaming the class and its
 * fields.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client;

import androidx.annotation.Keep;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.manager.AppConfig;
import me.dt.fasthybrid.data.client.ClientToJSBaseData;

@Keep
public class DTConfigInfo extends ClientToJSBaseData {

    public static final int DEFAULT = 0;
    public static final int OPEN = 1;

    /**
     * Field initializers run on every construction, so each instance holds a snapshot of the
     * configuration at the time it was created.
     */
    private int lotteryStatus = getLotteryStatus();
    private int tapjoyStatus = VideoInterstitialConfig.getInstance().canUseAd(1) ? OPEN : DEFAULT;

    /**
     * Returns DEFAULT when the common config is null or its connectDailyLotteryOpen flag equals
     * DEFAULT. Otherwise OPEN needs all four conditions: the user is not on the lottery block
     * list, the lottery is shown in connect, the daily lottery is shown or a lottery is
     * unfinished, and a lottery setting exists. For example, if the first three hold but
     * getLotterySetting() returns null, the result is DEFAULT.
     */
    public static int getLotteryStatus() {
        AppCommonConfig config = AppConfig.getInstance().getAppCommonConfig();
        if (config == null || config.connectDailyLotteryOpen == DEFAULT) {
            return DEFAULT;
        }

        boolean isNotInBlackUser = !GameConfig.getInstance().isInBlackUserForLottery();
        boolean isShowLotteryInConnect = AppConfig.getInstance().isShowLotteryInConnect();
        boolean isOpenLottery = AppConfig.getInstance().isShowDailyLottery() || GameConfig.getInstance().isNotFinishLottery();
        if (isNotInBlackUser && isShowLotteryInConnect && isOpenLottery && AppConfig.getInstance().getLotterySetting() != null) {
            return OPEN;
        }
        return DEFAULT;
    }
}
