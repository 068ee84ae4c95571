package com.elrania.adcore.ad.scheme.watchvideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * The ad strategies' black list (the ad config's black ad types, applied before the lucky box's and the reward
 * screen's ads play): AdMob's interstitial (28) and native (34) stand for one network, so blacking out either drops
 * both; the rest keep their order; an empty black list leaves a copy of the list.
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
}
