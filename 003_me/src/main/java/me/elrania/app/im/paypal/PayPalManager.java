/*
 * Wraps the PayPal Android SDK in live mode. A caller starts the PayPal background service with a
 * client id and receiver email, then launches the payment screen for an amount, currency and
 * product name. It finally reads the confirmation out of the Intent that comes back. The same
 * client id, receiver and "live" extras go to both the service and the payment activity.
 */
package me.elrania.app.im.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import me.elrania.app.im.adinterface.IPayPal;

import org.json.JSONObject;

public class PayPalManager implements IPayPal {
	
	
	public void startPayPalService(Activity activity, String paypalAppId, String paypalReceiver) {
        Intent intent = new Intent(activity, PayPalService.class);
        // Hardcoded to the live environment here and in startPaymentActivity, so the two calls
        // always agree.
        intent.putExtra("com.paypal.android.sdk.environment", "live");
        intent.putExtra("com.paypal.android.sdk.clientId", paypalAppId);
        intent.putExtra("com.paypal.android.sdk.receiverEmail", paypalReceiver);
        activity.startService(intent);
	}
	
	public void stopPayPalService(Context context) {
		Intent intent = new Intent(context, PayPalService.class);                                                  
        context.stopService(intent);
	}
	
	public void startPaymentActivity(Activity activity, BigDecimal amount, String paypalAppId, String paypalReceiver, 
			String userId, String currencyType, String productName, int requestCode) {
        
		PayPalPayment thingToBuy = new PayPalPayment(amount, currencyType, productName);
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("com.paypal.android.sdk.environment", "live");
        intent.putExtra("com.paypal.android.sdk.clientId", paypalAppId);
        intent.putExtra("com.paypal.android.sdk.receiverEmail", paypalReceiver);
        intent.putExtra("com.paypal.android.sdk.skipCreditCard", true);
        intent.putExtra("com.paypal.android.sdk.payerId", userId);                                                              

        intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);
        // The result is delivered to the activity's onActivityResult under requestCode, and its
        // data Intent is what getJSONObject and getPaymentIdentifier read.
        activity.startActivityForResult(intent, requestCode);
	}
	
	public JSONObject getJSONObject(Intent data) {
		// A null data Intent throws here, while a result without a confirmation extra yields null.
		PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
    	if (confirm != null) {
    		return confirm.toJSONObject();
    	}
		return null;
	}	
	
	public String getPaymentIdentifier(Intent data) {
		PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
    	if (confirm != null) {
    		// This returns only the identifier part of the proof, not the whole confirmation that
    		// getJSONObject returns.
    		return confirm.getProofOfPayment().getPaymentIdentifier();
    	}
		return null;
	}
	
	public int getInvalidPaymentResultCode() {
		return 2;
	}
}
