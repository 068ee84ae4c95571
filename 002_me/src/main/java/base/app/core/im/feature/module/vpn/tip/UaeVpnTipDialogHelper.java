/*
 * Both dialog handlers run in the same order: dismiss, record the answer in UaeVpnTipRecord, then
 * move on, so the count is stored before any screen or call starts. The dialog itself is built by
 * CustomAlertDialog with a yes and a no button.
 */
package base.app.core.im.feature.module.vpn.tip;

import android.app.Activity;
import android.content.DialogInterface;

import base.app.core.im.feature.module.vpn.record.UaeVpnTipRecord;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.mvp.modules.vpn.uae.UAEVpnActivity;
import me.elrania.app.im.mvp.modules.vpn.uae.data.CallInfo;

/**
 * Offers a UAE user to place the call over the app's VPN; yes opens the UAE VPN screen for the
 * call, no places it without the VPN. Each answer is counted in {@link UaeVpnTipRecord}.
 */
public class UaeVpnTipDialogHelper {

    /**
     * Parameters are final because the anonymous listeners capture them.
     */
    public static void show(final Activity activity, final CallInfo callInfo) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.uaevpn_tips_title),
                activity.getString(R.string.uaevpn_tips_title_op), null, activity.getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UaeVpnTipRecord.addClickYesTimes();
                        UAEVpnActivity.launch(activity, callInfo);
                    }
                }, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UaeVpnTipRecord.addClickNoTimes();
                        // A non-zero calling user id routes the call by that id through
                        // PreCallTestMgr's after-permission start, with false passed on as is;
                        // zero falls back to startCall with the whole phone number and the
                        // contact.
                        if (callInfo.getCallingUserId() != 0) {
                            PreCallTestMgr.startFreeElraniaCallAfterPermission(activity, callInfo.getCallingUserId(), false);
                        } else {
                            PreCallTestMgr.startCall(activity, callInfo.getWholePhoneNumber(), callInfo.getContact());
                        }
                    }
                });
    }
}
