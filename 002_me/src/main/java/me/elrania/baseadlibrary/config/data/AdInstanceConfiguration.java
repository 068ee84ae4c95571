/*
 * Mutable bag of settings for one ad instance, filled through the nested Builder and then read
 * from its public fields. The activity is wrapped in a WeakReference so the configuration does not
 * keep it alive, and callers must check get() for null. Besides input settings it carries the load
 * and play listeners, a status object, and a map of data the instance hands back through
 * callbacks.
 */
package me.elrania.baseadlibrary.config.data;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdType;

/**
 * Configuration of one ad instance: provider, placement, limits and behaviour after load and play.
 * Built with Builder; the activity is held weakly.
 */
public class AdInstanceConfiguration {
    /**
     * Weak so a finished activity can be collected; get() may return null once it is.
     */
    public WeakReference<Activity> activity;
    public String key;
    public String userId;
    public String adPlacementId;
    public int adProviderType;
    public EnumAdType adType;
    public int position;
    /**
     * Implementation class of AdInstanceService for this ad.
     */
    public Class<? extends AdInstanceService> clazz;
    public boolean isDebug;
    /**
     * Numeric settings left unset keep Java's default of zero, unlike the play caps below.
     */
    public long loadTimeoutMilliseconds;
    public boolean isDelayInitUntilLoad;
    public boolean isLoadErrorReloadSelf;
    public boolean isPlaySuccessReloadSelf;
    public boolean isPlaySuccessPreloadNext;
    public long preLoadNextAdDelayMilliseconds;
    /**
     * Play caps per provider type, placement id and position start at Integer.MAX_VALUE, so an
     * unset cap never limits; position has no Builder setter and is set on the field.
     */
    public int playTimesByAdProviderType = Integer.MAX_VALUE;
    public int playTimesByAdPlacementId = Integer.MAX_VALUE;
    public int playTimesByAdPosition = Integer.MAX_VALUE;
    /**
     * Flags for counting a play toward each cap: provider type and placement id count by default,
     * position only when its field is set to true, as the Builder has no setter for it.
     */
    public boolean isAddPlayTimesByAdProviderType = true;
    public boolean isAddPlayTimesByAdPlacementId = true;
    public boolean isAddPlayTimesByAdPosition;
    /**
     * Null unless set; holds the plays allowed per window of hours for video ads.
     */
    public VideoAdInstancePlayTimesData videoAdPlayTimesData;
    public int allowPlayExceptionLimitTimes;
    public long allowPlayMinDuration;
    public int bannerWidth;
    /**
     * Extra inputs, null unless set; the Builder stores the map reference as given, so later
     * changes by the caller show through.
     */
    public Map<String, Object> extraInputConfigurationMapData;
    /**
     * Listeners and status have no Builder setter and are assigned on the fields after build.
     */
    public AdLoadCallbackListener adLoadCallbackListener;
    public AdPlayCallbackListener adPlayCallbackListener;
    public AdInstanceStatus adInstanceStatus;
    /**
     * Private, unlike the other fields, and set only through the setter below.
     */
    private Map<String, Object> extraCallBackMapData;

    /**
     * Data an instance hands back with its callbacks, e.g. the price of a shown ad or a reward.
     */
    public Map<String, Object> getExtraCallBackMapData() {
        return extraCallBackMapData;
    }

    public void setExtraCallBackMapData(Map<String, Object> extraCallBackMapData) {
        this.extraCallBackMapData = extraCallBackMapData;
    }

    /**
     * Fills one configuration per builder; build() returns that same object, not a copy, so a
     * setter called after build still changes the built configuration and a second build() returns
     * the same instance.
     */
    public static class Builder {
        private final AdInstanceConfiguration c = new AdInstanceConfiguration();

        public Builder setActivity(Activity activity) {
            // A new WeakReference on each call; passing null leaves a reference whose get() is
            // null.
            c.activity = new WeakReference<>(activity);
            return this;
        }

        public Builder setKey(String key) {
            c.key = key;
            return this;
        }

        public Builder setUserId(String userId) {
            c.userId = userId;
            return this;
        }

        public Builder setAdPlacementId(String adPlacementId) {
            c.adPlacementId = adPlacementId;
            return this;
        }

        public Builder setAdProviderType(int adProviderType) {
            c.adProviderType = adProviderType;
            return this;
        }

        public Builder setAdType(EnumAdType adType) {
            c.adType = adType;
            return this;
        }

        public Builder setPosition(int position) {
            c.position = position;
            return this;
        }

        public Builder setClazz(Class<? extends AdInstanceService> clazz) {
            c.clazz = clazz;
            return this;
        }

        public Builder setDebug(boolean debug) {
            c.isDebug = debug;
            return this;
        }

        public Builder setLoadTimeoutMilliseconds(long loadTimeoutMilliseconds) {
            c.loadTimeoutMilliseconds = loadTimeoutMilliseconds;
            return this;
        }

        public Builder setDelayInitUntilLoad(boolean delayInitUntilLoad) {
            c.isDelayInitUntilLoad = delayInitUntilLoad;
            return this;
        }

        public Builder setLoadErrorReloadSelf(boolean loadErrorReloadSelf) {
            c.isLoadErrorReloadSelf = loadErrorReloadSelf;
            return this;
        }

        public Builder setPlaySuccessReloadSelf(boolean playSuccessReloadSelf) {
            c.isPlaySuccessReloadSelf = playSuccessReloadSelf;
            return this;
        }

        public Builder setPlaySuccessPreloadNext(boolean playSuccessPreloadNext) {
            c.isPlaySuccessPreloadNext = playSuccessPreloadNext;
            return this;
        }

        public Builder setPreLoadNextAdDelayMilliseconds(long preLoadNextAdDelayMilliseconds) {
            c.preLoadNextAdDelayMilliseconds = preLoadNextAdDelayMilliseconds;
            return this;
        }

        public Builder setPlayTimesByAdProviderType(int playTimesByAdProviderType) {
            c.playTimesByAdProviderType = playTimesByAdProviderType;
            return this;
        }

        public Builder setPlayTimesByAdPlacementId(int playTimesByAdPlacementId) {
            c.playTimesByAdPlacementId = playTimesByAdPlacementId;
            return this;
        }

        public Builder setAddPlayTimesByAdProviderType(boolean addPlayTimesByAdProviderType) {
            c.isAddPlayTimesByAdProviderType = addPlayTimesByAdProviderType;
            return this;
        }

        public Builder setAddPlayTimesByAdPlacementId(boolean addPlayTimesByAdPlacementId) {
            c.isAddPlayTimesByAdPlacementId = addPlayTimesByAdPlacementId;
            return this;
        }

        public Builder setVideoAdPlayTimesData(VideoAdInstancePlayTimesData videoAdPlayTimesData) {
            c.videoAdPlayTimesData = videoAdPlayTimesData;
            return this;
        }

        public Builder setAllowPlayExceptionLimitTimes(int allowPlayExceptionLimitTimes) {
            c.allowPlayExceptionLimitTimes = allowPlayExceptionLimitTimes;
            return this;
        }

        public Builder setAllowPlayMinDuration(long allowPlayMinDuration) {
            c.allowPlayMinDuration = allowPlayMinDuration;
            return this;
        }

        public Builder setBannerWidth(int bannerWidth) {
            c.bannerWidth = bannerWidth;
            return this;
        }

        public Builder setExtraInputConfigurationMapData(Map<String, Object> extraInputConfigurationMapData) {
            c.extraInputConfigurationMapData = extraInputConfigurationMapData;
            return this;
        }

        public AdInstanceConfiguration build() {
            return c;
        }
    }
}
