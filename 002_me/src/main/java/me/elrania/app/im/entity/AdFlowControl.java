package me.elrania.app.im.entity;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.datatype.BOOL;

/**
 * How native ad lists are reordered (part of the ad configuration, parsed with Gson): whether it is
 * on, the positions that keep their order, and the "type-count" limits ("3-2,5-1") for showing and
 * for resetting the ad cache.
 */
public class AdFlowControl {
    private int enable = BOOL.FALSE;
    private List<Integer> adPlacementEnable = new ArrayList<Integer>();
    private String nativeAdCountLimit;
    private String resetAdCacheCount;

    public int getEnable() {
        return enable;
    }

    public List<Integer> getAdPlacementEnable() {
        return adPlacementEnable;
    }

    public String getNativeAdCountLimit() {
        return nativeAdCountLimit;
    }

    public String getResetAdCacheCount() {
        return resetAdCacheCount;
    }
}
