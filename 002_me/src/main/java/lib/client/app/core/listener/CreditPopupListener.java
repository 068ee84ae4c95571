package lib.client.app.core.listener;

import android.content.Intent;
import android.net.Uri;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.dialog.CreditClickListener;
import me.elrania.app.im.util.TelephonyUtil;

/**
 * Choices of the call popup for the tapped number: a free call to its user, a cheap call over the
 * app, or a regular call of the phone.
 */
public class CreditPopupListener implements CreditClickListener {
    private final ContactInfoActivity activity;

    public CreditPopupListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreeCallClicked() {
        if (DTCallManager.getInstance().canCallUser(activity.mClickedUserId)) {
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(activity, activity.mClickedUserId);
        }
    }

    @Override
    public void onCheapCallClicked() {
        CallUtil.startPSTNCall(activity, activity.mClickedNum, activity.itemModel, true);
    }

    @Override
    public void onRegularCallClicked() {
        if (activity.mClickedNum.length() > 0) {
            TelephonyUtil.startSystemCall(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.mClickedNum)));
        }
    }

    @Override
    public void onCancelCallClicked() {
    }
}
