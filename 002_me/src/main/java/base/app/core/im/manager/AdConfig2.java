package base.app.core.im.manager;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.manager.AppConfig;

/**
 * The offer and VPN settings of the server configuration: the VPN country list comes with the ad
 * settings ({@link AdConfig}), the rest with the app's common configuration ({@link AppConfig}).
 */
public class AdConfig2 {

    private static final AdConfig2 INSTANCE = new AdConfig2();

    public static AdConfig2 getInstance() {
        return INSTANCE;
    }

    public AppCommonConfig getConfig() {
        return AppConfig.getInstance().getAppCommonConfig();
    }

    public String getVpnCCList() {
        return AdConfig.getInstance().getAdSettings().getVpnConfigString();
    }

    public String getDingCreditConfig() {
        return getConfig().dingCreditConfig;
    }

    /**
     * Whether the server turned on the survey provider of this type (1 Peanut Labs, 2 TapResearch,
     * 3 Pollfish).
     */
    public boolean isAdTypeEnabled(int adType) {
        return getConfig().enabledAdTypes != null && getConfig().enabledAdTypes.contains(adType);
    }
}
