package base.app.core.im.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import me.elrania.app.im.activity.SetVPNActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;

/**
 * Tells a user in a country with few offers that a VPN brings more of them; "set up" opens the
 * VPN setup pages for the user's country.
 */
public class VpnTipDialog {

    private final Activity activity;
    private final String isoCountryCode;

    public VpnTipDialog(Activity activity, String isoCountryCode) {
        this.activity = activity;
        this.isoCountryCode = isoCountryCode;
    }

    public void show() {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.tip),
                activity.getString(R.string.vpn_earn_credits_tip), null, activity.getString(R.string.vpn_set_up),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, SetVPNActivity.class);
                        intent.putExtra(SetVPNActivity.EXTRA_ISO_CC, isoCountryCode);
                        activity.startActivity(intent);
                    }
                }, activity.getString(R.string.cancel), null);
    }
}
