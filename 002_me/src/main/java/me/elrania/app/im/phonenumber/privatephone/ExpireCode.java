package me.elrania.app.im.phonenumber.privatephone;

/**
 * Reads the status codes of {@link PrivatePhoneNumberManager#getExpireCode}: 0 is a number in good
 * standing, every other code (ported out, unbound, expired, suspended, expiring, balance too low)
 * is one the number list flags.
 */
public final class ExpireCode {

    private ExpireCode() {
    }

    public static boolean isExpired(int expireCode) {
        return expireCode != 0;
    }
}
