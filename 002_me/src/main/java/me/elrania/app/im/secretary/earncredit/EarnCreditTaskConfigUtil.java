package me.elrania.app.im.secretary.earncredit;

import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.manager.AppConfig;

/**
 * The earn-credit tasks of the server's common config. The offer task's text shows on the More
 * page's earn-credits entrance; with none the page shows its own default.
 */
public class EarnCreditTaskConfigUtil {

    public static String getOfferTaskDisplayText() {
        AppCommonConfig config = AppConfig.getInstance().getAppCommonConfig();
        return config == null ? null : config.offerTaskDisplayText;
    }
}
