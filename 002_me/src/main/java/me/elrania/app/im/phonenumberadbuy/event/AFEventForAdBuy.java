/*
 * Sends ad-buy purchase tracking to Adjust, but only for users that
 * AdBuyPhoneNumberSPUtil.isAdBuyUser marks as ad-buy users. Checkout and purchase calls are
 * forwarded, while the login, registration and view hooks have empty bodies. One shared instance
 * comes from the holder class, though the constructor is public.
 */
package me.elrania.app.im.phonenumberadbuy.event;

import java.math.BigDecimal;

import me.elrania.app.im.adjust.AdjustEventForAdBuy;
import me.elrania.app.im.adjust.AdjustTracker;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;

public class AFEventForAdBuy {
	private static final String PARAM_DEVICE_ID = "deviceId";

	public abstract static class AFForAdBuyHolder {
		public final static AFEventForAdBuy INSTANCE = new AFEventForAdBuy();
	}

    public static AFEventForAdBuy getInstance() {
        return AFForAdBuyHolder.INSTANCE;
    }

    public AFEventForAdBuy() {}
    
    public void sendLoginSuccessfulEvent() {
    }
    
    public void sendRegisterSuccessfulEvent() {
    }
    
    public void sendBuyOrderEvent(EventProductType productType, EventPaymentType paymentType, double amount, String orderId) {
    	if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
    		return;
    	}
    	
    	// The product type, payment type, amount and order id are not passed to Adjust; only the
    	// checkout fact is reported.
    	AdjustTracker.INSTANCE.reportInitiatedCheckout();
    }
    
    public void sendBuySuccessEvent(EventProductType productType, EventPaymentType paymentType, double amount, String orderId) {
    	if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
    		return;
    	}
    	
    	BigDecimal bigDecimal = new BigDecimal(amount);
    	// Rounds to cents half-up before forwarding, so 9.994 becomes 9.99 and 2.499 becomes 2.50.
    	bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    	amount = bigDecimal.doubleValue();
    	
    	AdjustEventForAdBuy.INSTANCE.sendBuySuccessEvent(productType, paymentType, amount, orderId);
    }

	public void sendBuyViewEvent(EventProductType productType, String contentId) {

	}
}
