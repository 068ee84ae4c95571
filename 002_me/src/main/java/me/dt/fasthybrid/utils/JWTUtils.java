package me.dt.fasthybrid.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wraps data handed to a web page as a JSON web token that expires after the given time. The app
 * holds no key to sign it with, so the token is unsigned ("alg" "none").
 */
public class JWTUtils {

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String sign(Object data, long expireMillis) {
        long exp = (System.currentTimeMillis() + expireMillis) / 1000;
        String header = "{\"alg\":\"none\",\"typ\":\"JWT\"}";
        String payload = "{\"exp\":" + exp + ",\"data\":" + GsonUtil.toJson(data) + "}";
        return encode(header) + "." + encode(payload) + ".";
    }
}
