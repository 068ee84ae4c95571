/*
 * Reads the user's credit balance from the app info singleton; getBalance returns the same value
 * under another name.
 */
package me.elrania.app.im.util;

import me.elrania.app.im.manager.DtAppInfo;

/**
 * The user's credits.
 */
public class CreditUtil {

    public static float getElraniaCredit() {
        return DtAppInfo.getInstance().getBalanceInCredit();
    }

    public static float getBalance() {
        return getElraniaCredit();
    }
}
