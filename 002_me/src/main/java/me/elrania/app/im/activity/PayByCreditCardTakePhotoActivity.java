/*
 * Shows a screen with a back button and an image area that, when tapped, requests camera and
 * storage permission and then logs a take-photo step. startActivity packs a card and a pay type
 * into extras, and onCreate reads them back and finishes at once if either is missing or the card
 * has no productItem, so click handlers are only wired when the data is present. The tap goes
 * through takePhoto, which lets the permission helper decide whether takePhotoContinue runs
 * directly or from its success callback.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.permission.PermissionHelper;
import shared.sdk.base.common.tracking.EventKeys;
import lib.tracking.app.core.analytics.Analytics;
import shared.sdk.base.common.tracking.ParamKeys;

import org.apache.commons.lang.StringUtils;

public class PayByCreditCardTakePhotoActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = "PayByCreditCardTakePhotoActivity";

    public CreditCardInfo creditCardInfo;

    public String payType;

    private void initView(){
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_verify_back);
        layoutBack.setOnClickListener(this);

        RelativeLayout btnTakePhoto = (RelativeLayout)findViewById(R.id.ll_img_container);
        btnTakePhoto.setOnClickListener(this);
    }

    /**
     * Uses the same extra keys that onCreate reads back; the card travels as a Serializable extra.
     */
    public static void startActivity(DTActivity activity, CreditCardInfo creditCardInfo, String payType){
        Intent intent = new Intent(activity, PayByCreditCardTakePhotoActivity.class);
        intent.putExtra("credit_card_info", creditCardInfo);
        intent.putExtra("card_pay_type", payType);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_credit_card_take_photo);
        Analytics.getInstance().trackScreen("PayByCreditCardTakePhotoActivity");

        Intent intent = getIntent();

        if(intent != null){
            creditCardInfo = (CreditCardInfo)intent.getSerializableExtra("credit_card_info");
            payType =  intent.getStringExtra("card_pay_type");
        }

        // The screen closes before initView runs, so no click handler is set when the card, its
        // productItem or the pay type is missing.
        if(creditCardInfo == null || creditCardInfo.productItem == null || StringUtils.isEmpty(payType)){
            TZLog.i(TAG, "Credit Card Optimize, empty, finish");
            finish();
            return;
        }

        initView();
    }

    @Override
    public void onClick(View view) {
        int currentId = view.getId();
        if(currentId == R.id.layout_verify_back){
            finish();
        }else if(currentId == R.id.ll_img_container){
            TZLog.i(TAG, "Credit Card Optimize, takePhoto");

            takePhoto();
        }
    }

    /**
     * Asks for camera and external-storage read permission under the "credit_card_verify" key,
     * reaching takePhotoContinue only once permission is in place.
     */
    private void takePhoto() {
        // When this returns false, the flow continues only through onSuccess. A denial
        // leaves the screen as it is. When it returns true, the step below runs directly.
        if (!runWithPermission("credit_card_verify", true,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
                        takePhotoContinue();
                    }

                    @Override
                    public void onFail(PermissionHelper.PermissionResult permissionResult, boolean NeverAskAgain) {

                    }
                })) {
            return;
        }
        takePhotoContinue();
    }

    /**
     * Logs the step and sends an analytics event in the credit card category with the take-photo
     * action and label; it runs from takePhoto directly or from the permission callback.
     */
    private void takePhotoContinue() {
        TZLog.i(TAG, "Credit Card Optimize, takePhotoContinue");


        Analytics.getInstance().trackEvent(EventKeys.CREDIT_CARD_CATEGORY, new String[]{ParamKeys.TAKE_PHOTO_ACTION,
                ParamKeys.TAKE_PHOTO_LABEL});
    }


}
