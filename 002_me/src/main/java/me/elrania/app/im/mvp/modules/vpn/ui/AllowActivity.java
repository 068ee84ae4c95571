/*
 * Screen that asks the user to let the app set up a VPN. Continue launches the intent passed in
 * the "vpnIntent" extra, using request code 0. If that result is OK, userAllow records consent
 * through VpnHelper and closes the screen. A refusal starts a second request through
 * VpnPermissionRequester with code 1. A second refusal logs a cancel and closes the screen, while
 * its OK also goes to userAllow. The activity also stores the application in
 * Resources.mApplication.
 */
package me.elrania.app.im.mvp.modules.vpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.syvovik.app.im.log.TZLog;

import app.main.im.core.vpn.VpnHelper;
import app.main.im.core.modules.vpn.ui.permission.VpnPermissionRequester;
import lib.tracking.app.core.analytics.Analytics;

public class AllowActivity extends DTActivity {
    public final static String TAG = "AllowActivity";

    public Button mBtnContinue;
    /**
     * Code 0 marks the first consent result, and code 1 marks the retry, so onActivityResult can
     * tell the two apart.
     */
    public final int mRequestCode = 0;
    public Intent mVpnIntent;

    @Override
    public void onDestroy() {
        TZLog.d(TAG," onDestroy");
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vpn_allow);

        Intent intent = getIntent();
        if (intent != null) {
            // If the launching intent is null or has no such extra, mVpnIntent stays null.
            Intent vpnIntent = intent.getParcelableExtra("vpnIntent");
            TZLog.i(TAG, "onCreate() vpnIntent:" + vpnIntent);
            mVpnIntent = vpnIntent;
        }

        mBtnContinue = (Button) findViewById(R.id.btnContinue);
        mBtnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.getInstance().trackEvent("vpn2", "allowactivity_continue", null, 0L);
                startActivityForResult(mVpnIntent, mRequestCode);
            }
        });

        {
            TZLog.i(TAG, "onCreate() bindService, pid:" + Process.myPid());
            final Intent service = new Intent(IVpnStateService.class.getName()).setPackage(this.getPackageName());
        }
        // A static field, so other code reading Resources.mApplication gets the application once
        // this activity has been created.
        Resources.mApplication = this.getApplication();
        TZLog.i(TAG, "mappliacation is null ? : " + (Resources.mApplication == null));
    }


    /**
     * 用户同意VPN连接请求的处理
     */
    private void userAllow() {
        TZLog.i(TAG, "user Allow");
        // Both the code 0 and code 1 OK paths come through here, so consent is recorded before the
        // screen finishes.
        VpnHelper.setVpnAllowed(true);
        Analytics.getInstance().trackEvent("vpn2", "allowactivity_agree", null, 0L);
        finish();
    }


    /**
     * 用户拒绝服务VPN连接请求时候的处理，主要是做log
     */
    private void userCancel() {
        // Does not finish the screen, because its only caller finishes right after it.
        TZLog.i(TAG, "user cancel");
        Analytics.getInstance().trackEvent("vpn2", "allowactivity_cancel", null, 0L);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TZLog.i(TAG, "requestCode" + "=" + requestCode + "," + "resultCode" + "=" + resultCode);
        if (requestCode == mRequestCode) {
            if (resultCode == RESULT_OK) {
                userAllow();
            } else {
                // A first refusal sends the same cancel event but keeps the screen open. For
                // example, a canceled result with code 0 leads here, and a canceled retry with
                // code 1 then goes to userCancel and finish.
                Analytics.getInstance().trackEvent("vpn2", "allowactivity_cancel", null, 0L);
                VpnPermissionRequester.request(this, 1);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                userAllow();
            } else {
                userCancel();
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so back does not close the screen and it
                // finishes only through the result paths.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
