package me.elrania.app.im.manager;

import android.content.DialogInterface;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.util.DtUtil;

/**
 * Counts the logins of this process and shows the version-update prompts that the login
 * answer asks for (DtAppInfo.isForceUpdate / isShowUpdateDialog).
 */
public class LoginMgr {
    private static int sLoginTimes = 0;

    /** Called once for each successful login. */
    public static void onLoginSuccess() {
        sLoginTimes++;
    }

    public static int getLoginTimes() {
        return sLoginTimes;
    }

    /** A forced update: the only way on is the store; the dialog cannot be cancelled. */
    public static void showDialogForAppUpdate() {
        final DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        CustomAlertDialog dialog = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.top_new_version_update), activity.getString(R.string.top_receive_update),
                null, activity.getString(R.string.upgrade_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DtUtil.gotoAppStore(activity);
                    }
                });
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /** An optional update: shown once, then the flag is cleared. */
    public static void dealPopVersionUpdate() {
        final DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        DtAppInfo.getInstance().setShowUpdateDialog(false);
        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.top_new_version_update), activity.getString(R.string.top_receive_update),
                null, activity.getString(R.string.upgrade_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DtUtil.gotoAppStore(activity);
                    }
                }, activity.getString(R.string.cancel), null);
    }
}
