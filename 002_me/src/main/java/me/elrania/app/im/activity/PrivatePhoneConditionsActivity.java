/*
 * Shows the conditions for keeping or activating a private phone number as one HTML-formatted
 * text, with a back row that closes the screen. Callers open it through one of two start methods:
 * one passes a numeric condition type and an optional order price, the other passes a phone item.
 * onCreate reads those extras and two boolean flags, then calls the item overload of inflateViews
 * when an item arrived and the int overload keyed by condition type otherwise. Both overloads fill
 * a resource string with a price, taken from the item or from the price manager singletons, and
 * render it into the single condition TextView.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneConditionsActivity extends DTActivity {
    private static final String screenTag = "PrivatePhoneConditionsActivity";
    /**
     * Intent extra keys shared by the first start method and onCreate; renaming either side breaks
     * the handoff, since a missing extra silently falls back to its default.
     */
    public static final String CONDITION_TYPE = "conditionType";
    public static final String ORDER_PRICE = "order_price";
    private Activity mActivity;
    private TextView mCondition;
    private LinearLayout mBackLayout;
    private Resources mResources;
    private PrivatePhoneItemOfMine item;
    /**
     * Both flags are read from intent extras that neither start method puts, so a screen opened
     * through start keeps them false.
     */
    private boolean giftToOfficial = false;
    private boolean renewPhoneCondition;
    /**
     * Defaults to 1 when the extra is absent, which selects the tip formatted with the fixed text
     * "10".
     */
    private int mConditionType;
    /**
     * Zero means "no price given" in condition type 3, which then asks the number manager for the
     * buy-with-credit price instead.
     */
    private int mOrderPrice = 0;

    /**
     * Opens the screen for the int overload of inflateViews; conditionType must match one of the
     * switch cases there, or the condition text ends up empty.
     */
    public static void start(Activity activity, int conditionType, int order_price) {
        Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
        intent.putExtra(CONDITION_TYPE, conditionType);
        intent.putExtra(ORDER_PRICE, order_price);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for the item overload; no condition type is put, but it is ignored because
     * a non-null item takes precedence in onCreate.
     */
    public static void start(Activity activity, PrivatePhoneItemOfMine item) {
        Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, otherwise both view lookups return null and
        // the later setText or listener call fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_phone_conditions);
        EventTracker.getInstance().trackScreen(screenTag);
        mActivity = this;
        mResources = this.getResources();
        mCondition = (TextView) findViewById(R.id.private_phone_condition_1);
        mBackLayout = (LinearLayout) findViewById(R.id.private_phone_conditions_back);

        // All extras are read with defaults, so missing keys give type 1, price 0, no item and
        // false flags rather than errors.
        Intent intent = getIntent();
        if (intent != null) {
            mConditionType = intent.getIntExtra(CONDITION_TYPE, 1);
            // The item travels as a Serializable extra, so the class must stay serializable for
            // this cast to succeed.
            item = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            giftToOfficial = intent.getBooleanExtra("TransferGiftToOfficial", false);
            renewPhoneCondition = intent.getBooleanExtra("renewPhoneCondition", false);
            mOrderPrice = intent.getIntExtra(ORDER_PRICE, 0);
        } else {
            // finish() does not leave onCreate, so the code below still runs; with no intent the
            // type stays 0, no switch case matches and the text is set empty.
            finish();
        }
        // The item path wins whenever an item is present; the condition type and order price
        // extras are used only when it is absent.
        if (item != null) {
            inflateViews(item);
        } else {
            inflateViews(mConditionType);
        }
        // Back is tracked under the same screen tag used in trackScreen before the activity is
        // closed.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent(screenTag, "Back");
                mActivity.finish();
            }
        });
    }

    /**
     * Chooses a string by the item's pay type; pay types 2, 3, 5, 6, 7 and 8 have branches, and
     * any other value leaves the text empty. The item's order price is the default figure,
     * replaced in the pay type 5 renew case and in pay type 8.
     */
    private void inflateViews(PrivatePhoneItemOfMine viewItem) {
        String condition1 = "";
        int orderCredits = viewItem.getOrderPrice();
        int payType = viewItem.getPayType();

        if (payType == 2) {
            String packageServiceId = viewItem.getPackageServiceId();
            // The id is normalized from null to an empty string before the lookup, so the manager
            // call never receives null.
            if (packageServiceId == null) {
                packageServiceId = "";
            }
            // For pay type 2 the phone type decides the wording: 2 and 3 or 10 use their own
            // active-condition strings, 1 uses the keep tip, and every other type uses the monthly
            // string with a country name looked up for that type.
            int phoneTypeId = PrivatePhoneNumberManager.getInstance().getApplyPhoneTypeByPackageServiceId(packageServiceId);
            if (phoneTypeId == 2) {
                // A use period of 4 replaces the order price with the extra-months charge from the
                // price manager, shown through the keep tip; other periods show the item's order
                // price in both format arguments.
                if (viewItem.usePeriod == 4) {
                    int extraMonthCharge = PrivatePhoneOrderPriceManager.getInstance().getCAPhoneExtraChargeMonthsPrice();
                    condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, extraMonthCharge);
                } else {
                    condition1 = mResources.getString(R.string.private_number_ca_active_condition, orderCredits, orderCredits);
                }
            } else if (phoneTypeId == 3 || phoneTypeId == 10) {
                if (viewItem.usePeriod == 4) {
                    int extraMonthCharge = PrivatePhoneOrderPriceManager.getInstance().getUKPhoneExtraChargeMonthsPrice();
                    condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, extraMonthCharge);
                } else {
                    condition1 = mResources.getString(R.string.private_number_uk_active_condition, orderCredits, orderCredits);
                }
            } else if (phoneTypeId == 1) {
                // Phone type 1 needs no country name and shows only the item's order price.
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, orderCredits);
            } else {
                String name = PrivatePhoneNumberManager.getInstance().getCountryNameByPhoneType(phoneTypeId);
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, orderCredits, orderCredits, name);
            }
        } else if (payType == 3) {
            // For pay type 3 the gift flag decides whether a priced keep tip or the free-to-keep
            // tip is shown.
            if (giftToOfficial) {
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, orderCredits);
            } else {
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
            }

        } else if (payType == 5) {
            // With the renew flag set, the shown price comes from the renew price lookup for this
            // pay type (always 5 inside this branch) instead of the item's own order price.
            if (renewPhoneCondition) {
                orderCredits = PrivatePhoneUtil.getRenewPriceForPremiumOrTollFreeNum(viewItem.getPayType());
            }
            condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, orderCredits);
        } else if (payType == 6) {
            condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, orderCredits);
        } else if (payType == 7) {
            condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
        } else if (payType == 8) {
            // Pay type 8 ignores the item's order price and always shows the current wild char
            // price from the price manager.
            orderCredits = PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice();
            condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, orderCredits);
        }

        // Html.fromHtml treats raw newlines as plain whitespace, so each one is turned into <br>
        // first to keep the line breaks of the resource text.
        condition1 = condition1.replaceAll("\n", "<br>");
        mCondition.setText(Html.fromHtml(condition1));
    }

    /**
     * Maps a condition type to a resource string and, for most cases, a price fetched at display
     * time from a manager; unlisted types such as 4, 10 or 15 match no case and leave the text
     * empty.
     */
    private void inflateViews(int conditionType) {
        String condition1 = "";
        switch (conditionType) {
            case 1:
                // Type 1 passes the string "10", not an int, so the format placeholder must accept
                // a string.
                condition1 = mResources.getString(R.string.new_free_num_note_cretain_tip_will_expire, "10");
                break;
            case 2:
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
                break;
            case 3:
                // Example: started with type 3 and price 150, the tip shows 150; started with
                // price 0, it shows getPrivatePhoneBuyWithCredit() instead.
                int credits = mOrderPrice;
                if (credits == 0) {
                    credits = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithCredit();
                }
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_buy_to_keep, credits);
                break;
            case 5:
                // Types 5 and 6 share the same keep tip and differ only in the key passed to the
                // price lookup.
                int premium_free_point = PrivatePhoneUtil.GetPriceForPremiumOrTollFreeNum(5);
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, premium_free_point);
                break;
            case 6:
                int toll_free_point = PrivatePhoneUtil.GetPriceForPremiumOrTollFreeNum(6);
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, toll_free_point);
                break;
            case 7:
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
                break;
            case 8:
                // Types 8 and 9 reuse the same active-condition strings as the item path, with the
                // current order price filling both format arguments.
                int creditCA = PrivatePhoneOrderPriceManager.getInstance().getCAOrderPrice();
                condition1 = mResources.getString(R.string.private_number_ca_active_condition, creditCA, creditCA);
                break;
            case 9:
                int creditUK = PrivatePhoneOrderPriceManager.getInstance().getUKOrderPrice();
                condition1 = mResources.getString(R.string.private_number_uk_active_condition, creditUK, creditUK);
                break;
            // The monthly cases all fill the same string with the price twice and a localized
            // country name from resources, so adding a country means one more case with its price
            // getter and name resource.
            case 18:
                int creditAU = PrivatePhoneOrderPriceManager.getInstance().getAUPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditAU, creditAU, mResources.getString(R.string.country_australia));
                break;
            case 27:
                int creditMY = PrivatePhoneOrderPriceManager.getInstance().getNexmoMYPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditMY, creditMY, mResources.getString(R.string.Malaysia));
                break;
            case 28:
                int creditDK = PrivatePhoneOrderPriceManager.getInstance().getNexmoDKPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditDK, creditDK, mResources.getString(R.string.Denmark));
                break;
            case 29:
                int creditRO = PrivatePhoneOrderPriceManager.getInstance().getNexmoROPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditRO, creditRO, mResources.getString(R.string.Romania));
                break;
            case 26:
                int creditCZ = PrivatePhoneOrderPriceManager.getInstance().getNexmoCZPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditCZ, creditCZ, mResources.getString(R.string.Czech_Republic));
                break;
            case 25:
                int creditPR = PrivatePhoneOrderPriceManager.getInstance().getNexmoPRPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditPR, creditPR, mResources.getString(R.string.Puerto_Rico));
                break;
            case 24:
                int creditID = PrivatePhoneOrderPriceManager.getInstance().getNexmoIDPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditID, creditID, mResources.getString(R.string.country_indonesia));
                break;
            case 23:
                int creditPL = PrivatePhoneOrderPriceManager.getInstance().getNexmoPLPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditPL, creditPL, mResources.getString(R.string.Poland));
                break;
            case 22:
                int creditMU = PrivatePhoneOrderPriceManager.getInstance().getBicsMUPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditMU, creditMU, mResources.getString(R.string.Mauritius));
                break;
            case 21:
                int creditSE = PrivatePhoneOrderPriceManager.getInstance().getBicsSEPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditSE, creditSE, mResources.getString(R.string.sweden));
                break;
            case 20:
                int creditFR = PrivatePhoneOrderPriceManager.getInstance().getBicsFRPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditFR, creditFR, mResources.getString(R.string.country_france));
                break;
            case 19:
                int creditAT = PrivatePhoneOrderPriceManager.getInstance().getBicsATPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditAT, creditAT, mResources.getString(R.string.Austria));
                break;

            // Type 16 reuses the same string as type 9 but reads its price from a different
            // getter.
            case 16:
                int creditUK1 = PrivatePhoneOrderPriceManager.getInstance().getBicsUkPrice();
                condition1 = mResources.getString(R.string.private_number_uk_active_condition, creditUK1, creditUK1);
                break;

            case 12:
                int credit = PrivatePhoneOrderPriceManager.getInstance().getNetherlandsPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, credit, credit, mResources.getString(R.string.netherlands));
                break;
            case 14:
                int creditSpain = PrivatePhoneOrderPriceManager.getInstance().getSpainPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditSpain, creditSpain, mResources.getString(R.string.spain));
                break;
            case 13:
                int creditRussian = PrivatePhoneOrderPriceManager.getInstance().getRussianPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, creditRussian, creditRussian, mResources.getString(R.string.russian));
                break;
            case 11:
                int credit2 = PrivatePhoneOrderPriceManager.getInstance().getBilgiumPrice();
                condition1 = mResources.getString(R.string.monthly_private_number_active_condition, credit2, credit2, mResources.getString(R.string.belgium));
                break;
            // Type 17 matches pay type 8 of the item path: both show the wild char price through
            // the keep tip.
            case 17:
                int wildCharPrice = PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice();
                condition1 = mResources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, wildCharPrice);
                break;
        }
        // Same newline-to-<br> conversion as the item overload, so both paths render multi-line
        // resource text the same way.
        condition1 = condition1.replaceAll("\n", "<br>");
        mCondition.setText(Html.fromHtml(condition1));
    }
}
