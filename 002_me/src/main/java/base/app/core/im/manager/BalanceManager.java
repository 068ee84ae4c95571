package base.app.core.im.manager;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.SharedPreferencesUtil;

/**
 * The signed-in user's account facts the offer and VPN screens ask for (user id, country, balance,
 * whether credits were bought), read from {@link DtAppInfo}, and the buy state of this device
 * (2 = paid on this device), kept in the preferences.
 */
public class BalanceManager {

    private static final String KEY_DEVICE_BUY_STATE = "balance_manager_device_buy_state";

    private static final BalanceManager INSTANCE = new BalanceManager();

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return DtAppInfo.getInstance().getUserID();
    }

    public String getIsoCountryCode() {
        return DtAppInfo.getInstance().getIsoCountryCodeFromServer();
    }

    public float getBalance() {
        return DtAppInfo.getInstance().getBalance();
    }

    public float getMyBalance() {
        return getBalance();
    }

    public boolean hasPurchasedCredits() {
        return DtAppInfo.getInstance().isServerPurchasedCredits();
    }

    public int getDeviceBuyState() {
        return SharedPreferencesUtil.getIntByName(KEY_DEVICE_BUY_STATE);
    }

    public void setState(int state) {
        SharedPreferencesUtil.saveNameValuePair(KEY_DEVICE_BUY_STATE, state);
    }
}
