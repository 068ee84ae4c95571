/*
 * Google Play form of PurchaseQuota: one instance, created lazily through a holder class and built
 * with the "googlePlay" name, whose quota request is forwarded to TpClient.
 */
package me.elrania.app.im.billing;

import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

public class GPPurchaseQuota extends PurchaseQuota {

	private final String TAG = "GPPurchaseQuota";
	public static final String PREFERENCE_FILE_NAME = "googlePlay";
	
	public GPPurchaseQuota() {
		super(PREFERENCE_FILE_NAME);
	}
	
	public static GPPurchaseQuota getInstance() {
		return GPPurchaseQuotaHolder.getInstance();
	}
	
	public static abstract class GPPurchaseQuotaHolder{
		private static final GPPurchaseQuota INSTANCE = new GPPurchaseQuota();
		public static GPPurchaseQuota getInstance() {
			return INSTANCE;
		}
	}

	@Override
	public void requestPurchaseQuota() {
		TZLog.i(TAG, "requestPurchaseQuota");
		// Only starts the request; no result comes back through this method.
		TpClient.getInstance().getGPPurchaseQuota();
	}
}
