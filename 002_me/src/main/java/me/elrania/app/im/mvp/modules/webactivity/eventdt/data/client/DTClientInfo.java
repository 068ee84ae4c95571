/*
 * Each field is set by its initializer, so every new instance reports the current OS release,
 * device model, app version and default-locale language.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client;

import android.os.Build;

import androidx.annotation.Keep;

import java.util.Locale;

import me.dt.fasthybrid.data.client.ClientToJSBaseData;
import me.elrania.app.im.manager.DtAppInfo;

/**
 * The app and device, as the event pages ask for them.
 */
@Keep
public class DTClientInfo extends ClientToJSBaseData {
    public String osType = "Android";
    public String osVersion = Build.VERSION.RELEASE;
    public String model = Build.MODEL;
    public String version = DtAppInfo.getInstance().getCurrentVersion();
    /**
     * Only the language code is kept, for example "en" for en-US.
     */
    public String language = Locale.getDefault().getLanguage();
}
