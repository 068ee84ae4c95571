package me.elrania.app.im.wallet.gettoken.service.api.request;

import android.text.TextUtils;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.tp.TpClient;

/**
 * Asks the server to add wallet tokens to an account; the answer (DTTokenAddResponse) arrives as
 * event 5408.
 */
public class TokenRequestManager {
    private static final String TAG = "TokenRequestManager";

    private TokenRequestManager() {
    }

    private static final class Holder {
        private static final TokenRequestManager INSTANCE = new TokenRequestManager();
    }

    public static TokenRequestManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * @param account   the wallet account (the point user id)
     * @param tokenType what the tokens are given for, e.g. 7 the newbie task
     * @param number    how many tokens
     */
    public void requestToken(String account, int tokenType, int number) {
        if (TextUtils.isEmpty(account)) {
            DTLog.i(TAG, "requestToken, no account");
            return;
        }
        DTLog.i(TAG, "requestToken, type:" + tokenType + " number:" + number);
        TpClient.getInstance().walletTokenAdd(account, tokenType, number);
    }
}
