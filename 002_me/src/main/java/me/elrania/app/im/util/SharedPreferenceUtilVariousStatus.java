/*
 * Every accessor goes through sp(), so all keys here live in the one preferences file named by
 * SHAREPREFERENCE_NAME, and each setter writes a single key with apply(). Most flags read false
 * until set, while the read-alert, online-status and find-me flags read true until set. ADFreeTime
 * is not a duration but the wall-clock end of the ad-free time in milliseconds. updateADFreeTime
 * moves that end later, and isADFree and getRemoveAdRemainingTime compare it with the current
 * clock.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;

/**
 * Assorted settings and states kept in the "various_status" preferences file: chat media settings,
 * first-time flags and the ad-free time the user bought.
 */
public class SharedPreferenceUtilVariousStatus {

    /**
     * Public so other code can open the same file; renaming it makes every value stored under the
     * old name unreadable here.
     */
    public static final String SHAREPREFERENCE_NAME = "various_status";

    /**
     * Holds an absolute end time in System.currentTimeMillis() units; 0 when nothing was ever
     * stored, which is always in the past.
     */
    private static final String ADFREETIME = "ADFreeTime";
    private static final String AUTODELETEVIDEOVOICEDONETIME = "AutoDeleteVideoVoiceDoneTime";
    private static final String AUTODELETEVIDEOVOICESTATUS = "AutoDeleteVideoVoiceStatus";
    private static final String AUTODOWNLOADVIDEOON3GSTATUS = "AutoDownloadVideoOn3GStatus";
    private static final String AUTOSAVEINCOMINGMEDIASTATUS = "AutoSaveIncomingMediaStatus";
    private static final String FIRSTSHOWNEWREGISTEREMPTYMESSAGEITEM = "FirstShowNewRegisterEmptyMessageItem";
    private static final String FIRSTSHOWWELCOMESECRETARY = "FirstShowWelcomeSecretary";
    private static final String HIGHQUALITYPHOTOSSTATUS = "HighQualityPhotosStatus";
    private static final String ISUSERNEWREGISTER = "IsUserNewRegister";
    private static final String ISUSERVERIFYEMAIL = "IsUserVerifyEmail";
    private static final String NEWUSERELRANIAID = "NewUserElraniaId";
    private static final String SENDREADALERTSTATUS = "SendReadAlertStatus";
    private static final String STANDARDCALLQUALITYBUTTONSTATUS = "StandardCallQualityButtonStatus";
    private static final String ADFREELOCAL = "AdFreeLocal";
    private static final String REMOVEADREMAININGTIMEREPORT = "RemoveAdRemainingTimeReport";
    private static final String SHAREONLINESTATUS = "ShareOnlineStatus";
    private static final String FINDMESTATUS = "FindMeStatus";

    /**
     * Resolved through SPUtils on each call, so callers never hold a reference to the preferences
     * object themselves.
     */
    private static SharedPreferences sp() {
        return SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
    }

    public static long getADFreeTime() {
        return sp().getLong(ADFREETIME, 0);
    }

    public static long getAutoDeleteVideoVoiceDoneTime() {
        return sp().getLong(AUTODELETEVIDEOVOICEDONETIME, 0);
    }

    public static void setAutoDeleteVideoVoiceDoneTime(long value) {
        sp().edit().putLong(AUTODELETEVIDEOVOICEDONETIME, value).apply();
    }

    public static boolean getAutoDeleteVideoVoiceStatus() {
        return sp().getBoolean(AUTODELETEVIDEOVOICESTATUS, false);
    }

    public static void setAutoDeleteVideoVoiceStatus(boolean value) {
        sp().edit().putBoolean(AUTODELETEVIDEOVOICESTATUS, value).apply();
    }

    public static boolean getAutoDownloadVideoOn3GStatus() {
        return sp().getBoolean(AUTODOWNLOADVIDEOON3GSTATUS, false);
    }

    public static void setAutoDownloadVideoOn3GStatus(boolean value) {
        sp().edit().putBoolean(AUTODOWNLOADVIDEOON3GSTATUS, value).apply();
    }

    public static boolean getAutoSaveIncomingMediaStatus() {
        return sp().getBoolean(AUTOSAVEINCOMINGMEDIASTATUS, false);
    }

    public static void setAutoSaveIncomingMediaStatus(boolean value) {
        sp().edit().putBoolean(AUTOSAVEINCOMINGMEDIASTATUS, value).apply();
    }

    public static boolean getFirstShowNewRegisterEmptyMessageItem() {
        return sp().getBoolean(FIRSTSHOWNEWREGISTEREMPTYMESSAGEITEM, false);
    }

    public static void setFirstShowNewRegisterEmptyMessageItem(boolean value) {
        sp().edit().putBoolean(FIRSTSHOWNEWREGISTEREMPTYMESSAGEITEM, value).apply();
    }

    public static boolean getFirstShowWelcomeSecretary() {
        return sp().getBoolean(FIRSTSHOWWELCOMESECRETARY, false);
    }

    public static void setFirstShowWelcomeSecretary(boolean value) {
        sp().edit().putBoolean(FIRSTSHOWWELCOMESECRETARY, value).apply();
    }

    public static boolean getHighQualityPhotosStatus() {
        return sp().getBoolean(HIGHQUALITYPHOTOSSTATUS, false);
    }

    /**
     * The setter's name differs from its getter, but both use the HIGHQUALITYPHOTOSSTATUS key.
     */
    public static void setSendHighQualityPhotosStatus(boolean value) {
        sp().edit().putBoolean(HIGHQUALITYPHOTOSSTATUS, value).apply();
    }

    public static boolean getIsUserNewRegister() {
        return sp().getBoolean(ISUSERNEWREGISTER, false);
    }

    public static void setIsUserNewRegister(boolean value) {
        sp().edit().putBoolean(ISUSERNEWREGISTER, value).apply();
    }

    public static boolean getIsUserVerifyEmail() {
        return sp().getBoolean(ISUSERVERIFYEMAIL, false);
    }

    public static void setIsUserVerifyEmail(boolean value) {
        sp().edit().putBoolean(ISUSERVERIFYEMAIL, value).apply();
    }

    public static long getNewUserElraniaId() {
        return sp().getLong(NEWUSERELRANIAID, 0);
    }

    public static void setNewUserElraniaId(long value) {
        sp().edit().putLong(NEWUSERELRANIAID, value).apply();
    }

    public static boolean getSendReadAlertStatus() {
        // Defaults to true, unlike most flags here, so read alerts count as on until the user
        // turns them off.
        return sp().getBoolean(SENDREADALERTSTATUS, true);
    }

    public static void setSendReadAlertStatus(boolean value) {
        sp().edit().putBoolean(SENDREADALERTSTATUS, value).apply();
    }

    public static boolean getShareOnlineStatus() {
        return sp().getBoolean(SHAREONLINESTATUS, true);
    }

    public static void setShareOnlineStatus(boolean value) {
        sp().edit().putBoolean(SHAREONLINESTATUS, value).apply();
    }

    public static boolean getFindMeStatus() {
        return sp().getBoolean(FINDMESTATUS, true);
    }

    public static void setFindMeStatus(boolean value) {
        sp().edit().putBoolean(FINDMESTATUS, value).apply();
    }

    public static boolean getStandardCallQualityButtonStatus() {
        return sp().getBoolean(STANDARDCALLQUALITYBUTTONSTATUS, false);
    }

    public static void setStandardCallQualityButtonStatus(boolean value) {
        sp().edit().putBoolean(STANDARDCALLQUALITYBUTTONSTATUS, value).apply();
    }

    public static boolean isAdFreeLocal() {
        return sp().getBoolean(ADFREELOCAL, false);
    }

    public static void setAdFreeLocal(boolean value) {
        sp().edit().putBoolean(ADFREELOCAL, value).apply();
    }

    public static boolean isRemoveAdRemainingTimeReport() {
        return sp().getBoolean(REMOVEADREMAININGTIMEREPORT, false);
    }

    /**
     * Writes the REMOVEADREMAININGTIMEREPORT key that isRemoveAdRemainingTimeReport reads, despite
     * the shorter name.
     */
    public static void setIsRemoveAdRemainingTime(boolean value) {
        sp().edit().putBoolean(REMOVEADREMAININGTIMEREPORT, value).apply();
    }

    /**
     * Adds a span of ad-free time, in milliseconds, after the end of the ad-free time bought before
     * (or after now, when that has passed).
     */
    public static void updateADFreeTime(long leftTime) {
        // Starting from the later of the stored end and now makes bought time stack rather than be
        // lost. Example: the end is 2,000,000 and now is 1,500,000, so adding 600,000 gives
        // 2,600,000. If the end has already passed (1,000,000), the base is now and the result is
        // 2,100,000.
        long base = Math.max(getADFreeTime(), System.currentTimeMillis());
        sp().edit().putLong(ADFREETIME, base + leftTime).apply();
    }

    /**
     * Whether the bought ad-free time has not ended yet.
     */
    public static boolean isADFree() {
        // The comparison is strict, so at the exact end millisecond this already returns false; an
        // unset value of 0 also reads as not ad-free.
        return getADFreeTime() > System.currentTimeMillis();
    }

    /**
     * What is left of the bought ad-free time, in milliseconds.
     */
    public static long getRemoveAdRemainingTime() {
        // Clamped at 0 because after the end the difference turns negative; an end of 1,000 with
        // now at 1,500 gives -500, which is returned as 0.
        return Math.max(0, getADFreeTime() - System.currentTimeMillis());
    }
}
