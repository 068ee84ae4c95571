/*
 * Static checks on lottery coupon state stored through SPUtils in one preferences file, using the
 * application context. LotteryCouponIsValid reads a stored coupon object. hasUseCouponThisPeriod
 * reads a used-coupon flag keyed by the last stored lottery ID.
 */
package me.elrania.app.im.game;

import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

public class GameUtils {
    public final static String TAG = "LotteryUtils";

    public final static String SP_FILE_NAME_LOTTERY_COUPON = "sp_file_name_lottery_coupon";
    public final static String SP_KEY_LOTTERY_COUPON = "sp_key_lottery_coupon";
    public final static String SP_KEY_HAS_USED_LOTTERY_COUPON = "sp_key_has_used_lottery_coupon";
    public final static String SP_KEY_HAS_USED_COUPON_LOTTERY_ID = "sp_key_has_used_coupon_lottery_id";
    public final static String SP_KEY_GET_BONUS_TICKET_COUNT = "sp_key_get_bonus_ticket_count";

    /**
     * Lottery coupons is valid or not
     */
    public static boolean LotteryCouponIsValid() {
        // The stored value is cast to GameCoupon, so whatever is saved under this key must be of
        // that type.
        DTGameQueryStatusResponse.GameCoupon coupon = (DTGameQueryStatusResponse.GameCoupon) SPUtils.getObject(SP_FILE_NAME_LOTTERY_COUPON, SP_KEY_LOTTERY_COUPON, DTApplication.getInstance().getApplicationContext());
        if (coupon != null) {
            TZLog.i(TAG, "coupon =" + coupon.toString());
        }
        // The expiry is compared with System.currentTimeMillis(), so it is treated as epoch
        // milliseconds. Only a time strictly earlier than now makes the coupon invalid; one
        // expiring at this exact millisecond still counts as valid.
        if (coupon == null || coupon.getCouponExpireTime() < System.currentTimeMillis()) {
            TZLog.i(TAG, "coupon is not valid");
            return false;
        } else {
            TZLog.i(TAG, "coupon is valid");
            return true;
        }
    }

    /**
     * Coupons have been used in the current period
     */
    public static boolean hasUseCouponThisPeriod() {
        // Two reads: first the lottery ID stored under SP_KEY_HAS_USED_COUPON_LOTTERY_ID, then the
        // flag stored under the prefix key plus that ID. Example: ID "42" reads the key
        // "sp_key_has_used_lottery_coupon42", so a flag saved for any other ID is not seen.
        String lotteryID = (String) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE_NAME_LOTTERY_COUPON, SP_KEY_HAS_USED_COUPON_LOTTERY_ID, "");
        boolean flag = (boolean) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE_NAME_LOTTERY_COUPON, SP_KEY_HAS_USED_LOTTERY_COUPON + lotteryID, false);
        if (flag) {
            TZLog.i(TAG, "hasUseCouponThisPeriod," + lotteryID);
        } else {
            TZLog.i(TAG, "not hasUseCouponThisPeriod," + lotteryID);
        }
        return flag;
    }
}
