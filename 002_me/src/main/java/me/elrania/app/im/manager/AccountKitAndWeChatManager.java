/*
 * Singleton that holds WeChat login state and decides whether WeChat login is offered.
 * isSupportWeChatLogin answers from a cached preference or, once client info has been set, from
 * its country code, and then caches that answer. toLoginWechat starts the WeChat login, and
 * activateWeChatLogin passes the stored access token and open id on to ActivationManager.
 */
package me.elrania.app.im.manager;

import android.app.Activity;

import me.elrania.app.im.datatype.DTClientInfoResponse;
import me.elrania.app.im.entity.WXAccessTokenInfo;
import me.elrania.app.im.entity.WXUserInfo;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.wx.WXManager;
import me.elrania.app.im.tracker.EventTracker;

public class AccountKitAndWeChatManager {
    public static final String TAG = "AccountKitAndWeChatManager";

    public int mTryAccountKitLoginTimes = 0;
    private DTClientInfoResponse clientInfoResponse = null;
    private WXUserInfo wxUserInfo = null;
    private WXAccessTokenInfo wxAccessTokenInfo = null;

    public boolean isCheckOpenIdForPassword = false;
    public boolean isUseAccountKit = false;

    /**
     * The holder's static field is created the first time getInstance touches it, so the JVM's
     * class initialisation yields one shared instance.
     */
    public abstract static class Holder {
        public static final AccountKitAndWeChatManager mInstance = new AccountKitAndWeChatManager();
    }

    public static AccountKitAndWeChatManager getInstance() {
        return Holder.mInstance;
    }

    public void activateWeChatLogin() {
        // Does nothing unless both token info and user info have been set and the access token
        // is not empty.
        if (wxAccessTokenInfo != null && wxUserInfo != null && !org.apache.commons.lang.StringUtils.isEmpty(this.wxAccessTokenInfo.getAccess_token())) {
            ActivationManager.getInstance().activateWeChat(wxAccessTokenInfo.getAccess_token(), wxUserInfo.getOpenid());
        }
    }

    public WXUserInfo getWxUserInfo() {
        return wxUserInfo;
    }

    /**
     * A stored value of -1 means undecided, while 1 and 0 are returned as true and false. When
     * undecided, country code CN stores 1 and sends a tracking event, and any other code stores 0,
     * so the event fires only on the call that decides. Without client info it returns false and
     * stores nothing, leaving a later call free to decide.
     */
    public boolean isSupportWeChatLogin() {
        if (SharedPreferencesUtil.getSupportWechatLogin() != -1) {
            return SharedPreferencesUtil.getSupportWechatLogin() == 1;
        } else {
            if (clientInfoResponse == null) {
                return false;
            }

            if ("CN".equals(clientInfoResponse.getIsoCountryCode())) {
                SharedPreferencesUtil.setSupportWechatLogin(1);
                EventTracker.getInstance().sendEvent("wechat", "support_wechat_login", null, 0L);
                return true;
            } else {
                SharedPreferencesUtil.setSupportWechatLogin(0);
                return false;
            }
        }
    }

    public void setClientInfoResponse(DTClientInfoResponse clientInfoResponse) {
        this.clientInfoResponse = clientInfoResponse;
    }

    /**
     * Logs the page entry before handing off to WXManager.
     */
    public void toLoginWechat(Activity activity) {
        EventTracker.getInstance().sendEvent("wechat", "enter_wechat_page", null, 0L);
        WXManager.getWXManager(activity).loginWeixin();
    }
}
