// Stand-in for the AdColony SDK: the reward of a rewarded zone.
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;
    private final int rewardAmount;

    AdColonyReward(String zoneId, int rewardAmount) {
        this.zoneId = zoneId;
        this.rewardAmount = rewardAmount;
    }

    public String getZoneID() {
        return zoneId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return "reward";
    }

    public boolean success() {
        return true;
    }
}
