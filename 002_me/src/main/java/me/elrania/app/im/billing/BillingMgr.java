/*
 * Keeps the app's billing state in one shared instance, created lazily through a holder class.
 * Billing records are held in memory without duplicate payment ids and mirrored to BillingDB on
 * each add and delete; initialize asks BillingDB to read its stored data once. The last paid
 * product is saved as a JSON file in the app's files directory, and setLastPaymentItem writes or
 * deletes that file to match the field. Static helpers collect location, SIM country, language and
 * client IP into JSON, which makeClientInfo RSA-encrypts and Base64-encodes.
 */
package me.elrania.app.im.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.Location;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.pay.Keys;
import me.elrania.app.im.pay.RSACoder;
import me.elrania.app.im.util.TelephonyUtil;
import me.elrania.app.im.util.app.GoogleApiLocationHelper;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;
import codec.Base64Coder;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillingMgr {

	/*
	 * payment_type
	 */
	private static final String TAG = "BillingMgr";
	public static final int PAYMENT_TYPE_GOOGLE_PLAY = 2;
	/**
	 * The live list is also returned by getBillingDBList, so callers share this exact object.
	 */
	private ArrayList<BillingInfo> mBillingInfoList = new ArrayList<BillingInfo>();
	private DTVirtualProduct mLastPaymentItem = null;
	private BTAccount mBrntAccount;
	/**
	 * Guards initialize so readBillingInfoData runs once per process.
	 */
	private boolean mIsInitialized = false;
	private DTGetVirtualProductListResponse mProductListInfo = null;
	
	private BillingMgr() {
	}

	/**
	 * Only the first call reads stored billing data; later calls only log.
	 */
	public void initialize() {
		TZLog.i(TAG, "BillingMgr initialize = " + mIsInitialized);
		if (mIsInitialized == false) {
			BillingDB.getInstance().readBillingInfoData();
			mIsInitialized = true;
		}
	}

	/**
	 * Linear scan comparing payment ids with equals; a null argument returns false.
	 */
	private boolean isExist(BillingInfo billingInfo) {
		if (billingInfo != null) {
			for (int i = 0; i < mBillingInfoList.size(); i++) {
				if (mBillingInfoList.get(i).getPayment_id().equals(billingInfo.getPayment_id())) {
					// has been exist;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * When the held list is empty the whole input is appended unchecked, so duplicates inside
	 * newAddList stay; otherwise each item is added only if its payment id is new. Example: held
	 * {A}, input {A, B} gives {A, B}.
	 */
	public void addAll(ArrayList<BillingInfo> newAddList) {
		if (newAddList == null) {
			return;
		}
		if (mBillingInfoList.size() == 0) {
			mBillingInfoList.addAll(newAddList);
		} else if (mBillingInfoList.size() > 0) {
			for (int i = 0; i < newAddList.size(); i++) {
				BillingInfo newAddItem = newAddList.get(i);
				if (isExist(newAddItem)) {
					// has been exist;
				} else {
					// not exist;
					mBillingInfoList.add(newAddItem);
				}
			}
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller affect this manager.
	 */
	public ArrayList<BillingInfo> getBillingDBList() {
		return mBillingInfoList;
	}

	public static BillingMgr getInstance() {
		return BillingMgrHolder.INSTANCE;
	}

	/**
	 * INSTANCE is built when this holder class is first loaded, on the first getInstance call, and
	 * the JVM's class initialization makes that happen once.
	 */
	public abstract static class BillingMgrHolder {
		public static final BillingMgr INSTANCE = new BillingMgr();
	}

	/**
	 * Memory skips a duplicate id, but the database insert is called every time, so repeated ids
	 * are left to BillingDB.
	 */
	public void addBillingInfo(final BillingInfo billingInfo) {
		TZLog.i(TAG, "addBillingInfo paymentId = " + billingInfo.getPayment_id() + " type = " + billingInfo.getPayment_type());
		if (isExist(billingInfo)) {
			// has been exist;
		} else {
			// not exist;
			mBillingInfoList.add(billingInfo);
		}
		BillingDB.getInstance().insertBillingInfo(billingInfo);
	}

	/**
	 * A null or empty id returns before either the list or the database is touched.
	 */
	public void deleteBillingInfoByPaymentId(String paymentId) {
		if (paymentId == null || paymentId.isEmpty()) {
			TZLog.e(TAG, "deleteBillingInfoByPaymentId paymentId is null");
			return;
		}
		
		TZLog.i(TAG, "deleteBillingInfoByPaymentId paymentId = " + paymentId);
		// Removing through the iterator avoids ConcurrentModificationException, and every entry
		// with the matching id is removed, not just the first.
		Iterator<BillingInfo> iterator = mBillingInfoList.iterator();
		while (iterator.hasNext()) {
			BillingInfo billingInfo = iterator.next();
			if (billingInfo.getPayment_id().equals(paymentId)) {
				iterator.remove();
			}
		}
		// Runs even when no entry in memory matched.
		BillingDB.getInstance().deletePaymentByPaymentId(paymentId);
	}

	public DTVirtualProduct getLastPaymentItem() {
		return mLastPaymentItem;
	}

	/**
	 * A non-null item is written to the file and null deletes it, so the file follows the field.
	 */
	public void setLastPaymentItem(DTVirtualProduct lastPaymentItem) {
		this.mLastPaymentItem = lastPaymentItem;
		if (lastPaymentItem != null) {
			saveLastPayProduct();
		} else {
			deleteLastPayProduct();
		}
	}

	public BTAccount getBrtreeAccount() {
		return mBrntAccount;
	}

	/**
	 * If parsing throws, the previous account is kept and only the stack trace is logged.
	 */
	public void setBraintreeInfo(String braintreeInfo) {
		try {
			mBrntAccount = BTAccount.parse(braintreeInfo);
		} catch (Exception e) {
			TZLog.e(TAG, "setBraintreeInfo " + ExceptionUtils.getStackTrace(e));
		}
	}
	
	private static final String LAST_PAYED_PRODUCT_DATA_FILE_NAME = "lastPayedProductData";
	/**
	 * Path inside the app's internal files directory.
	 */
	public String getLastProductDataFilePath() {
		return DTApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + LAST_PAYED_PRODUCT_DATA_FILE_NAME;
	}
	
	public void saveLastPayProduct() {
		if (mLastPaymentItem == null) {
			return;
		}	
		try {
			// null fields are replaced by empty strings before serializing
			if (mLastPaymentItem.description == null) {
				mLastPaymentItem.description = "";
			}
			if (mLastPaymentItem.currency == null) {
				mLastPaymentItem.currency = "";
			}
			if (mLastPaymentItem.isoCountryCode == null) {
				mLastPaymentItem.isoCountryCode = "";
			}
			if (mLastPaymentItem.getName() == null) {
				mLastPaymentItem.setName("");
			}
			if (mLastPaymentItem.subject == null) {
				mLastPaymentItem.subject = "";
			}
			
			// FileOutputStream without append truncates, so the file holds only the latest item's
			// JSON, encoded with the platform's default charset.
			String saveFilePath = getLastProductDataFilePath();
			DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(saveFilePath));
			String jsonRep = mLastPaymentItem.toJsonRep();
            TZLog.d(TAG, "saveLastPayProduct jsonRep = " + jsonRep);
			dataOutputStream.write(jsonRep.getBytes());
			dataOutputStream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * The exists check keeps a missing file from being treated as a failed delete; the delete
	 * result is only logged.
	 */
	public void deleteLastPayProduct() {
		try {
			String saveFilePath = getLastProductDataFilePath();
            File dataFile = new File(saveFilePath);
            if (dataFile.exists()) {
                boolean isDelete = dataFile.delete();
                TZLog.d(TAG, "deleteLastPayProduct delted = " + isDelete);
            } else {
                TZLog.d(TAG, "deleteLastPayProduct file not exist ");
            }
		} catch (Exception e) {
		}
	}
	
	/**
	 * JSON text becomes bytes, is encrypted with the public key from Keys.recover, then
	 * Base64-encoded; null is returned if encryption or encoding throws.
	 */
	public static String makeClientInfo() {
		JSONObject clientInfoJsonObj = makeClientInfoJsonObj();
		String jsonRep = clientInfoJsonObj.toString();
		TZLog.d(TAG, "makeClientInfo jsonRep = " + jsonRep);
		
		String dataBase64Code = null;
		try {
			byte[] encodeByPublicKey = RSACoder.encryptByPublicKey(jsonRep.getBytes(), Keys.recover("KSApATkuXiJtPhQjOicFRys/IGwsNDEoL1MzIS8hbS8MNSIsACUrBTZCAionJSUlMQtFAUwoUQtYB1IBQF8DXisuUhpYEUFaQQBmXiMiHAUNEEA5LHoZHVIOKQIdLgMoayUqCCIhD00CXjVsABdRCz1WHRo9CnoDDy4hNw4xODo0QQUVJRsFBRAfLQkcWQ4eEyUpMDsFPEVCDBQTAhAeLi0BAV9XIyJdJiU/QTd5DiQeWkESJgddLEoLKE8BHhVbGTQoaF4SJg4PD0wnIV0aD04TIComJS4s", "vendor.example"));
			dataBase64Code = Base64Coder.encryptBASE64(encodeByPublicKey);
	        return dataBase64Code;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Every field is optional; an exception stops the filling and the object built so far is
	 * returned.
	 */
	public static JSONObject makeClientInfoJsonObj() {
		JSONObject clientInfoJsonObj = new JSONObject();
		try {
			ArrayList<String> countryCodeInfo = GoogleApiLocationHelper.getInstance().getLastCountryCodeList();
			JSONArray jsonArray = new JSONArray();
			if (countryCodeInfo != null && countryCodeInfo.size() > 0) {
				for (String codeString : countryCodeInfo) {
					jsonArray.put(codeString);
				}
			}
			// Put even when no codes are known, so geoCCs is an empty array rather than missing.
			clientInfoJsonObj.put("geoCCs", jsonArray);		
		
			Location lastLocation = GoogleApiLocationHelper.getInstance().getLastLocation();
			if (lastLocation != null) {
				// Coordinates are stored as strings, not JSON numbers.
				clientInfoJsonObj.put("lng", String.valueOf(lastLocation.getLongitude()));
				clientInfoJsonObj.put("lat", String.valueOf(lastLocation.getLatitude()));
			}
			String simCountryIso = TelephonyUtil.getSimCountryIso();
			if (simCountryIso != null) {
				clientInfoJsonObj.put("simCC", simCountryIso);
			}
			// Uses the system configuration's locale, not the app's own resources.
			clientInfoJsonObj.put("language", Resources.getSystem().getConfiguration().locale.getLanguage());
			String clientIp = DtAppInfo.getInstance().getClientIp();
			if (clientIp != null && !clientIp.isEmpty()) {
				clientInfoJsonObj.put("clientIp", clientIp);
			}
		} catch (Exception e) {
			TZLog.e(TAG,"makeClientInfoJsonObj exception e " + ExceptionUtils.getStackTrace(e));
		}
		return clientInfoJsonObj;
	}

	public void setProductListInfo(DTGetVirtualProductListResponse productListInfo) {
		this.mProductListInfo = productListInfo;
	}

	public DTGetVirtualProductListResponse getProductListInfo() {
		return mProductListInfo;
	}
	
	public void showQuotaNotEnoughDialog(Activity activity, int level, int purchased) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Remaining quota. Example: level 500, purchased 250 gives 250, which is at least 200, so
		// the enable text shows 500 and 250; level 300, purchased 150 gives 150 and the disable
		// text shows only 300.
		int possible = level - purchased;
		String message = null;
		if (possible >= 200) {
			message = activity.getString(R.string.pay_google_play_quota_not_enough_enable, level, possible);
		} else {
			message = activity.getString(R.string.pay_google_play_quota_not_enough_disable, level);
		}

		// The single OK button only dismisses the dialog.
		CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info),
				message, activity.getString(R.string.pay_google_play_quota_not_enough_note),
				activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}
}
