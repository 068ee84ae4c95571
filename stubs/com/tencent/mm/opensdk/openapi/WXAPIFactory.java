// Stand-in for the WeChat Open SDK: the app talks to WeChat only when the WeChat app is installed;
// without it nothing is registered or sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * This stub ignores the app ID and the signature flag, while the WeChat SDK uses them to check
     * the app and the WeChat app.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            private PackageInfo wechatPackage() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean registerApp(String id) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                registeredAppId = id;
                return true;
            }

            @Override
            public void unregisterApp() {
                registeredAppId = null;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wechatPackage() != null;
            }

            @Override
            public int getWXAppSupportAPI() {
                PackageInfo info = wechatPackage();
                return info == null ? 0 : info.versionCode;
            }

            // Only reports whether the request could be sent in this stub; the WeChat SDK hands
            // the request to the WeChat app.
            @Override
            public boolean sendReq(BaseReq req) {
                return registeredAppId != null && isWXAppInstalled() && req != null;
            }
        };
    }
}
