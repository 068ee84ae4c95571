package me.elrania.app.im.manager;

/**
 * A mandatory update is one the login answer marks as forced (DtAppInfo.isForceUpdate); its
 * prompt is the forced update dialog of LoginMgr.
 */
public class UpgradeManager {

    public static boolean isMandatoryUpdate() {
        return DtAppInfo.getInstance().isForceUpdate();
    }

    public static void showMandatoryUpdateDialog() {
        LoginMgr.showDialogForAppUpdate();
    }
}
