/*
 * Static bridge through which native code asks for system details (time, locale, network, carrier,
 * session and app identity) and simple file operations. Each forwarding method reads the shared
 * nativeCallback field once into a local, calls the matching interface method, and returns a fixed
 * default when no callback is set. setNativeCallback must run before native code needs real
 * values; until then strings come back empty, booleans false, most numbers zero, multi-app type -1
 * and carrier info null.
 */
package me.syvovik.app.im.util;

import me.syvovik.app.im.log.TZLog;

public class TZSystemContextForJNI {
    /**
     * Single callback shared by every forwarding method; setNativeCallback replaces it wholesale,
     * and while it is null each forwarder returns its default instead of calling out.
     */
    public static NativeCallback nativeCallback;

    /**
     * Supplies system information and file operations requested from native code.
     */
    public interface NativeCallback {
        boolean createFolder2(String folderName);

        String createTempFile2();

        boolean deleteTempFile2(String fileName);

        String getAppShortName2();

        CarrierInfoEntity getCarrierInfo2();

        String getDocumentHomeFolder2();

        String getGMTDateTime2();

        String getISOCode2();

        String getISOLanguageCode2();

        String getLocalDate2();

        String getLocalDateTime2();

        String getLocalIpAddress2();

        String getMacAddress2();

        int getMultiAppType2();

        int getNetworkFlag2();

        int getNetworkType2();

        String getSessionID2();

        String getSubAppId2();

        long getTimeIntervalFromReference2();

        String getTimeZone();

        String getWifiBssid2();

        boolean isFileExist2(String filePath);

        boolean isVpnFlag2();
    }

    /**
     * Replaces any earlier callback; passing null puts every forwarder back on its default return
     * value.
     */
    public static void setNativeCallback(NativeCallback callback) {
        nativeCallback = callback;
    }

    public static String getGMTDateTime() {
        // Copying the field into a local makes the null check and the call use the same object, so
        // a concurrent setNativeCallback(null) between them cannot cause a NullPointerException
        // here.
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getGMTDateTime2();
        }
        return "";
    }

    public static String getLocalDateTime() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getLocalDateTime2();
        }
        return "";
    }

    public static String getLocalDate() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getLocalDate2();
        }
        return "";
    }

    public static long getTimeIntervalFromReference() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getTimeIntervalFromReference2();
        }
        // A zero here looks the same as a callback that really returns zero, so callers cannot
        // tell an unset bridge from that value.
        return 0;
    }

    public static String getTimeZone() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            // This forwarder calls getTimeZone, the one interface method without the 2 suffix, so
            // renaming the interface methods must keep this pairing.
            return callback.getTimeZone();
        }
        return "";
    }

    public static String getISOCode() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getISOCode2();
        }
        return "";
    }

    public static String getISOLanguageCode() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getISOLanguageCode2();
        }
        return "";
    }

    public static CarrierInfoEntity getCarrierInfo() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getCarrierInfo2();
        }
        // Only forwarder whose default is null, so callers must null-check carrier info even
        // though the string forwarders return an empty string when unset.
        return null;
    }

    public static boolean isVpnFlag() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.isVpnFlag2();
        }
        return false;
    }

    public static String getLocalIpAddress() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getLocalIpAddress2();
        }
        return "";
    }

    public static String getWifiBssid() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getWifiBssid2();
        }
        return "";
    }

    public static String getMacAddress() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getMacAddress2();
        }
        return "";
    }

    public static int getNetworkType() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getNetworkType2();
        }
        return 0;
    }

    public static int getNetworkFlag() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getNetworkFlag2();
        }
        return 0;
    }

    public static int getMultiAppType() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getMultiAppType2();
        }
        // Unset default is -1 here, unlike the zero that getNetworkType and getNetworkFlag return,
        // so callers checking for an unset bridge must test -1.
        return -1;
    }

    public static String getSessionID() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getSessionID2();
        }
        return "";
    }

    public static String getAppShortName() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getAppShortName2();
        }
        return "";
    }

    public static String getSubAppId() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getSubAppId2();
        }
        return "";
    }

    public static boolean isFileExist(String szFilePathName) {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            // The path goes through unchanged with no checks on this side, so null or empty paths
            // reach the callback as they are.
            return callback.isFileExist2(szFilePathName);
        }
        return false;
    }

    public static boolean deleteTempFile(String szFileName) {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.deleteTempFile2(szFileName);
        }
        return false;
    }

    public static boolean createFolder(String szFolderName) {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.createFolder2(szFolderName);
        }
        return false;
    }

    public static String createTempFile() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.createTempFile2();
        }
        // An empty name means either no callback or a callback that returned empty; callers cannot
        // separate the two cases.
        return "";
    }

    public static String getDocumentHomeFolder() {
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            return callback.getDocumentHomeFolder2();
        }
        // Only forwarder that logs a missing callback; concatenating null yields the text "null"
        // in the message.
        TZLog.e("TZSystemContextForJNI", "getDocumentHomeFolder nativeCallback is " + null);
        return "";
    }
}
