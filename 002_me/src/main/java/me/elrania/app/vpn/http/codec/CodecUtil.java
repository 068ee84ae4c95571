/*
 * Joins a map's entries into an ampersand-separated key=value string, URL-encoding each key and
 * value as UTF-8.
 */
package me.elrania.app.vpn.http.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the query string of a VPN server request.
 */
public class CodecUtil {
    public static final int ENC_TYPE_SKYVPN = 1;

    /**
     * Entries follow the map's iteration order, and an empty map gives an empty string. For
     * example, {a=1, b=x y} gives a=1&b=x+y.
     */
    public static String encodeParam(Map<String, String> params, int encType) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        // A null key or value is written as an empty string, so {k=null} gives k=.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
