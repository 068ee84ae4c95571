/*
 * A singleton PurchaseQuota for Braintree purchases. It stores its state under the "brintree"
 * preferences name and asks TpClient for the current quota.
 */
package me.elrania.app.im.billing;

import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

public class BTRPurchaseQuota extends PurchaseQuota {

    public static String SP_FILE_NAME = "brintree";

    public static BTRPurchaseQuota getInstance() {
        return BrnTreePurchaseQuotaHolder.getInstance11();
    }

    /*
    * 内部类实现单例模式
    * 延迟加载
    **/
    public static abstract class BrnTreePurchaseQuotaHolder {
        /**
         * Built when the holder class is first loaded, on the first getInstance call; class
         * initialization runs once even with concurrent callers.
         */
        private static final BTRPurchaseQuota INSTANCE = new BTRPurchaseQuota();

        public static BTRPurchaseQuota getInstance11() {
            return INSTANCE;
        }
    }

    private BTRPurchaseQuota() {
        // Passes SP_FILE_NAME to PurchaseQuota, read once when the single instance is made.
        super(SP_FILE_NAME);
    }


    private static String tag = "BTRPurchaseQuota";

    @Override
    public void requestPurchaseQuota() {
        TZLog.d(tag, "requestPurchaseQuota");
        TpClient.getInstance().getBTreePurchaseQuota();
    }
}
