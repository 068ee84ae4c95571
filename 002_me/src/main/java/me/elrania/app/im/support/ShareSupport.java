package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * A share of the app to another app (facebook, whatsapp, wechat, ...).
 */
public class ShareSupport extends BaseSupport {

    @Expose
    private String shareType;

    public ShareSupport(String shareType) {
        this.shareType = shareType;
    }
}
