/*
 * Tells whether a package service id has a monthly subscription by exact match against a fixed
 * list of ids.
 */
package me.elrania.app.im.phonenumber.privatephone;

/**
 * The package service ids of private numbers whose subscription is always paid monthly (see
 * PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo).
 */
public class PackageServiceId {

    public static boolean isSubsMonthly(String packageServiceId) {
        // Null is checked first because a switch on a null String throws NullPointerException.
        if (packageServiceId == null) {
            return false;
        }
        switch (packageServiceId) {
            case "DT03007":
            case "DT03008":
            case "DT03009":
            case "DT03010":
            case "DT03011":
            case "DT05003":
            case "DT05004":
            case "DT05005":
            case "DT05006":
            case "DT05007":
            case "DT05008":
            case "DT05009":
                return true;
            // Any id not in the list, including one that differs only in letter case, counts as
            // not monthly.
            default:
                return false;
        }
    }
}
