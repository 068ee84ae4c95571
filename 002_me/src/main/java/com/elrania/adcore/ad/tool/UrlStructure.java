package com.elrania.adcore.ad.tool;

import android.net.Uri;

/**
 * A url split into its parts, to read the value of one query parameter.
 */
public class UrlStructure {
    private final Uri uri;

    public UrlStructure(String url) {
        this.uri = Uri.parse(url == null ? "" : url);
    }

    /**
     * The decoded value of the first query parameter named key, or null when the url has none.
     */
    public String getValueWithKey(String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            // Opaque urls (no "//" after the scheme) carry no query parameters.
            return null;
        }
    }
}
