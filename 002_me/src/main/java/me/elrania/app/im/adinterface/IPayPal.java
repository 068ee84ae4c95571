package me.elrania.app.im.adinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Payment through PayPal: its service, its payment screen and the result the screen hands back.
 */
public interface IPayPal {
    void startPayPalService(Activity activity, String paypalAppId, String paypalReceiver);

    void stopPayPalService(Context context);

    void startPaymentActivity(Activity activity, BigDecimal amount, String paypalAppId, String paypalReceiver,
                              String userId, String currencyType, String productName, int requestCode);

    JSONObject getJSONObject(Intent data);

    String getPaymentIdentifier(Intent data);

    int getInvalidPaymentResultCode();
}
