/*
 * Supplies a WatchVideoStrategy variant, keyed LotteryVideoStrategy, that builds its ad
 * configurations from a given provider list. Each type is converted by the inherited
 * getAdInstanceConfigurationByType, null results are dropped and input order is kept.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import java.util.ArrayList;
import java.util.List;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.app.im.adinterface.AdProviderType;

public class LotteryVideoStrategyManager extends WatchVideoStrategy {

    private static final String TAG = "LotteryVideoStrategyManager";

    /**
     * Fixed key, the same for every instance.
     */
    @Override
    public String getStrategyKeyName() {
        return "LotteryVideoStrategy";
    }

    /**
     * Always returns a new list, which is empty when every type is skipped or has no
     * configuration.
     */
    @Override
    public List<AdInstanceConfiguration> initAdConfigurations
            (List<Integer> availableAdList, List<Integer> filterElement) {
        List<AdInstanceConfiguration> availableConfigurations = new ArrayList<>();
        for (Integer adType : availableAdList) {
            // Type 98 is never used for this strategy
            if (adType == AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL) {
                continue;
            }
            AdInstanceConfiguration adInstanceConfiguration = getAdInstanceConfigurationByType(adType);
            if (adInstanceConfiguration != null) {
                availableConfigurations.add(adInstanceConfiguration);
            }
        }
        // Builds one log string per kept configuration; the returned list is unchanged.
        for (AdInstanceConfiguration availableConfiguration : availableConfigurations) {
            new StringBuilder().append("initAdConfigurations available adType ").append(availableConfiguration.adProviderType);
        }
        return availableConfigurations;
    }
}
