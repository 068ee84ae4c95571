/*
 * Shows a condition text for a private phone number, either for a specific number passed in the
 * intent or for a generic condition type. onCreate reads the extras and calls showItemCondition
 * when an item is present, otherwise setLanguage with the type. Both build a string resource with
 * a price and set it as HTML after turning newlines into <br>. The two static launch methods open
 * the screen in each mode.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.manager.PhonePriceManager;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneManager;

import org.apache.commons.lang.f;

public class PrivatePhoneConditionsActivity extends DTActivity {

    private TextView conditionText;
    private LinearLayout backLayout;

    /**
     * Defaults to 1 when the extra is missing; used only when no item is passed.
     */
    private int conditionType;

    private PrivatePhoneItemOfMine phoneItem;
    Activity activity;
    private Resources resources;
    /**
     * With payType 3, true picks the buy text over the free text; neither launch helper sets this
     * extra or renewPhoneCondition, so both stay false when opened through them.
     */
    private boolean transferGiftToOfficial = false;
    /**
     * With payType 5, true replaces the order price by getRenewPrice.
     */
    private boolean renewPhoneCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_phone_conditions);
        activity = this;
        resources = getResources();
        conditionText = (TextView) findViewById(R.id.private_phone_condition_1);
        backLayout = (LinearLayout) findViewById(R.id.private_phone_conditions_back);

        Intent intent = getIntent();
        if (intent != null) {
            this.conditionType = intent.getIntExtra("conditionType", 1);
            phoneItem = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            transferGiftToOfficial = intent.getBooleanExtra("TransferGiftToOfficial", false);
            renewPhoneCondition = intent.getBooleanExtra("renewPhoneCondition", false);
        } else {
            finish();
        }

        // An item takes priority, and the condition type is ignored whenever one is present.
        if (phoneItem != null) {
            showItemCondition(phoneItem);
        } else {
            setLanguage(conditionType);
        }

        backLayout.setOnClickListener(new ConditionsBackClickListener(this));
    }
    
    /**
     * Chooses the text by payType and fills it with the item's order price. For type 2, the
     * package service id selects between the two active-condition texts that take the price twice,
     * and any other id gets the buy text; a null id is turned into an empty string before the
     * comparison. Pay types other than 2, 3, 5, 6 and 7 leave the content empty.
     */
    private void showItemCondition(PrivatePhoneItemOfMine phoneItem) {

        String content = "";
        int phonePrice = phoneItem.getOrderPrice();
        int payType = phoneItem.getPayType();
        if (payType == 2) {
            String packageServiceId = phoneItem.getPackageServiceId();
            if (packageServiceId == null) {
                packageServiceId = "";
            }
            if (f.a("DT02002", packageServiceId)) {
                content = this.resources.getString(R.string.private_number_ca_active_condition, Integer.valueOf(phonePrice), Integer.valueOf(phonePrice));
            } else if (f.a("DT02001", packageServiceId)) {
                content = this.resources.getString(R.string.private_number_uk_active_condition, Integer.valueOf(phonePrice), Integer.valueOf(phonePrice));
            } else {
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_buy_to_keep, Integer.valueOf(phonePrice));
            }

        }else if (payType == 3) {
            if (transferGiftToOfficial) {
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_buy_to_keep, Integer.valueOf(phonePrice));
            }else {
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
            }
        }else if (payType == 5) {
            if (renewPhoneCondition) {
                // getRenewPrice receives the item's payType, which is 5 in this branch.
                phonePrice = PrivatePhoneItemDiff.getRenewPrice(phoneItem.getPayType());
            }
            content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, Integer.valueOf(phonePrice));
        }else if (payType == 6) {
            content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, Integer.valueOf(phonePrice));
        }else if (payType == 7) {
            content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
        }

        // Html.fromHtml treats plain newlines as spaces, so they become <br>; 'a\nb' then shows on
        // two lines.
        content = content.replaceAll("\n","<br>");
        conditionText.setText(Html.fromHtml(content));
    }

    /**
     * Builds the text for a condition type when no item is given; the price comes from
     * PrivatePhoneManager, PrivatePhoneItemDiff or PhonePriceManager depending on the type. Type 1
     * passes expireDays and the fixed 14, and type 4 or any unknown type produces empty text.
     */
    private void setLanguage(int conditiondType) {
        String content = "";
        switch (conditiondType) {
            case 1:
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_will_expire,
                        Integer.valueOf(PrivatePhoneManager.expireDays), Integer.valueOf(14));
                break;
            case 2:
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
                break;
            case 3: {
                int buyPrice = PrivatePhoneManager.getInstance().getBuyPrice();
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_buy_to_keep, Integer.valueOf(buyPrice));
                break;
            }
            case 5: {
                int premiumPrice = PrivatePhoneItemDiff.getConditionPrice(5);
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, Integer.valueOf(premiumPrice));
                break;
            }
            case 6: {
                int premiumPrice = PrivatePhoneItemDiff.getConditionPrice(6);
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_premium_toll_free_to_keep, Integer.valueOf(premiumPrice));
                break;
            }
            case 7:
                content = this.resources.getString(R.string.private_phone_us_note_cretain_tip_free_to_keep);
                break;
            case 8: {
                int caPrice = PhonePriceManager.getInstance().getCaPrice();
                content = this.resources.getString(R.string.private_number_ca_active_condition, Integer.valueOf(caPrice), Integer.valueOf(caPrice));
                break;
            }
            case 9: {
                int ukPrice = PhonePriceManager.getInstance().getUkPrice();
                content = this.resources.getString(R.string.private_number_uk_active_condition, Integer.valueOf(ukPrice), Integer.valueOf(ukPrice));
                break;
            }
            default:
                break;
        }
        content = content.replaceAll("\n","<br>");
        conditionText.setText(Html.fromHtml(content));
    }

    /**
     * Opens the screen in condition-type mode, with no item extra.
     */
    public static void launchWithConditionType(Activity activity, int conditionType) {
        Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
        intent.putExtra("conditionType", conditionType);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a specific item; conditionType then falls back to 1 but is not used.
     */
    public static void launchWithItem(Activity activity, PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", privatePhoneItemOfMine);
        activity.startActivity(intent);
    }
}
