package checkin;

import java.util.ArrayList;

/**
 * The rules of one check-in level: what an upgrade needs, the rules for keeping the level and
 * what recovering it needs.
 */
public class CheckinLevelInfo {

    public int upgradeMinCheckinTimes;
    public int upgradeMinCreditsEarn;
    public ArrayList<KeepStarCheckin> keepStarCheckins = new ArrayList<>();
    public int recoverMinCheckinTimes;
    public int recoverMinCreditsEarn;
}
