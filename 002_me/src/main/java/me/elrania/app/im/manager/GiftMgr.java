/*
 * Limits gifting with a set of users already gifted and a count of gifts per day, both kept in
 * DtAppInfo and SharedPreferences. initMap rebuilds the in-memory map and list from the stored
 * "&"-joined id string, so it must run before the user checks reflect stored users. addToMap
 * records a user and saves the list together with the updated time and count.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForTime;

public class GiftMgr {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile GiftMgr instance = null;
    /**
     * The map and the list hold the same ids: the list keeps order for saving and the map serves
     * lookups. Adding an id twice duplicates it in the list but not in the map.
     */
    private Map<String, String> GiftUsersMap = new HashMap<String, String>();
    private ArrayList<String> GiftUsersList = new ArrayList<String>();

    public static GiftMgr getInstance() {
        if (instance == null) {
            synchronized (GiftMgr.class) {
                if (instance == null) {
                    instance = new GiftMgr();
                }
            }
        }
        return instance;
    }

    /**
     * With no stored gift time (0 or less) gifting is allowed. When ToolsForTime returns true for
     * the stored time and now, gifting is allowed only while the day count is below 3, so 2 allows
     * and 3 refuses. When it returns false, the count is not consulted.
     */
    public boolean canGiftFromGiftTimeToday() {
        long currentTime = System.currentTimeMillis();
        long giftTime = DtAppInfo.getInstance().getGiftTimeLong();
        if (giftTime > 0) {
            boolean isDiffDay = ToolsForTime.GetDifferedDayFromDay(giftTime, currentTime);
            if (isDiffDay) {
                int giftTimes = DtAppInfo.getInstance().getGiftTimesOneDay();
                if (giftTimes < 3) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * A user already recorded may always be gifted again, while a new user is refused once 5
     * distinct ids are stored.
     */
    public boolean canGiftFormGiftUsers(String userId) {
        String existUserId = getObjectFormMap(userId);
        if (existUserId == null) {
            int size = GiftUsersMap.size();
            if (size >= 5) {
                return false;
            }
        }
        return true;
    }

    public void initMap() {
        GiftUsersMap.clear();
        GiftUsersList.clear();
        String giftUserIDs = DtAppInfo.getInstance().getGiftUserIDs();
        if (giftUserIDs != null && !giftUserIDs.isEmpty()) {
            // Splits on "&", so "a&b" gives two ids.
            String[] giftUserArray = giftUserIDs.split("&");
            for (String giftUserID : giftUserArray) {
                GiftUsersMap.put(giftUserID, giftUserID);
                GiftUsersList.add(giftUserID);
            }
        }
    }


    public void addToMap(String userId) {
        GiftUsersMap.put(userId, userId);
        GiftUsersList.add(userId);

        saveToSharedPreferences();

    }

    /**
     * Prefixes each id with "&" and then drops the first character, so [a, b] gives "a&b" and an
     * empty list saves "". The count goes up by one when ToolsForTime returns true and resets to 1
     * otherwise, and stays as it is when there is no earlier time. The time is always set to now
     * before saving.
     */
    public void saveToSharedPreferences() {
        String userIds = "";
        for (String userId : GiftUsersList) {
            userIds += "&" + userId;
        }
        if (GiftUsersList.size() > 0) {
            userIds = userIds.substring(1);
        }

        long currentTime = System.currentTimeMillis();
        long giftTime = DtAppInfo.getInstance().getGiftTimeLong();
        if (giftTime > 0) {
            if (ToolsForTime.GetDifferedDayFromDay(giftTime, currentTime)) {
                int times = DtAppInfo.getInstance().getGiftTimesOneDay();
                DtAppInfo.getInstance().setGiftTimesOneDay(times + 1);
            } else {
                DtAppInfo.getInstance().setGiftTimesOneDay(1);
            }
        }

        DtAppInfo.getInstance().setGiftTimeLong(currentTime);

        SharedPreferencesUtil.saveGiftTimeAndUserIDs(currentTime, DtAppInfo.getInstance().getGiftTimesOneDay(), userIds);
    }

    public String getObjectFormMap(String userId) {
        return GiftUsersMap.get(userId);
    }
}
