package me.elrania.app.im.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

import me.elrania.app.im.manager.DTApplication;

/**
 * The user's own value (1 to 100) for each native ad provider, drawn once and kept, so a configured
 * ratio such as 30 always puts the same 30% of users in.
 */
public class NativeAdLocalRatioHelper {
    private static final String SP_NAME = "native_ad_local_ratio";

    public static int getLocalRadio(int adType) {
        SharedPreferences sp = DTApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = String.valueOf(adType);
        int value = sp.getInt(key, 0);
        if (value == 0) {
            value = new Random().nextInt(100) + 1;
            sp.edit().putInt(key, value).apply();
        }
        return value;
    }
}
