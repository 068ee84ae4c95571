/*
 * Shows a non-cancelable, fixed-width dialog offering ways to remove ads: a view-ad row, an
 * upgrade option and a close icon. Prices come from the remote common config's RemoveAd entry, or
 * from a default RemoveAd when the config or its entry is absent. Each option dismisses the
 * dialog. Close reports a failed ad conversion, while the other two open purchase screens chosen
 * in onClick.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.ConfigData;
import me.elrania.app.im.config.model.RemoveAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity;
import me.elrania.app.im.purchaseadjust.PurchaseAdjustActivity;
import me.elrania.app.im.tracker.FreeModeTracker;
import me.elrania.app.im.util.Global;

public class CreateRemoveAdDialog extends SuperDialog implements View.OnClickListener {

    private boolean mIsSms=false;
    private Activity mActivity;
    private int groupType;
    private AdCallBack callBack;
    private boolean showViewAdOption = true;
    /**
     * showViewAdOption decides whether the view-ad row is shown; initView applies it during
     * onCreate.
     */
    public CreateRemoveAdDialog(Activity activity,boolean showViewAdOption, AdCallBack callBack) {
        super(activity, R.style.TranslucentFloatDialog);
        mActivity = activity;
        this.showViewAdOption = showViewAdOption;
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_msg_ad_remove);
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // one of the three click targets handled in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();

        // Starts from a default RemoveAd and replaces it only when both the config and its
        // removeAd entry are non-null, so the price fields below are always filled.
        RemoveAd ad = new RemoveAd();

        ConfigData configData = AppConfigClientHelper.INSTANCE.getCommonConfig();
        if( configData != null ){
            RemoveAd serverAd = configData.getRemoveAd();
            if( serverAd != null ){
                ad = serverAd;
            }
        }

        TextView upgradePlanPriceTv = findViewById(R.id.tv_upgrade_price);
        // The dollar sign is added here in front of whatever value the RemoveAd returns.
        upgradePlanPriceTv.setText("$"+ad.getPlanPrice());

        TextView removeAdPriceTv = findViewById(R.id.tv_remove_ad_price);
        removeAdPriceTv.setText("$"+ad.getRemoveAdPrice());

        InAppFTHelper.INSTANCE.checkFTLocalPush();
    }

    private void initView() {

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.layout_view_ad).setOnClickListener(this);
        findViewById(R.id.cl_upgrade).setOnClickListener(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (Global.WidthPixels * 0.78);
        window.setAttributes(lp);

        // Visibility is set in both branches, so the row follows the flag whatever the layout's
        // default is.
        if (showViewAdOption) {
            findViewById(R.id.layout_view_ad).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_view_ad).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Closing counts as declining, so the failure is reported before the dialog goes away.
            FreeModeManager.INSTANCE.reportAdUserConvertFailed();
            this.dismiss();
        } else if (id == R.id.layout_view_ad) {
            PurchaseAdjustActivity.launch(mActivity);
            this.dismiss();
        } else if (id == R.id.cl_upgrade) {
            // Users holding a US new free number go to the package purchase screen; all others get
            // the same purchase screen as the view-ad row.
            if( PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber() != null ){
                PackagePurchaseActivity.start(mActivity, true);
            }else{
                PurchaseAdjustActivity.launch(mActivity);
            }

            this.dismiss();
            // Only the upgrade choice is tracked as an option click here.
            FreeModeTracker.INSTANCE.trackRemoveAdDialogOptionClick("subscribeplan");
        }
    }

    public interface AdCallBack {
    }
}
