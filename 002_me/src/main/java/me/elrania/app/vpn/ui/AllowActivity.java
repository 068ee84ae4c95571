/*
 * Shows a full-screen tap target that launches an intent passed in as the "vpnIntent" extra, and
 * reports the user's answer to a bound IVpnStateService. onCreate binds the service, and a tap
 * starts the intent for result. onActivityResult then calls reconnect on approval, or otherwise
 * sets the state to DISABLED with error code -8007, and closes the activity in both cases. If the
 * service is not yet connected when the result arrives, the answer is not reported.
 */
package me.elrania.app.vpn.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.VpnState;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.utils.Utils;

public class AllowActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "AllowActivity";
    /**
     * Null when the activity was started without the extra.
     */
    public Intent mVpnIntent;
    /**
     * A constant, so it can serve as the case label in onActivityResult.
     */
    public final int mRequestCode = 0;
    public IVpnStateService mService;
    public RelativeLayout rl_container;
    /**
     * Set from the bindService result, so onDestroy unbinds only a binding that was actually made.
     */
    private boolean mBound;

    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Utils.log(TAG, "onServiceConnected() intent.action:", AllowActivity.this.getIntent().getAction());
            mService = IVpnStateService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Utils.log(TAG, "onServiceDisconnected() name:", name);
            mService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vpn_activity_allow);

        Intent intent = getIntent();
        if (null != intent) {
            Intent vpnIntent = intent.getParcelableExtra("vpnIntent");
            Utils.log(TAG, "onCreate() vpnIntent:", vpnIntent);
            mVpnIntent = vpnIntent;
        }

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);

        // The service is found by its interface's class name used as the action, limited by
        // setPackage to this app's own package.
        Intent serviceIntent = new Intent(IVpnStateService.class.getName());
        serviceIntent.setPackage(this.getPackageName());
        // Bound through the application context, and onDestroy unbinds through the same one, since
        // unbinding must use the context that bound.
        boolean ret = getApplicationContext().bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        mBound = ret;

        Resources.mApplication = getApplication();

        Utils.log(TAG, "onCreate(),bindService, ret:", ret);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBound) {
            Utils.log(TAG, "onDestroy() unbindService");
            getApplicationContext().unbindService(mServiceConnection);
            mBound = false;
        }
    }

    private void userCancel() {
        // Both this and userAllow do nothing when mService is null, so an answer given before
        // onServiceConnected leaves the service untouched; remote errors are only logged.
        if (mService != null) {
            try {
                Utils.log(TAG, "user cancel");
                mService.setState(VpnState.DISABLED);
                mService.setErrorCode(-8007);
            } catch (Exception e) {
                Utils.err(TAG, "RemoteException:", e);
            }
        }
    }

    private void userAllow() {
        if (mService != null) {
            try {
                mService.reconnect();
            } catch (Exception e) {
                Utils.err(TAG, "RemoteException:", e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.log(TAG, "onActivityResult() requestCode:", requestCode);
        switch (requestCode) {
            case mRequestCode:
                // Any result other than RESULT_OK, including the user backing out, counts as a
                // refusal.
                if (RESULT_OK == resultCode) {
                    userAllow();
                    finish();
                } else {
                    userCancel();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_container) {
            try {
                // If the launch throws, the error is only logged and the activity stays open for
                // another tap.
                startActivityForResult(mVpnIntent, mRequestCode);
            } catch (Exception e) {
                Utils.log(TAG, "startActivityForResult exception = " + e.getMessage());
            }
        }
    }
}
