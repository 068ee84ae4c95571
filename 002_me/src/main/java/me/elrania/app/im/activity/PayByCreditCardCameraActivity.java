package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.florent37.camerafragment.configuration.Configuration;

import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.CameraFragmentApi;

import core.app.common.base.manager.CreditCardManager;
import core.app.common.base.activity.CreditCardPhotoResultListener;
import core.app.common.base.activity.CreditCardCameraFragmentListener;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import app.im.core.common.util.CurrencyFormatter;
import me.elrania.app.im.util.SDCardUtil;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.log.DTLog;

public class PayByCreditCardCameraActivity extends DTActivity implements View.OnClickListener {
    /**
     * Directory argument handed to every capture in takePhoto.
     */
    public final static String cameraTag = SDCardUtil.MEDIA_PATH;
    public CreditCardInfo creditCardInfo;
    /**
     * Set only when the card number is non-empty. Spaces are stripped first and the masking uses
     * "X".
     */
    public String maskedCardNumber;
    public String cardPayType;

    public static String getCardPayType(PayByCreditCardCameraActivity activity) {
        return activity.cardPayType;
    }

    public static CreditCardInfo getCreditCardInfo(PayByCreditCardCameraActivity activity) {
        return activity.creditCardInfo;
    }

    /**
     * The extra keys "credit_card_info" and "card_pay_type" must match the ones read in onCreate.
     */
    public static void start(DTActivity activity, CreditCardInfo data, String cardPayType) {
        Intent intent = new Intent(activity, PayByCreditCardCameraActivity.class);
        intent.putExtra("credit_card_info",data);
        intent.putExtra("card_pay_type",cardPayType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_credit_card_camera);
        ActivityTracker.getInstance().trackActivity("PayByCreditCardCameraActivity");
        Intent intent = getIntent();
        if(intent!=null){
           creditCardInfo = (CreditCardInfo) intent.getSerializableExtra("credit_card_info");
           if(creditCardInfo!=null){
               String cardNumber = creditCardInfo.getCardNumber();
               if(!StringUtils.isEmpty(cardNumber)){
                   // For example, "4111 1111" becomes "41111111" before CreditCardManager masks
                   // it.
                   maskedCardNumber = CreditCardManager.maskCardNumber(cardNumber.replace(" ",""),"X");
               }
           }
           // Read even when creditCardInfo is null. In that case, or with no intent,
           // maskedCardNumber stays null, so the first isEmpty test below ends the check before
           // creditCardInfo.productItem is read.
           cardPayType = intent.getStringExtra("card_pay_type");

        }
        // The activity finishes before building any views or the camera when StringUtils.isEmpty holds for the
        // masked number or the pay type, or when the card has no product item.
        if(StringUtils.isEmpty(maskedCardNumber)
                || StringUtils.isEmpty(cardPayType)
                || creditCardInfo.productItem == null){
            DTLog.i("PayByCreditCardCameraActivity","Credit Card Optimize, empty, finish");
            finish();
            return;
        }
        // Reached only with valid data. The views are wired before the camera fragment is added.
        initView();
        startCamera();
    }

    public void startCamera() {
        final Configuration.Builder builder = new Configuration.Builder();
        builder.setCamera(7);
        builder.setFlashMode(2);
        final Configuration configuration = builder.build();
        final CameraFragment cameraFragment = CameraFragment.newInstance(configuration);

        // Replaces whatever sits in R.id.content. The tag must match the one getCameraFragment
        // searches for. commitAllowingStateLoss lets the commit go through even after the activity
        // state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, cameraFragment, "CreditCardCamera").commitAllowingStateLoss();

        if (cameraFragment != null) {
            // The controls listener receives this activity, so its callbacks can act on the
            // screen.
            cameraFragment.setControlsListener(new CreditCardCameraFragmentListener(PayByCreditCardCameraActivity.this));
        }
    }

    /**
     * The transaction from startCamera is committed asynchronously, so the lookup can return null
     * until it runs. In that case a tap does nothing.
     */
    public void takePhoto() {
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.takePhotoOrCaptureVideo(new CreditCardPhotoResultListener(PayByCreditCardCameraActivity.this), cameraTag, maskedCardNumber);
        }
    }

    public final CameraFragmentApi getCameraFragment() {
        return (CameraFragmentApi) getSupportFragmentManager().findFragmentByTag("CreditCardCamera");
    }

    public final void initView(){
        RelativeLayout rlTitle = (RelativeLayout)findViewById(R.id.rl_title_container);
        LinearLayout ivBack = (LinearLayout)findViewById(R.id.view_back);
        ImageButton ibTake = (ImageButton)findViewById(R.id.ib_take_photo);
        // The title container's top margin is set to this height. For example, a returned 63
        // pushes the title down by 63 so it clears the status bar.
        int statusBarHeight = CurrencyFormatter.getStatusBarHeight(PayByCreditCardCameraActivity.this);
        DTLog.d("PayByCreditCardCameraActivity", "statusHeight:" + statusBarHeight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rlTitle.getLayoutParams();
        lp.topMargin = statusBarHeight;
        rlTitle.setLayoutParams(lp);

        ivBack.setOnClickListener(this);
        ibTake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v ) {
        int viewId = v.getId();
        if(viewId == R.id.view_back){
            finish();
        }else if(viewId == R.id.ib_take_photo){
            takePhoto();
        }
    }
}
