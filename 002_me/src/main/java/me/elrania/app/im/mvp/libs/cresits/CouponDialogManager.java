/*
 * Shows the out-of-balance purchase dialog and fills it with credit packages, coupon bonuses and a
 * free-credit path. A shared singleton keeps the current dialog builder, the target phone number,
 * the package index passed to PurchaseActivity, and the tracked price and bonus. These fields are
 * rewritten on every render and read later when a button is clicked. showBalanceNotEnoughDialog
 * first renders the dialog with no coupon data, then renders it again when GetCouponManager
 * answers. handleView picks a package from the response amount and phone rate, and
 * setPurchaseBonusTextView decides between the bonus row and the plain purchase button. The
 * product list needed for matching is requested through TpClient and stored in BillingMgr by
 * handleEvent.
 */
package me.elrania.app.im.mvp.libs.cresits;

import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.ad.videoffer.dialog.offer.OfferManager;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.call.PSTNCallRecentCallInfo;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTIAPCouponInfoResponse;
import me.elrania.app.im.googleplay.GPBillingManagerNew;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.VideoOfferOutOfBalanceManager;
import me.elrania.app.im.manager.coupon.CouponIAPBonus;
import me.elrania.app.im.manager.coupon.CouponIAPBonusListWrapper;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.mvp.libs.widget.CustomDialogFragment;
import me.elrania.app.im.mvp.libs.widget.CustomDialogFragment.Builder;
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper;
import me.elrania.app.im.phonenumber.sharecallplan.entrance.lowbalance.LowBalanceEntrancePresenter;
import me.elrania.app.im.phonenumber.sharecallplan.entrance.lowbalance.LowBalanceEntranceView;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.purchaseadjust.model.PurchaseProduct;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilForCreditsLowBalance;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONArray;
import org.json.JSONObject;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class CouponDialogManager implements Event {
    private static final String TAG = "CouponDialogManager";
    /**
     * Dialog type codes passed through every show and render method and compared with ==; they
     * also form the first part of every tracking label, so changing a value changes what analytics
     * records.
     */
    public static int TYPE_BEFORE_CALL = 1;
    public static int TYPE_IS_CALLING = 2;
    public static int TYPE_AFTER_CALL = 3;
    public static int TYPE_SEND_MSG = 4;
    public static int TYPE_PURCHASE_ONE_YEAR = 20;
    /**
     * The only dialog that showBalanceNotEnoughDialog tracks; it is used to refuse a second dialog
     * while one is still showing, and getBuilder returns it. The extend-year dialog uses its own
     * local builder and never sets this field.
     */
    CustomDialogFragment.Builder builder;
    /**
     * Set only just before the unlimited-plan entrance starts in handleView; when true, closing
     * the dialog may open EarnFreeCreditsDialog through checkGetFreeCreditChance.
     */
    private boolean hasGetFreeCreditChance;
    LowBalanceEntrancePresenter lowBalanceEntrancePresenter;
    /**
     * Package index 0, 1 or 2 given to PurchaseActivity.launch; each render resets it to -1, and
     * it keeps -1 when the price matches no adjusted package or no product list is cached.
     */
    private int performClickPosition = -1;
    /**
     * Bonus and price sent in tracking labels; -100 marks "not computed yet", so a click before
     * the coupon response arrives sends labels such as "1_-100_-100_false".
     */
    private int bonusCountGA = -100;
    private int purchaseCountGA = -100;
    /**
     * Number whose country code decides whether the US-only entrance and local push run; cleared
     * when the dialog is dismissed and when the video offer is shown instead.
     */
    String targetPhoneNumber = "";


    /**
     * Lazily created singleton: the holder class is loaded, and INSTANCE is built, on the first
     * call.
     */
    public static CouponDialogManager getInstance() {
        return CouponDialogManagerHolder.INSTANCE;
    }

    /**
     * Runs from the dialog's dismiss listener, so that the next dialog starts without a
     * presenter's leftover state and fills the target number again from recent call info.
     */
    private void lowBalanceDialogRelease() {
        if (lowBalanceEntrancePresenter != null) {
            lowBalanceEntrancePresenter.release();
        }
        targetPhoneNumber = "";
    }

    public void setTargetPhoneNumber(String targetPhoneNumber) {
        this.targetPhoneNumber = targetPhoneNumber;
    }

    /**
     * Renders the low-balance dialog for one coupon response, or for none when the response is
     * null. It is called twice per dialog: from onViewCreated with null, and from the coupon
     * callback with real data. It resets the tracked fields, wires the four buttons, then either
     * shows a plain purchase button or works out a package from amount and phone rate. It ends by
     * possibly starting the unlimited-plan entrance.
     */
    private void handleView(Builder builder, DTIAPCouponInfoResponse dtIAPCouponInfoResponse,
                            final FragmentActivity activity, final int type, final String unlimitedTitle, final String unlimitedEntranceStr) {

        TextView tvDes = (TextView) builder.getViewById(R.id.tv_des);
        tvDes.setText(unlimitedEntranceStr);
        TextView tvTitle = (TextView) builder.getViewById(R.id.tv_title);
        tvTitle.setText(unlimitedTitle);
        // Reset before any branch so that values from an earlier render or an earlier dialog never
        // leak into this render's clicks or labels.
        performClickPosition = -1;
        bonusCountGA = -100;
        purchaseCountGA = -100;

        // The listeners read performClickPosition and the GA fields when clicked, not when
        // attached, so they report whatever the latest render left there.
        builder.getViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputed at click time because the renders below change the link's visibility
                // after the listener is attached.
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_close", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                // Runs after dismissal so the earn-credits dialog appears on its own and not over
                // the low-balance dialog.
                checkGetFreeCreditChance(activity);
            }
        });

        builder.getViewById(R.id.tv_get_free_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_get_free", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                GetCreditsActivity.launch(activity);
            }
        });
        builder.getViewById(R.id.tv_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_purchase", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                // Tagging happens before the launch so PurchaseActivity is opened with the source
                // tag already recorded; the bonus row below does the same and opens the same
                // screen.
                handlePurchaseActivityGA(type);
                PurchaseActivity.launch(activity, performClickPosition);
            }
        });
        builder.getViewById(R.id.cl_get_free_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_purchase_with_bonus", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                handlePurchaseActivityGA(type);
                PurchaseActivity.launch(activity, performClickPosition);
            }
        });


        getGlobalBonusList();
        // The first render always comes here, because onViewCreated passes null; the user sees a
        // plain purchase button until the coupon response arrives.
        if (dtIAPCouponInfoResponse == null) {
            TZLog.i(TAG, "null==dtGetCouponInfoResponse");
            String title = activity.getString(R.string.more_get_credits_purchase);
            ((TextView) builder.getViewById(R.id.tv_purchase)).setText(title);
            builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
            builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);

            EventTracker.getInstance().sendEvent("iap_opt", "iap_handle_condition", type + "_IAPCouponInfoResponse==null", 0L);
            return;
        }

        // Without a cached product list the bonus cannot be matched to a real product, so the
        // dialog also falls back to the plain button here.
        if (BillingMgr.getInstance().getProductListInfo() == null) {
            TZLog.i(TAG, "getGlobalProductList...dtGetVirtualProductListResponse == null");
            String title = activity.getString(R.string.more_get_credits_purchase);
            ((TextView) builder.getViewById(R.id.tv_purchase)).setText(title);
            builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
            builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);

            EventTracker.getInstance().sendEvent("iap_opt", "iap_handle_condition", type + "_ProductListResponse==null", 0L);
            return;
        }
        // Both views start visible; the branches below and setPurchaseBonusTextView hide them case
        // by case.
        builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.VISIBLE);
        builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.VISIBLE);

        // Hands the response to CouponMgr before the coupons are read back out of it.
        CouponMgr.getInstance().handleIAPCouponListResponse(dtIAPCouponInfoResponse);
        List<DTCouponType> couponTypes = dtIAPCouponInfoResponse.getCoupons();
        ArrayList<CouponIAPBonus> bonusList = null;
        // No coupons: the bonus row is hidden and bonusList stays null, so
        // setPurchaseBonusTextView later shows only a priced purchase button.
        if (couponTypes == null || couponTypes.size() == 0) {
            TZLog.i(TAG, "getCoupons failure");
            builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
        } else {
            TZLog.i(TAG, "getCoupons success,=" + Arrays.toString(couponTypes.toArray()));
            // With coupons, the plain button is hidden at first; setPurchaseBonusTextView shows it
            // again if no bonus applies or the price is not in the product list.
            builder.getViewById(R.id.tv_purchase).setVisibility(View.GONE);
            //取折扣最高的一个
            Collections.sort(couponTypes, new Comparator<DTCouponType>() {
                @Override
                public int compare(DTCouponType o1, DTCouponType o2) {
                    return o1.discount > o2.discount ? -1 : o1.discount < o2.discount ? 1 : 0;
                }
            });
            // A coupon whose content is not valid JSON yields null here, which is treated like
            // having no bonus.
            bonusList = getCouponList(couponTypes.get(0).content);
        }

        final int amount = dtIAPCouponInfoResponse.getAmount();
        String phoneRate = dtIAPCouponInfoResponse.getPhone_rate();

        TZLog.i(TAG, "type=" + type);
        TZLog.i(TAG, "dtIAPCouponInfoResponse.getAmount()=" + amount);
        TZLog.i(TAG, "dtIAPCouponInfoResponse.getPhone_rate()=" + phoneRate);

        // Credit amounts of the three adjusted packages, used as the price shown and as the key
        // for the bonus lookup.
        int product1Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(1);
        int product2Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(2);
        int product3Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(3);


        // Defaults to package 1; it stays 1 when no branch matches, such as amount 300 or an
        // unknown phone rate, and in that case no price text is set at all.
        int product = 1;
        // Each type uses the same mapping: amount 1000 selects package 3, amount 500 selects
        // package 2, and amount 200 or 0 selects package 2 for "High_rate" and package 1 for
        // "Low_rate". The types differ only in when the free-credit link is hidden: it is kept for
        // amount 0 except with a high rate before a call, it is always hidden while calling, and
        // it is hidden after a call or for messages only when amount is non-zero.
        if (type == TYPE_BEFORE_CALL) {
            if (amount == 0) {
                if ("High_rate".equals(phoneRate)) {
                    builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                    product = 2;
                } else if ("Low_rate".equals(phoneRate)) {
                    setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                }
            } else {
                builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
                if (amount == 1000) {
                    product = 3;
                    setPurchaseBonusTextView(builder, bonusList, product3Amonut, type);
                } else if (amount == 500) {
                    product = 2;
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if (amount == 200) {
                    if ("High_rate".equals(phoneRate)) {
                        product = 2;
                        setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                    } else if ("Low_rate".equals(phoneRate)) {
                        product = 1;
                        setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                    }
                }
            }
        } else if (type == TYPE_IS_CALLING) {
            builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
            if (amount == 0) {
                if ("High_rate".equals(phoneRate)) {
                    product = 2;
                    builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if ("Low_rate".equals(phoneRate)) {
                    product = 1;
                    setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                }
            } else {
                builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
                if (amount == 1000) {
                    product = 3;
                    setPurchaseBonusTextView(builder, bonusList, product3Amonut, type);
                } else if (amount == 500) {
                    product = 2;
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if (amount == 200) {
                    if ("High_rate".equals(phoneRate)) {
                        product = 2;
                        setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                    } else if ("Low_rate".equals(phoneRate)) {
                        product = 1;
                        setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                    }
                }
            }
        } else if (type == TYPE_AFTER_CALL) {
            // After a call the link is made visible again even if an earlier render hid it, then
            // it is hidden below when amount is non-zero.
            builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.VISIBLE);
            if (amount == 0) {
                if ("High_rate".equals(phoneRate)) {
                    product = 2;
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if ("Low_rate".equals(phoneRate)) {
                    product = 1;
                    setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                }
            } else {
                builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
                if (amount == 1000) {
                    product = 3;
                    setPurchaseBonusTextView(builder, bonusList, product3Amonut, type);
                } else if (amount == 500) {
                    product = 2;
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if (amount == 200) {
                    if ("High_rate".equals(phoneRate)) {
                        product = 2;
                        setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                    } else if ("Low_rate".equals(phoneRate)) {
                        product = 1;
                        setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                    }
                }
            }
        } else if (type == TYPE_SEND_MSG) {
            if (amount == 0) {
                if ("High_rate".equals(phoneRate)) {
                    product = 2;
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if ("Low_rate".equals(phoneRate)) {
                    product = 1;
                    setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                }
            } else {
                builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
                if (amount == 1000) {
                    product = 3;
                    setPurchaseBonusTextView(builder, bonusList, product3Amonut, type);
                } else if (amount == 500) {
                    product = 2;
                    setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                } else if (amount == 200) {
                    if ("High_rate".equals(phoneRate)) {
                        product = 2;
                        setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
                    } else if ("Low_rate".equals(phoneRate)) {
                        product = 1;
                        setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
                    }
                }
            }
        }

        // The local push check runs only for the four low-balance types and only when the target
        // number's country code is "1".
        if ((type == TYPE_BEFORE_CALL || type == TYPE_IS_CALLING || type == TYPE_AFTER_CALL || type == TYPE_SEND_MSG)
            && (DtUtil.getCountryCodeByPhoneNumber(targetPhoneNumber).equals("1"))) {
            InAppFTHelper.INSTANCE.checkFTLocalPush();
        }

        // Cleared on each full render so that a free-credit chance offered in an earlier dialog
        // does not carry over.
        hasGetFreeCreditChance = false;
        if ((type == TYPE_BEFORE_CALL || type == TYPE_SEND_MSG) && (DtUtil.getCountryCodeByPhoneNumber(targetPhoneNumber).equals("1"))) {
            // The unlimited-plan entrance is only offered when no bonus row is shown and the plain
            // purchase button is visible.
            if (builder.getViewById(R.id.cl_get_free_credit).getVisibility() == View.VISIBLE) {
                return;
            } else {
                if (builder.getViewById(R.id.tv_purchase).getVisibility() == View.VISIBLE) {
                    // A new presenter is built on every full render; the field keeps the latest
                    // one so the dismiss listener can release it.
                    LowBalanceEntranceView lowBalanceEntranceView = new LowBalanceEntranceView(builder);
                    lowBalanceEntrancePresenter = new LowBalanceEntrancePresenter(lowBalanceEntranceView);
                    if (!lowBalanceEntrancePresenter.canSubscribeUnlimitedPlanWithoutPhone()) {
                        return;
                    }

                    String unlimitedStr;
                    if (type == TYPE_BEFORE_CALL) {
                        unlimitedStr = DTApplication.getInstance().getString(R.string.package_adjust_get_unlimited_minutes);
                    } else {
                        unlimitedStr = DTApplication.getInstance().getString(R.string.package_adjust_get_unlimited_texts);
                    }
                    // The package chosen above supplies the dollar price shown in the entrance,
                    // for example "$" followed by its price_USD.
                    PurchaseProduct purchaseProduct = PurchaseAdjustManager.getInstance().getPurchaseProductByPackageType(product);
                    if (purchaseProduct == null) {
                        return;
                    }
                    // Captured just before the entrance starts, so the close button offers free
                    // credits only when the link was still visible at this moment.
                    hasGetFreeCreditChance = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                    TZLog.i(TAG, "lowBalanceEntrancePresenter start");
                    lowBalanceEntrancePresenter.start("$" + purchaseProduct.price_USD, unlimitedStr);
                }
            }
        }
    }

    /**
     * Renders the one-year extension dialog, which has no coupon response: the description is read
     * as HTML and the bonus comes from the global basic coupon. Its close button only dismisses
     * the dialog and offers no free credits.
     */
    private void handleViewForExtendYear(Builder builder,
                                         final FragmentActivity activity, final String unlimitedTitle, final String unlimitedEntranceStr, final int consumeCredits, final int type) {

        TextView tvDes = (TextView) builder.getViewById(R.id.tv_des);
        tvDes.setText(Html.fromHtml(unlimitedEntranceStr));
        TextView tvTitle = (TextView) builder.getViewById(R.id.tv_title);
        tvTitle.setText(unlimitedTitle);
        performClickPosition = -1;
        bonusCountGA = -100;
        purchaseCountGA = -100;
        builder.getViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_close", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();

            }
        });

        builder.getViewById(R.id.tv_get_free_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_get_free", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                GetCreditsActivity.launch(activity);
            }
        });
        builder.getViewById(R.id.tv_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_purchase", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                handlePurchaseActivityGA(type);
                PurchaseActivity.launch(activity, performClickPosition);
            }
        });
        builder.getViewById(R.id.cl_get_free_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
                EventTracker.getInstance().sendEvent("iap_opt", "iap_click_purchase_with_bonus", type + "_" + purchaseCountGA + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);
                builder.disMiss();
                handlePurchaseActivityGA(type);
                PurchaseActivity.launch(activity, performClickPosition);
            }
        });

        // Unlike handleView, this branch does not return, so prices and bonuses are still filled
        // in below.
        if (BillingMgr.getInstance().getProductListInfo() == null) {
            TZLog.i(TAG, "getGlobalProductList...dtGetVirtualProductListResponse == null");
            String title = activity.getString(R.string.more_get_credits_purchase);
            ((TextView) builder.getViewById(R.id.tv_purchase)).setText(title);
            builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
            builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);

            EventTracker.getInstance().sendEvent("iap_opt", "iap_handle_condition", type + "_ProductListResponse==null", 0L);

        }

        ArrayList<CouponIAPBonus> bonusList = getGlobalBonusList();

        int product1Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(1);
        int product2Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(2);
        int product3Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(3);

        // Picks the smallest package that covers consumeCredits, and package 3 when none does.
        // With amounts 200, 500 and 1000, a cost of 350 shows 500, and a cost of 1500 shows 1000.
        if (consumeCredits <= product1Amonut) {
            setPurchaseBonusTextView(builder, bonusList, product1Amonut, type);
        } else if (consumeCredits <= product2Amonut) {
            setPurchaseBonusTextView(builder, bonusList, product2Amonut, type);
        } else  {
            setPurchaseBonusTextView(builder, bonusList, product3Amonut, type);
        }

    }

    /**
     * True for both the release and the debug package name; it chooses the "DT" product id prefix
     * in the fallback bonus lookup.
     */
    private boolean isElrania() {
        String packageName = DTApplication.getInstance().getApplicationInfo().packageName;
        return "me.elrania.app.im".equals(packageName) || "me.elrania.app.im.debug".equals(packageName);
    }

    /**
     * Records the PurchaseActivity source tag for the dialog type before the screen opens; while
     * calling it also logs a click event. Types not listed here record nothing.
     */
    private void handlePurchaseActivityGA(int type) {
        if (type == TYPE_BEFORE_CALL) {
            EventTracker.getInstance().recordTag(PurchaseActivity.tag, "[7]");
        } else if (type == TYPE_IS_CALLING) {
            EventTracker.getInstance().recordTag(PurchaseActivity.tag, "[7]");
            EventTracker.getInstance().logEvent("purchase_enhancement", ChatTraceHelper.CALLING_LOW_BALANCE_DIALOG_CLICK_GET_CREDITS);
        } else if (type == TYPE_AFTER_CALL) {
            EventTracker.getInstance().recordTag(PurchaseActivity.tag, "[7]");
        } else if (type == TYPE_SEND_MSG) {
            EventTracker.getInstance().recordTag(PurchaseActivity.tag, "[11]");
        } else if (type == TYPE_PURCHASE_ONE_YEAR) {
            EventTracker.getInstance().recordTag(PurchaseActivity.tag, "[6]");

        }
    }

    /**
     * Opens EarnFreeCreditsDialog at most once per calendar day and stores the time it was shown.
     * A stored time of 0, or one later than now, does not block it, so a clock moved backwards
     * lets it appear again.
     */
    private void checkGetFreeCreditChance(FragmentActivity activity) {
        if (!hasGetFreeCreditChance) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastShowTime = SharedPreferenceUtilForCreditsLowBalance.getDialogLowBalanceShowFreeCreditTime();
        if (lastShowTime != 0 && lastShowTime < currentTime && ToolsForTime.isSameDay(lastShowTime, currentTime)) {
            return;
        }
        EarnFreeCreditsDialog earnFreeCreditsDialog = new EarnFreeCreditsDialog(activity);
        earnFreeCreditsDialog.show();
        SharedPreferenceUtilForCreditsLowBalance.setDialogLowBalanceShowFreeCreditTime(currentTime);
    }

    //购买价格
    private void setPurchaseBonusTextView(CustomDialogFragment.Builder builder, ArrayList<CouponIAPBonus> bonusList,
                                          int price, int type) {
        // Stores the price for the tracking labels even when the views below end up showing no
        // bonus.
        purchaseCountGA = price;

        // The package index is only updated when a product list is cached; otherwise it stays at
        // the -1 set by the render.
        if (BillingMgr.getInstance().getProductListInfo() != null) {
            setPerformClickPosition(price);
        }
        //更新礼券赠送信息
        boolean hasList = true;
        if (bonusList == null || bonusList.size() == 0) {
            hasList = false;
        }

        // This method never makes the bonus row visible; it only hides it or fills its text, so
        // the caller's earlier visibility settings decide whether it appears.
        if (hasList) {
            ((TextView) builder.getViewById(R.id.tv_purchase_bonus)).setText(DTApplication.getInstance().
                    getString(R.string.iap_purchase_credits, "" + price,
                            DTApplication.getInstance().getString(R.string.credits)));

            TZLog.i(TAG, "bonusList=" + Arrays.toString(bonusList.toArray()));
            int bonus = getBonusCountByProductId(bonusList, price);
            TZLog.i(TAG, "PurchaseAdjust, setPurchaseBonusTextView bonus=" + bonus);
            bonusCountGA = bonus;
            // A zero bonus, including a price that matches no product id, turns the dialog back
            // into a plain priced purchase button.
            if (bonus == 0) {
                builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
                builder.getViewById(R.id.tv_purchase).setVisibility(View.VISIBLE);
                ((TextView) builder.getViewById(R.id.tv_purchase)).setText(DTApplication.getInstance().
                        getString(R.string.iap_purchase_credits, "" + price,
                                DTApplication.getInstance().getString(R.string.credits)));
            } else {
                // A bonus is shown only if the price also appears as the leading number of a
                // product subject in the cached list.
                if (matchGlobalProductList(price)) {
                    TZLog.i(TAG, "match success");
                    builder.getViewById(R.id.tv_purchase).setVisibility(View.GONE);
                    ((TextView) builder.getViewById(R.id.tv_bonus)).setText(DTApplication.getInstance().
                            getString(R.string.iap_credits_bonus, "" + bonus,
                                    DTApplication.getInstance().getString(R.string.credits)));
                } else {
                    TZLog.i(TAG, "match fail");
                    builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
                    builder.getViewById(R.id.tv_purchase).setVisibility(View.VISIBLE);
                    ((TextView) builder.getViewById(R.id.tv_purchase)).setText(DTApplication.getInstance().
                            getString(R.string.iap_purchase_credits, "" + price,
                                    DTApplication.getInstance().getString(R.string.credits)));
                }
            }
        } else {
            ((TextView) builder.getViewById(R.id.tv_purchase)).setText(DTApplication.getInstance().
                    getString(R.string.iap_purchase_credits, "" + price,
                            DTApplication.getInstance().getString(R.string.credits)));
            builder.getViewById(R.id.cl_get_free_credit).setVisibility(View.GONE);
            TZLog.i(TAG, "bonusList is empty");
        }

        // The one-year dialog never offers the free-credit link, whatever the layout or earlier
        // renders set.
        if (type == TYPE_PURCHASE_ONE_YEAR) {
            builder.getViewById(R.id.tv_get_free_credit).setVisibility(View.GONE);
        }

        // Sends one render event with type, whether a bonus list existed, price, bonus and link
        // visibility, for example "3_true_500_50_false".
        boolean isHasFreeCredit = (builder.getViewById(R.id.tv_get_free_credit).getVisibility() == View.VISIBLE);
        EventTracker.getInstance().sendEvent("iap_opt", "iap_show_receive_response", type + "_" + hasList + "_" + price + "_" + bonusCountGA + "_" + isHasFreeCredit, 0L);

    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Expects content shaped as {"creditsBonus":[{"productId":..., "bonus":...}]}. Any parse
     * error, a missing key or a non-integer bonus returns null rather than a partial list, and an
     * empty array returns an empty list.
     */
    private ArrayList<CouponIAPBonus> getCouponList(String content) {
        TZLog.i(TAG, "content=" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray creditsBonus = jsonObject.getJSONArray("creditsBonus");
            ArrayList<CouponIAPBonus> bonusList = new ArrayList<>();
            for (int i = 0; i < creditsBonus.length(); i++) {
                JSONObject tempJsonObject = creditsBonus.getJSONObject(i);
                String productId = tempJsonObject.getString("productId");
                int bonus = tempJsonObject.getInt("bonus");
                CouponIAPBonus couponIAPBonus = new CouponIAPBonus();
                couponIAPBonus.setProductId(productId);
                couponIAPBonus.setBonus(bonus);
                bonusList.add(couponIAPBonus);
            }
            return bonusList;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Bonus list from CouponMgr's basic coupon. It returns null when there is no such coupon, when
     * it cannot be used, when it does not convert to a bean, or when its list is empty, so callers
     * only need to check for null.
     */
    public ArrayList<CouponIAPBonus> getGlobalBonusList() {
        DTCouponType couponType = CouponMgr.getInstance().getBasicCouponForAdapter();
        if (couponType == null) {
            TZLog.i(TAG, "getGlobalBonusList...couponType == null");
            return null;
        }
        TZLog.d(TAG, "couponType =" + couponType.toString());
        if (!couponType.canUse()) {
            return null;
        }
        CouponIAPBonusListWrapper bean = (CouponIAPBonusListWrapper) CouponMgr.getInstance().JSON2CouponBean(couponType);
        if (bean == null) {
            return null;
        }
        if (bean.toString().isEmpty()) {
            TZLog.i(TAG, "getGlobalBonusList...bean == null");
            return null;
        }

        ArrayList<CouponIAPBonus> iapBonusList = bean.getCreditsBonus();

        if (iapBonusList == null || iapBonusList.size() == 0) {
            return null;
        }
        TZLog.i(TAG, "iapBonusList =" + Arrays.toString(iapBonusList.toArray()));
        return iapBonusList;
    }

    /**
     * Asks for the product list only when the network check passes and no non-empty list is
     * cached. The answer comes back through handleEvent, which stores it in BillingMgr for later
     * matchGlobalProductList calls.
     */
    public void requestElraniaProductList() {
        if (!ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            return;
        }
        DTGetVirtualProductListResponse res = BillingMgr.getInstance().getProductListInfo();
        if (res != null && res.selfProductList != null && res.selfProductList.size() != 0) {
            TZLog.i(TAG, "requestElraniaProductList != null");
            return;
        } else {
            TZLog.i(TAG, "requestElraniaProductList ");
            UIMgr.getInstance().registerActivityEvent(1296, this);
            // The ISO code is recorded before the request is sent, so it is set by the time the
            // response is handled.
            GPBillingManagerNew.lastRequestISO = DTSystemContext.getISOCode();
            TpClient.getInstance().getVirtualProductList(1);
        }
    }


    //获取对应产品的赠送额度
    private int getBonusCountByProductId(ArrayList<CouponIAPBonus> bonusList, int price) {

        PurchaseProduct product1 = PurchaseAdjustManager.getInstance().getPurchaseProductByPackageType(1);
        PurchaseProduct product2 = PurchaseAdjustManager.getInstance().getPurchaseProductByPackageType(2);
        PurchaseProduct product3 = PurchaseAdjustManager.getInstance().getPurchaseProductByPackageType(3);

        // If any of the three adjusted products is missing, fall back to the fixed amounts 200,
        // 500 and 1000 and to the ids head+"AP001" to head+"AP003". For example, the Elrania
        // package with price 500 looks for "DTAP002".
        if (product1 == null || product2 == null || product3 == null) {
            // In this fallback, prices other than 200, 500 and 1000 never match and give 0.
            int size = bonusList.size();
            TZLog.i(TAG, "count=" + size);
            TZLog.i(TAG, "amount=" + price);
            String head = "TK";
            if (isElrania()) {
                head = "DT";
            }
            for (int i = 0; i < size; i++) {
                TZLog.i(TAG, "bonus=" + bonusList.get(i).toString());
                if (price == 200) {
                    if (bonusList.get(i).getProductId().equals(head + "AP001")) {
                        return bonusList.get(i).getBonus();
                    }
                } else if (price == 500) {
                    if (bonusList.get(i).getProductId().equals(head + "AP002")) {
                        return bonusList.get(i).getBonus();
                    }
                } else if (price == 1000) {
                    if (bonusList.get(i).getProductId().equals(head + "AP003")) {
                        return bonusList.get(i).getBonus();
                    }
                }
            }
        } else {
            // Package amounts are tested in order 1, 2, 3, so if two packages share an amount,
            // only the first one's id is looked for. For example, with package 2 at 500 credits,
            // price 500 returns the bonus of the first entry whose productId equals package 2's
            // id.
            int size = bonusList.size();
            TZLog.i(TAG, "PurchaseAdjust, count=" + size + " amount=" + price);
            for (int i = 0; i < size; i++) {
                TZLog.i(TAG, "bonus=" + bonusList.get(i).toString());
                if (price == product1.amount) {
                    if (bonusList.get(i).getProductId().equals(product1.id)) {
                        return bonusList.get(i).getBonus();
                    }
                } else if (price == product2.amount) {
                    if (bonusList.get(i).getProductId().equals(product2.id)) {
                        return bonusList.get(i).getBonus();
                    }
                } else if (price == product3.amount) {
                    if (bonusList.get(i).getProductId().equals(product3.id)) {
                        return bonusList.get(i).getBonus();
                    }
                }
            }
        }

        return 0;
    }


    /**
     * True when some product's subject starts with the given number. Non-digits become spaces and
     * the first space-separated token is compared, so "500 Credits" gives "500" and matches 500. A
     * subject starting with a letter gives an empty first token and never matches.
     */
    private boolean matchGlobalProductList(int amount) {
        DTGetVirtualProductListResponse res = BillingMgr.getInstance().getProductListInfo();
        if (res == null) {
            TZLog.i(TAG, "getGlobalProductList...dtGetVirtualProductListResponse == null");
            return false;
        }
        ArrayList<DTVirtualProduct> selfProductList = res.selfProductList;
        if (selfProductList == null || selfProductList.size() == 0) {
            TZLog.i(TAG, "selfProductList==null");
        } else {
            TZLog.i(TAG, "selfProductList!=null");
            int size = selfProductList.size();
            for (int i = 0; i < size; i++) {
                String subject = selfProductList.get(i).subject;
                subject = subject.replaceAll("\\D", " ");
                String[] split = subject.split(" ");
                String credits = split[0];

                TZLog.i(TAG, "credits=" + credits);
                if (("" + amount).equals(credits)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Maps the price to the PurchaseActivity index (package 1 to 0, 2 to 1, 3 to 2) and leaves the
     * index unchanged when no package amount equals it.
     */
    private void setPerformClickPosition(int amount) {
        int product1Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(1);
        int product2Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(2);
        int product3Amonut = PurchaseAdjustManager.getInstance().getPurchaseProductAmountByPackageType(3);

        if (amount == product1Amonut) {
            performClickPosition = 0;
        } else if (amount == product2Amonut) {
            performClickPosition = 1;
        } else if (amount == product3Amonut) {
            performClickPosition = 2;
        }
    }


    /**
     * Entry point for low-balance dialogs. It fills the target number from the most recent call if
     * none was set, and may show a video offer instead. It refreshes the bonus and product-list
     * caches and refuses to open a second dialog over one that is showing. The dialog first
     * renders without coupon data and renders again when the coupon request succeeds.
     */
    public void showBalanceNotEnoughDialog(final FragmentActivity activity, final int type, PSTNCallRate pstnCallRate, final String unlimitedTitle, final String unlimitedEntranceStr) {

        PSTNCallRecentCallInfo info = PSTNCallManager.getInstance().getPSTNRecentCallInfo();
        if (TextUtils.isEmpty(targetPhoneNumber)) {
            if (info != null) {
                targetPhoneNumber = info.getWholePhoneNumber();
            }
        }

        // TYPE_IS_CALLING always gets the coupon dialog and never the video offer.
        if (type != TYPE_IS_CALLING) {
            // When the video offer is shown, the coupon dialog and its coupon request are skipped
            // entirely, and the target number is cleared at once because no dismiss listener will
            // run.
            boolean canShowVideoOfferDialog = VideoOfferOutOfBalanceManager.getInstance().canShowVideoOfferOutOfBalanceDialog();
            if (canShowVideoOfferDialog) {
                // Before-call and after-call dialogs each map to their own offer type; every other
                // type uses the default value.
                int offerType = 1009;
                if (type == CouponDialogManager.TYPE_BEFORE_CALL) {
                    offerType = 1011;
                } else if (type == CouponDialogManager.TYPE_AFTER_CALL) {
                    offerType = 1010;
                }
                OfferManager.getInstance().showOfferDialog(activity, offerType, null, true);
                targetPhoneNumber = "";
                return;
            }
        }


        getGlobalBonusList();
        requestElraniaProductList();
        // Checked after the caches are refreshed, so a repeated call still starts a product-list
        // request even when it shows nothing.
        if (builder != null && builder.isShowing()) {
            TZLog.i(TAG, "BalanceNotEnoughDialog is isShowing");
            return;
        }

        // The new builder replaces the field before showing, so the coupon callback below
        // re-renders whichever dialog is current when the response arrives.
        builder = new Builder(R.layout.dialog_low_balance, activity.getSupportFragmentManager());

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TZLog.i(TAG, "DismissListener");
                lowBalanceDialogRelease();
            }
        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        TZLog.i(TAG, "onCancel");
                    }
                })
                .setDialogLifecycle(new CustomDialogFragment.DialogLifecycle() {
                    @Override
                    public void onViewCreated() {
                        try {
                            // Render errors are swallowed so that a missing view or bad data
                            // leaves the dialog on screen instead of crashing.
                            handleView(builder, null,
                                    activity, type, unlimitedTitle, unlimitedEntranceStr);
                        } catch (Exception e) {
                        }
                    }

                }).setCancelable(false);



        EventTracker.getInstance().sendEvent("iap_opt", "iap_show", type + "", 0L);

        if (type == CouponDialogManager.TYPE_IS_CALLING) {
            EventTracker.getInstance().reportEvent("purchase_enhancement", ChatTraceHelper.CALLING_LOW_BALANCE_DIALOG_SHOW);
        }

        // The dialog is shown before the coupon request, so the user sees the fallback at once and
        // the request never delays it.
        builder.show();


        GetCouponManager.getInstance().getCouponRequest(type, pstnCallRate, new GetCouponManager.CouponResponseCallback() {
            @Override
            public void onFail() {
                TZLog.i(TAG, "CouponResponseCallback onFail");
                EventTracker.getInstance().sendEvent("iap_opt", "iap_request_fail", type + "", 0L);

            }

            @Override
            public void onSuccess(DTIAPCouponInfoResponse dtIAPCouponInfoResponse) {
                TZLog.i(TAG, "CouponResponseCallback onSuccess");
                // Re-renders only if a dialog is still showing; a response arriving after the user
                // closed it is only tracked.
                boolean couponIsShow = builder != null;
                couponIsShow = couponIsShow & builder.isShowing();
                EventTracker.getInstance().sendEvent("iap_opt", "iap_request_success", type + "_" + couponIsShow, 0L);
                if (couponIsShow) {
                    try {
                        handleView(builder, dtIAPCouponInfoResponse,
                                activity, type, unlimitedTitle, unlimitedEntranceStr);
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * Shows the one-year extension dialog with its own local builder, so it is not blocked by, and
     * does not block, the low-balance dialog. It also does not set targetPhoneNumber or request
     * coupons.
     */
    public void showBalanceNotEnoughDialogForExtendYear(final FragmentActivity activity, final String unlimitedTitle, final String unlimitedEntranceStr, final int consumeCredits, final int type) {
        requestElraniaProductList();
        final Builder builder = new Builder(R.layout.dialog_iap, activity.getSupportFragmentManager());

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TZLog.i(TAG, "DismissListener");
            }
        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        TZLog.i(TAG, "onCancel");
                    }
                })
                .setDialogLifecycle(new CustomDialogFragment.DialogLifecycle() {
                    @Override
                    public void onViewCreated() {
                        try {
                            handleViewForExtendYear(builder,
                                    activity, unlimitedTitle, unlimitedEntranceStr, consumeCredits, type);
                        } catch (Exception e) {
                        }
                    }

                }).setCancelable(false);


        EventTracker.getInstance().sendEvent("iap_opt", "iap_show", type + "", 0L);
        builder.show();

    }

    /**
     * Stores the product list answered for requestElraniaProductList, but only when the response
     * is present and its error code is 0; a failed response leaves any cached list unchanged.
     */
    @Override
    public void handleEvent(int eventType, Object data) {
        TZLog.i(TAG, "handleEvent");
        if (eventType == 1296) {
            DTGetVirtualProductListResponse resProduct = (DTGetVirtualProductListResponse) data;
            TZLog.i(TAG, "resProduct");
            if (resProduct != null && resProduct.getErrCode() == 0) {
                TZLog.i(TAG, "resProduct=" + resProduct.toString());
                BillingMgr.getInstance().setProductListInfo(resProduct);
            }

        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object data) {

    }

    /**
     * Holds the single instance; the JVM initializes INSTANCE once, when this class is first used.
     */
    public static class CouponDialogManagerHolder {
        static CouponDialogManager INSTANCE = new CouponDialogManager();
    }
}
