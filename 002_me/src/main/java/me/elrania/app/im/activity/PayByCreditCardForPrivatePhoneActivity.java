/*
 * Runs the credit-card checkout for a private phone number by overriding hooks of its parent
 * card-payment activity. parseIntent reads the serialized purchase info and number application
 * from the intent's "bundle" extra and finishes the screen if either is missing. Otherwise it
 * builds a USD virtual product priced at the monthly or yearly dollar price. applyProductFields
 * stamps the purchase command with product type 111 and the number details. onPurchaseResult logs
 * the outcome, passes it to the most recent private phone support item, and either closes with
 * RESULT_OK or shows a failure message.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.datatype.DTBrainTreePurchaseCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType;
import me.elrania.app.im.phonenumberadbuy.event.EventProductType;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.syvovik.app.im.datatype.DTBrainTreePurchaseResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.AFEventForAdBuy;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.tracker.EventReporter;
import me.elrania.app.im.manager.SettingsManager;
import core.app.common.base.manager.CreditCardManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.util.PrivatePhoneInfoCanApplyUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import modules.common.lib.base.tracker.TrackAction;
import modules.common.lib.base.tracker.TrackCategory;
import modules.common.lib.base.tracker.Tracker;

import org.json.JSONObject;

public class PayByCreditCardForPrivatePhoneActivity extends PayByCreditCardActivity {
	private static final String TAG = "PayByCreditCardForPrivatePhoneActivity";

	/**
	 * Set by parseIntent; its isMonth flag picks the price, and a non-null value gates the ad-buy
	 * success events.
	 */
	public PrivatePhonePurchaseInfo purchaseInfo;
	
	/**
	 * Supplies both the country used in the title and the number details sent with the purchase
	 * command.
	 */
	public PrivatePhoneInfoCanApply purchaseApply;

	/**
	 * Stays empty until parseIntent builds "<country name> <number label>", which buildAmountText
	 * then returns in place of an amount.
	 */
	public String titleInfo = "";
	
	@Override
	public void applyProductFields(DTBrainTreePurchaseCmd purchaseCmd) {
		purchaseCmd.productType = 111;
		// When this returns null, the command's privateNumInfoJson is left as it was rather than
		// cleared.
		JSONObject json = PrivatePhoneInfoCanApplyUtil.buildPrivateNumInfo(purchaseApply, false);
		if (json != null) {
			purchaseCmd.privateNumInfoJson = json;
		}
	}
	
	@Override
	public void parseIntent() {
		Intent intent = this.getIntent();
		if(intent == null) {
			PayByCreditCardForPrivatePhoneActivity.this.finish();
			TZLog.e(TAG, "no intent data");
			return;
		}
		
		Bundle bundle = intent.getBundleExtra("bundle");
		if(bundle == null) {
			PayByCreditCardForPrivatePhoneActivity.this.finish();
			TZLog.e(TAG, "no bundle data in intent");
			return;
		}
		
		// A failed cast is swallowed here, so a bad bundle surfaces only through the null check
		// below.
		try {
			purchaseInfo = (PrivatePhonePurchaseInfo)bundle.getSerializable("purchaseInfo");
			purchaseApply = (PrivatePhoneInfoCanApply)bundle.getSerializable("purchaseApply");
		} catch (Exception e) {}
		
		if(purchaseInfo == null || purchaseApply == null) {
			PayByCreditCardForPrivatePhoneActivity.this.finish();
			TZLog.e(TAG, "no product data in bundle");
			return;
		}
		
		virtualProduct = new DTVirtualProduct();
		virtualProduct.setProductId(purchaseInfo.productId);
		virtualProduct.isoCountryCode = "US";
		// The price is narrowed to float. For example, isMonth true with a monthDollarPrice of
		// 4.99 gives 4.99f; when isMonth is false, the yearly price is used.
		virtualProduct.price = (float) (purchaseInfo.isMonth ? purchaseInfo.monthDollarPrice : purchaseInfo.yearDollarPrice);
		virtualProduct.currency = "USD";
		// The currency is fixed to USD, so priceUSD simply mirrors price; it is the value reported
		// in the ad-buy events.
		virtualProduct.priceUSD = virtualProduct.price;
		
		PrivatePhoneInfoCanApply privatePhoneInfo = purchaseApply;
		titleInfo = CountryUtil.getCountryName(privatePhoneInfo.isoCountryCode, (short) privatePhoneInfo.countryCode) + " " + getString(R.string.portout_step_portin_phone_number);
		
		TZLog.i(TAG, "product details:" + virtualProduct.toString() + " phone number:" + purchaseApply.phoneNumber + " titleInfo:" + titleInfo);
	}

	@Override
	public String buildAmountText() {
		return titleInfo;
	}
	
	@Override
	public void onPurchaseResult(DTBrainTreePurchaseResponse response) {
		// The button is re-enabled before the null check, so the user can submit again even when
		// no response arrived.
		submitButton.setEnabled(true);
		if(response == null) {
			dismissWaitingDialog();
			return;
		}
		
		TZLog.i(TAG, "braintree buy response-" + "errorcode = " + response.getErrCode());
		TZLog.d(TAG, "onResponse, detail:" + response.toString());
		
		dismissWaitingDialog();
		
		int result = response.getErrCode();
		// Only error code 0 counts as success; any other code is stored on the support item
		// together with the server's reason.
		if(result == 0) {
			Tracker.getInstance().logEvent(TrackCategory.PURCHASE, TrackAction.CREDIT_CARD, "Success");
			if(purchaseInfo != null) {
				AFEventForAdBuy.getInstance().sendBuySuccessEvent(EventProductType.PHONE_NUMBER, EventPaymentType.CREDIT_CARD, virtualProduct.priceUSD, virtualProduct.getProductId());
				FBEventForAdBuy.getInstance().sendBuySuccessEvent(EventProductType.PHONE_NUMBER, EventPaymentType.CREDIT_CARD, virtualProduct.priceUSD, virtualProduct.getProductId());
				EventReporter.INSTANCE.report("8");
			}
			
			BaseSupport support = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
			if(support != null) {
				((PrivatePhoneSupport)support).setPurchaseResult(0);
			}
			
			SharedPreferencesUtil.savePurchaseLastSuccessPaymentType(8);
		} else {
			Tracker.getInstance().logEventDetail(TrackCategory.PURCHASE, TrackAction.CREDIT_CARD, "[PurchaseResult]", String.format("Fail[%s]", result));
			BaseSupport support = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
			if(support != null) {
				PrivatePhoneSupport privatePhoneSupport = ((PrivatePhoneSupport)support);
				privatePhoneSupport.setPurchaseResult(result);
				privatePhoneSupport.setFailReason(response.getReason());
			}
		}
		
		// These steps run after the dialog is dismissed and the support item is updated. On
		// failure the screen stays open with a message, so the user can retry.
		if(result == 0) {
			SettingsManager.getInstance().setCreditCardPurchaseFlag(2);
			SharedPreferencesUtil.saveServerPurchasedCredits(true);
			// The card is kept only after a successful charge; nothing is saved when no card is
			// pending.
			if(mPendingCardInfo != null) {
				CreditCardManager.getInstance().saveCreditCardInfo(mPendingCardInfo);
			}
			
			CreditCardManager.notifyPaySuccess(this);
			setResult(Activity.RESULT_OK);
			finish();
		}
		else {
			MessageUtil.showMessage(this, getString(R.string.private_number_pay_result_failed));
		}
	}
}
