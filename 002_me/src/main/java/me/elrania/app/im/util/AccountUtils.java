package me.elrania.app.im.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * The email address of the device owner, taken from the accounts on the device (the first account
 * whose name is an email address, a Google account first); "" when there is none.
 */
public class AccountUtils {

    public static String getSuitEmail(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccounts();
            String other = "";
            for (Account account : accounts) {
                if (account.name != null && Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    if ("com.google".equals(account.type)) {
                        return account.name;
                    }
                    if (other.isEmpty()) {
                        other = account.name;
                    }
                }
            }
            return other;
        } catch (Exception e) {
            return "";
        }
    }
}
