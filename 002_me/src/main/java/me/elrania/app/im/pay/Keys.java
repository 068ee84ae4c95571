package me.elrania.app.im.pay;

/**
 * Keys of the payment requests. No key is bundled here, and hidden texts are not decoded: the
 * payment server's key is not available to this build, so requests that need it can not be
 * encrypted and are not sent.
 */
public class Keys {

    /**
     * The payment server's public key; none is bundled.
     */
    public static String getPublicKeyForDTPay() {
        return "";
    }

    /**
     * Hidden texts stay hidden: the text is returned as it is, not decoded.
     */
    public static String recover(String hidden, String salt) {
        return hidden;
    }
}
