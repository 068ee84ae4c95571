/*
 * Fills in the shared promotion dialog for the app's VPN. It supplies the VPN store of promotion
 * data and the default title. Its button asks VpnStateManager to connect, using the dialog's
 * activity.
 */
package shared.app.common.feature.ads.offerwall.modules.selfpromote.core.dialogs;

import android.app.Activity;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSource;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSourceForVpn;
import me.elrania.app.im.mvp.modules.vpn.VpnStateManager;

/**
 * The promotion of the app's VPN on the offer wall: its button connects the VPN.
 */
public class SkyVpnDialog extends PromoteSelfAppDialog {

    public SkyVpnDialog(Activity activity, boolean cancelable, PromoteInfo info) {
        super(activity, cancelable, info);
    }

    @Override
    PromoteLocalDataSource getDataSource() {
        return PromoteLocalDataSourceForVpn.getInstance();
    }

    @Override
    int getDefaultNameRes() {
        return R.string.skyvpn_name;
    }

    @Override
    void onAction() {
        // Runs from the button click, and the base class dismisses the dialog right after this
        // call.
        VpnStateManager.getInstance().connect(mActivity);
    }
}
