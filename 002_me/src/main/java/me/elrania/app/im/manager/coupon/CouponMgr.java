/*
 * Keeps the app's in-memory list of coupons as a lazily created singleton, and stores the coupons
 * that server responses carry through CouponTableUtil. setCouponList fills the list, and the two
 * adapter getters sort it by priority and return the first usable coupon of a given schema.
 * JSON2CouponBean turns a coupon's content string into a typed bonus object according to its
 * schema. addCouponToTimeOutList starts a timer for each coupon; when it fires, the coupon leaves
 * the list and a REFRESH_COUPON_TIMEOUT broadcast tells listeners to refresh.
 */
package me.elrania.app.im.manager.coupon;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.billing.CouponTableUtil;
import me.elrania.app.im.comparator.SortByCouponPriority;
import me.elrania.app.im.datatype.DTIAPCouponInfoResponse;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetCouponListResponse;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponMgr {
    private static final String tag = "CouponMgr";
    /**
     * Shared by every getter here; the getters sort it in place, so its order can change between
     * calls.
     */
    private ArrayList<DTCouponType> mCouponList = new ArrayList<DTCouponType>();

    /**
     * volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private volatile static CouponMgr instance;


    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from creating two instances.
     */
    public static CouponMgr getInstance() {
        if (instance == null) {
            synchronized (CouponMgr.class) {
                if (instance == null) {
                    instance = new CouponMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Coupon id to its running expiry timer; the entry is removed when that timer fires.
     */
    private Map<Integer, DTTimer> mCouponTimeOutMap = new HashMap<Integer, DTTimer>();

    private CouponMgr() {
    }

    /**
     * Replaces the whole list; the caller's elements are copied into the manager's own list, so
     * later changes to the caller's list do not show here. A null argument simply empties the
     * list.
     */
    public void setCouponList(ArrayList<DTCouponType> couponList) {
        if (couponList != null) {
            TZLog.i(tag, "CouponMgr.setCouponList. CouponList not null, list.size:" + couponList.size());
            for (DTCouponType coupon : couponList) {
                TZLog.d(tag, "CouponMgr.setCouponList.coupon.schema: " + coupon.schema);
            }
        }
        mCouponList.clear();
        if (couponList != null) {
            mCouponList.addAll(couponList);
        }
    }

    public void clearCouponList() {
        this.mCouponList.clear();
    }


    /**
     * Returns a CouponIAPBonusListWrapper for "coupon_basic", the bonusRate String for
     * "coupon_ad_bonus", and null for any other schema, so callers must cast by schema. jsonRep
     * must not be null, because its schema is read directly.
     */
    public static Object JSON2CouponBean(DTCouponType jsonRep) {
        Object result = null;

        TZLog.d("Coupon", "JSON2CouponBean jsonRep=" + jsonRep);

        if ("coupon_basic".equals(jsonRep.schema)) {
            result = handleBasicTypeJson(jsonRep.content);
        } else if ("coupon_ad_bonus".equals(jsonRep.schema)) {
            result = handleAdTypeJson(jsonRep.content);
        }

        return result;

    }


    /**
     * Returns null if the content is not valid JSON or has no "bonusRate" key, since org.json's
     * getString throws in both cases and the catch swallows it.
     */
    private static String handleAdTypeJson(String content) {
        String result = null;

        try {
            JSONObject jsonObj = new JSONObject(content);
            result = jsonObj.getString("bonusRate");

            return result;

        } catch (Throwable e) {
            TZLog.e("CouponMgrcheckin", "JSON AD coupon errors, Throwable is:" + e.toString());
        }

        return result;
    }

    /**
     * Example: {"creditsBonus":[{"productId":"p1","bonus":10}]} yields one CouponIAPBonus with
     * productId p1 and bonus 10. Never returns null; on any parse error the wrapper comes back
     * without credits bonuses set, because setCreditsBonus runs only after the whole array parsed.
     */
    private static CouponIAPBonusListWrapper handleBasicTypeJson(String content) {
        CouponIAPBonusListWrapper listWraper = new CouponIAPBonusListWrapper();

        try {

            JSONObject jsonObj = new JSONObject(content);

            JSONArray basicArr = jsonObj.getJSONArray("creditsBonus");

            ArrayList<CouponIAPBonus> bonusList = new ArrayList<CouponIAPBonus>();

            for (int index = 0; index < basicArr.length(); index++) {

                JSONObject itemObj = basicArr.getJSONObject(index);
                String productID = itemObj.getString("productId");
                int bonus = itemObj.getInt("bonus");

                CouponIAPBonus bo = new CouponIAPBonus();

                bo.setProductId(productID);
                bo.setBonus(bonus);

                bonusList.add(bo);

            }
            listWraper.setCreditsBonus(bonusList);


        } catch (Exception e) {
            TZLog.d("CouponMgr", e.getMessage());
        }
        TZLog.d("CouponMgr", "listWraper=" + listWraper.toString());

        return listWraper;
    }


    /**
     * Returns the usable "coupon_basic" coupon of highest priority, or null if there is none.
     * Sorting is skipped for zero or one coupon, where order cannot change.
     */
    public DTCouponType getBasicCouponForAdapter() {

        if (mCouponList.size() > 1) {
            Collections.sort(mCouponList, new SortByCouponPriority());
        }

        for (DTCouponType coupon : mCouponList) {
            if (coupon.canUse()) {
                if ("coupon_basic".equals(coupon.schema)) {
                    return coupon;
                }

            }
        }
        return null;
    }

    /**
     * The usable "coupon_ad_bonus" coupon of highest priority (the bonus rate offers pay today);
     * null if none. Sorts the shared list in place, as getBasicCouponForAdapter does.
     */
    public DTCouponType getAdBonusCouponForAdapter() {

        if (mCouponList.size() > 1) {
            Collections.sort(mCouponList, new SortByCouponPriority());
        }

        for (DTCouponType coupon : mCouponList) {
            if (coupon.canUse() && "coupon_ad_bonus".equals(coupon.schema)) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * Removes the first element equal to the coupon, and does nothing if none matches. Any timer
     * for it in mCouponTimeOutMap keeps running.
     */
    public void removeCouponFromList(DTCouponType coupon) {
        this.mCouponList.remove(coupon);
    }


    /**
     * Each coupon is deleted by id before it is inserted, so a coupon already stored is replaced
     * rather than stored twice. getTimeLong is stamped with the receive time before the insert.
     * The in-memory list is not touched.
     */
    public void handleCheckinCouponListResponse(DTGetDoDailyCheckinResponse couponResponse) {
        if (couponResponse != null) {
            ArrayList<DTCouponType> couponList = couponResponse.coupons;
            if (couponList == null || couponList.size() <= 0) {
                TZLog.i(tag, "CouponList after CheckIn...coupons == null");
            } else {
                for (DTCouponType coupon : couponList) {
                    CouponTableUtil.deleteCouponID(coupon.getCouponId());
                    long timeAdd = System.currentTimeMillis();
                    coupon.getTimeLong = timeAdd;
                    TZLog.i(tag, "CouponList after CheckIn...coupon.toString:)" + coupon.toString());
                    CouponTableUtil.insertTable(coupon);
                }
            }

        }
    }

    /**
     * Same delete-then-insert storage as handleCheckinCouponListResponse, for coupons from an IAP
     * coupon info response.
     */
    public void handleIAPCouponListResponse(DTIAPCouponInfoResponse couponResponse) {
        if (couponResponse != null) {
            ArrayList<DTCouponType> couponList = couponResponse.getCoupons();
            if (couponList == null || couponList.size() <= 0) {
                TZLog.i(tag, "DTIAPCouponInfoResponse...coupons == null");

            } else {
                for (DTCouponType coupon : couponList) {
                    CouponTableUtil.deleteCouponID(coupon.getCouponId());
                    long timeAdd = System.currentTimeMillis();
                    coupon.getTimeLong = timeAdd;
                    TZLog.i(tag, "DTIAPCouponInfoResponse...coupon.toString:)" + coupon.toString());
                    CouponTableUtil.insertTable(coupon);
                }
            }
        }
    }

    /**
     * A null response changes nothing; otherwise the in-memory list is emptied first, then the
     * response's coupons go to updateCouponData.
     */
    public void handleGetCouponListResponse(DTGetCouponListResponse couponResponse) {
        if (couponResponse != null) {
            getInstance().clearCouponList();
            CouponTableUtil.updateCouponData(couponResponse.coupons);
        }
    }

    /**
     * Ignores a null coupon or one with id -1.
     */
    public void addCouponToTimeOutList(DTCouponType coupon) {
        if (coupon == null || coupon.getCouponId() == -1) {
            return;
        }
        // Final copies so the anonymous listener can use them when the timer fires.
        final Integer key = coupon.getCouponId();
        final DTCouponType finalCoupon = coupon;
        // Expire the coupon locally 30 minutes before its lifetime ends
        long duration = (long) (coupon.lifeTime * 1000.0) - 30 * 60 * 1000;
        DTTimer timer = new DTTimer(duration, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                // Cancels the timer, drops its map entry and removes the coupon before the
                // broadcast, so receivers that reload coupons no longer see it.
                timer.cancel();
                mCouponTimeOutMap.remove(key);
                removeCouponFromList(finalCoupon);
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_COUPON_TIMEOUT));
            }
        });
        timer.start();
        mCouponTimeOutMap.put(key, timer);
        TZLog.d(tag, "AddTimeOutList...key=" + key);
    }

}
