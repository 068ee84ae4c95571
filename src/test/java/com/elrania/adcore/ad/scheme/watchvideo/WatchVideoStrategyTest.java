package com.elrania.adcore.ad.scheme.watchvideo;

import android.app.Application;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.adConfig.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.elrania.app.im.TestAccount;
import me.syvovik.app.im.tp.RestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The ad strategies' black list (the ad config's black ad types, applied before the lucky box's and the reward
 * screen's ads play): AdMob's interstitial (28) and native (34) stand for one network, so blacking out either drops
 * both; the rest keep their order; an empty black list leaves a copy of the list. A cached ad config that no longer
 * parses is still replaced by the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoStrategyTest {

    @Test
    public void theBlackListDropsAdMobUnderEitherOfItsTypes() {
        List<Integer> ads = Arrays.asList(1, 34, 130, 28, 1239);

        assertEquals(Arrays.asList(1, 130, 1239), WatchVideoStrategy.filterAdListWithBlackList(ads, Collections.singletonList(28)));
        assertEquals(Arrays.asList(1, 130, 1239), WatchVideoStrategy.filterAdListWithBlackList(ads, Collections.singletonList(34)));
        assertEquals(Arrays.asList(34, 28, 1239), WatchVideoStrategy.filterAdListWithBlackList(ads, Arrays.asList(130, 1)));

        List<Integer> unfiltered = WatchVideoStrategy.filterAdListWithBlackList(ads, new ArrayList<Integer>());
        assertEquals(ads, unfiltered);
        assertNotSame(ads, unfiltered);
    }

    @Test
    public void aBrokenCachedConfigIsReplacedFromTheServer() throws Exception {
        TestAccount.awaitStart();
        Application app = RuntimeEnvironment.getApplication();
        AdConfigManager manager = AdConfigManager.Companion.getInstance();
        RestServer.start();
        try {
            ToolsForAd.saveAdConfig(app, "{\"result\":1}");
            manager.setAdConfigBean(null);
            manager.initAdConfig(app, "US", false);
            for (int i = 0; i < 500 && !ToolsForAd.getAdConfig(app).contains("\"config\""); i++) {
                Thread.sleep(10);
            }
            assertNotNull(manager.getAdConfigBean());
            assertTrue(ToolsForAd.getAdConfig(app).contains("\"config\""));
        } finally {
            RestServer.stop();
        }
    }
}
