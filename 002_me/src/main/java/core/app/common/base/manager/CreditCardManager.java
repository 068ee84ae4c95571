/*
 * Keeps saved cards and card-verification state in one SharedPreferences file and turns purchase
 * requests into results delivered on the main thread. Saved cards are read lazily into one cached
 * list that the list, load and save methods share, and the list is written back as Gson JSON.
 * purchase answers every request with ERR_CARD_DECLINED. handlePurchaseResponse shows the outcome
 * on the calling activity and, on success, stores the card and broadcasts a credits update. Static
 * helpers mask, group, trim and classify card numbers for display and lookup.
 */
package core.app.common.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.datatype.DTBrainTreePurchaseCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTBrainTreePurchaseResponse;

/**
 * Card payments through Braintree: the saved cards, the cards under verification, the purchase
 * request and its result. The card fields of a purchase are encrypted by the Braintree client
 * library; a purchase whose card data is missing or cannot be read is declined.
 */
public class CreditCardManager {
    private static final String TAG = "CreditCardManager";
    /**
     * All card data in this class lives in this one preferences file. The keys below hold the JSON
     * card list, the comma-joined numbers under verification and the JSON of one verified card.
     */
    private static final String PREFS = "credit_card_info";
    private static final String KEY_CARDS = "saved_credit_cards";
    private static final String CCARD_UNDER_VERIFY_INFO_ARRAY = "ccard_under_verify_info_array";
    private static final String CCARD_VERIFIED_INFO = "ccard_verified_info";
    /** Error code of a declined card payment. */
    public static final int ERR_CARD_DECLINED = 2003;

    /**
     * Only one listener is held at a time, the last one set, whether through the setter or through
     * purchase.
     */
    public interface PurchaseResultListener {
        void onPurchaseResult(DTBrainTreePurchaseResponse result);
    }

    public interface CreditCardsListener {
        void onCreditCardsLoaded(ArrayList<CreditCardInfo> cards);
    }

    /**
     * Created on the first getInstance call; the synchronized accessor stops two threads from
     * creating two instances.
     */
    private static CreditCardManager sInstance;
    /**
     * Purchase results and loaded cards are posted through this main-looper handler, so listeners
     * always run on the UI thread and never inside the call that started them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PurchaseResultListener mPurchaseResultListener;
    private ArrayList<CreditCardInfo> mCards;

    public static synchronized CreditCardManager getInstance() {
        if (sInstance == null) {
            sInstance = new CreditCardManager();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSandbox() {
        return false;
    }

    public void setPurchaseResultListener(PurchaseResultListener listener) {
        mPurchaseResultListener = listener;
    }

    /**
     * Sends the purchase; the result reaches the listener on the main thread. The card payment
     * goes through the Braintree gateway, which declines here: no card data it can read arrives.
     */
    public void purchase(DTBrainTreePurchaseCmd cmd, PurchaseResultListener listener) {
        // This replaces any listener set earlier. The posted runnable reads the field only when it
        // runs, so a listener set after this call but before the post runs receives this result.
        mPurchaseResultListener = listener;
        final DTBrainTreePurchaseResponse response = new DTBrainTreePurchaseResponse();
        // Cookie and tag are copied from the command so that the receiver can match the response
        // to its request.
        response.setCommandCookie(cmd.getCommandCookie());
        response.setCommandTag(cmd.getCommandTag());
        response.setErrCode(ERR_CARD_DECLINED);
        // The reason text depends only on whether cmd.number is null; the error code is
        // ERR_CARD_DECLINED in both cases.
        response.setReason(cmd.number == null ? "card data could not be read" : "card declined");
        DTLog.i(TAG, "purchase " + cmd.productId + " declined: " + response.getReason());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPurchaseResultListener != null) {
                    mPurchaseResultListener.onPurchaseResult(response);
                }
            }
        });
    }

    public void handlePurchaseResponse(String tag, final DTActivity activity, DTBrainTreePurchaseResponse result,
                                       CreditCardInfo cardInfo, String type, final boolean finishToPurchasePage) {
        // A null result is logged with errCode -1 and goes to the error branch.
        DTLog.i(tag, "handlePurchaseResponse " + type + " errCode = " + (result == null ? -1 : result.getErrCode()));
        activity.dismissWaitingDialog();
        if (result != null && result.getErrCode() == 0) {
            if (cardInfo != null) {
                saveCreditCardInfo(cardInfo);
            }
            // Credits are the product amount plus the coupon bonus, truncated to int and floored
            // at zero: amount 500 with bonus 50.7 gives 550, and a negative bonus adds nothing. If
            // purchase, product or coupon is null, the exception is caught and 0 is shown.
            int credits = 0;
            try {
                credits = result.purchase.product.amount + Math.max(0, (int) result.coupon.bonus);
            } catch (Exception e) {
                DTLog.e(tag, "purchase without amount " + e.getMessage());
            }
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.pay_creditcard_result_title_success),
                    activity.getString(R.string.pay_creditcard_result_text_success, credits + ""), null,
                    activity.getString(R.string.close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // RESULT_OK is set only when the caller asked to return to the
                            // purchase page. The activity finishes either way once the button is
                            // pressed.
                            if (finishToPurchasePage) {
                                activity.setResult(Activity.RESULT_OK);
                            }
                            activity.finish();
                        }
                    });
            // The broadcast goes out as soon as the dialog is shown, not when it is closed.
            notifyPaySuccess(activity);
        } else {
            // With no reason the generic error text is shown; otherwise the reason is inserted
            // into the text that has a reason slot.
            String reason = result == null ? null : result.getReason();
            String text = reason == null ? activity.getString(R.string.pay_creditcard_result_text_other_error)
                    : activity.getString(R.string.pay_creditcard_result_text_other_error_reason, reason);
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.error), text, null,
                    activity.getString(R.string.close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public static void notifyPaySuccess(Activity activity) {
        activity.sendBroadcast(new Intent(BroadcastAction.CREDITS_UPDATED));
    }

    public synchronized ArrayList<CreditCardInfo> getCreditCardList() {
        // Loaded once from preferences. A missing key reads as "[]", and a null from Gson becomes
        // an empty list. The cached list itself is returned, so callers that change it change the
        // cache.
        if (mCards == null) {
            ArrayList<CreditCardInfo> cards = new Gson().fromJson(prefs().getString(KEY_CARDS, "[]"),
                    new TypeToken<ArrayList<CreditCardInfo>>() { }.getType());
            mCards = cards == null ? new ArrayList<CreditCardInfo>() : cards;
        }
        return mCards;
    }

    public void loadCreditCards(final CreditCardsListener listener) {
        // The listener gets a copy, so changing it does not touch the cache. The callback runs
        // later on the main thread.
        final ArrayList<CreditCardInfo> cards = new ArrayList<CreditCardInfo>(getCreditCardList());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCreditCardsLoaded(cards);
            }
        });
    }

    public synchronized void saveCreditCardInfo(CreditCardInfo info) {
        ArrayList<CreditCardInfo> cards = getCreditCardList();
        // An entry with the same number, or whose mask equals this number, is removed first. Each
        // number then appears once, with the newest info at the end.
        CreditCardInfo existing = findCardInfo(info.getCardNumber(), cards);
        if (existing != null) {
            cards.remove(existing);
        }
        cards.add(info);
        // apply writes in the background; the cache already holds the change, so later reads in
        // this process see it at once.
        prefs().edit().putString(KEY_CARDS, new Gson().toJson(cards)).apply();
    }

    /** The card with this number; a masked number matches the saved card it masks. */
    public static CreditCardInfo findCardInfo(String cardNumber, ArrayList<CreditCardInfo> cards) {
        if (cardNumber == null || cards == null) {
            return null;
        }
        for (CreditCardInfo card : cards) {
            String number = card.getCardNumber();
            // A masked lookup such as "************1111" matches a saved "4111111111111111",
            // because masking the saved number with "*" gives the same string. A saved null number
            // never matches.
            if (cardNumber.equals(number) || cardNumber.equals(maskCardNumber(number, "*"))) {
                return card;
            }
        }
        return null;
    }

    /** Every digit but the last four replaced by mask. */
    public static String maskCardNumber(String cardNumber, String mask) {
        // Null and numbers of four characters or fewer come back unchanged.
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber;
        }
        StringBuilder builder = new StringBuilder();
        // One mask string is added per hidden character, so "12345678" with "*" gives "****5678".
        for (int i = 0; i < cardNumber.length() - 4; i++) {
            builder.append(mask);
        }
        return builder.append(cardNumber.substring(cardNumber.length() - 4)).toString();
    }

    public String getLastDigits(String cardNumber, int count) {
        // A count equal to or above the length returns the whole number; for example,
        // "4111111111111111" with 4 gives "1111".
        if (cardNumber == null || cardNumber.length() <= count) {
            return cardNumber;
        }
        return cardNumber.substring(cardNumber.length() - count);
    }

    /** The number in groups of groupSize digits joined by separator. */
    public String formatCardNumber(String cardNumber, int groupSize, String separator) {
        if (cardNumber == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // For example, "4111111111111111" with 4 and " " gives "4111 1111 1111 1111". A short last
        // group is kept, so ten digits give "4111 1111 11". groupSize must be positive, since i
        // grows by it.
        for (int i = 0; i < cardNumber.length(); i += groupSize) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(cardNumber, i, Math.min(cardNumber.length(), i + groupSize));
        }
        return builder.toString();
    }

    /** The card brand by its number's prefix. */
    public static String getCardType(String cardNumber) {
        if (cardNumber == null || cardNumber.isEmpty()) {
            return "";
        }
        // The checks run in this order and the first match wins; a leading "4" alone is enough for
        // VISA.
        if (cardNumber.startsWith("4")) {
            return "VISA";
        }
        // matches needs the whole string to fit, so each pattern ends in .* and tests only the
        // prefix; for example, "2221…" is MASTERCARD and "6011…" is DISCOVER.
        if (cardNumber.matches("^(5[1-5]|2[2-7]).*")) {
            return "MASTERCARD";
        }
        if (cardNumber.matches("^3[47].*")) {
            return "AMEX";
        }
        if (cardNumber.matches("^(6011|65|64[4-9]).*")) {
            return "DISCOVER";
        }
        if (cardNumber.matches("^35.*")) {
            return "JCB";
        }
        return "UNKNOWN";
    }

    /** The numbers of the cards waiting for verification; clear empties the list after reading it. */
    public static String[] getUnderVerifyCards(boolean clear) {
        // A missing key reads as empty. The empty check is needed because splitting "" would give
        // one empty element instead of no elements.
        String saved = prefs().getString(CCARD_UNDER_VERIFY_INFO_ARRAY, "");
        if (clear) {
            // The value is read before the key is removed, so the call that clears still returns
            // the old numbers and later calls get an empty array.
            prefs().edit().remove(CCARD_UNDER_VERIFY_INFO_ARRAY).apply();
        }
        return saved.isEmpty() ? new String[0] : saved.split(",");
    }

    public static boolean isCardUnderVerify(String cardNumber, String[] underVerifyCards) {
        if (cardNumber == null || underVerifyCards == null) {
            return false;
        }
        for (String card : underVerifyCards) {
            // This is an exact string match, so a masked or space-grouped number does not match a
            // stored plain one.
            if (cardNumber.equals(card)) {
                return true;
            }
        }
        return false;
    }

    /** A verified card kept for paying again: its info as JSON. */
    public static CreditCardInfo parseCreditCardInfo(String verifiedInfo) {
        if (verifiedInfo == null || verifiedInfo.isEmpty()) {
            return null;
        }
        try {
            // Malformed JSON is logged and gives null, the same result as null or empty input.
            return new Gson().fromJson(verifiedInfo, CreditCardInfo.class);
        } catch (Exception e) {
            DTLog.e(TAG, "parseCreditCardInfo " + e.getMessage());
            return null;
        }
    }

    public static void removeVerifiedInfo(String verifiedInfo) {
        // The key is removed only when the stored value equals the argument exactly, so a
        // different verified card saved since then is kept.
        if (verifiedInfo != null && verifiedInfo.equals(prefs().getString(CCARD_VERIFIED_INFO, null))) {
            prefs().edit().remove(CCARD_VERIFIED_INFO).apply();
        }
    }
}
